/*
 * A view that plays one voice file when tapped. setFile stores a name, and each click passes it to
 * getFilePath. Names starting with "http" or "/storage/emulated" go straight to voiceClick; any
 * other name is sent to TaskLogic, which returns a download URL for voiceClick. voiceClick keeps a
 * single MediaPlayer: the first tap creates and starts it, and later taps pause or resume it. The
 * completion listener and stopVoice release the player and null it, so the next tap starts again
 * from the beginning, while the icon shows fujian_play during playback and fujian_mp3 otherwise.
 */
package com.alvatia.witkey.mine.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.utils.ToastUtils;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.R;
import com.alvatia.model.order.GetFilePathResponse;
import com.alvatia.witkey.mine.logic.TaskLogic;

import java.io.IOException;

public class VoicePlayView extends LinearLayout {
    /**
     * Holds a remote URL, a local path or a name the server must resolve; getFilePath picks the
     * route from its prefix.
     */
    private String mFileName;
    /**
     * Null means there is no playback session; non-null means the player is prepared and either
     * playing or paused.
     */
    private MediaPlayer mPlayer;
    private ImageView iv_voice;
    private TextView tv_state;


    public VoicePlayView(Context context) {
        super(context);
        initView();
    }

    public VoicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with a null root ignores the layout's own root parameters, so width and height
        // are set explicitly before the view is added.
        View view = View.inflate(getContext(), R.layout.view_voice, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        iv_voice = (ImageView) view.findViewById(R.id.voice_icon);
        tv_state = (TextView) view.findViewById(R.id.voice_state);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getFilePath(mFileName);
            }
        });
        addView(view);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setFile(String fileName) {
        this.mFileName = fileName;
    }


    private void getFilePath(String name) {
        // The "http" prefix also matches "https" URLs.
        if (name.startsWith("http")) {
            voiceClick(name);
        } else if (name.startsWith("/storage/emulated")) {
            voiceClick(name);
        } else {
            // The cast needs the hosting context to be a ZBJRequestHostPage; any other context
            // throws ClassCastException here.
            TaskLogic taskLogic = new TaskLogic((ZBJRequestHostPage) getContext());
            taskLogic.doGetFilePath(name, new ZBJCallback<GetFilePathResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    // Only result code 0 starts playback; any other code returns without feedback.
                    if (zbjResponseData.getResultCode() == 0) {
                        voiceClick(((GetFilePathResponse) zbjResponseData.getResponseInnerParams()).getDownloadUrl());
                    }
                }
            },true);
        }
    }


    private void voiceClick(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
                try {
                    mPlayer.setDataSource(path);
                    // prepare() is synchronous, so it blocks the calling thread until the source,
                    // local or remote, is ready.
                    mPlayer.prepare();
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Releasing and nulling here makes the next tap build a fresh player
                            // instead of calling start on a released one.
                            mPlayer.release();
                            iv_voice.setImageResource(R.drawable.fujian_mp3);
                            mPlayer = null;
                        }
                    });
                    mPlayer.start();
                    iv_voice.setImageResource(R.drawable.fujian_play);
                } catch (IOException e) {
                    // After a failed setDataSource or prepare, the half-built player is dropped so
                    // that a later tap can retry from scratch.
                    e.printStackTrace();
                    mPlayer.release();
                    mPlayer = null;
                }

            } else {

                // A second tap on a live player toggles it: playing becomes paused, and paused
                // resumes from the same position.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    iv_voice.setImageResource(R.drawable.fujian_mp3);
                } else if (!mPlayer.isPlaying()) {
                    mPlayer.start();
                    iv_voice.setImageResource(R.drawable.fujian_play);
                }
            }
        } else {
            // Reached when the path is empty, for example when the server returns an empty
            // download URL.
            ToastUtils.show(getContext(), "没有可播放的文件");
        }
    }

    public void stopVoice() {
        if (mPlayer != null) {
            // Only a playing player is stopped and released; a paused one is kept and resumes on
            // the next tap.
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
                iv_voice.setImageResource(R.drawable.fujian_mp3);
                // a stopped player cannot be restarted without preparing again
                mPlayer.release();
                mPlayer = null;
            }
        }
    }

}
