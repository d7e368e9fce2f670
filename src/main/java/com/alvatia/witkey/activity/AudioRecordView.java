/*
 * A LinearLayout that records mono 16-bit PCM audio from the microphone at 44100 Hz into a raw
 * file, alongside a native MP3 encoder loaded from the mp3lame library. The caller runs initView
 * to inflate the controls, set up the encoder and start a CountdownRunnable thread, then prepare
 * to build the AudioRecord, then startRecording. startRecording starts capture, an EncodeTask that
 * copies samples to disk, and a 122-second RecordCountdownTimer. stopRecording clears isRecording
 * so the writer loop ends, then passes the file to a SaveRecordRunnable thread. reset stops and
 * releases the recorder and the encoder; it and the writer loop lock on the view around the
 * recorder field.
 */
package com.alvatia.witkey.activity;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.config.ConfigManager;
import com.alvatia.utils.Log;
import com.alvatia.witkey.R;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class AudioRecordView extends LinearLayout{
	// ========== fields ==========
	Context context = null;
	protected LayoutInflater inflater = null;
	ImageView animView = null;
	RelativeLayout okLayout = null;
	private RelativeLayout cancelLayout = null;
	TextView countdownText=null;
	private TextView addTimesText;
	private View contentView = null;
	private MediaPlayer mediaPlayer = null;
	RecordListener recordListener = null;
	AudioRecord audioRecord = null;
	private short[] audioBuffer;
	CountDownTimer recordTimer = null;
	private int recordCount = 0;
	int elapsedSeconds = 0;
	int pendingCount = 0;
	Timer timer = null;
	TimerTask timerTask = null;
	int progress = 0;
	String fileTag = "";
	int duration = 0;
	boolean finished = false;
	String fileName = "";
	File outputFile = null;
	// ========== fields ==========

	// ========== lame things ==========
	static {
		System.loadLibrary("mp3lame");
	}

	private native void initEncoder(int numChannels, int sampleRate, int bitRate, int mode, int quality);

	/**
	 * Written on the UI thread by stopRecording and reset and read in the EncodeTask loop on a
	 * worker thread; volatile makes the false write visible there so the loop ends.
	 */
	private volatile boolean isRecording = true;
	File rawFile = null;
	File mp3File = null;

	final native int encodeFile(final String sourcePath, final String targetPath);

	final native void destroyEncoder();

	private File createRawFile(String sufix) {
		// Uses a fixed name in the ConfigManager directory, so each recording overwrites the
		// previous raw file.
		return new File(ConfigManager.getInstance().getDir() + "/", "xuqiuxiangqing" + "." + sufix);
	}

	private File createTimestampedFile(String sufix) {
		Time now = new Time();
		now.setToNow();
		// The %Y%m%d%H%M%S pattern gives a 14-digit year-to-second stamp, so two files made within
		// the same second get the same name.
		return new File(ConfigManager.getInstance().getDir() + "/", "xuqiuxiangqing" + now.format("%Y%m%d%H%M%S") + "." + sufix);
	}

	public int getDuration() {
		return duration;
	}

	class EncodeTask extends AsyncTask<Object, Integer, Boolean> {

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			// rawFile is set here on the worker thread; stopRecording only starts the save thread
			// when this assignment has happened.
			rawFile = createRawFile("raw");
			DataOutputStream dos = null;
			try {
				dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(rawFile)));
				while (isRecording) {
					int readSize;
					// Holds the same monitor as the synchronized(this) block in reset, so the
					// recorder cannot be released and nulled between the null check and the read.
					synchronized (AudioRecordView.this) {
						if (!isRecording || audioRecord == null) {
							break;
						}
						readSize = audioRecord.read(audioBuffer, 0, audioBuffer.length);
					}
					// read returns the number of shorts filled, or a negative error code, in which
					// case nothing is written. DataOutputStream writes each sample as two bytes,
					// high byte first, so the raw file is big-endian.
					for (int i = 0; i < readSize; i++) {
						dos.writeShort(audioBuffer[i]);
					}
				}
			} catch (IOException e) {
				Looper.prepare();
			} finally {
				if (dos != null) {
					try {
						dos.flush();
					} catch (IOException e) {
						Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
					} finally {
						try {
							dos.close();
						} catch (IOException e) {
							Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
			// Returns true even after an IOException, and onPostExecute does nothing with the
			// result.
			return true;
		}

	}

	public void setRecordListener(RecordListener listener) {
		recordListener = listener;
	}

	public interface RecordListener {
		public void onStart();

		public void onReset();
	}

	private void initRecorder() {
		int sampleRate = 44100;
		int channel = AudioFormat.CHANNEL_IN_MONO;
		int format = AudioFormat.ENCODING_PCM_16BIT;
		// getMinBufferSize returns a size in bytes; the short array has that many elements, so one
		// read can ask for up to twice the recorder's buffer size in bytes.
		int min = AudioRecord.getMinBufferSize(sampleRate, channel, format);
		audioBuffer = new short[min];
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channel, format, min);
		// A failed setup is only logged; startRecording checks the same state and then does
		// nothing.
		if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			Log.i("startRecording", "没有音频设备无法调用");
		}
	}

	// ========== lame things ==========
	private View.OnClickListener okClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			stopRecording();
		}

	};

	private View.OnClickListener cancelClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			reset();
			if(contentView != null){
			 contentView.setVisibility(GONE);
			 addTimesText.setVisibility(VISIBLE);
			 addTimesText.setClickable(true);
			}
		}

	};

	public AudioRecordView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		
	}
	public AudioRecordView(Context context) {
		super(context);
		this.context = context;
		
	}
	/**
	 * Must run before startRecording, because the recorder is only created here.
	 */
	public void prepare() {
		initRecorder();
	}
	public void initView(){
		
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.release_audio, null);
		// The channel count and sample rate match the capture settings in initRecorder.
		initEncoder(1, 44100, 128, 1, 2);
		okLayout = (RelativeLayout) contentView.findViewById(R.id.voice_ok);
		cancelLayout = (RelativeLayout) contentView.findViewById(R.id.voice_cancel);
		addTimesText = (TextView) contentView.findViewById(R.id.add_timess);
		animView = (ImageView) contentView.findViewById(R.id.voice_anim);
		okLayout.setOnClickListener(okClickListener);
		cancelLayout.setOnClickListener(cancelClickListener);
		addView(contentView);
		initCountdown();
	}
	public boolean isFinished() {
		return finished;
	}

	public String getFileName() {
		return fileName;
	}

	public File getOutputFile() {
		return outputFile;
	}

	public void initCountdown() {
		// OK stays disabled until startRecording succeeds and enables it.
		okLayout.setEnabled(false);
		countdownText  = (TextView) contentView.findViewById(R.id.countdown_time);
		Thread thread = new Thread(new CountdownRunnable(this));
        WeakReference<Thread> wf = new WeakReference<Thread>(thread);  
        wf.get().start(); 
	}

	
	Handler stopHandler = new StopRecordHandler(this);
	
	
	Handler progressHandler = new ProgressHandler(this);
	int lastState = -1;

	public void startRecording() {

		// Does nothing when prepare was never called or the recorder failed to initialize.
		if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
			animView.setBackgroundResource(R.anim.voice);
			animView.post(new AnimStartRunnable(this));
			audioRecord.startRecording();
			isRecording = true;
			new EncodeTask().execute(0);
			okLayout.setEnabled(true);
			// 122000 ms with 1000 ms ticks, so the timer ticks about 122 times before it finishes.
			recordTimer  = new RecordCountdownTimer(this,122000L, 1000L);
			recordTimer.start();
		}
	}

	public void stopRecording() {
		if (recordTimer != null) {
			recordTimer.cancel();
		}

		isRecording = false;
		mp3File = createTimestampedFile("mp3");
		// rawFile stays null if no EncodeTask has run, and then no save thread starts; the mp3
		// name above is still chosen.
		if (rawFile != null) { // 录音数据可能为空
			// Both buttons are disabled while the save thread runs, so the user cannot tap OK or
			// cancel again.
			okLayout.setEnabled(false);
			cancelLayout.setEnabled(false);
			Toast.makeText(context, "语音处理中，请耐心等待。。。", Toast.LENGTH_LONG).show();
			Thread saveRecordThread = new Thread(new SaveRecordRunnable(this));
			saveRecordThread.start();
		}
	}

	public void reset() {
		// Removes pending what-0 messages so a queued stop from stopHandler cannot arrive after
		// the reset.
		stopHandler.removeMessages(0);
		try {
			if (audioRecord != null) {
				audioRecord.stop();
			}
			if (recordTimer != null) {
				recordTimer.cancel();
			}
			isRecording = false;
			finished = false;
			fileName = "";
			outputFile = new File("");
			contentView.setVisibility(GONE);
			// If audioRecord is already null, release throws a NullPointerException that the empty
			// catch swallows, so destroyEncoder and onReset are skipped.
			synchronized (this) {
				audioRecord.release();
				audioRecord = null;
			}
			destroyEncoder(); 

			if (recordListener != null) {
				recordListener.onReset();
			}
		} catch (Exception e) {
		}

	}
}
