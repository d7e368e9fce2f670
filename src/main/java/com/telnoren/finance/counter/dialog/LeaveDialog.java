/*
 * Shows a centered confirm-or-cancel dialog and passes the outcome to an IDialogClickListener.
 * Either button dismisses it, and commit then reports an empty message. Every dismissal, whether
 * by button, back key or outside touch, also reports onDismiss through the dismiss listener set in
 * the constructor.
 */
package com.telnoren.finance.counter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.telnoren.finance.counter.R;

public class LeaveDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {


    private IDialogClickListener mListener;

    public LeaveDialog(Context context, IDialogClickListener listener) {
        // Passing theme 0 makes the other constructor use the ActionSheetDialog style.
        this(context, 0);
        mListener = listener;
    }


    public LeaveDialog(Context context, int theme) {
        super(context, theme == 0 ? R.style.ActionSheetDialog : theme);
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        //获取布局
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.leave_dialog, null);
        setContentView(rootView);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.commit_btn).setOnClickListener(this);
        setOnDismissListener(this);
    }


    @Override
    public void show() {
        super.show();
    }


    @Override
    public void onClick(View v) {
        if(v == null){
            return;
        }
        if(v.getId() == R.id.cancel_btn){
            dismiss();
        }else if(v.getId() == R.id.commit_btn){
            // Commit has no input to pass on, so the message sent is always an empty string.
            dismiss();
            if(mListener != null){
                mListener.onCommitClick("");
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(mListener != null){
            mListener.onDismiss();
        }
    }


}
