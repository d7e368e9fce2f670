/*
 * Shows and edits the new-message notification preferences stored in WitkeySettings: a voice
 * switch, a "val" switch, and a pair of mutually exclusive ring choices. onCreate finds the views,
 * sets each check icon from the stored flags, then calls updateUIDisplay. updateUIDisplay greys
 * out and disables rows depending on whether system notifications are enabled and whether voice is
 * closed. Clicks go through onClick, which writes the flag and then swaps the icon. Choosing a
 * ring also plays it through the single shared MediaPlayer field, which onDestroy stops and
 * releases.
 */
package com.alvatia.app.main_frame.version;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.notification.NotificationsUtils;
import com.alvatia.witkey.R;

import java.io.IOException;

public class ActivitySettingNews extends BaseActivity implements View.OnClickListener {
    private TopTitleView mTopBar;

    private LinearLayout voiceSetting;
    private LinearLayout valSetting;

    private ImageView voiceImg;
    private ImageView valImg;

    private LinearLayout mBidNotification;
    private LinearLayout mDefaultNotification;

    private ImageView mBidNotificationImg;
    private ImageView mDefaultNotificationImg;

    private RelativeLayout mRootLayout;

    private TextView mSettingVoiceText;
    private TextView mSettingBidText;
    private TextView mSettingBidRingText;
    private TextView mSettingBidRingDefaultText;
    private TextView mSettingValText;
    private TextView mDisableNotificationText;

    /**
     * Holds at most one player at a time: playTipsVoice releases the previous one before creating
     * the next, and onDestroy releases the last one.
     */
    private MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_news);
        // Order matters: initViews must run before updateUIDisplay, because updateUIDisplay uses
        // every view field that initViews assigns.
        initTopBar();
        initViews();
        updateUIDisplay();
    }

    @Override
    public void onClick(View v) {
        // Each row writes its new state to WitkeySettings before changing its icon, so the stored
        // flag and the shown icon stay in step.
        switch (v.getId()) {
            case R.id.setting_news_voice:
                // Flips the voice flag: a closed flag becomes open and shows gouxuanok, and an
                // open one becomes closed and shows gouxuanno. updateUIDisplay is rerun because
                // the ring rows are disabled while voice is closed.
                if (WitkeySettings.isVoiceSettingControlClose()) {
                    WitkeySettings.saveVoiceSettingControl(false);
                    voiceImg.setImageResource(R.drawable.gouxuanok);
                } else {
                    WitkeySettings.saveVoiceSettingControl(true);
                    voiceImg.setImageResource(R.drawable.gouxuanno);
                }
                updateUIDisplay();
                break;
            case R.id.setting_bid_notification_ring:
                // The two ring rows act as a radio pair. Selecting one clears the other's flag and
                // icon, and clicking the row that is already selected does nothing, so no sound is
                // replayed.
                if (!WitkeySettings.isBidNotificationSettingSelected()) {
                    WitkeySettings.saveBidNotificationSettingSelected(true);
                    mBidNotificationImg.setImageResource(R.drawable.gouxuanok);
                    WitkeySettings.saveDefaultNotificationSelected(false);
                    mDefaultNotificationImg.setImageResource(R.drawable.gouxuanno);
                    // false makes playTipsVoice load R.raw.new_bid_notification.
                    playTipsVoice(false);
                }
                break;
            case R.id.setting_notification_default_ring:
                if (!WitkeySettings.isDefaultNotificationSelected()) {
                    WitkeySettings.saveDefaultNotificationSelected(true);
                    mDefaultNotificationImg.setImageResource(R.drawable.gouxuanok);
                    WitkeySettings.saveBidNotificationSettingSelected(false);
                    mBidNotificationImg.setImageResource(R.drawable.gouxuanno);
                    // true makes playTipsVoice load R.raw.notification_default.
                    playTipsVoice(true);
                }
                break;
            case R.id.setting_news_val:
                // Toggled like the voice row but without calling updateUIDisplay, because no other
                // row's look depends on this flag.
                if (WitkeySettings.isValSettingControlClose()) {
                    WitkeySettings.saveValSettingControl(false);
                    valImg.setImageResource(R.drawable.gouxuanok);
                } else {
                    WitkeySettings.saveValSettingControl(true);
                    valImg.setImageResource(R.drawable.gouxuanno);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 播放提示语
     */
    private void playTipsVoice(boolean mDefault) {
        try {
            // Any previous player is stopped if it is playing and then released before a new one
            // is made, so switching between rings never overlaps two sounds.
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                } else {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.reset();
            if (mDefault) {
                mMediaPlayer.setDataSource(this, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_default));
            } else {
                mMediaPlayer.setDataSource(this, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.new_bid_notification));
            }
            // prepare() is synchronous, so the clip is loaded on the calling thread before start()
            // runs.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IllegalArgumentException e) {
            // On any of these failures the stack trace is printed and the new player stays in the
            // field unstarted, so the next call or onDestroy still releases it.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
    }

    /**
     * 更新UI状态
     */
    private void updateUIDisplay() {
        // Starting from the fully enabled look makes each call recompute the whole state. Without
        // this reset, rows greyed earlier would stay greyed after notifications or voice are
        // turned back on.
        resetUIForDefault();
        // A disabled system notification permission takes priority and greys all four rows. Only
        // when notifications are enabled does a closed voice flag grey the two ring rows, leaving
        // the voice and val rows usable.
        if (!NotificationsUtils.isNotificationEnabled(this)) {
            updateUIWhenNotificationDisabled();
        } else if (WitkeySettings.isVoiceSettingControlClose()) {
            updateUIWhenVoiceSettingDisabled();
        }
    }

    /**
     * Greys every label, drops fake bold, shows the disabled-notification notice, and disables all
     * four rows so onClick cannot be reached.
     */
    private void updateUIWhenNotificationDisabled() {
        mDisableNotificationText.setVisibility(View.VISIBLE);
        // This white comes from the com.just.library R class rather than the app's own R.
        mRootLayout.setBackgroundColor(ContextCompat.getColor(this, com.just.library.R.color.white));
        mSettingVoiceText.setTextColor(ContextCompat.getColor(this, R.color.gray_bg_eb));
        mSettingVoiceText.getPaint().setFakeBoldText(false);
        mSettingBidText.setTextColor(ContextCompat.getColor(this, R.color.gray_bg_eb));
        mSettingBidText.getPaint().setFakeBoldText(false);
        mSettingBidRingText.setTextColor(ContextCompat.getColor(this, R.color.gray_bg_eb));
        mSettingBidRingDefaultText.setTextColor(ContextCompat.getColor(this, R.color.gray_bg_eb));
        mSettingValText.setTextColor(ContextCompat.getColor(this, R.color.gray_bg_eb));
        mSettingValText.getPaint().setFakeBoldText(false);
        voiceSetting.setEnabled(false);
        valSetting.setEnabled(false);
        mBidNotification.setEnabled(false);
        mDefaultNotification.setEnabled(false);
    }

    /**
     * Restores every property that the two disabling methods change, which is what lets
     * updateUIDisplay reset before applying a disabled state.
     */
    private void resetUIForDefault() {
        mDisableNotificationText.setVisibility(View.GONE);
        mRootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_bg));
        mSettingVoiceText.setTextColor(ContextCompat.getColor(this, R.color.text_2));
        mSettingVoiceText.getPaint().setFakeBoldText(true);
        mSettingBidText.setTextColor(ContextCompat.getColor(this, R.color.text_2));
        mSettingBidText.getPaint().setFakeBoldText(true);
        mSettingBidRingText.setTextColor(ContextCompat.getColor(this, R.color.text_2));
        mSettingBidRingDefaultText.setTextColor(ContextCompat.getColor(this, R.color.text_2));
        mSettingValText.setTextColor(ContextCompat.getColor(this, R.color.text_2));
        mSettingValText.getPaint().setFakeBoldText(true);
        voiceSetting.setEnabled(true);
        valSetting.setEnabled(true);
        mBidNotification.setEnabled(true);
        mDefaultNotification.setEnabled(true);
    }

    /**
     * Unlike the notification case, the voice and val rows stay enabled here so the user can
     * reopen voice, which reruns updateUIDisplay.
     */
    private void updateUIWhenVoiceSettingDisabled() {
        mSettingVoiceText.setTextColor(ContextCompat.getColor(this, R.color.gray_bg_eb));
        mSettingVoiceText.getPaint().setFakeBoldText(false);
        mSettingBidText.setTextColor(ContextCompat.getColor(this, R.color.gray_bg_eb));
        mSettingBidText.getPaint().setFakeBoldText(false);
        mSettingBidRingText.setTextColor(ContextCompat.getColor(this, R.color.gray_bg_eb));
        mSettingBidRingDefaultText.setTextColor(ContextCompat.getColor(this, R.color.gray_bg_eb));
        mBidNotification.setEnabled(false);
        mDefaultNotification.setEnabled(false);
    }


    private void initTopBar() {
        mTopBar = (TopTitleView) findViewById(R.id.top);
        mTopBar.setMiddleText("新消息通知");
        mTopBar.setLeftImage(R.drawable.img_back);
        // The left image is a back arrow, and its click finishes the activity.
        mTopBar.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only sets icons from the stored flags; colours and enabled states are left to
     * updateUIDisplay, which onCreate calls next.
     */
    private void initViews() {
        voiceSetting = (LinearLayout) this.findViewById(R.id.setting_news_voice);
        valSetting = (LinearLayout) this.findViewById(R.id.setting_news_val);
        voiceImg = (ImageView) this.findViewById(R.id.setting_voice_img);
        valImg = (ImageView) this.findViewById(R.id.setting_val_img);
        mBidNotification = (LinearLayout) findViewById(R.id.setting_bid_notification_ring);
        mDefaultNotification = (LinearLayout) findViewById(R.id.setting_notification_default_ring);
        mBidNotificationImg = (ImageView) findViewById(R.id.setting_bid_notification_ring_img);
        mDefaultNotificationImg = (ImageView) findViewById(R.id.setting_notification_default_ring_img);
        mRootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        mSettingVoiceText = (TextView) findViewById(R.id.setting_voice_text);
        mSettingBidText = (TextView) findViewById(R.id.setting_bid_text);
        mSettingBidRingText = (TextView) findViewById(R.id.setting_bid_ring_text);
        mSettingBidRingDefaultText = (TextView) findViewById(R.id.setting_bid_ring_default_text);
        mSettingValText = (TextView) findViewById(R.id.setting_val_text);
        mDisableNotificationText = (TextView) findViewById(R.id.disable_notification_text);
        voiceSetting.setOnClickListener(this);
        valSetting.setOnClickListener(this);
        mBidNotification.setOnClickListener(this);
        mDefaultNotification.setOnClickListener(this);
        if (WitkeySettings.isVoiceSettingControlClose()) {
            voiceImg.setImageResource(R.drawable.gouxuanno);
        } else {
            voiceImg.setImageResource(R.drawable.gouxuanok);
        }
        if (WitkeySettings.isValSettingControlClose()) {
            valImg.setImageResource(R.drawable.gouxuanno);
        } else {
            valImg.setImageResource(R.drawable.gouxuanok);
        }

        if (WitkeySettings.isBidNotificationSettingSelected()) {
            mBidNotificationImg.setImageResource(R.drawable.gouxuanok);
        } else {
            mBidNotificationImg.setImageResource(R.drawable.gouxuanno);
        }
        if (WitkeySettings.isDefaultNotificationSelected()) {
            mDefaultNotificationImg.setImageResource(R.drawable.gouxuanok);
        } else {
            mDefaultNotificationImg.setImageResource(R.drawable.gouxuanno);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If no sound was ever played the field is null; the resulting exception lands in the
        // empty catch, and finally clears the field either way.
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        } catch (Exception e) {
        } finally {
            mMediaPlayer = null;
        }
    }
}
