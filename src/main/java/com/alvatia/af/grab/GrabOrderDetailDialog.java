/*
 * A dialog that inflates the grab-order detail layout and closes itself when its confirm view is
 * tapped. Its show and dismiss are guarded, so a call that would show an already-visible dialog,
 * or dismiss one that is not showing, does nothing.
 */
package com.alvatia.af.grab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telnoren.platform.container.ZbjContainer;
import com.alvatia.witkey.R;

public class GrabOrderDetailDialog extends Dialog {

    private TextView mConfirmBtn;

	public GrabOrderDetailDialog(Context context) {
        super(context);
        initView(context);
    }

    public GrabOrderDetailDialog(Context context, int Defstyle) {
        super(context, Defstyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_grab_order_detail, null);
        setContentView(view);
        mConfirmBtn = (TextView) view.findViewById(R.id.dialog_grab_order_comfire);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dismiss();
            }
        });
    }

    @Override
    public void show(){
        Activity activity = ZbjContainer.getInstance().getTopActivity();
        // The container must report a top activity, because it is dereferenced here. The dialog is
        // not shown when that activity is finishing, even if the dialog's own context is a
        // different activity.
        if (!isShowing() && !activity.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss(){
        if (isShowing()) {
            super.dismiss();
        }
    }
}
