/*
 * A clickable row that plays one audio attachment with MediaPlayer. A click passes the key set by
 * setFile to getFilePath. getFilePath uses http URLs and local storage paths directly and
 * otherwise asks TaskLogic for a download URL. voiceClick then creates, pauses or resumes a single
 * player. mPlayer and mPrepared hold the playback state, shared by the player callbacks and
 * stopVoice, and the icon switches between the play and idle images as playback starts and stops.
 */
package com.alvatia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.R;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.model.order.GetFilePathResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey_utils.ToastUtils;

import java.io.IOException;

/**
 * 播放MP3的view
 */
public class VoicePlayView extends LinearLayout {

	private ImageView iv_voice;
	private TextView tv_state;
	private String mFileName;
	private MediaPlayer mPlayer;
	/**
	 * True once the current player has reported that it is prepared. A player that exists while
	 * this is false is still preparing.
	 */
	private boolean mPrepared;

	public VoicePlayView(Context context) {
		super(context);
		initView();
	}

	public VoicePlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		View view = View.inflate(getContext(), R.layout.view_voice, null);
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(param);

		iv_voice = (ImageView) view.findViewById(R.id.voice_icon);
		tv_state = (TextView) view.findViewById(R.id.voice_state);
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// setFile must run before the first click, since getFilePath calls startsWith on
				// the key.
				getFilePath(mFileName);
			}
		});

		this.addView(view);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void setFile(String fileName) {
		mFileName = fileName;
	}

	private void getFilePath(final String key) {
		if (key.startsWith("http")) {
			voiceClick(key);
		} else if (key.startsWith("/storage/emulated")) {
			voiceClick(key);
		} else {
			// The context must implement ZBJRequestHostPage. Only result code 0 leads to playback;
			// other results do nothing visible.
			TaskLogic taskLogic = new TaskLogic((ZBJRequestHostPage) getContext());
			taskLogic.doGetFilePath(key, new ZBJCallback<GetFilePathResponse>() {
				@Override
				public void onComplete(ZBJResponseData zbjResponseData) {
					if (zbjResponseData.getResultCode() == 0) {
						GetFilePathResponse response = (GetFilePathResponse) zbjResponseData.getResponseInnerParams();
						voiceClick(response.getDownloadUrl());
					}

				}
			}, true);
		}
	}

	private void voiceClick(String url) {
		if (!TextUtils.isEmpty(url)) {
			// A new player is prepared asynchronously and starts once prepared. The icon changes
			// only after playback begins.
			if (mPlayer == null) {
				mPlayer = new MediaPlayer();
				mPrepared = false;
				try {
					mPlayer.setDataSource(url);
					mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mediaPlayer) {
							mPrepared = true;
							mediaPlayer.start();
							iv_voice.setImageResource(R.drawable.fujian_play);
						}
					});
					mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
						@Override
						public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
							mediaPlayer.release();
							if (mPlayer == mediaPlayer) {
								mPlayer = null;
							}
							iv_voice.setImageResource(R.drawable.fujian_mp3);
							// Returning true marks the error as handled, so the completion
							// listener is not also called for it.
							return true;
						}
					});
					mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mediaPlayer) {
							// Releasing and clearing the player means the next click builds a new
							// one and plays from the start.
							mPlayer.release();
							iv_voice.setImageResource(R.drawable.fujian_mp3);
							mPlayer = null;
						}
					});
					mPlayer.prepareAsync();
				} catch (IOException e) {
					e.printStackTrace();
					mPlayer.release();
					mPlayer = null;
				}
			} else if (mPlayer.isPlaying()) {
				mPlayer.pause();
				iv_voice.setImageResource(R.drawable.fujian_mp3);
			} else if (mPrepared) {
				mPlayer.start();
				iv_voice.setImageResource(R.drawable.fujian_play);
			}
		} else {
			ToastUtils.show(getContext(), "没有可播放的文件", 1);
		}
	}

	/**
	 * Acts only while playing or still preparing. A paused player is left untouched.
	 */
	public void stopVoice() {
		if (mPlayer != null && (!mPrepared || mPlayer.isPlaying())) {
			// A player that is still preparing is released without calling stop.
			if (mPrepared) {
				mPlayer.stop();
			}
			mPlayer.release();
			mPlayer = null;
			iv_voice.setImageResource(R.drawable.fujian_mp3);
		}
	}

}
