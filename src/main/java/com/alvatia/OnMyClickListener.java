/*
 * Callback for a click on a view; the base activity's dialog buttons call it with a null view.
 */
package com.alvatia;

import android.view.View;

public interface OnMyClickListener {
	public void onClick(View view);

}
