/*
 * Bottom dialog that lists bank branches in a vertical RecyclerView. Callers supply branches
 * through setBranches and receive the chosen branch through the adapter's OnBranchSelectListener.
 */
package com.telnoren.finance.wallet.activity.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.adapter.BankBranchAdapter;
import com.telnoren.finance.wallet.model.BankBranch;

import java.util.List;

/**
 * 开户支行选择
 */
public class BranchBankDialog extends BottomDialog {

    private RecyclerView branchList = null;
    private BankBranchAdapter branchAdapter = null;

    public BranchBankDialog(Context context, int themeResId) {
        super(context, themeResId);
        setTitle(context.getString(R.string.select_branch_bank));
        // This runs after the super constructor has set the layout, so dialog_list already exists.
        init();
    }

    private void init(){
        branchList = (RecyclerView) findViewById(R.id.dialog_list);
        // A fixed size tells RecyclerView that changes to the list's contents do not change the
        // list's own size.
        branchList.setHasFixedSize(true);
        branchList.setLayoutManager(new LinearLayoutManager(getContext()));

        branchAdapter = new BankBranchAdapter(getContext());
        branchList.setAdapter(branchAdapter);
    }

    /**
     * 设置监听器
     * @param listener 监听器
     */
    public void setListener(BankBranchAdapter.OnBranchSelectListener listener){
        branchAdapter.setListener(listener);
    }

    public void setBranches(List<BankBranch> branchList){
        // The parameter shadows the branchList field, and the list goes straight to the adapter.
        branchAdapter.setItems(branchList);
    }
}
