/*
 * Gives the SDK's screens shared styling and feedback. onCreate builds rounded background
 * drawables from the colors, and onPostCreate then calls the initTheme hook, which subclasses
 * override to apply those drawables. showTip shows a centered custom toast. showLoading and
 * hideLoading manage one reused blocking progress dialog, and onDestroy dismisses it.
 */
package com.telnoren.sdk.login.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.sdk.login.R;

/**
 * 登录SDK页面的基类：主色与按钮可点/不可点的背景，提示（错误说明 + 错误码）和加载框
 */
public class BaseLoginActivity extends AppCompatActivity {

    /**
     * onCreate reads this value once. A subclass that changes it must do so before super.onCreate,
     * because the drawables are never rebuilt later.
     */
    protected int primaryColor = Color.parseColor("#1E88E5");
    /**
     * These stay null until onCreate runs. Subclasses read them in initTheme, which runs after all
     * of the onCreate work.
     */
    protected Drawable enanbleDrawable;
    protected Drawable disableDrawable;
    protected Drawable checkedIcon;
    protected Drawable unCheckedIcon;
    protected boolean isShowBack = true;
    /**
     * Created on the first showLoading call and reused after that.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkedIcon uses the same color as the enabled background. Each of the four is a
        // separate GradientDrawable, so changing one does not change the others.
        enanbleDrawable = buttonDrawable(primaryColor);
        disableDrawable = buttonDrawable(Color.parseColor("#BDBDBD"));
        checkedIcon = buttonDrawable(primaryColor);
        unCheckedIcon = buttonDrawable(Color.parseColor("#E0E0E0"));
    }

    /**
     * 页面在 onCreate 里 setContentView 并绑定视图之后，按主色与上面的背景设置它的视图
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initTheme();
    }

    /**
     * An empty hook that subclasses override to style their views once the layout is bound.
     */
    public void initTheme() {
    }

    private Drawable buttonDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radius is 8dp converted to pixels, for example 16px at a density of 2.0.
        drawable.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        return drawable;
    }

    public void showTip(String msg) {
        showTip(msg, null);
    }

    public void showTip(String msg, String errCode) {
        // No tip is shown once the activity is finishing, even if a result arrives after the user
        // left.
        if (isFinishing()) {
            return;
        }
        View view = View.inflate(this, R.layout.lib_login_sdk_view_toast, null);
        ((TextView) view.findViewById(R.id.err_msg)).setText(msg);
        TextView codeView = view.findViewById(R.id.err_code);
        // A null or empty code hides the code line. Otherwise the line shows the localized prefix
        // followed by the code.
        if (TextUtils.isEmpty(errCode)) {
            codeView.setVisibility(View.GONE);
        } else {
            codeView.setText(getString(R.string.lib_login_sdk_toast_err_code) + errCode);
        }
        // The toast is built on the application context so it does not hold on to the activity.
        Toast toast = new Toast(getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        // There is one dialog per activity. Back and outside taps can't dismiss it, so only
        // hideLoading does.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction, because a dialog still showing when the
        // activity goes away leaks its window.
        hideLoading();
        super.onDestroy();
    }
}
