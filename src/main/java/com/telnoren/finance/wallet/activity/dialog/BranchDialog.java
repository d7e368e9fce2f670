/*
 * In the constructor, wires BottomDialog's dialog_list to a BranchAdapter. setBranches fills that
 * adapter, and setOnBranchSelectListener turns a tap on a row into onBranchSelected on the
 * caller's listener.
 */
package com.telnoren.finance.wallet.activity.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.adapter.BranchAdapter;
import com.telnoren.finance.wallet.model.BankBranch;

import java.util.List;

/**
 * 开户支行选择: a bottom list of the branches of the chosen bank in the chosen city.
 */
public class BranchDialog extends BottomDialog {

    private BranchAdapter branchAdapter = null;

    public BranchDialog(Context context, int themeResId) {
        super(context, themeResId);
        setTitle(context.getString(R.string.select_branch_bank));
        // The BottomDialog constructor must already have set the content view, because dialog_list
        // is looked up right after it returns.
        RecyclerView branchList = (RecyclerView) findViewById(R.id.dialog_list);
        // The list's size does not depend on its contents, so RecyclerView can skip re-measuring
        // it when the items change.
        branchList.setHasFixedSize(true);
        branchList.setLayoutManager(new LinearLayoutManager(getContext()));
        branchAdapter = new BranchAdapter(getContext());
        branchList.setAdapter(branchAdapter);
    }

    public void setOnBranchSelectListener(final BranchAdapter.OnBranchSelectListener listener) {
        // Wraps the listener so the adapter's item click is passed on as onBranchSelected with the
        // same branch.
        branchAdapter.setOnBranchClickListener(new BranchAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(BankBranch branch) {
                listener.onBranchSelected(branch);
            }
        });
    }

    public void setBranches(List<BankBranch> branches) {
        branchAdapter.updateData(branches);
    }
}
