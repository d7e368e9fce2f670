/*
 * Records a voice clip in a dialog and turns an accepted recording into a LocalMedia for a
 * completion listener. recodeVoice builds a fresh AudioRecordView, starts it and shows it inside
 * the RecodeDialog. When the recorder reports completion, it posts message 1 to the handler built
 * in initVoiceView. The handler reads the recorder's time and file path, rejects short takes, and
 * hands a LocalMedia to the listener.
 */
package com.alvatia.widget.file_selector;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.yalantis.ucrop.entity.LocalMedia;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.log.Log;
import com.alvatia.widget.AudioRecordView;
import com.alvatia.witkey_utils.ToastUtils;

public class VoiceRecodeController {
    /**
     * Voice time last read from the recorder in handleMessage, compared against 4 to reject short
     * recordings.
     */
    int vTime = 0;
    private Context mContext;
    private RecodeDialog mAudioDialog;
    private AudioRecordView mAudio;
    /**
     * Evaluated once at class load from the config manager's directory; every recorder writes
     * under this folder.
     */
    public static final String FILE_PATH = ZbjConfigManager.getInstance().getDir() + "/Cache/";
    Handler handle;
    boolean isTouch = true;
    private RecodeCompleteListener mCompleteListener;


    public interface RecodeCompleteListener {
        void completeObj(LocalMedia media);
    }

    public VoiceRecodeController(Context context, RecodeCompleteListener listener) {
        this.mContext = context;
        this.mCompleteListener = listener;
        this.mAudioDialog = new RecodeDialog(this.mContext);
        this.initVoiceView();
    }

    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so the
     * controller must be created on a thread that has one; results are then processed there.
     */
    private void initVoiceView() {
        this.handle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.e("hand", "hand");
                // Only message 1 is handled, and only onVoiceComplete sends it.
                if(msg.what == 1) {
                    VoiceRecodeController.this.vTime = VoiceRecodeController.this.mAudio.getVoiceTime();
                    boolean enabled = true;
                    VoiceRecodeController.this.isTouch = enabled;
                    // A time of 3 shows a re-record toast and closes the dialog without reporting
                    // media; a time of 4 or more goes on to the save path.
                    if(VoiceRecodeController.this.vTime < 4) {
                        ToastUtils.show(VoiceRecodeController.this.mContext, "录音需要超过5秒，请重新录制", 1);
                        VoiceRecodeController.this.mAudioDialog.dismiss();
                    } else {
                        VoiceRecodeController.this.mAudioDialog.dismiss();
                        Log.e("isVoice", "" + VoiceRecodeController.this.mAudio.isVoices());
                        Log.e("mFileName", "" + VoiceRecodeController.this.mAudio.getFilepath());
                        Log.e("mEncodedFile", "" + VoiceRecodeController.this.mAudio.getmFile());
                        // The listener is called only when the recorder says it holds voice data;
                        // the media gets type 3 and the recorder's file path.
                        if(VoiceRecodeController.this.mAudio.isVoices()) {
                            ToastUtils.show(VoiceRecodeController.this.mContext, "已保存", 2);
                            LocalMedia media = new LocalMedia();
                            media.setType(3);
                            media.setPath(VoiceRecodeController.this.mAudio.getFilepath());
                            if(VoiceRecodeController.this.mCompleteListener != null) {
                                VoiceRecodeController.this.mCompleteListener.completeObj(media);
                            }
                        }
                    }
                }

            }
        };
    }

    /**
     * Each call replaces mAudio with a new recorder, and the handler reads mAudio later, so it
     * always sees the most recently created recorder.
     */
    public void recodeVoice() {
        this.mAudio = new AudioRecordView(this.mContext, FILE_PATH);
        // If init fails, the recorder is dropped and a permission toast is shown; no dialog opens
        // and no listener is attached.
        if(!this.mAudio.init()) {
            this.mAudio = null;
            ToastUtils.show(this.mContext, "录音无法启动，请修改权限，稍后重试", 1);
        } else {
            this.mAudio.setOnVoiceCompleteListener(new AudioRecordView.IVoiceCompleteListener() {
                @Override
                public void onVoiceComplete() {
                    // Completion is posted through the handler, so the result is processed on the
                    // handler's thread after this callback returns.
                    Message message = new Message();
                    message.what = 1;
                    VoiceRecodeController.this.handle.sendMessage(message);
                    VoiceRecodeController.this.mAudioDialog.dismiss();
                }

                @Override
                public void onVoiceCancel() {
                    VoiceRecodeController.this.mAudioDialog.dismiss();
                }
            });
            // The listener is attached before recording starts; then the running recorder is
            // placed in the dialog and the dialog is shown.
            this.mAudio.startAudio();
            this.mAudioDialog.addRecode(this.mAudio);
            this.mAudioDialog.show();
        }
    }

}
