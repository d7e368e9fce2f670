/*
 * Builds a two-button message dialog whose content and yes/no callbacks are set through chained
 * setters before it is shown. Either button runs its callback and then closes the dialog, while
 * show and dismiss skip calls that would not change state and drop any exception thrown by the
 * window.
 */
package com.renratia.client.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.telnoren.platform.R;

@Deprecated
public class LikeiOSDialog extends Dialog implements View.OnClickListener {

    private TextView tvContent;
    private YesClickListener yes;
    private NoClickListener no;

    public LikeiOSDialog(@NonNull Context context) {
        // The view is inflated in the constructor rather than in onCreate, so setContent can be
        // called on a new instance before it is shown.
        super(context, R.style.module_base_ProgressDialog);
        setCanceledOnTouchOutside(false);
        initView();
    }

    public LikeiOSDialog setYesClickListener(YesClickListener yes) {
        this.yes = yes;
        return this;
    }

    public LikeiOSDialog setNoClickListener(NoClickListener no) {
        this.no = no;
        return this;
    }

    public LikeiOSDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    @Override
    public void show() {
        if (isShowing())
            return;
        // A dialog already on screen, or one without a context, is left as is; an exception from
        // super.show() is caught and ignored.
        if (getContext() == null)
            return;
        try {
            super.show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void dismiss() {
        if (!isShowing())
            return;
        try {
            super.dismiss();
        } catch (Exception ignored) {
        }
    }

    public void initView() {
        setContentView(R.layout.module_base_like_ios_dialog);

        tvContent = findViewById(R.id.tv_content);
        findViewById(R.id.tv_yes).setOnClickListener(this);
        findViewById(R.id.tv_no).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The buttons are told apart by view id; each path calls its listener, which must have
        // been set, before closing.
        if (view.getId() == R.id.tv_yes) {
            yes.onClick();
            dismiss();
        } else if (view.getId() == R.id.tv_no) {
            no.onClick();
            dismiss();
        }
    }

    public interface YesClickListener {
        void onClick();
    }

    public interface NoClickListener {
        void onClick();
    }

}
