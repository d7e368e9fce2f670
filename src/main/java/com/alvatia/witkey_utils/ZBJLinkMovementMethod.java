/*
 * Makes only the ClickableSpan under a touch react, and declines every other touch so a parent
 * view can handle it. getInstance hands out one shared instance. onTouchEvent maps the touch point
 * to a character offset through the TextView's layout and fires the span when the finger lifts.
 */
package com.alvatia.witkey_utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 只在点中链接时处理触摸：点在链接外的触摸交给外层（如列表项的点击），文字不因此滚动或被选中
 */
public class ZBJLinkMovementMethod extends LinkMovementMethod {

	private static ZBJLinkMovementMethod instance;

	public static ZBJLinkMovementMethod getInstance() {
		if (instance == null) {
			instance = new ZBJLinkMovementMethod();
		}
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			// Converts view coordinates to layout coordinates by removing the padding and adding
			// the scroll offset.
			int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
			int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
			Layout layout = widget.getLayout();
			if (layout == null) {
				// Before layout there is nothing to hit, so the event is passed on.
				return false;
			}
			int line = layout.getLineForVertical(y);
			int offset = layout.getOffsetForHorizontal(line, x);
			ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
			if (links.length == 0) {
				return false;
			}
			if (action == MotionEvent.ACTION_UP) {
				// A down event only claims the gesture; the click fires on up, using the first
				// span at that offset.
				links[0].onClick(widget);
			}
			return true;
		}
		// Move and cancel events return false, unlike LinkMovementMethod, so the text is never
		// scrolled or selected.
		return false;
	}
}
