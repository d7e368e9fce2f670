/*
 * Asks for a password in a centered dialog and hands non-empty input to an IDialogClickListener. A
 * commit with an empty field shows a short toast and leaves the dialog open. A valid commit calls
 * onCommitClick with the text but does not dismiss, and any dismissal reports onDismiss.
 */
package com.telnoren.finance.counter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telnoren.finance.counter.R;

public class PasswordDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {


    private EditText mPossword ;
    private IDialogClickListener mListener;

    public PasswordDialog(Context context, IDialogClickListener listener) {
        this(context, 0);
        mListener = listener;
    }


    public PasswordDialog(Context context, int theme) {
        super(context, theme == 0 ? R.style.ActionSheetDialog : theme);
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        //获取布局
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.pass_word_dialog, null);
        setContentView(rootView);
        mPossword = (EditText) findViewById(R.id.pw_input);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.commit_btn).setOnClickListener(this);
        setOnDismissListener(this);
    }


    @Override
    public void show() {
        super.show();
        // The field is cleared on each show, so text typed before an earlier dismissal does not
        // reappear.
        mPossword.setText("");
    }


    @Override
    public void onClick(View v) {
        if(v == null){
            return;
        }
        if(v.getId() == R.id.cancel_btn){
            dismiss();
        }else if(v.getId() == R.id.commit_btn){
            // An empty field shows the "password cannot be empty" toast and returns without
            // calling the listener.
            if(mPossword.getText() == null || TextUtils.isEmpty(mPossword.getText().toString())){
                Toast.makeText(getContext(),"密码不能为空！",Toast.LENGTH_SHORT).show();
                return;
            }
            // This branch does not dismiss, so the dialog stays up unless something else closes
            // it.
            if(mListener != null){
                mListener.onCommitClick(mPossword.getText().toString());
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
