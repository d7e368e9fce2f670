/*
 * Renders a string in a TextView with bitmaps drawn over chosen character ranges, animating
 * multi-frame images. setSpanText stores the Handler, parses the text into SpanInfo entries
 * (frames plus start/end offsets) and posts a TextRunnable on that Handler. Each run rebuilds a
 * SpannableString from myText, attaches each entry's current frame, advances its frame index, and
 * reposts itself while any entry has more than one frame. The run flag, myText, spanInfoList and
 * handler are shared by the parse methods, the runnable and stop, which halts the loop and clears
 * everything and is also called when the view becomes GONE.
 */
package com.alvatia.im.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.im.FaceData;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GifTextView extends TextView {
	/**
	 * Filled by the parse methods and read on every tick by TextRunnable; only stop() empties it.
	 */
	private ArrayList<SpanInfo> spanInfoList = null;
	private Handler handler;
	private TextRunnable textRunnable;
	/**
	 * Checked at the start of each tick, so setting it to false ends the animation before the next
	 * frame is drawn.
	 */
	public boolean run;
	private String myText;
	private Context _context;

	public GifTextView(Context context) {
		super(context);
		_context = context;
		spanInfoList = new ArrayList<SpanInfo>();
	}

	public GifTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
		spanInfoList = new ArrayList<SpanInfo>();
	}

	public GifTextView(Context context, AttributeSet attrs, int defStyles) {
		super(context, attrs, defStyles);
		_context = context;
		spanInfoList = new ArrayList<SpanInfo>();
	}

	/**
	 * Builds a one-frame entry; with a single bitmap in mapList the runnable draws it once and
	 * never reposts for it.
	 */
	private void parseBmp(int res, int start, int end) {
		Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), res);
		ImageSpan span = new ImageSpan(getContext(), bmp);
		SpanInfo data = new SpanInfo();
		data.currentFrameIndex = 0;
		data.frameCount = 1;
		data.start = start;
		data.end = end;
		data.delay = 100;
		data.mapList.add(bmp);
		spanInfoList.add(data);
	}

	@SuppressWarnings("deprecation")
	private void parseGif(int res, int start, int end) {
		GifOpenHelper gifOpenHelper = new GifOpenHelper(_context);
		gifOpenHelper.read(getContext().getResources().openRawResource(res));
		SpanInfo data = new SpanInfo();
		data.currentFrameIndex = 0;
		data.frameCount = gifOpenHelper.getFrameCount();
		data.start = start;
		data.end = end;
		data.mapList.add(gifOpenHelper.getImage());

		// Starts at 1 because frame 0 already came from getImage(); for 4 frames this is
		// getImage() plus 3 nextBitmap() calls, giving 4 bitmaps.
		for (int i = 1; i < gifOpenHelper.frameCount; i++) {
			data.mapList.add(gifOpenHelper.nextBitmap());
		}

		data.delay = gifOpenHelper.nextDelay();
		spanInfoList.add(data);
	}

	/**
	 * The lazy pattern matches each bracketed token separately, e.g. "hi [a][b]" yields "[a]" at
	 * 3..6 and "[b]" at 6..9; the lookup key includes the brackets, and tokens missing from
	 * FaceData.gifFaceInfo stay plain text.
	 */
	private void parseText(String sou) { // [name] marks a face image
		this.myText = sou;
		String rag = "\\[(.*?)\\]";// regular expression
		Pattern pattern = Pattern.compile(rag);
		Matcher m = pattern.matcher(sou);
		while (m.find()) {
			String s = m.group();
			Integer icon = FaceData.gifFaceInfo.get(s);
			if (icon != null) {
				parseGif(icon, m.start(), m.end());
			}
		}
	}

	/**
	 * Every match of the caller's pattern gets an entry built from the same raw resource.
	 */
	private void parseText(String sou, String rag, int res) {
		this.myText = sou;
		Pattern pattern = Pattern.compile(rag);
		Matcher m = pattern.matcher(sou);
		while (m.find()) {
			parseGif(res, m.start(), m.end());
		}
	}

	/**
	 * An exception from the default touch handling shows a short toast and reports the event as
	 * not handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = false;
		try {
			flag = super.onTouchEvent(event);

		} catch (Exception e) {
			Toast.makeText(_context, "\u94fe\u63a5\u51fa\u9519" , Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Only GONE stops the animation; INVISIBLE leaves the runnable reposting.
		if (visibility == View.GONE) {
			stop();
		}
	}

	/**
	 * This only appends to spanInfoList, so call stop() before replacing the text or the old
	 * entries are drawn too.
	 */
	public void setSpanText(Handler handler, String sou) {
		run = true;
		this.handler = handler;
		parseText(sou);
		textRunnable = new TextRunnable();
		handler.post(textRunnable);
	}

	public void setSpanText(Handler handler, String sou, String rag, int res) {
		run = true;
		this.handler = handler;
		parseText(sou, rag, res);
		textRunnable = new TextRunnable();
		handler.post(textRunnable);
	}

	/**
	 * Removes the pending tick, empties text and entries and drops the handler, so the next
	 * setSpanText must supply a handler again.
	 */
	public void stop() {
		run = false;
		if (textRunnable != null && handler != null) {
			handler.removeCallbacks(textRunnable);
		}
		myText = "";
		spanInfoList.clear();
		handler = null;
	}

	public class TextRunnable implements Runnable {
		@Override
		public void run() {
			if (run) {
				boolean needAnim = false;
				// A fresh SpannableString each tick discards the previous frame's spans.
				SpannableString sp = new SpannableString(myText + "");
				for (int i = 0; i < spanInfoList.size(); i++) {
					SpanInfo data = spanInfoList.get(i);
					if (data.mapList.size() > 1) {
						needAnim = true;// a span holds a single bitmap or the frames of a gif; gifs keep animating
					}
					Bitmap tmp = data.mapList.get(data.currentFrameIndex);
					// Wraps the index, e.g. with frameCount 3 the frames shown are 0, 1, 2, 0, 1.
					data.currentFrameIndex = (data.currentFrameIndex + 1) % data.frameCount;
					ImageSpan span = new ImageSpan(getContext(), tmp);
					// Clamps an entry past the text end, e.g. text length 10 and end 12 gives end
					// 9, and the new value is kept for later ticks.
					if (data.end > sp.length()) {
						data.end = sp.length() - 1;
					}
					sp.setSpan(span, data.start, data.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				setText(sp);
				if (needAnim) {
					// Fewer than 5 entries repost every 500 ms, 5 or more every 50 ms.
					if (spanInfoList.size() < 5) {
						handler.postDelayed(this, 500);
					} else {
						handler.postDelayed(this, 50);
					}
				}
			}
		}
	}

	/**
	 * One image placement: its frames, the next frame to show, the frame count used for wrapping
	 * and the character range it covers.
	 */
	private class SpanInfo {
		ArrayList<Bitmap> mapList = new ArrayList<Bitmap>();
		int delay = 0;
		int currentFrameIndex = 0;
		int frameCount = 0;
		int end = 0;
		int start = 0;

		public SpanInfo() {

		}
	}
}
