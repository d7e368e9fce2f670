/*
 * Collects a free-text reason and passes it to an OnReasonListener when the confirm button is
 * tapped. The text field is emptied each time the dialog is shown, so a reopened dialog starts
 * blank. Confirm does not dismiss the dialog; only cancel does.
 */
package com.telnoren.sdk.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.view.ClearEditText;

public class ModifyReasonDialog extends Dialog {
    @BindView(R.style.Base_CardView)
    ClearEditText modifyReasonEdit;
    @BindView(R.style.Base_Animation_AppCompat_Tooltip)
    TextView modifyReasonCancelButton;
    @BindView(R.style.Base_Animation_AppCompat_DropDownUp)
    TextView modifyReasonButton;

    /**
     * May be null, in which case confirm does nothing.
     */
    private ModifyReasonDialog.OnReasonListener onVerifyListener;
    public interface OnReasonListener {
        void onSureClick(String input);
    }
    public ModifyReasonDialog(@NonNull Context context, ModifyReasonDialog.OnReasonListener onVerifyListener) {
        super(context);
        this.onVerifyListener = onVerifyListener;
        initView();
    }

    private void initView() {
        View v = View.inflate(getContext(), R.layout.lib_login_sdk_dialog_modify_reason, null);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Must precede ButterKnife.bind so the views can be found.
        setContentView(v);
        ButterKnife.bind(this);
    }



    @Override
    public void show() {
        try {
            super.show();
            // Runs only if super.show() did not throw, since any exception skips to the empty
            // catch.
            modifyReasonEdit.setText("");
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        try {
            // Exceptions from dismiss are swallowed, as they are in show.
            super.dismiss();
        } catch (Exception e) {
        }
    }


    @OnClick({2131493038})
    public void onCancelViewClicked() {
        dismiss();
    }

    @OnClick({2131493037})
    public void onOkViewClicked() {
        // Passed on as typed, possibly empty and untrimmed.
        String nameStr = modifyReasonEdit.getText().toString();
        if (onVerifyListener != null) {
            onVerifyListener.onSureClick(nameStr);
        }
    }
}
