/*
 * Lists the conditions a user still has to meet. The caller passes a title, an introduction, a
 * serialized QualificationResponse and a task id as intent extras. CertificationData turns the
 * response into rows, which a CertificationAdapter shows in a non-refreshing list. onCreate must
 * run getBundleData before setData, because setData reads the fields that getBundleData fills.
 */
package com.alvatia.app.QualificationCertification;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.qualification.QualificationResponse;
import com.alvatia.widget.ClimbListView;

import io.rong.imkit.R;

import java.util.List;

public class QualificationCertificationActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Extra keys a caller must use when starting this activity; getBundleData reads all four.
	 */
	public static final String CERTIFICATION_TITLE = "certification_title";
	public static final String CERTIFICATION_INTRODUCTION = "certification_introduction";
	public static final String CERTIFICATION_ARRAY = "certification_array";
	public static final String CERTIFICATION_TASKID = "certification_taskid";
	
	/**
	 * Null when the response extra is missing or has no conditions.
	 */
	private List<CertificationItem> mDataArrayList = null;
	
	private String mTaskId = "";
	private String mTitleStr = "";
	private String mIntroductionStr = "";
	
	private ClimbListView mDataListView;
	private CertificationAdapter mAdapter;
	
	private ImageView mBackImage;
	private TextView mTitleTextView;
	private TextView mIntroductionTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certification);
		
		getBundleData();
		
		initView();
		
		setData();
	}
	
	private void getBundleData() {
		// Requires the launching intent to carry extras, because getExtras returns null when none
		// were added.
		Bundle bundle = getIntent().getExtras();
		
		mTitleStr = bundle.getString(CERTIFICATION_TITLE);
		mIntroductionStr = bundle.getString(CERTIFICATION_INTRODUCTION);
		QualificationResponse res =  (QualificationResponse) bundle.getSerializable(CERTIFICATION_ARRAY);
		// Each row's click listener keeps this activity as the context it uses to start the next
		// screen.
		mDataArrayList = CertificationData.getInstence().getList(res, this);
		
		mTaskId = bundle.getString(CERTIFICATION_TASKID);
		
		// Tags later click logs from this page with the task id.
		ZbjClickManager.getInstance().setPageValue(mTaskId);  // 直接取taskid
	}
	
	private void initView() {
		mBackImage = (ImageView)findViewById(R.id.back);
		mTitleTextView = (TextView)findViewById(R.id.certification_title_textview);
		mIntroductionTextView = (TextView)findViewById(R.id.certification_introduction_textview);
		mDataListView = (ClimbListView)findViewById(R.id.certification_listview);
		
		// Both pull actions are turned off because the list is built once from the intent and
		// never reloaded.
		mDataListView.setPullLoadEnable(false);
		mDataListView.setPullRefreshEnable(false);
		
		mBackImage.setOnClickListener(this);
	}
	
	private void setData() {
		mTitleTextView.setText(mTitleStr);
		mIntroductionTextView.setText(mIntroductionStr);
		
		// Keeps a single adapter if setData runs again; onCreate is its only caller here.
		if (mAdapter == null) {
			mAdapter = new CertificationAdapter(this);
			mDataListView.setAdapter(mAdapter);
		}
		
		mAdapter.addList(mDataArrayList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Logs the cancel click, then closes the screen. Other view ids fall through with no
			// action.
			ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button","取消"));

			finish();
			break;
		}
	}
}
