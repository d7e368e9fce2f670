/*
 * Bottom list dialog for choosing a bank branch: it reuses the base dialog's list layout, fills
 * the list with a BranchAdapter and passes branch data and the click listener straight through to
 * that adapter.
 */
package com.telnoren.finance.wallet.activity.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.adapter.BranchAdapter;
import com.telnoren.finance.wallet.model.BankBranch;

import java.util.List;

public class BankBranchSelectDialog extends DefaultDataSelectDialog{

	private RecyclerView mBranchView = null;
	private BranchAdapter mAdapter = null;
	public BankBranchSelectDialog(Context context, int themeResId) {
		super(context, themeResId);
		setTitleText(context.getString(R.string.select_branch_bank));
		init();
	}

	private void init(){
		// Runs after the base constructor has set the content view, so dialog_list can already be
		// found here.
		mBranchView = (RecyclerView)findViewById(R.id.dialog_list);
		mBranchView.setHasFixedSize(true);
		mBranchView.setLayoutManager(new LinearLayoutManager(getContext()));
		mAdapter = new BranchAdapter(getContext());
		mBranchView.setAdapter(mAdapter);
	}

	public void setOnBranchClickListener(BranchAdapter.OnItemClickListener listener){
		mAdapter.setOnBranchClickListener(listener);
	}

	/**
	 * Hands the list to the adapter, which owns the rows shown.
	 */
	public void updateData(List<BankBranch> list){
		mAdapter.updateData(list);
	}
}
