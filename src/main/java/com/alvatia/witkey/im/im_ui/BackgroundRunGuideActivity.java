/*
 * Handles a failed jump to a system settings page during the keep-alive guide by showing a
 * one-button message box. Tapping its button routes through ARouter to a web-view page that loads
 * a tutorial address.
 */
package com.alvatia.witkey.im.im_ui;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.keep.alive.guide.KeepAliveGuideActivity;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJMessageBox;

public class BackgroundRunGuideActivity extends KeepAliveGuideActivity {


    /**
     * Overrides the parent's failure hook. The exception is not inspected, so every failure leads
     * to the same dialog.
     */
    @Override
    protected void forwordFialCall(Exception exception) {
        showForwordFailDialog();
    }


    private void showForwordFailDialog(){
        ZBJMessageBox zbjMessageBox = new ZBJMessageBox.Builder(BackgroundRunGuideActivity.this)
                .setText("无法自动跳转到相关的设置页面，请查看相关设置教程。")
                .setButtonText(new String[]{"查看教程"})
                .setListener(new BaseNoticeWindow.OnButtonListener() {
                    // Only the confirm button acts. The discard and dismiss callbacks are empty,
                    // so closing the box any other way takes no further action.
                    @Override
                    public void onSureListener(View v) {
                        forwordGuideCourse();
                    }
                    @Override
                    public void onDiscardListener(View v) {

                    }
                    @Override
                    public void onDismissListener(View v, int i) {

                    }
                }).build();
        zbjMessageBox.showBox();
    }


    private void forwordGuideCourse(){
        String backgroundRunCourseUrl = "http://forum.example/thread-6437-1-1.html";
        // The tutorial address is passed to the routed page as the "url" string extra.
        ARouter.getInstance()
                .build("/app/bridge_web_view")
                .withString("url", backgroundRunCourseUrl)
                .navigation();
    }
}
