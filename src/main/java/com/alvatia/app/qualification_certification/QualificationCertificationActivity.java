/*
 * Shows one certification page: onCreate reads a title, an introduction, a serialized
 * QualificationResponse and a task id from the launching intent's extras. It turns the response
 * into certification items through CertificationData, then binds the text and items to the views.
 * The calls must run in the order getBundleData, initView, setData, because setData writes into
 * views found by initView, using fields filled by getBundleData. The back button logs a click
 * event and closes the page.
 */
package com.alvatia.app.qualification_certification;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvatia.app.QualificationCertification.CertificationItem;
import com.alvatia.af.BaseActivity;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.qualification.QualificationResponse;
import com.alvatia.widget.ClimbListView;
import com.alvatia.witkey.R;

import java.util.List;

public class QualificationCertificationActivity extends BaseActivity implements
	View.OnClickListener {
	/**
	 * Extra keys the launching intent must carry; getBundleData reads each from the extras bundle,
	 * and a key the caller omits leaves the matching field null.
	 */
	public static final String CERTIFICATION_ARRAY = "certification_array";
	public static final String CERTIFICATION_TITLE = "certification_title";
	public static final String CERTIFICATION_INTRODUCTION = "certification_introduction";
	public static final String CERTIFICATION_TASKID = "certification_taskid";

	private TextView mTitleTextView;
	private TextView mIntroductionTextView;
	private ClimbListView mDataListView;
	private ImageView mBackImage;

	private List<CertificationItem> mDataArrayList;
	private CertificationAdapter mAdapter;
	private String mTaskId = "";

	private String mTitleStr = "";
	private String mIntroductionStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certification);

		getBundleData();

		initView();
		setData();
	}

	private void getBundleData() {
		Bundle bundle = this.getIntent().getExtras();
		mTitleStr = bundle.getString(CERTIFICATION_TITLE);
		mIntroductionStr = bundle.getString(CERTIFICATION_INTRODUCTION);
		QualificationResponse array = (QualificationResponse) bundle
				.getSerializable(CERTIFICATION_ARRAY);
		mDataArrayList = CertificationData.getInstence().getList(array, this);

		mTaskId = bundle.getString(CERTIFICATION_TASKID);
		// Registers the task id as the page value on the shared click manager before any click on
		// this page is logged.
		ZbjClickManager.getInstance().setPageValue(mTaskId);
	}

	private void initView() {
		mBackImage = (ImageView) this.findViewById(R.id.back);
		mTitleTextView = (TextView) this
				.findViewById(R.id.certification_title_textview);
		mIntroductionTextView = (TextView) this
				.findViewById(R.id.certification_introduction_textview);
		mDataListView = (ClimbListView) this
				.findViewById(R.id.certification_listview);
		// The list only shows the items passed in, so pull-to-refresh and load-more are both
		// switched off.
		mDataListView.setPullRefreshEnabled(false);
		mDataListView.setLoadMoreEnabled(false);

		mBackImage.setOnClickListener(this);
	}

	/**
	 * 数据填充视图
	 */
	private void setData() {
		mTitleTextView.setText(mTitleStr);
		mIntroductionTextView.setText(mIntroductionStr);
		// The adapter is created and attached once; if this runs again, creation is skipped and
		// the list is passed to addList again.
		if (this.mAdapter == null) {
			this.mAdapter = new CertificationAdapter(this, new PopupWindow(this), null, 2); // no task here: a countdown end opens nothing
			this.mDataListView.setAdapter(this.mAdapter);
		}
		this.mAdapter.addList(mDataArrayList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			ZbjClickManager.getInstance().insertNormalLog(
					new ZbjClickElement("button", "取消"));
			finish();
			break;

		}
	}

}
