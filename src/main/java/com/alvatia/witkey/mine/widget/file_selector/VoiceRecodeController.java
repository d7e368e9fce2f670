/*
 * Records a voice clip inside a RecodeDialog and hands the result to a listener as a type 3
 * LocalMedia. recodeVoice builds a new AudioRecordView that writes under FILE_PATH, starts it and
 * shows it in the dialog. On completion the recorder's callback sends message 1 to the handler.
 * The handler rejects short clips with a toast, and otherwise passes the file path on when the
 * recorder reports voice.
 */
package com.alvatia.witkey.mine.widget.file_selector;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.yalantis.ucrop.entity.LocalMedia;
import com.telnoren.platform.utils.ToastUtils;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.log.Log;
import com.alvatia.witkey.mine.widget.AudioRecordView;

/**
 * 语音录制控制器
 */

public class VoiceRecodeController {
    private Context mContext;
    private RecodeDialog mAudioDialog;
    /**
     * Set from the recorder's time when a completion message is handled.
     */
    int vTime = 0;
    boolean isTouch = true;
    private RecodeCompleteListener mCompleteListener;
    /**
     * Computed once, when the class loads, from the configured directory.
     */
    public final static String FILE_PATH = ZbjConfigManager.getInstance().getDir()
            + "/Cache/";// 录音文件保存路径

    private AudioRecordView mAudio;

    public VoiceRecodeController(Context context, RecodeCompleteListener listener) {
        this.mContext = context;
        mCompleteListener = listener;
        mAudioDialog = new RecodeDialog(mContext);
        initVoiceView();
    }

    Handler handle;

    private void initVoiceView() {
        // A Handler built without a Looper binds to the calling thread's Looper, so the controller
        // must be constructed on a thread that has one, such as the main thread.
        handle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.e("hand", "hand");
                if (msg.what == 1) {
                    vTime = mAudio.getVoiceTime();
                    isTouch = true;
                    // A recorded time below 4 counts as too short. The dialog closes and nothing
                    // reaches the listener.
                    if (vTime < 4) {
                        ToastUtils.show(mContext, "录音需要超过5秒，请重新录制");
                        mAudioDialog.dismiss();
                    } else {
                        mAudioDialog.dismiss();
                        Log.e("isVoice", "" + mAudio.isVoices());
                        Log.e("mFileName", "" + mAudio.getFilepath());
                        Log.e("mEncodedFile", "" + mAudio.getmFile());
                        // The listener hears only when the recorder reports voice. A listener left
                        // null quietly drops the result.
                        if (mAudio.isVoices()) {
                            ToastUtils.show(mContext, "已保存");
                            LocalMedia obj = new LocalMedia();
                            obj.setType(3);
                            obj.setPath(mAudio.getFilepath());
                            if (mCompleteListener != null) {
                                mCompleteListener.completeObj(obj);
                            }
                        }
                    }
                }
            }
        };
    }

    //开始录制语音处理
    public void recodeVoice() {

        // Each call makes a new recorder and replaces the previous reference.
        mAudio = new AudioRecordView(mContext, FILE_PATH);

        // If init fails, no dialog is shown and mAudio is cleared, so the handler must not run for
        // this attempt.
        if (!mAudio.init()) {
            mAudio = null;
            ToastUtils.show(mContext, "录音无法启动，请修改权限，稍后重试");
        } else {

            mAudio.setOnVoiceCompleteListener(new AudioRecordView.IVoiceCompleteListener() {
                @Override
                public void onVoiceComplete() {
                    // Completion goes through the handler so the result is processed on its
                    // thread. The dismiss here and the one in the handler are both harmless, since
                    // RecodeDialog.dismiss checks isShowing.
                    Message message = new Message();
                    message.what = 1;
                    handle.sendMessage(message);
                    mAudioDialog.dismiss();
                }


                @Override
                public void onVoiceCancel() {
                    mAudioDialog.dismiss();
                }
            });

            mAudio.startAudio();

            // addRecode replaces any earlier recorder view before the dialog is shown.
            mAudioDialog.addRecode(mAudio);
            mAudioDialog.show();
        }
    }

    //录制语音完成监听器，需要返回请实现
    public interface RecodeCompleteListener {
        //录制完成
        public void completeObj(LocalMedia obj);
    }

}
