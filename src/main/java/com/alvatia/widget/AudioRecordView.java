/*
 * Records microphone audio as raw 16-bit mono PCM into a file, then converts it with a native
 * encoder into a timestamped .mp3 and reports the result to a listener. Callers run init() to
 * create the AudioRecord, then startAudio() to inflate the panel and set up the encoder. The start
 * button begins capture: a background task writes the recorder's samples to the raw file while
 * mIsRecording holds, and a CountDownTimer counts elapsed seconds for up to two minutes. Finishing
 * a take of more than five seconds waits for the writer, encodes on a worker thread, and posts
 * TRANSFER_FINISH so the handler publishes the file; other takes go through cancelVoice().
 */
package com.alvatia.widget;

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

import com.telnoren.platform.R;
import com.alvatia.log.Log;
import com.alvatia.witkey_utils.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioRecordView extends LinearLayout {
	protected LayoutInflater mInflater = null;
	

	private TextView mCountTimer;
	
	private MediaPlayer mPlayer = null;

	
	/**
	 * Shared with the writer task, whose loop runs only while this is true, so clearing it in
	 * setFinish or cancelVoice ends capture.
	 */
	private boolean mIsRecording = false;

	public static final int SAMPLE_RATE = 44100;

	public static final int BITRATE = 128;

	public static final int NUM_CHANNELS = 1;

	public static final int QUALITY = 2;

	public static final int MODE = 1;

	/**
	 * Tick interval and total countdown length: ticks every 1000 ms over 120000 ms.
	 */
	private static final int GAP_TIMES = 1*1000;
	
	private static final int LAST_TIMES = 120*1000;
	
	/**
	 * Created by initRecorder and null when no usable device was found. The release paths also set
	 * it to null, which ends the writer loop.
	 */
	private AudioRecord mRecorder = null;

	/**
	 * Every take uses the same raw path, so a new recording overwrites the previous raw data.
	 */
	private File mRawFile;

	/**
	 * Assigned a fresh timestamped name in setFinish, so each encoded take gets its own file.
	 */
	private File mEncodedFile;

	/**
	 * Kept so the encoding thread in setFinish can block on get() until the raw file is closed.
	 */
	private AsyncTask<Object, Integer, Boolean> mRecordTask;

	private RelativeLayout VoiceView;

	private RelativeLayout stopBtn;

	private RelativeLayout startBtn;

	private TextView startText;

	private RelativeLayout touchCancel;
	private TextView addView;
	
	private View mView;
	private int voiceNum = 0;
	
	/**
	 * Directory for both the raw and encoded files. Nothing in the attribute constructor sets it.
	 */
	public String FILE_PATH = "";
	
	public static final String FILE_NAME_PRE = "subworkVoice_";
	
	
	static {
		// Loaded when the class loads; the three native methods below rely on this library.
		System.loadLibrary("mp3lame");
	}

	private native int encodeFile(String sourcePath, String targetPath);

	private native void initEncoder(int numChannels, int sampleRate,
			int bitRate, int mode, int quality);

	private native void destroyEncoder();
	

	public AudioRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}
	private Context context;
	public  AudioRecordView(Context context,String filePath){
		super(context);
		this.context=context;
		this.FILE_PATH=filePath;
	}

	/**
	 * Sized to AudioRecord's minimum buffer length in shorts and reused by every read.
	 */
	private short[] mBuffer;
	CountDownTimer countDownTimer;
	
	
	/**
	 * Seconds within the current minute and the minute count, shown together as 0M:SS.
	 */
	int addTime=0;
	int addminute=0;
	
	Timer mtime = null;
	TimerTask timerTask = null;
	
	int counter=0;
	
	/**定义显示*/
	String minstr="";
	/**录音时长*/
	int voiceTime=0;
	/**是否录入了语音*/
	boolean isVoices=false;
	/**语音路径*/
	String filepath="";
	
	
	public int getVoiceTime() {
		return voiceTime;
	}
	public boolean isVoices() {
		return isVoices;
	}
	public String getFilepath() {
		return filepath;
	}
	public File getmFile() {
		return mFile;
	}


	/**多媒体文件*/
	File mFile=null;
	
	/**
	 * Runs on the looper of the thread that built the view, so recorder release, encoder teardown
	 * and the listener call happen there rather than on the encoding thread. That path calls
	 * voiceCompleteListener without a null check, so the listener must be set before a take
	 * finishes.
	 */
	Handler handle=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case TRANSFER_FINISH:
					isVoices=true;
					filepath=mEncodedFile.getAbsolutePath();
					mFile=mEncodedFile;
					if (mRecorder != null) {
							mRecorder.release();
							mRecorder = null;
					}
					destroyEncoder();
					voiceCompleteListener.onVoiceComplete();
					break;
			}
		}
	};
	
	private  final static int TRANSFER_FINISH=0;


	/**
	 * Must run before the start button is pressed. If it returns false, mRecorder stays null and
	 * pressing start only re-enables the button.
	 */
	public boolean init(){
		return initRecorder();
	}
	
	public void startAudio(){
		// Set before capture starts, so the writer task's loop condition already holds when
		// initStartVoice launches it.
		mIsRecording = true;
		mInflater = LayoutInflater.from(context);
		mView = mInflater.inflate(R.layout.release_audio, null);
		initEncoder(MODE, SAMPLE_RATE, BITRATE, NUM_CHANNELS, QUALITY);
		touchCancel=(RelativeLayout) mView.findViewById(R.id.touch_cancel);
		VoiceView=(RelativeLayout) mView.findViewById(R.id.voice_top);
		stopBtn=(RelativeLayout) mView.findViewById(R.id.voice_ok);
		startBtn=(RelativeLayout) mView.findViewById(R.id.voice_start);
		startText=(TextView) mView.findViewById(R.id.voice_start_text);
		addView=(TextView) mView.findViewById(R.id.add_timess);
		
		stopBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The button is disabled and the cancel listener removed at once, so a second tap
				// or a cancel cannot run alongside the finish.
				stopBtn.setEnabled(false);
				touchCancel.setOnClickListener(null);
				// Takes over 5 s are kept, 1 to 5 s show a toast and are discarded, and 0 s is
				// discarded silently. For example, voiceTime 5 fails the >5 test and is cancelled.
				if(voiceTime>5){
					setFinish();
				}else{
					if(voiceTime<=0){
						cancelVoice();
					}else{
						ToastUtils.show(AudioRecordView.this.context, "语音留言不能小于5秒", 1);
						cancelVoice();
					}
					
				}
				
			}
		});
		
		startBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startBtn.setEnabled(false);
				startText.setTextColor(getResources().getColor(R.color.text_9));
				initStartVoice();
				
			}
		});
		
		touchCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				cancelVoice();
			}
		});
		// Consumes every touch on the panel so it does not reach the views behind it.
		VoiceView.setOnTouchListener(new android.view.View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		addView(mView);
		initView();
	}
	
	/**初始化录音器*/
	private boolean initRecorder() {
		boolean result =true;
		int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		// A zero or negative minimum size means the format is unsupported or there is no device,
		// so recording is refused.
		if (bufferSize <= 0) {
			Log.i("startRecording", "没有音频设备无法调用");
			return false;
		}
		mBuffer = new short[bufferSize];
		mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		// Construction can return an unusable recorder; one that is not initialized is released
		// and cleared so that init reports false.
		if (mRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
			Log.i("startRecording", "没有音频设备无法调用");
			mRecorder.release();
			mRecorder = null;
			result =false;
		}
		return result;
	}

	public void initView() {
		mCountTimer = (TextView) mView.findViewById(R.id.countdown_time);
	}
	
	
	/**
	 * 开始录音
	 */
	public void initStartVoice() {
		if(mRecorder==null){
			startBtn.setEnabled(true);
		}else{
			mRecorder.startRecording();
			mRecordTask = new  DownAsyncTask().execute(0);
			countDownTimer=new CountDownTimer(LAST_TIMES, GAP_TIMES) {
				/**是否结束*/
				private boolean finish;
				
				@Override
				public void onTick(long millisUntilFinished) {
					if(finish){
						return;
					}
					int secTime=(int) (millisUntilFinished / 1000);
					if(secTime>59){
						int minute=secTime/60;
						secTime=secTime%60;
					}
					// Each tick adds one to both the display seconds and voiceTime, the count the
					// keep-or-discard rule uses.
					addTime++;
					voiceTime++;
					// At rollover, addTime 60 gives addminute 60/60 = 1 and resets addTime to 0.
					if(addTime>59){
						
						if(addminute>1){
							addminute=2;
						}else{
							addminute=addTime/60;
						}
						
						addTime=addTime%60;
					}
					if(addTime<10){
						minstr="0"+addTime;
					}else{
						minstr=addTime+"";
					}
					String secondstr="";
					if(secTime<10){
						secondstr="0"+secTime;
					}else{
						secondstr=""+secTime;
					}
					if(finish){
						return;
					}
					// Shows as 0M:SS; for example, addminute 1 and addTime 5 display 01:05.
					mCountTimer.setText("0"+addminute+":"+minstr);
				}
				
				@Override
				public void onFinish() {
					// Setting finish stops any later onTick from overwriting the final 02:00 text.
					finish=true;
					mCountTimer.setText("02:00");
					stopBtn.setEnabled(false);
					touchCancel.setOnClickListener(null);
					
					if(voiceTime>5){
						setFinish();
					}else{
						if(voiceTime<=0){
							cancelVoice();
						}else{
							ToastUtils.show(AudioRecordView.this.context, "语音留言不能小于5秒", 1);
							cancelVoice();
						}
						
					}
				}
			};
			countDownTimer.start();
		}
	}
	
	
	class DownAsyncTask extends AsyncTask<Object, Integer, Boolean> {

		protected Boolean doInBackground(Object... object) {

			mRawFile = getFileRaw("raw");
			DataOutputStream output = null;
			try {
				output = new DataOutputStream(new BufferedOutputStream(
						new FileOutputStream(mRawFile)));
				AudioRecord recorder;
				// The loop stops once mIsRecording is cleared or mRecorder has been set to null.
				while (mIsRecording && (recorder = mRecorder) != null) {
					// readSize counts shorts read; a negative error code makes the for loop write
					// nothing.
					int readSize = recorder.read(mBuffer, 0, mBuffer.length);
					for (int i = 0; i < readSize; i++) {
						// DataOutputStream writes each sample as two bytes, high byte first; this
						// file is the source handed to encodeFile.
						output.writeShort(mBuffer[i]);
					}

				}
			} catch (IOException e) {
				Looper.prepare();
			} finally {
				// Close sits in a nested finally so it runs even if flush throws; the raw file is
				// complete only after this block.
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

		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);

		}

		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

		}
	}

	private int result=-1;
	public int getResult() {
		return result;
	}
	/**停止录音*/
	public void setFinish() {
		// Cancelling the timer stops onFinish from calling setFinish a second time.
		if(countDownTimer!=null){
			countDownTimer.cancel();
		}
				mIsRecording = false;
				mEncodedFile = getFile("mp3");
				// mRawFile is assigned by the writer task, and no encoding starts while it is
				// null.
				if(mRawFile!=null){
					ToastUtils.show(context, "语音处理中，请耐心等待。。。", 3);
					
					
					final AsyncTask<Object, Integer, Boolean> recordTask = mRecordTask;
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// Blocks until doInBackground has closed the raw file. Any
								// exception is ignored, and encoding goes ahead anyway.
								recordTask.get();
							} catch (Exception e) {
							}
							encodeFile(mRawFile.getAbsolutePath(),
									mEncodedFile.getAbsolutePath());
							handle.sendEmptyMessage(TRANSFER_FINISH);
						}
					}).start();
				}
	}
	
	/**
	 * 退出语音界面，没有保存语音
	 */
	public void cancelVoice(){
		// Drops a queued TRANSFER_FINISH (what 0) so a cancelled take is not reported as complete.
		handle.removeMessages(0);
		// Any exception during teardown is swallowed, which also skips the steps after the
		// throwing one, including the listener call.
		try {
			if (mRecorder != null) {
				mRecorder.release();
				mRecorder = null;
			}
			if(countDownTimer!=null){
				countDownTimer.cancel();
			}
			mIsRecording = false;
			isVoices=false;
			filepath="";
			mFile=new File("");
			mView.setVisibility(View.GONE);
			destroyEncoder();
			if(voiceCompleteListener != null){
				voiceCompleteListener.onVoiceCancel();
			}
		} catch (Exception e) {
		}
		
	}

	private File getFileRaw(String suffix) {
		// Produces prefix + "." + suffix inside FILE_PATH, for example subworkVoice_.raw.
		return new File(FILE_PATH, FILE_NAME_PRE + "."
				+ suffix);
	}

	private File getFile(String suffix) {
		Time now = new Time();
		now.setToNow();
		// Names the file with the current epoch milliseconds, for example
		// subworkVoice_<millis>.mp3.
		return new File(FILE_PATH, FILE_NAME_PRE + System.currentTimeMillis()
				+ "." + suffix);
	}
	
	
	private IVoiceCompleteListener voiceCompleteListener;

	public void setOnVoiceCompleteListener(IVoiceCompleteListener voiceCompleteListener) {
		this.voiceCompleteListener = voiceCompleteListener;
	}

	/**
	 * onVoiceComplete is called from the handler once encoding ends; onVoiceCancel is called from
	 * cancelVoice.
	 */
	public interface IVoiceCompleteListener{
		void onVoiceComplete();
		void onVoiceCancel();
	}

}
