/*
 * Click handler that starts OfferPlanActivity in edit mode on the bottom bar's workQuoteId.
 */
package com.alvatia.af.grab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvatia.app.draft.OfferPlanActivity;

/**
 * 修改报价: opens the quote form on the quote that was filled in.
 */
class ModifyQuoteListener implements View.OnClickListener {
	/**
	 * Supplies the context and workQuoteId.
	 */
	private final GrabOrderDetailBottom bottom;
	private final String action;

	ModifyQuoteListener(GrabOrderDetailBottom bottom, String action) {
		this.bottom = bottom;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(bottom.context, OfferPlanActivity.class);
		Bundle bundle = new Bundle();
		// The edit flag with a quote id, instead of the fill flag with task and work ids used by
		// FillQuoteListener.
		bundle.putInt(OfferPlanActivity.TAG_DISPLAY_TYPE, OfferPlanActivity.FLAG_EDIT_OFFRT_PLAN);
		// Read at click time, so the current quote id is used.
		bundle.putLong(OfferPlanActivity.TAG_QUOTE_ID, bottom.workQuoteId);
		intent.putExtras(bundle);
		bottom.context.startActivity(intent);
	}
}
