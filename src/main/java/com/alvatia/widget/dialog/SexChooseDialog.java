/*
 * Shows a full-screen dialog with male, female and cancel options and reports the choice as one of
 * three int codes to an optional callback. Any tap closes the dialog before the callback runs.
 */
package com.alvatia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telnoren.platform.R;

public class SexChooseDialog extends Dialog implements View.OnClickListener{

    /**
     * These codes are what SexChooseCallback.chooseCall receives; any click that is not on the
     * male or female view maps to SEX_CANCEL.
     */
    public static final int SEX_CANCEL = 0;
    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;

    private SexChooseCallback chooseCallback;

    public SexChooseDialog(@NonNull Context context) {
        super(context, R.style.ss_style);
        init(context);
    }

    /**
     * Called once from the constructor; all three text views share this listener, so onClick tells
     * them apart only by view id.
     */
    private void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_sex_choose, null);
        TextView maleTv = (TextView) view.findViewById(R.id.sex_male);
        TextView femaleTv = (TextView) view.findViewById(R.id.sex_female);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        maleTv.setOnClickListener(this);
        femaleTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        setContentView(view);
        // The window attributes are set after setContentView and stretch the dialog over the whole
        // screen in both directions.
        Window mWindow = getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindow.setAttributes(mParams);
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        int sex = SEX_CANCEL;
        if (viewId == R.id.sex_male){
            sex = SEX_MALE;
        }else if (viewId == R.id.sex_female){
            sex = SEX_FEMALE;
        }
        // The dialog closes first, so the callback runs after dismissal; with no callback set, a
        // click only closes the dialog.
        dismiss();
        if (chooseCallback != null){
            chooseCallback.chooseCall(sex);
        }


    }

    public void setChooseCallback(SexChooseCallback chooseCallback) {
        this.chooseCallback = chooseCallback;
    }

    public interface SexChooseCallback{
        void chooseCall(int sex);
    }
}
