/*
 * Builds the success result screen for a verification step. The constructor inflates the shared
 * result layout, shows the success icon, message and confirm label, and hides the finish text.
 * Tapping confirm hands control back through the supplied callback.
 */
package com.telnoren.face.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.face.R;

/**
 * 成功的时候回调
 */

public class SuccessLayout extends StepBaseLayout {

    private Context context;
    private ILayoutCallBack layoutCallBack;
    private TextView msgTextView;
    private ImageView imageResult;
    private Button confirmButton;
    private TextView finishTextView;

    public interface ILayoutCallBack{
        void onSuccess();
    }

    /**
     * The callback is stored before initView runs because the confirm click listener reads it. A
     * null callback is not checked, so it fails only when confirm is tapped.
     */
    public SuccessLayout(Context context, ILayoutCallBack layoutCallBack) {
        super(context);
        this.context = context;
        this.layoutCallBack = layoutCallBack;
        initView();
    }


    private void initView() {
        // Inflating with this as root adds the result views as children of this layout, so the
        // findViewById calls below can locate them.
        LayoutInflater.from(context).inflate(R.layout.face_result,this);

        msgTextView = (TextView)findViewById(R.id.tv_error_msg);
        imageResult = (ImageView)findViewById(R.id.iv_result);
        confirmButton = (Button) findViewById(R.id.bt_confirm);
        finishTextView = (TextView)findViewById(R.id.tv_finish);

        showSuccessMessage();
    }

    private void showSuccessMessage(){
        imageResult.setImageResource(R.drawable.ic_result_right);
        msgTextView.setText("恭喜您，认证通过");
        msgTextView.setTextColor(Color.parseColor("#333333"));
        confirmButton.setText("确认");
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutCallBack.onSuccess();
            }
        });

        // GONE also frees the text's space in the layout, unlike INVISIBLE.
        finishTextView.setVisibility(GONE);
    }

    @Override
    public void removeFromParent(ViewGroup contentLayout) {
        contentLayout.removeView(this);
    }
}
