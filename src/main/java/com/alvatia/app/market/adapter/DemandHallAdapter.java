/*
 * Concrete adapter that adds no behaviour of its own and passes its context and list straight to
 * DemandCommonAdapter.
 */
package com.alvatia.app.market.adapter;

import android.content.Context;

import com.alvatia.model.screen.SearchTask;

import java.util.List;

public class DemandHallAdapter extends DemandCommonAdapter {

	public DemandHallAdapter(Context context, List<SearchTask> list) {
		super(context, list);
	}

}
