/*
 * Shows a failure page with a fail icon, a main message, an optional reason line and a retry
 * button that forwards to the callback's onRetry. showFailMessage puts in a fixed busy message
 * when the main text is null or empty. It fills the reason line only when there is a sub message,
 * prefixing it, so "X" becomes "原因: X". Without one, the small tip keeps the text from the layout.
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

/**
 * @title: 刷脸失败布局
 */
public class LiveFailedLayout extends StepBaseLayout implements View.OnClickListener {

  private ImageView iconImageView;
  private TextView bigTipTextView;
  private TextView smallTipTextView;
  private Button button;
  private Context context;
  private ILayoutCallBack layoutCallBack;

  public LiveFailedLayout(Context context, String msg, String faceMsg, ILayoutCallBack callBack) {
    super(context);
    this.context = context;
    this.layoutCallBack = callBack;
    initView(msg, faceMsg);
  }

  private void initView(String msg, String faceMsg) {
    LayoutInflater.from(context).inflate(R.layout.face_message, this);
    iconImageView = this.findViewById(R.id.message_icon);
    bigTipTextView = this.findViewById(R.id.message_big_tips);
    smallTipTextView = this.findViewById(R.id.message_small_tips);
    button = this.findViewById(R.id.message_btn);
    button.setOnClickListener(this);
    // Called after every view is bound, because showFailMessage uses all four fields.
    showFailMessage(msg, faceMsg);
  }

  @Override public void onClick(View v) {
    if (v == button) {
      layoutCallBack.onRetry();
    }
  }

  private void showFailMessage(String mainMessage, String subMessage) {
    iconImageView.setImageResource(R.drawable.face_message_fail);
    bigTipTextView.setTextColor(context.getResources().getColor(R.color.face_message_text_ff4141));
    button.setVisibility(View.VISIBLE);
    // TextUtils.isEmpty treats null and "" alike, so both fall back to the fixed busy message.
    if (TextUtils.isEmpty(mainMessage)) {
      bigTipTextView.setText("系统繁忙，请稍后重试");
    } else {
      bigTipTextView.setText(mainMessage);
    }
    // With an empty reason the small tip is left untouched rather than cleared.
    if (!TextUtils.isEmpty(subMessage)) {
      smallTipTextView.setText("原因: " + subMessage);
    }
    button.setText("重试");
  }

  /**
   * Removes this view from the given parent.
   */
  @Override
  public void removeFromParent(ViewGroup view) {
    view.removeView(this);
  }

  /**
   * The only action this page reports back is a retry request.
   */
  public interface ILayoutCallBack {
    void onRetry();
  }
}
