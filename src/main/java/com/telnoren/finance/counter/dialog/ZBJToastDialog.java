/*
 * Shows a centered message dialog whose single button closes it. setMessage replaces the content
 * text only when given non-empty text, so otherwise the text already in the view stays.
 */
package com.telnoren.finance.counter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telnoren.finance.counter.R;

public class ZBJToastDialog extends Dialog  {


    private TextView mMsgTv;

    public ZBJToastDialog(Context context) {
        this(context, 0);
    }


    public ZBJToastDialog(Context context, int theme) {
        super(context, theme == 0 ? R.style.ActionSheetDialog : theme);
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        //获取布局
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.zbj_toast_dialog, null);
        setContentView(rootView);
        findViewById(R.id.commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZBJToastDialog.this.dismiss();
            }
        });
    }


    /**
     * Null or empty text is ignored rather than clearing the view, so an earlier message stays in
     * place.
     */
    public void setMessage(String msg){
        if(!TextUtils.isEmpty(msg)){
            TextView msgTv = (TextView) findViewById(R.id.content_msg);
            msgTv.setText(msg);
        }
    }

}
