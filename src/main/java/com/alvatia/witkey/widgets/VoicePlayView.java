/*
 * Voice attachment control that inflates view_voice at full width and keeps its icon and state
 * text. A VoiceToggleListener built with this view handles clicks anywhere on it. setSource only
 * stores the url for that listener and starts no playback.
 */
package com.alvatia.witkey.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.witkey.R;

public class VoicePlayView extends LinearLayout {

	String source;
	MediaPlayer player;
	ImageView icon;
	TextView stateText;

	public VoicePlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public VoicePlayView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		View view = View.inflate(this.getContext(), R.layout.view_voice, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		icon = (ImageView) view.findViewById(R.id.voice_icon);
		stateText = (TextView) view.findViewById(R.id.voice_state);
		// Set on the whole control, so a click anywhere inside it reaches the listener.
		this.setOnClickListener(new VoiceToggleListener(this));
		addView(view);
	}

	public void setSource(String source) {
		this.source = source;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
