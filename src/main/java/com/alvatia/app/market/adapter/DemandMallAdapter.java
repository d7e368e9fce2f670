/*
 * Shows the demand mall task list using the row handling of DemandCommonAdapter, with no behaviour
 * of its own.
 */
package com.alvatia.app.market.adapter;

import android.content.Context;

import com.alvatia.model.screen.SearchTask;

import java.util.List;

/**
 * The demand mall list: the shared task rows of DemandCommonAdapter.
 */
public class DemandMallAdapter extends DemandCommonAdapter {

	public DemandMallAdapter(Context context, List<SearchTask> list) {
		super(context, list);
	}

}
