package com.alvatia.witkey.MessageBox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.bubble.DragBubbleView;
import com.renratia.client.base.utils.MeasureUtils;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.MessageBox.adapter.ZbjFragmentPagerAdapter;
import com.alvatia.witkey.im.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/bundle_im/message_box")
public class MessageActivity extends ZbjBaseActivity {
    private TabLayout mTabLayout;
    private TextView mLeftBtn;
    private TextView mRightBtn;
    private ViewPager mViewPager;
    private TextView mLetterUnreadIcon;  // 私信角标
    private DragBubbleView mMessageUnreadIcon;    // 通知角标
    private ZbjFragmentPagerAdapter mAdapter;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com_telnoren_message_activity_letter_unread_notice".equals(intent.getAction())) {
                boolean isShowRedIcon = intent.getBooleanExtra("com_telnoren_message_activity_letter_unread_notice", false);
                if (isShowRedIcon) {
                    mLetterUnreadIcon.setVisibility(View.VISIBLE);
                } else {
                    mLetterUnreadIcon.setVisibility(View.INVISIBLE);
                }
            } else if ("com_telnoren_message_activity_message_unread_notice".equals(intent.getAction())) {
                int unreadCount =
                        intent.getIntExtra("com_telnoren_message_activity_message_unread_notice", 0);
                if (unreadCount > 0) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMessageUnreadIcon.getLayoutParams();
                    params.height = MeasureUtils.dp2px(15);
                    if (unreadCount >= 10) {
                        params.width =MeasureUtils.dp2px(18);
                        mMessageUnreadIcon.setLayoutParams(params);
                        mMessageUnreadIcon.setBackground(getResources().getDrawable(R.drawable.hongdian02));
                        if (unreadCount > 99) {
                            params.width =MeasureUtils.dp2px(20);
                            mMessageUnreadIcon.setText("99+");
                        }else {
                            mMessageUnreadIcon.setText(String.valueOf(unreadCount));
                        }
                    } else {
                        params.width =MeasureUtils.dp2px(15);
                        mMessageUnreadIcon.setLayoutParams(params);
                        mMessageUnreadIcon.setBackground(getResources().getDrawable(R.drawable.hongdian01));
                        mMessageUnreadIcon.setText(String.valueOf(unreadCount));
                    }
                    mMessageUnreadIcon.setVisibility(View.VISIBLE);
                } else {
                    mMessageUnreadIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_im_activity_message);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mLeftBtn = (TextView)findViewById(R.id.activity_message_back_textView);
        mRightBtn = (TextView) findViewById(R.id.activity_message_right_textView);
        mTabLayout = (TabLayout) findViewById(R.id.activity_message_title_tabLayout);
        mLetterUnreadIcon = (TextView) findViewById(R.id.activity_message_private_letter_red_tips);
        mMessageUnreadIcon = (DragBubbleView) findViewById(R.id.activity_message_unread_count);
        mMessageUnreadIcon.setDragEnable(false);
        mViewPager = (ViewPager) findViewById(R.id.activity_message_viewPager);
    }

    private void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com_telnoren_message_activity_letter_unread_notice");
        intentFilter.addAction("com_telnoren_message_activity_message_unread_notice");
        registerReceiver(mReceiver, intentFilter);

        List<String> mTabTitle = new ArrayList<>();
        mTabTitle.add("通知");
        mTabTitle.add("私信");
        List<Fragment> pagerList = new ArrayList<>();
        pagerList.add(new MessageBoxFragment());
        pagerList.add(new PrivateLetterFragment());

        mAdapter = new ZbjFragmentPagerAdapter(getSupportFragmentManager(), pagerList, mTabTitle);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initListener() {
        mLeftBtn.setOnClickListener(v -> {
            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "返回"));
            finish();
        });
        mRightBtn.setOnClickListener(v -> {
            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "设置"));
            ARouter.getInstance().build("/bundle_mine/MINE_SETTING_NOTICE_SWITCH").navigation();
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("tab", "通知"));
                        break;
                    case 1:
                        ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("tab", "私信"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        if (mReceiver != null) {
            try {
                unregisterReceiver(mReceiver);
                mReceiver = null;
            } catch (Exception e) {
            }

        }
        super.onDestroy();
    }
}
