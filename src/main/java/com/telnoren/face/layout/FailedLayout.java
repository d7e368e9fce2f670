/*
 * Error screen shown after a failed step: a fail icon, a red headline, an optional reason line and
 * a button. The button reports back through the nested ILayoutCallBack, and the owner removes the
 * view through removeFromParent.
 */
package com.telnoren.face.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.face.R;

public class FailedLayout extends StepBaseLayout implements View.OnClickListener {

    private Context context;

    private ImageView iconImageView;

    private TextView bigTipTextView;

    private Button button;

    private TextView smallTipTextView;

    private ILayoutCallBack layoutCallBack;

    /**
     * The callback must be stored before initView runs, because initView wires the button whose
     * click calls it.
     */
    public FailedLayout(Context context, String bigTips, String smallTips, ILayoutCallBack layoutCallBack) {
        super(context);
        this.context = context;
        this.layoutCallBack = layoutCallBack;
        initView(bigTips, smallTips);
    }

    /**
     * inflate attaches the layout to this view, so the findViewById calls that follow can only
     * succeed after it.
     */
    private void initView(String bigTips, String smallTips) {
        LayoutInflater.from(context).inflate(R.layout.face_message, this);
        iconImageView = (ImageView) findViewById(R.id.message_icon);
        bigTipTextView = (TextView) findViewById(R.id.message_big_tips);
        smallTipTextView = (TextView) findViewById(R.id.message_small_tips);
        button = (Button) findViewById(R.id.message_btn);
        button.setOnClickListener(this);
        showFailMessage(bigTips, smallTips);
    }

    /**
     * Only the message button is handled; any other clicked view is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == button) {
            layoutCallBack.onBack();
        }
    }

    /**
     * An empty or null big tip shows the default busy text, so the headline is never blank. An
     * empty small tip leaves the reason line as the layout defines it; otherwise the tip is shown
     * after a "原因: " prefix, for example "原因: timeout".
     */
    private void showFailMessage(String big, String small) {
        iconImageView.setImageResource(R.drawable.face_message_fail);
        bigTipTextView.setTextColor(context.getResources().getColor(R.color.face_message_text_ff4141));
        button.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(big)) {
            bigTipTextView.setText("系统繁忙，请稍后重试");
        } else {
            bigTipTextView.setText(big);
        }
        if (!TextUtils.isEmpty(small)) {
            smallTipTextView.setText("原因: " + small);
        }
    }

    /**
     * Only detaches the view; this layout keeps no data that needs clearing.
     */
    @Override
    public void removeFromParent(ViewGroup parentView) {
        parentView.removeView(this);
    }

    /**
     * Implemented by the owner; onBack fires when the user taps the message button.
     */
    public interface ILayoutCallBack {

        void onBack();
    }
}
