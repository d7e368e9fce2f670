/*
 * Base for this module's screens with a shared title bar. Subclasses pass a layout to
 * setContentView, which looks up the optional back, title, setting and close views, any of which
 * may be null. Back and close clicks log a "返回" button event with an empty page value and then
 * finish; the hardware back key logs the same event and is then handled normally. The title text
 * is fetched from fillTitle on every onStart, and a loading indicator created in onCreate is shown
 * and hidden on request.
 */
package com.alvatia.witkey.mine.activity;

import android.os.Bundle;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.mine.R;

public abstract class MineBaseActivity extends ZbjBaseActivity {

    private ImageView back = null;
    private TextView title = null;
    private TextView setting = null;
    private TextView closeText = null;
    private ZBJLoadingProgress progress = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate; showLoading and hideLoading depend on this having run.
        progress = ZBJLoadingProgress.getLoadingObject(this);
    }

    /**
     * The title views are found only through this overload and only after inflation, so a layout
     * without them leaves the fields null.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        back = (ImageView) findViewById(R.id.mine_base_title_back);
        title = (TextView) findViewById(R.id.mine_base_title_name);
        setting = (TextView) findViewById(R.id.mine_base_title_setting);
        closeText = (TextView) findViewById(R.id.mine_base_title_close_text);
        if (back != null) {
            back.setOnClickListener(backListener);
        }
        if (closeText != null) {
            closeText.setOnClickListener(backListener);
        }
    }

    /**
     * A field initialiser, so it already exists when setContentView attaches it.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ZbjClickManager.getInstance().setPageValue("");
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
            finish();
        }
    };

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            ZbjClickManager.getInstance().setPageValue("");
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
        }

        return super.onKeyUp(keyCode, event);
    }

    protected void setSettingOtherClickListener(View.OnClickListener otherClickListener) {
        setting.setOnClickListener(otherClickListener);
    }

    /**
     * Replaces backListener, so the back arrow no longer logs or finishes unless the given
     * listener does.
     */
    protected void setBackOtherClickListener(View.OnClickListener otherClickListener) {
        back.setOnClickListener(otherClickListener);
    }

    public void showLoading() {
        progress.showLoading(false);
    }

    public void hideLoading() {
        progress.dismisLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (title != null) {
            title.setText(fillTitle());
        }
    }

    protected abstract String fillTitle();

    /**
     * Also shows the close text, which shares the back listener.
     */
    protected void showBack() {
        if (back != null) {
            back.setVisibility(View.VISIBLE);
        }
        setCloseTextVisiable();
    }

    protected void showSetting() {
        if (setting != null) {
            setting.setVisibility(View.VISIBLE);
        }
    }

    // 获取右侧按钮
    public TextView getSetting() {
        return setting;
    }

    /**
     * Replaces only the reference used by showSetting, setSettingAlpha and getSetting, not the
     * view in the layout.
     */
    public void setSetting(TextView setting) {
        this.setting = setting;
    }

    /**
     * Alpha between 0 and 1; ignored when there is no setting view.
     */
    protected void setSettingAlpha(@FloatRange(from = 0.0, to = 1.0) float value) {
        if (setting != null) {
            setting.setAlpha(value);
        }
    }

    /**
     * Empty or null titles are ignored so the current text stays.
     */
    protected void setWebTitle(String title) {
        if (!TextUtils.isEmpty(title) && this.title != null) {
            this.title.setText(title);
        }
    }

    protected void setCloseTextVisiable() {
        if (closeText != null) {
            closeText.setVisibility(View.VISIBLE);
        }
    }

    protected void setCloseTextGon() {
        if (closeText != null) {
            closeText.setVisibility(View.GONE);
        }
    }

    protected void setCloseText(String txt) {
        if (closeText != null) {
            closeText.setText(txt);
        }
    }
}
