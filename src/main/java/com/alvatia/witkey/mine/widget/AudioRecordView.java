/*
 * Records microphone audio and turns it into an MP3 file behind an overlay with start, stop and
 * cancel controls. init() creates the AudioRecord, and startAudio() inflates the overlay and sets
 * up the native encoder. The start button then begins capture, runs a DownAsyncTask that streams
 * 16-bit samples to a raw file while mIsRecording holds, and starts a two-minute timer showing
 * elapsed seconds. Stop or timeout goes through setFinish(), which waits for the writer off the UI
 * thread, encodes natively and posts TRANSFER_FINISH so the handler publishes the file and calls
 * the listener; cancelVoice() tears everything down instead.
 */
package com.alvatia.witkey.mine.widget;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.utils.ToastUtils;
import com.alvatia.log.Log;
import com.alvatia.witkey.mine.R;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioRecordView extends LinearLayout {

    public static final int QUALITY = 2;
    public static final int MODE = 1;
    public static final int SAMPLE_RATE = 44100;
    public static final int NUM_CHANNELS = 1;
    public static final int BITRATE = 128;
    public static final String FILE_NAME_PRE = "subworkVoice_";

    protected LayoutInflater mInflater = null;
    private MediaPlayer mPlayer = null;

    /**
     * Set by startAudio and cleared by setFinish and cancelVoice; the writer loop in DownAsyncTask
     * exits once it reads false.
     */
    private boolean mIsRecording = false;
    private AudioRecord mRecorder = null;
    private DownAsyncTask mWriteTask = null;

    /**
     * Assigned by the writer task on its background thread, so it stays null until that task has
     * started; setFinish does nothing while it is null.
     */
    private File mRawFile;
    private File mEncodedFile;

    private int voiceNum = 0;

    public String FILE_PATH = "";
    private View mView; // 录音父view

    private short[] mBuffer;

    private RelativeLayout VoiceView;
    private RelativeLayout touchCancel;
    private RelativeLayout stopBtn, startBtn;
    private TextView addView;
    private TextView mCountTimer;//计时显示
    private TextView startText;
    private Timer mTimer;

    private IVoiceCompleteListener voiceCompleteListener;
    private Context context;

    public AudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AudioRecordView(Context context, String filePath) {
        super(context);
        this.context = context;
        FILE_PATH = filePath;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    /**
     * True only after the handler has processed TRANSFER_FINISH; cancelVoice resets it.
     */
    public boolean isVoices() {
        return isVoices;
    }

    public String getFilepath() {
        return filepath;
    }

    public File getmFile() {
        return mFile;
    }

    /**
     * Must run before the start button is pressed; returns false when the recorder could not be
     * opened, and pressing start then only re-enables the button.
     */
    public boolean init() {
        return initRecorder();
    }

    public void startAudio() {
        mIsRecording = true;
        mInflater = LayoutInflater.from(context);
        mView = mInflater.inflate(R.layout.release_audio, null);

        // Sets up the native encoder that setFinish later uses through encodeFile; cancelVoice and
        // the handler release it with destroyEncoder.
        initEncoder(MODE, SAMPLE_RATE, BITRATE, NUM_CHANNELS, QUALITY);

        touchCancel = (RelativeLayout) mView.findViewById(R.id.touch_cancel);
        VoiceView = (RelativeLayout) mView.findViewById(R.id.voice_top);
        stopBtn = (RelativeLayout) mView.findViewById(R.id.voice_ok);
        startBtn = (RelativeLayout) mView.findViewById(R.id.voice_start);
        startText = (TextView) mView.findViewById(R.id.voice_start_text);
        addView = (TextView) mView.findViewById(R.id.add_timess);

        stopBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabling stop and detaching cancel keeps a second tap from processing the same
                // recording again.
                stopBtn.setEnabled(false);
                touchCancel.setOnClickListener(null);
                // More than 5 ticks encodes, 1 to 5 shows the too-short toast and cancels, and 0
                // cancels quietly; for example, stopping at exactly 5 seconds is still rejected.
                if (voiceTime > 5) {
                    setFinish();
                } else if (voiceTime <= 0) {
                    cancelVoice();
                } else {
                    ToastUtils.show(context, "语音留言不能小于5秒");
                    cancelVoice();
                }
            }
        });


        startBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startBtn.setEnabled(false);
                startText.setTextColor(getResources().getColor(R.color.text_9));
                initStartVoice();
            }
        });
        touchCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelVoice();
            }
        });
        // Consumes every touch on the overlay so it never reaches the views underneath.
        VoiceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }

        });

        addView(mView); // 添加录音视图

        initView();
    }

    private boolean initRecorder() {
        boolean result = true;
        // Minimum buffer size for 44100 Hz mono 16-bit capture; the same figure sizes both the
        // sample array and the recorder.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mBuffer = new short[bufferSize];
        //新建一个录音器:参数意义,设备 采样率 声道 音频格式 缓冲区大小 这里是最小缓冲区

        mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // A recorder that failed to open reports a state other than STATE_INITIALIZED; it is
        // released and nulled so later steps see no recorder.
        if (mRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.i("startRecording", "没有音频设备无法调用");
            mRecorder.release();
            mRecorder = null;
            result = false;
        }
        return result;
    }

    public void initView() {
        mCountTimer = (TextView) mView.findViewById(R.id.countdown_time);
    }


    /**
     * Begins capture: starts the recorder, launches the writer task and starts a countdown that
     * ticks once a second for at most LAST_TIMES ms.
     */
    public void initStartVoice() {
        if (mRecorder == null) {
            startBtn.setEnabled(true);
        } else {
            mRecorder.startRecording();
            mWriteTask = new DownAsyncTask();
            mWriteTask.execute(0);
            countDownTimer = new CountDownTimer(LAST_TIMES, GAP_TIMES) {

                private boolean finish;

                @Override
                public void onTick(long arg0) {
                    if (!finish) {
                        int i = (int) (arg0 / 1000);
                        if (i > 59) {
                            int b = i / 60;
                            i = i % 60;
                        }
                        // addTime counts seconds within the minute and addminute whole minutes;
                        // after the 60th tick addTime rolls from 60 to 0 and addminute becomes 1,
                        // giving 01:00, and the 75th tick shows 01:15.
                        addTime = addTime + 1;
                        voiceTime = voiceTime + 1;
                        if (addTime > 59) {
                            if (addminute > 1) {
                                addminute = 2;
                            } else {
                                addminute = addTime / 60;
                            }
                            addTime = addTime % 60;
                        }
                        if (addTime < 10) {
                            minstr = "0" + addTime;
                            String str = "0" + i;
                        } else {
                            minstr = addTime + "";
                            String str = "" + i;
                        }

                        if (!finish) {
                            // addminute never exceeds 2, so one leading zero gives a two-digit
                            // minute field.
                            mCountTimer.setText("0" + addminute + ":" + minstr);

                        } else {
                            mCountTimer.setText("02:00");
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Reached at the two-minute cap; blocks further text updates from onTick, pins
                    // the display to 02:00 and then applies the same length check as the stop
                    // button.
                    finish = true;
                    mCountTimer.setText("02:00");
                    stopBtn.setEnabled(false);
                    touchCancel.setOnClickListener(null);
                    if (voiceTime > 5) {
                        setFinish();
                    } else if (voiceTime <= 0) {
                        cancelVoice();
                    } else {
                        ToastUtils.show(context, "语音留言不能小于5秒");
                        cancelVoice();
                    }
                }
            };
            countDownTimer.start();
        }
    }

    private native void initEncoder(int mONO, int sampleRate, int bitrate, int mp3quality, int quality);

    private native int encodeFile(String source, String target);

    private native void destroyEncoder();

    int result = -1;
    int voiceTime = 0;

    public int getResult() {
        return result;
    }

    boolean isVoices = false;
    String filepath = "";
    File mFile = null;

    /**
     * Cancels the countdown, clears mIsRecording so the writer loop ends, and picks a timestamped
     * MP3 name; the rest runs on a new thread because it blocks until the writer has closed the
     * raw file.
     */
    public void setFinish() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mIsRecording = false;
        mEncodedFile = getFile("mp3");
        if (mRawFile != null) {
            ToastUtils.show(context, "语音处理中，请耐心等待。。。");
            final DownAsyncTask writeTask = mWriteTask;
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Waits until the writer has flushed and closed the raw file.
                    boolean written = false;
                    try {
                        // get() blocks this thread until doInBackground returns; the result is
                        // true only when the loop ended without an IOException, while a failure or
                        // an interruption leaves written false.
                        written = writeTask != null && Boolean.TRUE.equals(writeTask.get());
                    } catch (Exception e) {
                    }
                    if (!written) {
                        // cancelVoice changes views, so it is posted to the handler's thread
                        // instead of running here.
                        handle.post(new Runnable() {
                            @Override
                            public void run() {
                                cancelVoice();
                            }
                        });
                        return;
                    }
                    encodeFile(mRawFile.getAbsolutePath(),
                            mEncodedFile.getAbsolutePath());
                    handle.sendEmptyMessage(TRANSFER_FINISH);
                }
            }).start();
        }
    }

    public void cancelVoice() {
        // Dropping a pending TRANSFER_FINISH keeps an encode that finished just before cancel from
        // reporting success.
        handle.removeMessages(TRANSFER_FINISH);
        try {
            // Shares the view's lock with the writer's read call, so the recorder is never
            // released in the middle of a read.
            synchronized (this) {
                if (mRecorder != null) {
                    mRecorder.release();
                    mRecorder = null;
                }
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            mIsRecording = false;
            isVoices = false;
            filepath = "";
            mFile = new File("");
            mView.setVisibility(View.GONE);

            destroyEncoder();

            if (voiceCompleteListener != null) {

                voiceCompleteListener.onVoiceCancel();

            }
        } catch (Exception e) {
        }
    }

    /**
     * Created without a looper argument, so it handles messages on the looper of the thread that
     * constructs the view; setFinish's worker thread reaches the views through it.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TRANSFER_FINISH:
                    isVoices = true;
                    filepath = mEncodedFile.getAbsolutePath();
                    mFile = mEncodedFile;
                    if (mRecorder != null) {
                        mRecorder.release();
                        mRecorder = null;
                    }
                    destroyEncoder();
                    // Requires setOnVoiceCompleteListener to have been called before a recording
                    // finishes.
                    voiceCompleteListener.onVoiceComplete();
                    break;

                default:
                    break;
            }
        }

    };

    CountDownTimer countDownTimer;

    private static final int GAP_TIMES = 1000;

    /**
     * Two-minute recording cap in milliseconds; GAP_TIMES gives the one-second tick.
     */
    private static final int LAST_TIMES = 120000;

    private static final int TRANSFER_FINISH = 0;

    /**
     * Background writer: streams PCM samples from the recorder into the raw file and returns
     * whether it finished without an I/O error; setFinish waits on that result.
     */
    class DownAsyncTask extends AsyncTask<Object, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Object... params) {

            // The raw name has no timestamp, so each recording overwrites the previous raw file;
            // only the MP3 name is unique.
            mRawFile = getFileRaw("raw");
            DataOutputStream output = null;
            try {
                output = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(mRawFile)));
                // Ends when setFinish or cancelVoice clears mIsRecording, or when cancelVoice
                // releases and nulls the recorder.
                while (mIsRecording && mRecorder != null) {

                    int readSize;
                    synchronized (AudioRecordView.this) {
                        // Rechecked under the lock because cancelVoice may have nulled the
                        // recorder after the loop condition ran; a negative readSize from a read
                        // error writes nothing.
                        readSize = mRecorder != null ? mRecorder.read(mBuffer, 0, mBuffer.length) : 0;
                    }
                    //这里进行的写入文件的操作,使用数据输出流
                    for (int i = 0; i < readSize; i++) {
                        // DataOutputStream writes each sample as two bytes, high byte first.
                        output.writeShort(mBuffer[i]);
                    }
                }
            } catch (IOException e) {
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                // A false result makes setFinish cancel instead of encoding.
                return false;
            } finally {
                // Flush and close run on every exit, and close runs even if flush fails, so the
                // raw file is complete before setFinish's waiter proceeds.
                if (output != null) {
                    try {
                        output.flush();
                    } catch (IOException e) {
                    } finally {
                        try {
                            output.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }


    }

    static {
        // Loaded once when the class initializes; the native methods above cannot link without it.
        System.loadLibrary("mp3lame"); //jni库
    }

    private File getFileRaw(String extra) {
        return new File(FILE_PATH, FILE_NAME_PRE + "." + extra);
    }

    /**
     * The name joins FILE_NAME_PRE, the current time in milliseconds and the extension, so
     * successive recordings get distinct MP3 files.
     */
    private File getFile(String extra) {
        Time t = new Time();
        t.setToNow();
        return new File(FILE_PATH, FILE_NAME_PRE + System.currentTimeMillis() + "." + extra);
    }

    public void setOnVoiceCompleteListener(IVoiceCompleteListener voiceCompleteListener) {
        this.voiceCompleteListener = voiceCompleteListener;
    }


    /**
     * onVoiceComplete follows once the MP3 is ready and getFilepath/getmFile point to it;
     * onVoiceCancel follows cancelVoice's teardown.
     */
    public interface IVoiceCompleteListener {
        void onVoiceComplete();

        void onVoiceCancel();
    }

    /**
     * Elapsed seconds and minutes shown by the counter, advanced only in onTick.
     */
    int addTime = 0;
    int addminute = 0;
    Timer mtime = null;
    TimerTask timerTask = null;
    int tickCount = 0;
    String minstr = "";
}
