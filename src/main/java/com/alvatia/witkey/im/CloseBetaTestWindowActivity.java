/*
 * Shows a full-screen window whose text comes from an InviteForAlpha passed in the launching
 * intent. onCreate registers the page with ZbjClickManager, which onDestroy unregisters. It then
 * stretches the window, tints the status bar, and runs initView, addListener and initData in that
 * order. The close image just finishes. The confirm button opens the common web route with the
 * jump URL when one is set, then finishes. Enter and exit animations are turned off.
 */
package com.alvatia.witkey.im;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.utils.StatusBarUtil;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.utils.ZBJToast;
import com.alvatia.witkey.im.bean.InviteForAlpha;

public class CloseBetaTestWindowActivity extends Activity {

    /**
     * Callers must put a Parcelable InviteForAlpha under this key, or the window closes at once
     * with a toast.
     */
    public static final String EXTRA_INVITE_FOR_ALPHA_DATA = "EXTRA_INVITE_FOR_ALPHA_DATA";

    private ImageView closeImg;
    private Button now_know_btn;
    private InviteForAlpha inviteForAlpha;
    private TextView content_tv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_beta_test_window);
        ZbjClickManager.getInstance().addPage(this);
        // Called after setContentView, this makes the window fill the screen's width and height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.bg_black_transparent),0);
        initView();
        addListener();
        // Runs last because it writes into content_tv, which initView looks up.
        initData();
    }

    private void initView() {
        content_tv = findViewById(R.id.content_tv);
        now_know_btn = findViewById(R.id.now_know_btn);
        closeImg = findViewById(R.id.close_img);
    }

    private void addListener() {
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        now_know_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty URL skips navigation. The window closes in either case.
                if(!TextUtils.isEmpty(inviteForAlpha.getJumpUrl())){
                    ARouter.getInstance().build("/bundle_platform/common_web")
                            .withString("url", inviteForAlpha.getJumpUrl()).navigation();
                }
                finish();
            }
        });
    }

    private void initData() {
        inviteForAlpha = getIntent().getParcelableExtra(EXTRA_INVITE_FOR_ALPHA_DATA);
        // finish only schedules the close, so onCreate still returns normally after the toast.
        if(inviteForAlpha==null){
            ZBJToast.show(this,getString(R.string.illegal_param));
            finish();
        }else{
            content_tv.setText(inviteForAlpha.getContent());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed so the window can only be closed by its buttons
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        // Keys other than back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addPage call in onCreate.
        ZbjClickManager.getInstance().removePage(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passing 0 for both animations shows the window without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Must come after super.finish so that the exit transition is also suppressed.
        overridePendingTransition(0, 0);
    }
}
