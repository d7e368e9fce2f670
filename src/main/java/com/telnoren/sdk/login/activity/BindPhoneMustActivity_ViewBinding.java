/*
 * Connects BindPhoneMustActivity's annotated fields and handlers to its layout. The constructor
 * looks up each view by id, stores it in the activity field and attaches a listener that calls the
 * matching handler method. The views that received listeners are also kept in this object's own
 * fields, so unbind can detach those listeners and null every activity field. unbind may run only
 * once per instance; a second call throws.
 */
package com.telnoren.sdk.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.view.VerifyCodeTextView;

public class BindPhoneMustActivity_ViewBinding implements Unbinder {
	private BindPhoneMustActivity target;

	private View bindPhoneBackClick;
	private View verifyTextClick;
	private View bindPhoneButtonClick;
	private View agreeCheckboxChange;
	private View agreementBtnClick;

	@UiThread
	public BindPhoneMustActivity_ViewBinding(BindPhoneMustActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BindPhoneMustActivity_ViewBinding(final BindPhoneMustActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView and its variants fail with the given description when an id is missing
		// from the layout, so binding stops at the first missing view.
		target.bindPhoneTitle = Utils.findRequiredViewAsType(source, R.id.bind_phone_title, "field 'bindPhoneTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.bind_phone_back, "field 'bindPhoneBackView' and method 'onBackViewClicked'");
		target.bindPhoneBackView = view;
		bindPhoneBackClick = view;
		// Clicks go through ButterKnife's debouncing listener, which drops repeated taps in quick
		// succession before they reach the handler.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onBackViewClicked();
			}
		});
		target.phoneNumEdit = Utils.findRequiredViewAsType(source, R.id.bind_phone_num, "field 'phoneNumEdit'", EditText.class);
		view = Utils.findRequiredView(source, R.id.bind_phone_verify_text, "field 'verifyTextView' and method 'onVerifyViewClicked'");
		// Looked up as a plain View first so the same instance can take the click listener, then
		// cast to VerifyCodeTextView for the field.
		target.verifyTextView = Utils.castView(view, R.id.bind_phone_verify_text, "field 'verifyTextView'", VerifyCodeTextView.class);
		verifyTextClick = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onVerifyViewClicked();
			}
		});
		target.verifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.bind_phone_verify_code, "field 'verifyCodeEdit'", EditText.class);
		view = Utils.findRequiredView(source, R.id.bind_phone_button, "field 'bindPhoneButton' and method 'onBindViewClicked'");
		target.bindPhoneButton = view;
		bindPhoneButtonClick = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onBindViewClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.agree_checkbox, "field 'agreeCheckbox' and method 'onAgreeCheckChange'");
		target.agreeCheckbox = Utils.castView(view, R.id.agree_checkbox, "field 'agreeCheckbox'", CheckBox.class);
		agreeCheckboxChange = view;
		((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton p0, boolean p1) {
				target.onAgreeCheckChange(p1);
			}
		});
		// This view has only a click handler and no field in the activity, so unbind clears just
		// its listener.
		view = Utils.findRequiredView(source, R.id.bind_agreement_btn, "method 'onShowAgreementViewClick'");
		agreementBtnClick = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onShowAgreementViewClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		BindPhoneMustActivity target = this.target;
		// target also serves as the bound flag; it is nulled first, so a second unbind throws
		// instead of touching fields that are already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.bindPhoneTitle = null;
		target.bindPhoneBackView = null;
		target.phoneNumEdit = null;
		target.verifyTextView = null;
		target.verifyCodeEdit = null;
		target.bindPhoneButton = null;
		target.agreeCheckbox = null;

		// Listeners are removed so the views no longer hold references to the activity through the
		// anonymous listeners.
		bindPhoneBackClick.setOnClickListener(null);
		bindPhoneBackClick = null;
		verifyTextClick.setOnClickListener(null);
		verifyTextClick = null;
		bindPhoneButtonClick.setOnClickListener(null);
		bindPhoneButtonClick = null;
		((CompoundButton)agreeCheckboxChange).setOnCheckedChangeListener(null);
		agreeCheckboxChange = null;
		agreementBtnClick.setOnClickListener(null);
		agreementBtnClick = null;
	}
}
