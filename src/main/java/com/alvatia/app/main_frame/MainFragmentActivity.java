/*
 * Sets up the main screen's tabs and pager and records itself in the static self. It also asks the
 * server for the IM module configuration and keeps it in a static list that outlives the activity.
 * goToPage runs for the first intent and again for every intent delivered to the existing
 * instance. The statics self, isLogin and the module list are reachable from any code through
 * their public access, with no locking.
 */
package com.alvatia.app.main_frame;

import io.rong.servicekit.CustomerServiceKit;
import android.widget.Toast;
import android.text.TextUtils;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.transfer.ExternalTransferActivity;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.model.im.ImModule;
import com.alvatia.model.im.ImModuleConfigResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.MainBottomTabLayout;
import com.alvatia.witkey.R;

import java.util.List;

/**
 * Main screen: the five tabs of MainBottomTabLayout (plaza, business, forum, space, mine) over a
 * ViewPager. The "goToPageNum" extra picks the tab; a deep link stored while the app was not
 * running is opened once the screen is up.
 */
@Route(path = "/home/main")
public class MainFragmentActivity extends ZbjBaseActivity {

    /** Set by the login paths once a user is signed in. */
    public static boolean isLogin = false;

    /** The main screen while it exists (the grab-order service builds its logics on it). */
    public static MainFragmentActivity self;

    /** The IM extension modules of the server's IM configuration; null until it arrives. */
    private static List<ImModule> mImModuleList;

    private ViewPager mViewPager;

    public static List<ImModule> getmImModuleList() {
        return mImModuleList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any other step, so code run during the rest of onCreate already finds this
        // instance.
        self = this;
        setContentView(R.layout.activity_main_fragment);
        mViewPager = (ViewPager) findViewById(R.id.main_view_pager);
        MainBottomTabLayout tabLayout = (MainBottomTabLayout) findViewById(R.id.main_bottom_tab_layout);
        tabLayout.initTabLayout(getSupportFragmentManager(), mViewPager);
        WitkeySettings.setIsMainOpen(true);
        // Needs mViewPager, which is set above, and the tabs that initTabLayout has already
        // attached to it.
        goToPage(getIntent());
        new ImLogic(this).getImModuleConfig(new ZBJCallback<ImModuleConfigResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                ImModuleConfigResponse response = (ImModuleConfigResponse) zbjResponseData.getResponseInnerParams();
                if (zbjResponseData.getResultCode() == 0 && response != null) {
                    // Only a successful answer with a body replaces the list. A failure keeps
                    // whatever an earlier instance stored, or null.
                    mImModuleList = response.getExtendConfigList();
                }
            }
        });
        ExternalTransferActivity.handleExtMsg(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets a later intent to the running screen switch tabs too; without this, only the first
        // intent's goToPageNum would count.
        goToPage(intent);
    }

    /**
     * After the pager's first layout, which makes every tab's page: a tab made current while its
     * page is still unmade would be told it is visible before it has its views.
     */
    private void goToPage(Intent intent) {
        if (intent.hasExtra("goToPageNum")) {
            // A key holding a non-int value reads as 0, the first tab.
            final int page = intent.getIntExtra("goToPageNum", 0);
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(page);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced self, so only this instance's own reference
        // is cleared, which keeps the newer one reachable.
        if (self == this) {
            self = null;
        }
    }

    /**
     * The IM connection state told by the IM entry (imbundle.ZBJImEvent): any state but connected is
     * shown to the user.
     */
    public void updateImStateMsg(String msg, CustomerServiceKit.CSConnectionStatusListener.CSConnectionStatus status) {
        // The connected state is never shown, and neither is a null or empty message, whatever the
        // state.
        if (status != CustomerServiceKit.CSConnectionStatusListener.CSConnectionStatus.CsConnected && !TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
