/*
 * Click handler that opens BridgeWebActivity on the give-up page for the order. It builds the
 * query from the bottom bar's taskId and titles the page with the tapped button's text.
 */
package com.alvatia.af.grab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alvatia.widget.BridgeWebActivity;

/**
 * 放弃订单: opens the give-up page of the order, titled with the button's label.
 */
class ButtonActionListener implements View.OnClickListener {
	/**
	 * Supplies the context used to start the page and the taskId for the query.
	 */
	private final GrabOrderDetailBottom bottom;
	/**
	 * The title is read at click time, so a later label change is picked up.
	 */
	private final Button button;

	ButtonActionListener(GrabOrderDetailBottom bottom, Button button) {
		this.bottom = bottom;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(bottom.context, BridgeWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", button.getText().toString());
		// A taskId of "123" gives "&taskId=123&type=1". A null taskId gives "&taskId=null&type=1".
		bundle.putString("input_str", "&taskId=" + bottom.taskId + "&type=1");
		// A relative page name. BridgeWebActivity receives it unchanged.
		bundle.putString("url", "giveup-order.html");
		intent.putExtras(bundle);
		bottom.context.startActivity(intent);
	}
}
