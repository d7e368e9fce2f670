/*
 * Shows the guide screen before face liveness capture: a description ending in a tappable link, a
 * highlighted subtitle and a next button. Tapping next opens the loading indicator and calls
 * LiveBeforeProxy.liveAuthVerify. On success the indicator closes, the error text is hidden and
 * the layout callback gets onSuccess with an empty string. On failure the indicator closes and the
 * returned message is shown in the error text. Both branches close loading, so the indicator never
 * outlives the request.
 */
package com.telnoren.face.layout;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telnoren.face.R;
import com.telnoren.face.activity.DescriptionActivity;
import com.telnoren.face.callback.ILayoutBaseCallBack;
import com.telnoren.face.callback.IProxyBaseCallBack;
import com.telnoren.face.proxy.LiveBeforeProxy;

/**
 * 描述: 人脸验证引导布局
 */
public class LiveBeforeLayout extends StepBaseLayout implements View.OnClickListener {

  private TextView descTextView;
  private TextView descNextTextView;
  private Button nextButton;
  private Context context;
  private ILayoutBaseCallBack layoutCallBack;
  private LiveBeforeProxy detailProxy;
  private TextView errMsgTextView;

  public LiveBeforeLayout(Context context, ILayoutBaseCallBack layoutCallBack) {
    super(context);
    this.context = context;
    this.layoutCallBack = layoutCallBack;
    initView();
    // The proxy is only used on click, so creating it after initView does not affect the view
    // setup.
    detailProxy = new LiveBeforeProxy(context);
  }

  private void initView() {
    LayoutInflater.from(context).inflate(R.layout.face_before_face_switch, this);
    descTextView = this.findViewById(R.id.tv_before_face_switch_desc);
    descNextTextView = findViewById(R.id.tv_before_face_switch_next_desc);
    errMsgTextView = findViewById(R.id.tv_error_msg);
    nextButton = this.findViewById(R.id.verify_before_next_btn);
    nextButton.setOnClickListener(this);
    setDescStyle();
    // Html.fromHtml turns the br tag into a line break and the font tag into a coloured span over
    // part of the second line.
    descNextTextView.setText(Html.fromHtml("体验人脸识别新科技<br />创建<font color='#f8ae47'>面部密码</font>，保护账号安全"));
  }

  private void setDescStyle() {
    // The span covers the whole link string, from 0 to its length. SPAN_EXCLUSIVE_EXCLUSIVE keeps
    // text later inserted at either edge unstyled.
    SpannableString spannableString = new SpannableString("点击这里");
    spannableString.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        DescriptionActivity.checkFaceLiveDesc(context);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        // super applies the default link styling; the colour and fake bold set after it override
        // that styling.
        super.updateDrawState(ds);
        ds.setColor(0xFF5795D5);
        ds.setFakeBoldText(true);
      }
    }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    descTextView.setText("刷脸验证时有语音提示，请根据提示完成相应动作录制遇到问题，请");
    descTextView.append(spannableString);
    // Without LinkMovementMethod the ClickableSpan gets no taps and the link would be inert.
    descTextView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override public void onClick(View v) {
    if (v == nextButton) {
      layoutCallBack.openLoading();
      detailProxy.liveAuthVerify(new IProxyBaseCallBack() {
        @Override public void onSuccess(int target, Object object) {
          layoutCallBack.closeLoading();
          errMsgTextView.setVisibility(View.GONE);
          // An empty string is the only payload; the result of the check is not passed on.
          layoutCallBack.onSuccess("");
        }

        @Override public void onFail(int target, String msg) {
          layoutCallBack.closeLoading();
          errMsgTextView.setVisibility(View.VISIBLE);
          errMsgTextView.setText(msg);
        }
      });
    }
  }

  /**
   * Removes this view from the given parent; nothing else is torn down.
   */
  @Override
  public void removeFromParent(ViewGroup view) {
    view.removeView(this);
  }
}
