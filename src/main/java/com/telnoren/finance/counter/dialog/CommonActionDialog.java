/*
 * Builds a bottom sheet that spans the screen width and wraps its height. Its list is backed by an
 * ActionDialogAdapter and its cancel row only dismisses. Callers fill the list with
 * addDialogContent and set the row handler with addOnClickListener, and both pass straight to that
 * one adapter.
 */
package com.telnoren.finance.counter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telnoren.finance.counter.R;

import java.util.List;

/**
 * 底部弹出的选择列表（如优惠券），当前项带选中标记，点一行交给 RecyclerItemClickListener
 */
public class CommonActionDialog extends Dialog {

    /**
     * Created with the dialog, so the list has its adapter before any data or listener arrives.
     */
    private final ActionDialogAdapter mAdapter = new ActionDialogAdapter();

    public CommonActionDialog(Context context) {
        super(context, R.style.ActionSheetDialog);
        setContentView(R.layout.common_action_sheet);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        ((ListView) findViewById(R.id.action_list)).setAdapter(mAdapter);
        findViewById(R.id.action_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void addOnClickListener(RecyclerItemClickListener listener) {
        // The listener goes to the adapter; the dialog keeps no reference of its own.
        mAdapter.setOnClickListener(listener);
    }

    public void addDialogContent(List<ActionDialogAdapter.DialogItem> items, int currentPosition) {
        // currentPosition goes along with the items so the adapter can mark the current row.
        mAdapter.addData(items, currentPosition);
    }
}
