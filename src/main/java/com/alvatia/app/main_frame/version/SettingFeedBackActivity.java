/*
 * Sets up the feedback screen. A FeedbackPresenter is created and the upload click listener built,
 * and only then are the views wired, since initViews attaches that listener and would otherwise
 * attach null. The upload text starts disabled in the text_2 colour, and a TextWatcher bound to
 * the activity is attached to the feedback field.
 */
package com.alvatia.app.main_frame.version;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;
import com.alvatia.witkey.R;

import unnamed.FeedbackPresenter;

/**
 * 意见反馈类
 */
public class SettingFeedBackActivity extends BaseActivity {
    TextView uploadMsgView = null;
    private View.OnClickListener uploadClickListener = null;
    SettingFeedBackActivity activity = null;
    EditText feedbackEdit;

    FeedbackPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        presenter = new FeedbackPresenter(this);
        initClickListener();
        initViews();
    }

    /**
     * Created when the activity is constructed, before onCreate runs, and attached to the feedback
     * field in initViews.
     */
    private TextWatcher textWatcher = new FeedbackTextWatcher(this);
    /**
     * 设置点击回应
     */
    private void initClickListener() {
        uploadClickListener = new UploadClickListener(this);

    }

    public void initViews() {
        ImageView bw = (ImageView) findViewById(R.id.back);
        bw.setOnClickListener(new FeedbackBackListener(this));
        uploadMsgView = (TextView)this.findViewById(R.id.upload_msg);
        uploadMsgView.setTextColor(getResources().getColor(R.color.text_2));
        // Upload starts disabled; nothing in this class enables it, so that is left to the
        // listeners.
        uploadMsgView.setEnabled(false);
        uploadMsgView.setOnClickListener(uploadClickListener);
        feedbackEdit = (EditText) findViewById(R.id.feedback_edit);
        feedbackEdit.addTextChangedListener(textWatcher);

    }


}
