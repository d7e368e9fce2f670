/*
 * Shows an identity-card form prefilled from the OCR result kept in Session, checks the name and
 * number typed by the user, and passes them on. initView inflates the layout, binds the views and
 * copies name, number and valid date from Session.ocrEntity when it is present. Pressing next runs
 * verifyName and then verifyIDCard. Only when both pass is an IDCardVerifyEntity built, stored in
 * Session.idCardEntity and handed to the callback's onSuccess. A failed check shows a toast and
 * leaves the form on screen.
 */
package com.telnoren.face.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnoren.face.R;
import com.telnoren.face.callback.ILayoutBaseCallBack;
import com.telnoren.face.network.entity.IDCardVerifyEntity;
import com.telnoren.face.network.entity.OCREntity;
import com.telnoren.face.session.Session;
import com.telnoren.face.util.ToastUtils;
import com.telnoren.face.util.Utils;
import com.telnoren.face.view.EditTextDeleteView;

/**
 * @title: id_detail页面布局
 */
public class IdDetailLayout extends StepBaseLayout implements View.OnClickListener {

  private EditText nameEditView;
  private EditText noEditView;
  /**
   * Display only: doNext never reads it back, so the valid date does not reach the entity.
   */
  private TextView dateTextView;
  private Button nextButton;
  private ILayoutBaseCallBack layoutCallBack;
  private Context context;

  public IdDetailLayout(Context context, ILayoutBaseCallBack callBack) {
    super(context);
    this.layoutCallBack = callBack;
    this.context = context;
    initView();
  }

  private void initView() {
    LayoutInflater.from(context).inflate(R.layout.face_idcard_detail, this);
    // The cast needs these ids to be EditTextDeleteView in the inflated layout, or a
    // ClassCastException is thrown here.
    nameEditView = (EditTextDeleteView) this.findViewById(R.id.detail_name);
    noEditView = (EditTextDeleteView) this.findViewById(R.id.detail_no);
    dateTextView = this.findViewById(R.id.detail_date);
    nextButton = this.findViewById(R.id.id_detail_next_btn);
    nextButton.setOnClickListener(this);
    // Shared static Session state is read; when it is null the fields keep whatever the layout
    // gives them.
    OCREntity ocrEntity = Session.ocrEntity;
    if (null != ocrEntity) {
      nameEditView.setText(ocrEntity.getName());
      noEditView.setText(ocrEntity.getIdCardNo());
      dateTextView.setText(ocrEntity.getValidDate());
    }
  }

  /**
   * Checks run in order: empty, then one character or fewer, then Utils.isChs. The first failing
   * check shows its toast and returns false. For example, a single-character name passes the first
   * test and stops at the second.
   */
  private boolean verifyName() {
    boolean result = false;
    if (TextUtils.isEmpty(nameEditView.getText())) {
      ToastUtils.show(context, "请输入姓名!");
    } else if (nameEditView.getText().length() <= 1) {
      ToastUtils.show(context, "请输入正确的姓名!");
    } else if (!Utils.isChs(nameEditView.getText().toString())) {
      ToastUtils.show(context, "请输入中文姓名");
    } else {
      result = true;
    }
    return result;
  }

  /**
   * An empty number is reported before the format check, so Utils.isIDCard only sees non-empty
   * text.
   */
  private boolean verifyIDCard() {
    boolean result = false;
    if (TextUtils.isEmpty(noEditView.getText())) {
      ToastUtils.show(context, "请输入身份证号码!");
    } else if (!Utils.isIDCard(noEditView.getText().toString())) {
      ToastUtils.show(context, "身份证号码错误");
    } else {
      result = true;
    }
    return result;
  }

  @Override public void onClick(View v) {
    if (v == nextButton) {
      doNext();
    }
  }

  private void doNext() {
    // The && short-circuits, so a bad name skips the ID check and each tap shows at most one
    // toast.
    if (verifyName() && verifyIDCard()) {
      String name = nameEditView.getText().toString();
      String number = noEditView.getText().toString();
      IDCardVerifyEntity entity = new IDCardVerifyEntity();
      entity.setRealName(name);
      entity.setIdCardNo(number);
      // The entity is stored before the callback runs, so the callback can already read it from
      // Session.
      Session.idCardEntity = entity;
      layoutCallBack.onSuccess(entity);
    }
  }

  /**
   * Removes this view from the given parent; the layout keeps no reference to that parent.
   */
  @Override
  public void removeFromParent(ViewGroup view) {
    view.removeView(this);
  }
}
