/*
 * Click handler that starts OfferPlanActivity in fill mode, passing the bottom bar's task and work
 * ids as longs.
 */
package com.alvatia.af.grab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvatia.app.draft.OfferPlanActivity;
import com.alvatia.utils.StringUtils;

/**
 * 填写报价: opens the quote form for the task and work.
 */
class FillQuoteListener implements View.OnClickListener {
	/**
	 * Its context starts the form. Its taskId and workId are the string ids sent as longs.
	 */
	private final GrabOrderDetailBottom bottom;
	private final String action;

	FillQuoteListener(GrabOrderDetailBottom bottom, String action) {
		this.bottom = bottom;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(bottom.context, OfferPlanActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(OfferPlanActivity.TAG_DISPLAY_TYPE, OfferPlanActivity.FLAG_FILL_OFFRT_PLAN);
		// The ids are stored as strings and parsed at click time by StringUtils.parseLong.
		bundle.putLong(OfferPlanActivity.TAG_TASK_ID, StringUtils.parseLong(bottom.taskId));
		// Read at click time, so the current workId is used.
		bundle.putLong(OfferPlanActivity.TAG_WORK_ID, StringUtils.parseLong(bottom.workId));
		intent.putExtras(bundle);
		bottom.context.startActivity(intent);
	}
}
