/*
 * Shows a popup listing the qualification conditions a user still has to meet for a task. The
 * constructor inflates the layout and then reads the Intent extras, binds the views and fills
 * them, in that order, because setData needs the task info and views set by the first two steps.
 * Rows come from CertificationData.getList and are handed to CertificationAdapter. While the popup
 * is shown the host activity's window is dimmed, and dismiss restores it.
 */
package com.alvatia.app.qualification_certification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvatia.app.QualificationCertification.CertificationItem;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.model.qualification.QualificationResponse;
import com.alvatia.witkey.views.NotMoveListView;
import com.alvatia.witkey.R;

import java.util.List;

public class QualificationCertificationPopWindow extends PopupWindow {

    /**
     * Keys for the extras read in getBundleData.
     */
    public static final String CERTIFICATION_TITLE = "certification_title";
    public static final String CERTIFICATION_INTRODUCTION = "certification_introduction";
    public static final String CERTIFICATION_NUM = "certification_num";
    public static final String CERTIFICATION_ARRAY = "certification_array";
    public static final String CERTIFICATION_TASK_INFO = "certification_task_info";

    private int mCertificationNum;
    private String mTitleStr = "";
    private String mIntroductionStr = "";
    private List<CertificationItem> mDataArrayList;

    private TextView mTitleTextView;
    private ImageView mCancelImg;
    private TextView mIntroductionTextView;
    private NotMoveListView mDataListView;

    private Context mContext;
    private TaskInfoJava mTaskInfoJava;

    private static final int TYPE_ZHAOBIAO = 0;
    private static final int TYPE_BIGAO    = 1;///比稿
    private static final int TYPE_JIJIAN = 2;///集箭

    private CertificationAdapter mAdapter;

    public QualificationCertificationPopWindow(Context context, Intent intent) {
        super(context);

        init(context, intent);
    }

    private void init(Context context, Intent intent) {
        mContext = context;

        View view = LayoutInflater.from(context).inflate(
                R.layout.activity_certification, null);

        setContentView(view);

        getBundleData(intent);
        initView(view);
        setData();

    }
    /**
     * Casts mContext to Activity, so the popup must be created with an Activity context. The value
     * 0.5 dims the window and 1 restores it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {

        // Skips showing when the host activity is finishing, so no dimming is applied in that case
        // either.
        if (mContext == null || (((Activity) mContext).isFinishing()))
            return;

        super.showAtLocation(parent, gravity, x, y);
        setBackgroundAlpha(0.5f);
    }

    @Override
    public void dismiss() {
        // The alpha is reset after every dismiss, including the one from the close image.
        super.dismiss();
        setBackgroundAlpha(1f);
    }

    private void getBundleData(Intent intent) {

        // A null Intent dismisses the popup and returns, leaving the fields at their defaults.
        if(intent == null){
            dismiss();
            return;
        }else{
            Bundle bundle =  intent.getExtras();

            mTitleStr = bundle.getString(CERTIFICATION_TITLE);
            mIntroductionStr = bundle.getString(CERTIFICATION_INTRODUCTION, "");
            // The response is deserialized from the extras and passed with this popup's context,
            // which becomes the context the shared CertificationData uses for later taps.
            mDataArrayList =  CertificationData.getInstence().getList((QualificationResponse)bundle.getSerializable(CERTIFICATION_ARRAY), mContext);
            mTaskInfoJava = (TaskInfoJava)(bundle.getSerializable(CERTIFICATION_TASK_INFO));
            mCertificationNum = mDataArrayList.size();
            // Sets the click-report page value to the task id, so taps on rows are logged against
            // this task.
            ZbjClickManager.getInstance().setPageValue(String.valueOf(mTaskInfoJava.getTask().getTaskId()));
        }

    }

    private void initView(View view) {

        mTitleTextView = (TextView)view.findViewById(R.id.certification_title_textview);
        mCancelImg = (ImageView)view.findViewById(R.id.certification_del_img);
        mIntroductionTextView = (TextView)view.findViewById(R.id.certification_introduction_textview);
        mDataListView = (NotMoveListView)view.findViewById(R.id.certification_listview);

        mCancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setData() {

        mTitleTextView.setText(mTitleStr);

        // With mode 99 the introduction view keeps whatever text the layout gives it.
        if (mTaskInfoJava.getTask().getMode() != 99) {// 模式为99时不填充首段文字
            mIntroductionTextView.setText(mIntroductionStr);
        }

        // The adapter is built once, with the row count read in getBundleData; later calls only
        // add the list.
        if (null == mAdapter) {
            mAdapter = new CertificationAdapter(mContext,this, mTaskInfoJava, mCertificationNum);
            mDataListView.setAdapter(mAdapter);
        }

        mAdapter.addList(mDataArrayList);
    }

}
