/*
 * Click handler that starts OfferPlanPreviewActivity on the bottom bar's workQuoteId.
 */
package com.alvatia.af.grab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvatia.app.draft.OfferPlanPreviewActivity;

/**
 * 查看报价: opens the quote that was filled in.
 */
class ViewQuoteListener implements View.OnClickListener {
	/**
	 * Supplies the context and the quote id read at click time.
	 */
	private final GrabOrderDetailBottom bottom;
	private final String action;

	ViewQuoteListener(GrabOrderDetailBottom bottom, String action) {
		this.bottom = bottom;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(bottom.context, OfferPlanPreviewActivity.class);
		Bundle bundle = new Bundle();
		// Only the quote id is passed. The preview screen loads the rest itself.
		bundle.putLong(OfferPlanPreviewActivity.TAG_OFFER_PLAN_QUOTE_ID, bottom.workQuoteId);
		intent.putExtras(bundle);
		bottom.context.startActivity(intent);
	}
}
