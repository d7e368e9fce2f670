/*
 * Shows an error result page with an error icon, the given message and two actions. The retry
 * button forwards to the callback's onRetry, and the finish text forwards to onCancel. All content
 * is set once in the constructor through initView and showErrorMsg, and the message is shown as
 * given.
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

public class LiveErrorLayout extends StepBaseLayout {

  private TextView msgTextView;
  private ImageView imageResult;
  private Button confirmButton;
  private TextView finishTextView;
  private Context context;
  private ILayoutCallBack layoutCallBack;

  public LiveErrorLayout(Context context, String errMsg, ILayoutCallBack callBack) {
    super(context);
    this.context = context;
    this.layoutCallBack = callBack;
    initView(errMsg);
  }

  private void initView(String msg) {
    LayoutInflater.from(context).inflate(R.layout.face_result, this);
    msgTextView = this.findViewById(R.id.tv_error_msg);
    imageResult = this.findViewById(R.id.iv_result);
    confirmButton = this.findViewById(R.id.bt_confirm);
    finishTextView = this.findViewById(R.id.tv_finish);
    // This must run after the findViewById calls, because showErrorMsg writes to those fields.
    showErrorMsg(msg);
  }

  private void showErrorMsg(String msg) {
    imageResult.setImageResource(R.drawable.ic_result_error);
    msgTextView.setTextColor(Color.parseColor("#ff6565"));
    msgTextView.setText(msg);
    confirmButton.setText("再试一次");
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        layoutCallBack.onRetry();
      }
    });
    // The finish text is forced visible, so the cancel path is offered next to retry.
    finishTextView.setVisibility(View.VISIBLE);
    finishTextView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        layoutCallBack.onCancel();
      }
    });
  }

  /**
   * Removes this view from the given parent.
   */
  @Override
  public void removeFromParent(ViewGroup view) {
    view.removeView(this);
  }

  /**
   * Callers implement this to decide what retry and cancel do once the user picks one.
   */
  public interface ILayoutCallBack {
    void onCancel();

    void onRetry();

    void onSuccess();
  }
}
