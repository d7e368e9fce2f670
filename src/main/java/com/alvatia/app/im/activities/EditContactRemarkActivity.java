/*
 * Lets the user edit one contact's remark name and save it to the server. The contact id and
 * current remark arrive as intent extras under CONTACT_ID and CONTACT_REMARK. They are read after
 * initView, so the field already exists to receive the text. Saving validates the text, then sends
 * it with the IM client's current user id as the seat id. On success it raises BuyerInfoActivity's
 * refresh flag and closes.
 */
package com.alvatia.app.im.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.im.BuyerInfoActivity;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.im.EditContactRemarkRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import io.rong.imlib.RongIMClient;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改通讯录备注名
 */
public class EditContactRemarkActivity extends BaseActivity {

    /**
     * Keys for the intent extras read in getBundleData, as a long id and a string remark.
     */
    public final static String CONTACT_ID = "contact_id";
    public final static String CONTACT_REMARK = "contact_remark";

    private TopTitleView mTopTitleView;
    private EditTextDeleteView mEditRemarkEditText;
    private long mContactId;
    private String mContactRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_contact_remark);
        initView();
        // Must follow initView because getBundleData writes the remark into mEditRemarkEditText.
        getBundleData();
    }

    private void getBundleData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mContactRemark = bundle.getString(CONTACT_REMARK);
            // Without the key, getLong returns 0; without any extras, mContactId keeps its default
            // of 0.
            mContactId = bundle.getLong(CONTACT_ID);
            mEditRemarkEditText.setText(mContactRemark);
        }
    }

    private void initView() {

        mTopTitleView = (TopTitleView) findViewById(R.id.toptitle);
        mEditRemarkEditText = (EditTextDeleteView) findViewById(R.id.edit_remark_et);

        mTopTitleView.setMiddleText("修改备注名");
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitleView.setRightText("保存");
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {

                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                EditContactRemarkActivity.this.finish();
            }

            @Override
            public void onRightClick(View view) {

                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "保存"));
                editContactRemark(mContactId, mEditRemarkEditText.getText().toString());
            }
        });

        //自动弹出键盘
        Timer timer = new Timer();
        // Toggles the keyboard from the Timer thread after 998 ms; toggleSoftInput shows it only
        // if it is hidden at that time.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) mEditRemarkEditText.getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 998);


    }

    /**
     * 修改备注名
     *
     * @param id
     * @param nickName
     */
    private void editContactRemark(long id, String nickName) {

        // A single space anywhere rejects the name; empty text passes both checks and is sent as
        // the new remark.
        if (nickName.contains(" ")) {

            ToastUtils.show(EditContactRemarkActivity.this, "备注名不能包含空格", 1);
            return;
        }

        // The limit is 9 UTF-16 units: a 9-character Chinese name passes and a 10-character one is
        // refused.
        if (nickName.length() > 9) {

            ToastUtils.show(EditContactRemarkActivity.this, "备注名不能超过9个字", 1);
            return;
        }

        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        ImLogic imLogic = new ImLogic(this);
        EditContactRemarkRequest editContactRemarkRequest = new EditContactRemarkRequest();
        // The seat id is the user id the IM client is logged in as, read at save time.
        String currentSeatId = RongIMClient.getInstance().getCurrentUserId();
        editContactRemarkRequest.setCurrentSeatId(currentSeatId);
        editContactRemarkRequest.setTargetId(id);
        editContactRemarkRequest.setRemark(nickName);
        imLogic.editContactRemark(editContactRemarkRequest, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {

                // The spinner is dismissed for every result. Only code 0 shows the success toast
                // and finishes; other codes keep the screen open.
                progress.dismisLoading();
                int resultCode = zbjResponseData.getResultCode();
                if (resultCode == 0) {

                    ToastUtils.show(EditContactRemarkActivity.this, "修改成功", 2);
                    // Raises the buyer-info screen's static refresh flag before closing.
                    BuyerInfoActivity.needRefreshBln = true;
                    finish();
                }

            }
        });

    }
}
