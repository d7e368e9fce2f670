/*
 * Groups int resource ids into one static nested class per resource kind: arrays, attributes,
 * colors, dimensions, drawables, view ids, layouts, raw files, strings, animations and styleables.
 * Callers hand these ints to Android APIs such as Resources.getString, setContentView,
 * findViewById or openRawResource, which look up the matching resource for the current
 * configuration. Each field is a static final int with a constant initializer, so Java inlines its
 * value into every class that reads it. A changed value only takes effect in classes compiled
 * against it. The styleable class ties the two attr ids to index constants for reading a
 * TypedArray.
 */
package com.telnoren.face;

/**
 * Each nested class is static, so a constant is read as R.layout.face_main with no R object. Ids
 * of different kinds share no common order; for example, anim values lie below string values
 * although anim is listed later.
 */
public final class R {
    /**
     * Ids of array resources. They are read with the Resources getter that fits the element type
     * the array was declared with, such as getStringArray, getIntArray or obtainTypedArray.
     */
    public static final class array {
        /**
         * detect_result and detect_type are adjacent ids, 2131427355 and 2131427356, but each
         * names a separate array with its own contents and length.
         */
        public static final int detect_result = 2131427355;
        public static final int detect_type = 2131427356;
    }

    /**
     * Ids of custom view attributes. Both values reappear inside styleable.AutoRatioImageView, so
     * the two places must hold the same numbers for attribute lookups to line up.
     */
    public static final class attr {
        /**
         * prefer is 2130772331, one above ratio, and it sits second in the styleable array, which
         * gives it index 1 there.
         */
        public static final int prefer = 2130772331;
        /**
         * ratio is 2130772330, the lower of the two attr ids, and it comes first in the styleable
         * array, which gives it index 0.
         */
        public static final int ratio = 2130772330;
    }

    /**
     * These are color resource ids, not ARGB values, and must be resolved with Resources.getColor
     * or ContextCompat.getColor before use. Passing, say, 2131820830 straight to
     * setBackgroundColor or setTextColor(int) paints whatever color those bits encode instead of
     * the resource.
     */
    public static final class color {
        /**
         * The eighteen color ids here run consecutively from 2131820830 to 2131820847, one per
         * name in the order written.
         */
        public static final int face_button_bg_252525 = 2131820830;
        public static final int face_button_bg_unable_cccccc = 2131820831;
        public static final int face_button_light_text_cccccc = 2131820832;
        public static final int face_button_text_ffffff = 2131820833;
        public static final int face_clock_88ffffff = 2131820834;
        public static final int face_default_bg = 2131820835;
        public static final int face_idcard_bg_f0f0f0 = 2131820836;
        public static final int face_idcard_bg_ffffff = 2131820837;
        public static final int face_idcard_side_999999 = 2131820838;
        public static final int face_loading = 2131820839;
        public static final int face_message_text2_666666 = 2131820840;
        public static final int face_message_text_2cb359 = 2131820841;
        public static final int face_message_text_ff4141 = 2131820842;
        public static final int face_page_bg_f3f3f3 = 2131820843;
        public static final int face_page_bg_f5f5f9 = 2131820844;
        public static final int face_page_bg_f8f8f8 = 2131820845;
        public static final int face_title_bar_333333 = 2131820846;
        public static final int face_title_bar_bg_ffffff = 2131820847;
    }

    /**
     * Dimension ids. Resources.getDimensionPixelSize or getDimension turn one into a size in
     * pixels for the current screen density, so the same id yields different pixel counts on
     * different devices. The id itself is never a size.
     */
    public static final class dimen {
        /**
         * Values here are not ordered with the names. face_1size_marginRL is 2131558672 while
         * face_button_height, later in the list, is 2131558429, so no range or offset between two
         * dimen ids carries meaning.
         */
        public static final int face_1size_marginRL = 2131558672;
        public static final int face_2size_marginRL = 2131558673;
        public static final int face_3size_marginRL = 2131558674;
        public static final int face_better_marginTopAndBottom = 2131558675;
        public static final int face_button_height = 2131558429;
        public static final int face_button_small_height = 2131558676;
        public static final int face_button_small_size = 2131558677;
        public static final int face_button_small_width = 2131558678;
        public static final int face_button_text_size = 2131558430;
        public static final int face_clean_size = 2131558431;
        public static final int face_default_marginTopAndBottom = 2131558679;
        public static final int face_dialog_button_height = 2131558432;
        public static final int face_dialog_height = 2131558433;
        public static final int face_dialog_space = 2131558434;
        public static final int face_dialog_width = 2131558435;
        public static final int face_idcard_bg_radius = 2131558436;
        public static final int face_idcard_bg_side_width = 2131558437;
        public static final int face_idcard_detail_bg_radius = 2131558438;
        public static final int face_idcard_detail_paddingLeftAndRight = 2131558439;
        public static final int face_idcard_detail_paddingTopAndBottom = 2131558440;
        public static final int face_idcard_detail_side_margin = 2131558441;
        public static final int face_idcard_height = 2131558442;
        public static final int face_idcard_icon_gap = 2131558443;
        public static final int face_idcard_icon_gap_width = 2131558444;
        public static final int face_idcard_icon_height = 2131558445;
        public static final int face_idcard_icon_marginTop = 2131558446;
        public static final int face_idcard_icon_space = 2131558447;
        public static final int face_idcard_icon_width = 2131558448;
        public static final int face_idcard_margin = 2131558449;
        public static final int face_idcard_marginTop = 2131558450;
        public static final int face_idcard_scan_focus_margin = 2131558451;
        public static final int face_idcard_scan_text_size = 2131558452;
        public static final int face_idcard_scan_tips_marginTop = 2131558453;
        public static final int face_idcard_scan_tips_width = 2131558454;
        public static final int face_idcard_text_marginTop = 2131558455;
        public static final int face_idcard_text_size = 2131558456;
        /**
         * face_less_marginTopAndBottom is 2131558681, skipping 2131558680 after
         * face_default_marginTopAndBottom at 2131558679, so the values also have gaps.
         */
        public static final int face_less_marginTopAndBottom = 2131558681;
        public static final int face_live_arrow_marginLeft = 2131558457;
        public static final int face_live_arrow_space = 2131558458;
        public static final int face_live_arrow_vertical_space = 2131558459;
        public static final int face_live_clock_marginLeft = 2131558460;
        public static final int face_live_head_width = 2131558461;
        public static final int face_live_marginTop = 2131558462;
        public static final int face_live_tips_marginBottom = 2131558463;
        public static final int face_live_tips_marginTop = 2131558464;
        public static final int face_load_padding = 2131558465;
        public static final int face_message_button_height = 2131558466;
        public static final int face_message_button_marginTop = 2131558467;
        public static final int face_message_button_radius = 2131558468;
        public static final int face_message_button_width = 2131558469;
        public static final int face_message_icon_size = 2131558470;
        public static final int face_message_marginTop = 2131558471;
        public static final int face_message_text2_size = 2131558472;
        public static final int face_message_text_size = 2131558473;
        public static final int face_message_text_space = 2131558474;
        public static final int face_message_tips_marginLeftAndRight = 2131558475;
        public static final int face_message_tips_marginTop = 2131558476;
        public static final int face_progress_bar_height = 2131558477;
        public static final int face_progress_bar_width = 2131558478;
        public static final int face_title_bar_height = 2131558479;
        public static final int face_title_bar_space = 2131558480;
        public static final int face_title_bar_text_margin = 2131558481;
        public static final int face_title_bar_text_size = 2131558482;
        /**
         * title_hight stands apart at 2131558840, well above every face_ dimen. It keeps its
         * spelling as written, and every reference must use that exact name.
         */
        public static final int title_hight = 2131558840;
    }

    /**
     * Drawable ids. They are resolved with ContextCompat.getDrawable or Resources.getDrawable, or
     * set on a view through ImageView.setImageResource or View.setBackgroundResource, which load
     * the drawable themselves.
     */
    public static final class drawable {
        public static final int face_card_back = 2130838270;
        public static final int face_card_front = 2130838271;
        public static final int face_head_blink = 2130838272;
        public static final int face_head_nod = 2130838273;
        public static final int face_head_open_mouth = 2130838274;
        public static final int face_head_shake = 2130838275;
        public static final int face_hold_phone = 2130838276;
        public static final int face_id_card_front_txt_complete_bg = 2130838277;
        public static final int face_idcard_bg_nor_shape = 2130838278;
        public static final int face_idcard_bg_press_shape = 2130838279;
        public static final int face_idcard_button_bg_nor_shape = 2130838280;
        public static final int face_idcard_button_bg_press_shape = 2130838281;
        public static final int face_idcard_button_bg_unable_shape = 2130838282;
        public static final int face_idcard_button_sel = 2130838283;
        public static final int face_idcard_button_text_nor_shape = 2130838284;
        public static final int face_idcard_detail_bg_shape = 2130838285;
        public static final int face_idcard_front_txt_bg = 2130838286;
        public static final int face_idcard_icon = 2130838287;
        public static final int face_idcard_icon_side_shape = 2130838288;
        public static final int face_idcard_input_sel = 2130838289;
        public static final int face_live_arrow_down = 2130838290;
        public static final int face_live_arrow_left = 2130838291;
        public static final int face_live_arrow_right = 2130838292;
        public static final int face_live_arrow_up = 2130838293;
        public static final int face_message_btn_nor_shape = 2130838294;
        public static final int face_message_btn_press_shape = 2130838295;
        public static final int face_message_btn_sel = 2130838296;
        public static final int face_message_fail = 2130838297;
        public static final int face_message_success = 2130838298;
        public static final int face_record_icon = 2130838299;
        /**
         * face_step_0 through face_step_4 are five separate drawable ids, 2130838300 to
         * 2130838304. Picking one for a step number is done by name or through a table, since
         * adding a step number to face_step_0 relies on an order nothing here guarantees.
         */
        public static final int face_step_0 = 2130838300;
        public static final int face_step_1 = 2130838301;
        public static final int face_step_2 = 2130838302;
        public static final int face_step_3 = 2130838303;
        public static final int face_step_4 = 2130838304;
        public static final int face_verification_btn_nor_shape = 2130838305;
        public static final int face_verification_btn_press_shape = 2130838306;
        public static final int face_verification_button_selector = 2130838307;
        /**
         * ic_back at 2130838416 jumps 109 above face_verification_button_selector at 2130838307,
         * so drawable ids have large gaps too.
         */
        public static final int ic_back = 2130838416;
        public static final int ic_face = 2130838432;
        public static final int ic_face_live_main = 2130838433;
        public static final int ic_face_live_orthophoria = 2130838434;
        public static final int ic_face_live_tip_1 = 2130838435;
        public static final int ic_face_live_tip_2 = 2130838436;
        public static final int ic_face_live_tip_3 = 2130838437;
        public static final int ic_id_card_back = 2130838439;
        public static final int ic_id_card_front = 2130838440;
        public static final int ic_id_card_front_error_focus = 2130838441;
        public static final int ic_id_card_front_error_full = 2130838442;
        public static final int ic_id_card_front_error_light = 2130838443;
        public static final int ic_id_card_front_error_temp = 2130838444;
        public static final int ic_id_card_front_right = 2130838445;
        public static final int ic_result_error = 2130838459;
        public static final int ic_result_right = 2130838460;
        public static final int ic_ver_phone = 2130838464;
        public static final int liveness_eye_open_closed = 2130838627;
        public static final int liveness_faceppinside = 2130838628;
        public static final int liveness_head = 2130838629;
        public static final int liveness_head_pitch = 2130838630;
        public static final int liveness_head_yaw = 2130838631;
        public static final int liveness_layout_gradient_back = 2130838632;
        public static final int liveness_layout_head_mask = 2130838633;
        public static final int liveness_mouth_open_closed = 2130838634;
        public static final int liveness_phoneimage = 2130838635;
        public static final int wheel_top_all = 2130839585;
        public static final int zicon_banner_close = 2130839665;
    }

    /**
     * View ids, looked up with findViewById on an inflated hierarchy. The call returns null when
     * the id is not present in that hierarchy, so using an id from one layout after inflating
     * another gives null and a later NullPointerException.
     */
    public static final class id {
        public static final int bt_confirm = 2131889122;
        public static final int container = 2131887182;
        public static final int detail_date = 2131889090;
        public static final int detail_name = 2131889084;
        public static final int detail_no = 2131889087;
        public static final int detection_step_arrow_left_right = 2131889975;
        public static final int detection_step_arrow_up_down = 2131889976;
        public static final int detection_step_image = 2131889974;
        public static final int detection_step_linear = 2131889972;
        public static final int detection_step_name = 2131889973;
        public static final int detection_step_timeout = 2131889986;
        public static final int detection_step_timeoutLinear = 2131889985;
        public static final int dialog_cancel = 2131889074;
        public static final int dialog_msg = 2131889073;
        public static final int dialog_ok = 2131889075;
        public static final int face_phone_edit = 2131889115;
        public static final int face_verifycode_edit = 2131889117;
        public static final int face_verifycode_send_btn = 2131889118;
        public static final int id0 = 2131889093;
        public static final int id1 = 2131889098;
        public static final int id_detail_next_btn = 2131889091;
        public static final int idcard_input_back = 2131889097;
        public static final int idcard_input_front = 2131889092;
        public static final int idcard_input_img_back = 2131889101;
        public static final int idcard_input_img_front = 2131889096;
        public static final int idcard_main_btn = 2131889104;
        public static final int idcard_main_container = 2131889103;
        public static final int idcard_next_btn = 2131889102;
        public static final int idcardscan_layout_error_type = 2131889355;
        public static final int idcardscan_layout_fps = 2131889354;
        public static final int idcardscan_layout_indicator = 2131889353;
        public static final int idcardscan_layout_surface = 2131889352;
        public static final int idcardscan_layout_topTitle = 2131889356;
        public static final int idcardscan_tips_img = 2131889357;
        public static final int idcardscan_tips_text = 2131889358;
        public static final int idcardscan_title_tips_text = 2131889359;
        public static final int iv = 2131888646;
        public static final int iv_face_live_next = 2131889106;
        public static final int iv_id_card_front_right = 2131889078;
        public static final int iv_result = 2131889121;
        public static final int layout_id_card_front_error_focus = 2131889081;
        public static final int layout_id_card_front_error_light = 2131889082;
        public static final int layout_result = 2131889120;
        public static final int layout_title = 2131889076;
        public static final int line = 2131886555;
        public static final int liveness_layout_bottom_tips_head = 2131889983;
        public static final int liveness_layout_facemask = 2131889979;
        public static final int liveness_layout_first_layout = 2131889981;
        public static final int liveness_layout_head_mask = 2131889980;
        public static final int liveness_layout_progressbar = 2131889987;
        public static final int liveness_layout_promptText = 2131889984;
        public static final int liveness_layout_rootRel = 2131889977;
        public static final int liveness_layout_second_layout = 2131889982;
        public static final int liveness_layout_textureview = 2131889978;
        public static final int loading = 2131889108;
        public static final int main_pos_layout = 2131889971;
        public static final int message_big_tips = 2131889111;
        public static final int message_btn = 2131889113;
        public static final int message_icon = 2131889110;
        public static final int message_small_tips = 2131889112;
        public static final int next_btn = 2131889119;
        public static final int progress = 2131889109;
        /**
         * title at 2131886316 and title_bar at 2131886823 sit well below most ids in this class,
         * which lie between 2131889069 and 2131889987.
         */
        public static final int title = 2131886316;
        public static final int title_bar = 2131886823;
        public static final int tv_back = 2131889124;
        public static final int tv_back_scan = 2131889099;
        public static final int tv_before_face_switch_desc = 2131889069;
        public static final int tv_before_face_switch_next_desc = 2131889070;
        public static final int tv_desc = 2131888585;
        public static final int tv_error = 2131889080;
        public static final int tv_error_msg = 2131889071;
        public static final int tv_face_live_orthophoria_desc = 2131889107;
        public static final int tv_finish = 2131889123;
        public static final int tv_front_scan = 2131889094;
        public static final int tv_id_card_back_txt = 2131889100;
        public static final int tv_id_card_desc = 2131889079;
        public static final int tv_id_card_front_txt = 2131889095;
        public static final int tv_txt_id_num = 2131889086;
        public static final int tv_txt_name = 2131889083;
        public static final int tv_txt_time = 2131889089;
        public static final int tv_upload_desc = 2131889077;
        public static final int tv_upload_next_desc = 2131889105;
        public static final int v_line = 2131889085;
        public static final int v_line_s = 2131889088;
        public static final int verify_before_next_btn = 2131889072;
        public static final int webView = 2131889125;
    }

    /**
     * Layout ids, passed to Activity.setContentView or LayoutInflater.inflate. The views inside a
     * layout become reachable through the id constants above only after it has been inflated.
     */
    public static final class layout {
        public static final int face_before_face_switch = 2130969215;
        public static final int face_dialog = 2130969216;
        public static final int face_id_card_upload_desc = 2130969217;
        public static final int face_idcard_detail = 2130969218;
        public static final int face_idcard_input = 2130969219;
        public static final int face_idcard_main = 2130969220;
        public static final int face_live_desc = 2130969221;
        public static final int face_loading = 2130969222;
        public static final int face_main = 2130969223;
        public static final int face_message = 2130969224;
        public static final int face_phone_ver_layout = 2130969225;
        public static final int face_result = 2130969226;
        public static final int face_title_bar = 2130969227;
        public static final int face_web = 2130969228;
        public static final int idcardscan_layout = 2130969270;
        public static final int liveness_detection_step = 2130969427;
        public static final int liveness_layout = 2130969428;
    }

    /**
     * Raw resource ids. Resources.openRawResource returns an InputStream of the file's bytes that
     * the caller reads and must close, and it throws Resources.NotFoundException for an id with no
     * resource.
     */
    public static final class raw {
        public static final int face_dev_env = 2131296257;
        public static final int face_official_env = 2131296258;
        public static final int face_official_v2_env = 2131296259;
        public static final int face_prerel_env = 2131296260;
        public static final int face_test_e1_env = 2131296261;
        public static final int face_test_env = 2131296262;
        /**
         * idcardmodel is 2131296263 and meglive_eye_blink is 2131296265, skipping 2131296264, so
         * raw ids also have gaps.
         */
        public static final int idcardmodel = 2131296263;
        public static final int meglive_eye_blink = 2131296265;
        public static final int meglive_failed = 2131296266;
        public static final int meglive_mouth_open = 2131296267;
        public static final int meglive_pitch_down = 2131296268;
        public static final int meglive_success = 2131296269;
        public static final int meglive_well_done = 2131296270;
        public static final int meglive_yaw = 2131296271;
        public static final int model = 2131296272;
    }

    /**
     * String ids, resolved with Context.getString or Resources.getString, or handed to
     * TextView.setText(int), which looks the text up for the current locale. An int there that is
     * not a string id throws Resources.NotFoundException.
     */
    public static final class string {
        public static final int aufail = 2131362381;
        public static final int authok = 2131362384;
        public static final int blink_detection = 2131362391;
        public static final int enter_phone_number = 2131362546;
        public static final int enter_real_phone_number = 2131362547;
        public static final int enter_verification = 2131362548;
        public static final int enter_verification_hint = 2131362549;
        public static final int face_btn_text_next = 2131362552;
        public static final int face_card_text_back = 2131362553;
        public static final int face_card_text_front = 2131362554;
        public static final int face_card_title_text_back = 2131362555;
        public static final int face_card_title_text_front = 2131362556;
        public static final int facelost = 2131362558;
        public static final int get_verification = 2131362567;
        public static final int liveness_detection_failed = 2131362732;
        public static final int liveness_detection_failed_action_blend = 2131362733;
        public static final int liveness_detection_failed_not_video = 2131362734;
        public static final int liveness_detection_failed_timeout = 2131362735;
        public static final int loading_confirm = 2131362737;
        public static final int loading_text = 2131362738;
        public static final int mouth_detection = 2131362755;
        public static final int netowrk_parse_failed = 2131362762;
        public static final int network_error = 2131362763;
        public static final int novalidframe = 2131362782;
        public static final int pos_detection = 2131362825;
        public static final int send_verity_code_ok = 2131362874;
        public static final int steps = 2131362889;
        public static final int timeout = 2131362913;
        public static final int tipblink = 2131362914;
        public static final int tippose = 2131362915;
        public static final int tipsmouth = 2131362916;
        public static final int verify_error = 2131362970;
        public static final int verify_success = 2131362972;
    }

    /**
     * Animation ids, loaded with AnimationUtils.loadAnimation or given to
     * Activity.overridePendingTransition as the enter and exit animations. Their values, near
     * 2131034158, are lower than the string ids listed above them.
     */
    public static final class anim {
        public static final int liveness_leftout = 2131034158;
        public static final int liveness_rightin = 2131034159;
    }

    /**
     * Styleable arrays and index constants for reading custom attributes.
     * context.obtainStyledAttributes(attrs, R.styleable.AutoRatioImageView) returns a TypedArray
     * whose slot i holds the attribute whose id is at position i of that array, and the TypedArray
     * must be recycled after reading.
     */
    public static final class styleable {
        /**
         * Position 0 holds 2130772330, which is attr.ratio, and position 1 holds 2130772331, which
         * is attr.prefer. Reordering this array without changing the two index constants below
         * makes each read return the other attribute's value.
         */
        public static final int[] AutoRatioImageView = { 2130772330, 2130772331 };
        /**
         * Set to 1 because attr.prefer's id, 2130772331, is the second element of
         * AutoRatioImageView, so a TypedArray read at this index returns the prefer value.
         */
        public static final int AutoRatioImageView_prefer = 1;
        /**
         * Set to 0 because attr.ratio's id, 2130772330, is the first element. A TypedArray read at
         * this index returns the ratio value, or the supplied default when the attribute was not
         * set.
         */
        public static final int AutoRatioImageView_ratio = 0;
    }
}
