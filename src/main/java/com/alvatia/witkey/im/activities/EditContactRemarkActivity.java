/*
 * Edits the remark name of one contact, taking the contact id and current remark from the
 * launching intent's extras. The title's Save validates the text and sends it, using the signed-in
 * Rong IM user id as the seat id. On a zero result code it sets BuyerInfoActivity.needRefreshBln
 * and closes the page. A one-shot timer also toggles the soft keyboard shortly after the views are
 * set up.
 */
package com.alvatia.witkey.im.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.im.BuyerInfoActivity;
import com.alvatia.witkey.im.R;
import com.alvatia.witkey.im.logic.ImLogic;
import com.alvatia.model.im.EditContactRemarkRequest;

import io.rong.imlib.RongIMClient;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 编辑备注名页面
 */

public class EditContactRemarkActivity extends ZbjBaseActivity {
    private TopTitleView mTopTitleView;
    private EditTextDeleteView mEditRemarkEditText;

    /**
     * Intent extra keys read by getBundleData; the caller puts a long id and a string remark under
     * them.
     */
    public static final String CONTACT_ID = "contact_id";
    public static final String CONTACT_REMARK = "contact_remark";
    private long mContactId;
    private String mContactRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_im_activity_edit_contact_remark);

        // Must run before getBundleData, which writes into the edit text that initView looks up;
        // in the other order that view field would still be null.
        initView();
        getBundleData();
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the id stays 0 and the field stays empty, so Save would send target 0.
        if (bundle != null) {
            mContactRemark = bundle.getString(CONTACT_REMARK);
            mContactId = bundle.getLong(CONTACT_ID);
            mEditRemarkEditText.setText(mContactRemark);
        }
    }

    private void initView() {
        mTopTitleView = findViewById(R.id.toptitle);
        mEditRemarkEditText = findViewById(R.id.edit_remark_et);

        mTopTitleView.setMiddleText("修改备注名");
        mTopTitleView.setLeftImage(R.drawable.img_back);
        mTopTitleView.setRightText("保存");
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","返回"));
                finish();
            }

            @Override
            public void onRightClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","保存"));
                editContactRemark(mContactId, mEditRemarkEditText.getText().toString());
            }
        });

        // The task runs once, on the Timer's own thread, after 998 ms; toggleSoftInput shows the
        // keyboard if it is hidden at that moment and hides it otherwise.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) mEditRemarkEditText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 998);
    }


    /**
     * 编辑联系人备注
     */
    private void editContactRemark(long contactId, String remarkName) {
        // A space anywhere is rejected first, then a length over 9; both only show a toast and
        // send nothing. An empty name passes and is sent.
        if (remarkName.contains(" ")) {
            ToastUtils.show(EditContactRemarkActivity.this, "备注名不能包含空格");

        } else if (remarkName.length() > 9) {
            ToastUtils.show(EditContactRemarkActivity.this, "备注名不能超过9个字");

        } else {
            ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
            progress.showLoading();

            ImLogic imLogic = new ImLogic(EditContactRemarkActivity.this);

            EditContactRemarkRequest request = new EditContactRemarkRequest();
            // The seat id is whatever id the Rong IM client currently holds for the signed-in
            // user.
            request.setCurrentSeatId(RongIMClient.getInstance().getCurrentUserId());
            request.setTargetId(contactId);
            request.setRemark(remarkName);

            imLogic.editContactRemark(request,new ZBJCallback<ZbjBaseResponse>() {
                @Override
                public void onComplete(ZBJResponseData responseData) {
                    // Dismissed whatever the result, so on failure the page stays open with the
                    // typed remark and no message.
                    progress.dismisLoading();

                    if (responseData.getResultCode() == 0) {
                        ToastUtils.show(EditContactRemarkActivity.this, "修改成功");
                        // Static flag on BuyerInfoActivity, set only on success and before
                        // finish() closes this page.
                        BuyerInfoActivity.needRefreshBln = true;
                        finish();
                    }
                }
            });
        }
    }
}
