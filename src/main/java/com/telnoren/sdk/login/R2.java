/*
 * Mirror of the login SDK's view ids in a separate holder, one static final int per id, each
 * taking its value from the matching R.id field so the two always agree. Only ids are mirrored
 * here, with no layouts, strings or other resource types.
 */
package com.telnoren.sdk.login;

// The ButterKnife constants of the login SDK: each id is R's, kept final for the annotations.
public final class R2 {
    /**
     * Named id so references read R2.id.name, the same shape as R.id.name, and moving between the
     * two changes only the outer class name.
     */
    public static final class id {
        /**
         * By Java's rules, a field like this is a compile-time constant only when the R.id field
         * it copies is itself a constant variable; otherwise annotation attributes that use it
         * will not compile.
         */
        public static final int agree_checkbox = R.id.agree_checkbox;
        public static final int agreement_check_view = R.id.agreement_check_view;
        public static final int agreement_root_view = R.id.agreement_root_view;
        public static final int agreement_view = R.id.agreement_view;
        public static final int bind_agreement_btn = R.id.bind_agreement_btn;
        public static final int bind_phone_back = R.id.bind_phone_back;
        public static final int bind_phone_button = R.id.bind_phone_button;
        public static final int bind_phone_num = R.id.bind_phone_num;
        public static final int bind_phone_title = R.id.bind_phone_title;
        public static final int bind_phone_verify_code = R.id.bind_phone_verify_code;
        public static final int bind_phone_verify_text = R.id.bind_phone_verify_text;
        public static final int bridge_back = R.id.bridge_back;
        public static final int bridge_title = R.id.bridge_title;
        public static final int change_psd_view = R.id.change_psd_view;
        public static final int fast_login_button = R.id.fast_login_button;
        public static final int fast_login_view = R.id.fast_login_view;
        public static final int forget_password = R.id.forget_password;
        /**
         * forget_password and forget_password1 are two separate ids; the 1 is part of the name,
         * not an index.
         */
        public static final int forget_password1 = R.id.forget_password1;
        public static final int forget_psd_back = R.id.forget_psd_back;
        public static final int forget_psd_num = R.id.forget_psd_num;
        public static final int forget_psd_sure_button = R.id.forget_psd_sure_button;
        public static final int forget_psd_verify_code = R.id.forget_psd_verify_code;
        public static final int forget_psd_verify_text = R.id.forget_psd_verify_text;
        public static final int logo_back_view = R.id.logo_back_view;
        public static final int modify_name_back = R.id.modify_name_back;
        public static final int modify_name_edit = R.id.modify_name_edit;
        public static final int modify_name_submit_button = R.id.modify_name_submit_button;
        public static final int modify_name_title = R.id.modify_name_title;
        public static final int modify_new_psd = R.id.modify_new_psd;
        public static final int modify_new_psd_confirm = R.id.modify_new_psd_confirm;
        public static final int modify_old_psd = R.id.modify_old_psd;
        public static final int modify_phone_back = R.id.modify_phone_back;
        public static final int modify_phone_button = R.id.modify_phone_button;
        public static final int modify_phone_num = R.id.modify_phone_num;
        public static final int modify_phone_title = R.id.modify_phone_title;
        public static final int modify_phone_verify_code = R.id.modify_phone_verify_code;
        public static final int modify_phone_verify_text = R.id.modify_phone_verify_text;
        public static final int modify_psd_back = R.id.modify_psd_back;
        public static final int modify_submit_button = R.id.modify_submit_button;
        public static final int password_edit = R.id.password_edit;
        public static final int password_show_btn = R.id.password_show_btn;
        public static final int phone_num_edit = R.id.phone_num_edit;
        public static final int psd_login_button = R.id.psd_login_button;
        public static final int psd_login_view = R.id.psd_login_view;
        /**
         * Entries are in alphabetical order by name, so a new id goes in at its sorted place; when
         * a name disappears from R.id, this file stops compiling until its line is removed too.
         */
        public static final int qq_view = R.id.qq_view;
        public static final int register_agreement_webview = R.id.register_agreement_webview;
        public static final int register_view = R.id.register_view;
        public static final int tab_layout = R.id.tab_layout;
        public static final int title_bar = R.id.title_bar;
        public static final int user_name_edit = R.id.user_name_edit;
        public static final int verify_code_edit = R.id.verify_code_edit;
        public static final int verify_text_view = R.id.verify_text_view;
        public static final int wechat_view = R.id.wechat_view;
        public static final int weibo_view = R.id.weibo_view;
    }
}
