/*
 * Draws the TextView's text itself, using the line breaks of the view's layout. Each line except
 * the last, and except lines ending in a newline, is stretched to the measured width by adding
 * equal space after each character. onDraw sets viewWidth and baseline on every pass, and
 * drawJustifiedLine reads them for the line being drawn.
 */
package com.alvatia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {
	
	private int viewWidth;
	private int baseline;
	
	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * width is the natural width of the whole line. A leading pair of spaces, or a pair of U+3000
	 * ideographic spaces, is drawn unstretched first. The gap is (viewWidth - width) / last, and
	 * last comes from the line after any space prefix is removed. Example: viewWidth 300, width
	 * 270 and 11 characters give last 10, so each character is followed by 3px of extra space.
	 */
	private void drawJustifiedLine(Canvas canvas, int start, String line, float width) {
		float x = 0;
		if(this.isIndented(start, line)){
			canvas.drawText("  ", x, baseline, getPaint());
			float indentedWidth = StaticLayout.getDesiredWidth("  ", getPaint());
			x += indentedWidth;
			line = line.substring(2);
		}
			
		
		int length = line.length();
		int first = 0;
		int last = length - 1;
		if (length>2&&line.charAt(0) == ASCII_REPLACE_CHAR && line.charAt(1) == ASCII_REPLACE_CHAR) {
			String begin = line.substring(0, 2);	
			float beginWidth = StaticLayout.getDesiredWidth(begin, getPaint());
			canvas.drawText(begin, x, baseline, getPaint());
			x += beginWidth;
			first = 2;
		}
		// spread the remaining width evenly between the characters
		float spaceWByN = ((float) viewWidth - width) / last;
		
		for(int i = first; i < line.length(); i++){
			char c = line.charAt(i);
			String s = String.valueOf(c);
			float charWidth = StaticLayout.getDesiredWidth(s, getPaint());
			canvas.drawText(s, x, baseline, getPaint());
			x	+= charWidth + spaceWByN;
		}
	}
	
	/**
	 * True only for lines longer than 3 characters that start with two ASCII spaces.
	 */
	private boolean isIndented(int start, String line) {	
		if (line.length()>3&&line.charAt(0) == ' ' && line.charAt(1) == ' ') {
			return true;
		}
		return false;
	}
	
	/**
	 * Null, empty and newline-terminated lines (paragraph ends) are drawn at their natural
	 * spacing.
	 */
	private boolean isJustifiable(String line) {
		if(line == null || line.length()==0 || line.charAt(line.length()-1) == '\n'){
			return false;
		}
		return true;
	}	
	
	/**
	 * 12288 is U+3000, the ideographic space.
	 */
	private static final char ASCII_REPLACE_CHAR = 12288;
	
	@Override
	protected void onDraw(Canvas canvas) {		
		TextPaint mPaint = getPaint();
		mPaint.setColor(getCurrentTextColor());
		int drawableState[] = getDrawableState();
		mPaint.drawableState = drawableState;
		viewWidth = getMeasuredWidth();
		String text = getText().toString();
		baseline = 0;
		// The first baseline is placed one text size below the top. Each line after that is moved
		// down by nLineSpace.
		baseline += getTextSize();
		Layout layout = getLayout();
		if (layout != null) {
			Paint.FontMetrics fm = mPaint.getFontMetrics();
			int nLineHeight = (int) Math.ceil(fm.descent - fm.ascent);
			// Line step is ceil(descent - ascent) times the spacing multiplier, plus the extra
			// spacing. A 20px height with multiplier 1.2 and add 0 gives 24.
			int nLineSpace = (int) (nLineHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
			int count = layout.getLineCount();
			for(int i = 0; i < count; i++){
				int start = layout.getLineStart(i);
				int end = layout.getLineEnd(i);
				float width = StaticLayout.getDesiredWidth(text, start, end, getPaint());
				String line = text.substring(start, end);
				// The last layout line is never justified.
				if (i < layout.getLineCount() - 1){
					if(isJustifiable(line)){
						drawJustifiedLine(canvas, start, line, width);
					} else {
						canvas.drawText(line, 0, baseline, mPaint);
					}
				} else {
					canvas.drawText(line, 0, baseline, mPaint);
				}
				baseline += nLineSpace;
			}
		}
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
}
