/*
 * Full-screen guide shown over a translucent black status bar, pointing a new user to a lesson
 * whose URL comes from the launching intent. Tapping the image or the close icon records, against
 * the cached user's id, that the guide has been seen, and then closes with no exit animation. Only
 * the image tap opens the lesson page. The back key is consumed, so those two taps are the only
 * ways out.
 */
package com.alvatia.app.main_frame;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.utils.StatusBarUtil;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.R;

/**
 * 新用户入口指引
 *
 */

public class NewUserGuideActivity extends Activity {

    private ImageView adImg;

    //课程的URL
    private String lessionUrl;

    public static final String EXTRA_LESSION_URL = "EXTRA_LESSION_URL";

    private ImageView closeImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_user_guide_class);

        ZbjClickManager.getInstance().addPage(this);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.bg_black_transparent), 0);



        initView();

        addListener();

        // finish only marks the activity to close, so onCreate carries on and lessionUrl is read
        // as null when the extra is absent.
        if(!getIntent().hasExtra(EXTRA_LESSION_URL)){
            finish();
        }

        lessionUrl = getIntent().getStringExtra(EXTRA_LESSION_URL);
    }

    private void initView() {


        adImg = findViewById(R.id.ad_img);

        closeImg = findViewById(R.id.close_img);

    }

    private void addListener() {

        adImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adClick();
            }
        });

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEnterGuide();
                backwordPage();
            }
        });
    }

    private void adClick() {

        // 保存入口引导
        saveEnterGuide();

        // The lesson page is opened with whatever lessionUrl was read in onCreate; the guide then
        // closes itself.
        ARouter.getInstance().build("/bundle_forum/classroom_detail_web_event").withString("url", lessionUrl).navigation();
        backwordPage();
    }




    /**
     * Needs a cached user, since the user id is read straight from it to save the flag that the
     * guide was seen.
     */
    private void saveEnterGuide() {
        final UserInfo userInfo = UserCache.getInstance().getUser();
        WitkeySettings.setIsShowNewUserEnterGuide(userInfo.getUser_id());
    }

    private void backwordPage(){
        finish();
        // Passing 0 for both animations makes the guide disappear at once instead of sliding out.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows the back press, so the guide stays until one of its two images
        // is tapped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZbjClickManager.getInstance().removePage(this);
    }
}
