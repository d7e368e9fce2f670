/*
 * Shows one text field for editing a single value, with a live character count, an optional review
 * tip and a submit button that appears once text is entered. Callers start it through one of the
 * static open methods. These pack the settings into intent extras and store the callback in a
 * static field, and onCreate reads the extras back. On submit the text may be checked as an email
 * or phone number, then passed to the callback along with the activity while a loading indicator
 * shows. The indicator is hidden in finish and onDestroy, and the static callback is dropped when
 * the activity is destroyed while finishing.
 */
package com.alvatia.witkey.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.platform.utils.ToastUtils;
import com.alvatia.witkey.mine.R;

import java.util.regex.Pattern;

public class CommonEditActivity extends MineBaseActivity implements View.OnClickListener {

    private TextView mine_common_submit = null;
    private TextView mine_common_number = null;
    private EditText mine_common_edit = null;
    private String content = null;
    private boolean editable = true;
    private boolean isReview = false;
    private boolean onlyName = false;
    private int checkType = CHECKTYPE_NONE;
    private String title = null;
    private int maxCount = 1;

    /**
     * Shared by every instance because a callback object cannot travel in an Intent. Each open
     * call overwrites it, so the latest caller wins, and it stays set until onDestroy clears it.
     */
    private static Callback callback = null;
    public static final int CHECKTYPE_HANDPHONE = 0;
    public static final int CHECKTYPE_EMAIL = 1;
    /**
     * Default check type, under which submit applies no format validation.
     */
    public static final int CHECKTYPE_NONE = -1;

    /**
     * Sends no checkType extra, so onCreate falls back to CHECKTYPE_NONE and submit skips
     * validation.
     */
    public static void open(Context context, int maxCount, String title, String content, boolean editable,
                            Callback callback) {
        Intent intent = new Intent(context, CommonEditActivity.class);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("title", title);
        intent.putExtra("editable", editable);
        intent.putExtra("isReview", editable);
        intent.putExtra("content", content);
        intent.putExtra("onlyName", false);
        CommonEditActivity.callback = callback;
        context.startActivity(intent);
    }

    /**
     * Here checkType picks the validation that submit applies: CHECKTYPE_EMAIL or
     * CHECKTYPE_HANDPHONE. Any other value skips validation.
     */
    public static void open(final Context context, int maxCount, String title, String content, boolean editable,
                            boolean isReview, int checkType, Callback callback) {
        Intent intent = new Intent(context, CommonEditActivity.class);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("title", title);
        intent.putExtra("editable", editable);
        intent.putExtra("isReview", isReview);
        intent.putExtra("content", content);
        intent.putExtra("checkType", checkType);
        intent.putExtra("onlyName", false);
        CommonEditActivity.callback = callback;
        context.startActivity(intent);
    }

    /**
     * Sets onlyName, which makes submit skip format validation entirely. No checkType extra is
     * sent.
     */
    public static void open4NameOnly(final Context context, int maxCount, String title, String content,
                                     boolean editable, boolean isReview, Callback callback) {
        Intent intent = new Intent(context, CommonEditActivity.class);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("title", title);
        intent.putExtra("editable", editable);
        intent.putExtra("isReview", isReview);
        intent.putExtra("content", content);
        intent.putExtra("onlyName", true);
        CommonEditActivity.callback = callback;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_mine_common_edit);
        showBack();
        // Extras missing from the intent fall back to defaults: editable and isReview true,
        // onlyName false, maxCount 100, checkType none.
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        editable = getIntent().getBooleanExtra("editable", true);
        isReview = getIntent().getBooleanExtra("isReview", true);
        onlyName = getIntent().getBooleanExtra("onlyName", false);
        maxCount = getIntent().getIntExtra("maxCount", 100);
        checkType = getIntent().getIntExtra("checkType", CHECKTYPE_NONE);
        this.mine_common_submit = (TextView) this.findViewById(R.id.mine_common_submit);
        this.mine_common_number = (TextView) this.findViewById(R.id.mine_common_number);
        this.mine_common_edit = (EditText) this.findViewById(R.id.mine_common_edit);
        this.mine_common_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The button is toggled only while the length is within maxCount, so an empty
                // field hides it and any other text shows it. The counter updates on every change
                // regardless.
                if (s.length() <= CommonEditActivity.this.maxCount) {
                    if (s.length() == 0) {
                        CommonEditActivity.this.mine_common_submit.setVisibility(View.GONE);
                    } else {
                        CommonEditActivity.this.mine_common_submit.setVisibility(View.VISIBLE);
                    }
                }
                updateCount(s.length());
            }
        });
        this.mine_common_submit.setOnClickListener(this);

        // setText fires afterTextChanged, so the button can become visible here. The cursor is
        // placed after the existing text.
        if (!TextUtils.isEmpty(content)) {
            this.mine_common_edit.setText(content);
            this.mine_common_edit.setSelection(content.length());
            updateCount(content.length());
        } else {
            updateCount(0);
        }

        this.mine_common_edit.setEnabled(editable);
        // Set after the preset content, so it limits later edits only. Content longer than
        // maxCount that was already set above stays as it is.
        this.mine_common_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});

        if (isReview) {
            this.findViewById(R.id.mine_common_tips).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.mine_common_tips).setVisibility(View.GONE);
        }

        // Runs last, so the button starts hidden even when preset content made it visible. It
        // reappears on the next edit.
        mine_common_submit.setVisibility(View.GONE);
    }

    @Override
    protected String fillTitle() {
        return title;
    }

    /**
     * Does nothing when the field is empty, and when not editable it only shows a toast. A failed
     * format check shows a toast and returns before the callback. Without a callback, no loading
     * is shown and nothing is sent.
     */
    private void submit() {
        if (editable) {//不需要等待审核

            if (!TextUtils.isEmpty(mine_common_edit.getText())) {

                //只输入姓名时不做格式校验
                if (onlyName) {
                    if (callback != null) {
                        showLoading();
                        callback.onSubmit(this, mine_common_edit.getText().toString());
                    }
                } else {
                    switch (checkType) {
                        case CHECKTYPE_EMAIL:
                            if (!verifyEmail(mine_common_edit.getText().toString())) {
                                Toast.makeText(this, "请填写正确的Email", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            break;
                        case CHECKTYPE_HANDPHONE:
                            if (!verifyHandPhone(mine_common_edit.getText().toString())) {
                                Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            break;
                    }
                    if (callback != null) {
                        showLoading();
                        callback.onSubmit(this, mine_common_edit.getText().toString());
                    }
                }
            }
        } else {
            ToastUtils.show(this, "审核中,不能提交");
        }
    }

    private boolean verifyPass(String str) {
        return Pattern.compile("[\\-\\u4E00-\\u9FA5\\w]+").matcher(str).matches();
    }

    /**
     * Matches exactly eleven digits: one of the listed three-digit prefixes followed by eight more
     * digits. For example, a number starting with 138 can pass, while one starting with 120 fails.
     */
    private boolean verifyHandPhone(String str) {
        return Pattern.compile("^(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}$").matcher(str).matches();
    }

    /**
     * The local part and the domain are runs of word characters joined by single dots. The domain
     * must contain at least one dot, and hyphens are not accepted anywhere.
     */
    private boolean verifyEmail(String str) {
        return Pattern.compile("^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w+)+)$").matcher(str).matches();
    }

    /**
     * Hides the indicator that submit showed before calling the callback, whether the callback or
     * the back button ends the activity.
     */
    @Override
    public void finish() {
        hideLoading();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
        // Clears the static callback only when the activity is really finishing. A destroy for a
        // configuration change therefore keeps it for the recreated instance.
        if (callback != null && isFinishing()) {
            callback = null;
        }
    }

    private void updateCount(int count) {
        // Example: with maxCount 100 and 12 characters entered, the label reads "12 / 100".
        this.mine_common_number.setText(count + " / " + maxCount);
    }

    @Override
    public void onClick(View v) {
        this.submit();
    }

    /**
     * Receives the activity alongside the submitted text, so the implementation can close it when
     * done. Loading is already showing when this is called.
     */
    public interface Callback {
        void onSubmit(Activity activity, String edit);
    }
}
