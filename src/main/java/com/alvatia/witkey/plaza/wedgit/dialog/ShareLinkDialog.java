/*
 * Collects a link address from the user in a dialog and hands it to a listener supplied by the
 * caller. onCreate inflates the layout, looks up the input, confirm and close views, then
 * initListener attaches the click handlers. The listener is read only when confirm is tapped, so
 * setOnSureListener works whether it is called before or after the dialog is shown.
 */
package com.alvatia.witkey.plaza.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.R;
import com.renratia.client.base.utils.ZworkToast;

/**
 * 分享链接地址Dialog
 */
public class ShareLinkDialog extends Dialog {

    private EditText urlContent;
    private TextView sureView;
    private ImageView closeView;

    private OnSureListener listener;


    public ShareLinkDialog(@NonNull Context context) {
        super(context, R.style.normal_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.alvatia.witkey.plaza.R.layout.bundle_plaza_dy_public_dialog_share);

        urlContent = (EditText)findViewById(com.alvatia.witkey.plaza.R.id.bundle_plaza_pb_dg_share_url);
        sureView = (TextView)findViewById(com.alvatia.witkey.plaza.R.id.bundle_plaza_pb_dg_share_sure);
        closeView =(ImageView)findViewById(com.alvatia.witkey.plaza.R.id.bundle_plaza_pb_dg_share_close);

        // Taps outside the dialog leave it open and keep the typed text.
        setCanceledOnTouchOutside(false);
        // Clearing this flag lets the window work with the input method, so the soft keyboard can
        // appear for the EditText.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        initListener();
    }


    private void initListener() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed so blank input counts as empty: "  " becomes "", which shows
                // the prompt toast and leaves the dialog open.
                String contentVal = urlContent.getText().toString().trim();
                if (TextUtils.isEmpty(contentVal)){
                    ZworkToast.show(getContext(), "请输入地址...");
                }else {
                    // The dialog closes before the callback runs; with no listener set, the
                    // entered address is dropped.
                    dismiss();
                    if (listener!=null){
                        listener.onSureClick(contentVal);
                    }
                }
            }
        });
    }

    public OnSureListener getListener() {
        return listener;
    }

    public void setOnSureListener(OnSureListener listener) {
        this.listener = listener;
    }

    public interface OnSureListener{

        public void onSureClick(String content);
    }
}
