/*
 * Shows a confirm/cancel dialog for deleting a post: the layout is inflated in onCreate, cancel
 * only closes the dialog, and confirm first notifies the OnDeleteDynamicListener passed to a
 * constructor, then closes it.
 */
package com.renratia.client.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.telnoren.platform.R;

/**
 * 删除动态中间dialog
 */
@Deprecated
public class DeleteDialog extends Dialog {

    Context context;
    OnDeleteDynamicListener listener;

    /**
     * The theme resource goes straight to Dialog; the listener may be null, in which case confirm
     * only closes the dialog.
     */
    public DeleteDialog(@NonNull Context context, int themeResId, OnDeleteDynamicListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    public DeleteDialog(@NonNull Context context, OnDeleteDynamicListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons are looked up only after setContentView, so both ids must exist in this
        // layout for the click listeners to be attached.
        setContentView(R.layout.module_community_dialog_delete_dynamic);


        findViewById(R.id.module_community_dialog_delete_dynamic_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });

        findViewById(R.id.module_community_dialog_delete_dynamic_confirm)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback runs before dismiss, so the listener is notified while the
                        // dialog is still showing.
                        if (listener != null) {
                            listener.deleteDynamic();
                        }
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });
    }

    public interface OnDeleteDynamicListener {
        void deleteDynamic();
    }
}
