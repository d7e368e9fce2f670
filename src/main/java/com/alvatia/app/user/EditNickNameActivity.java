/*
 * Lets the user change their display nickname, starting from the current one passed in the
 * launching intent under USER_NICK_NAME. On start it prefills the field, asks ShopLogic for the
 * shop-name status, and sets the upload button's colour and enabled state from whether the field
 * is empty. When the status comes back as 0, editing is locked and a notice is shown. An upload
 * click rejects an empty or unchanged name and otherwise sends the new name through UserInfoLogic;
 * a zero result code shows a success toast, sends a broadcast and finishes the screen.
 */
package com.alvatia.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.IsBindResponse;
import com.alvatia.bundle_userinfo.model.MainUserUpdateRequest;
import com.alvatia.model.shop.GetShopNameStatusResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

/**
 * 修改显示昵称
 *
 */
public class EditNickNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extras key under which the caller passes the current nickname.
     */
    public static final String USER_NICK_NAME = "nick_name";

    private UserInfoLogic userLogic;
    /**
     * The nickname the screen was opened with; it stays empty when none was passed and is the
     * baseline for the already-in-use check.
     */
    private String nickNameStr = ""; //用户昵称

    private ShopLogic shopLogic;

    private TextView uploadTxt = null;
    private EditTextDeleteView editTxt = null;
    private TextView tvMark;//商铺名即将更换提醒

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nick_name);
        Bundle dataBundle = getIntent().getExtras();
        userLogic = new UserInfoLogic(this);
        shopLogic = new ShopLogic(this);
        initView();
        // initView must run first because initData writes to the views it looks up.
        initData(dataBundle);
    }

    private void initView() {
        uploadTxt = (TextView) findViewById(R.id.upload_nickname);
        tvMark = (TextView)findViewById(R.id.tvMark);
        editTxt = (EditTextDeleteView) findViewById(R.id.nickname_edit);
        uploadTxt.setOnClickListener(this);
        View leftview = findViewById(com.telnoren.platform.R.id.back);
        leftview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData(Bundle bundle) {
        // The intent must carry extras, as the bundle is used without a null check. Only a
        // non-null, non-empty name is applied; otherwise the field stays empty and nickNameStr
        // stays "".
        if (bundle.getString(USER_NICK_NAME) != null && !"".equals(bundle.getString(USER_NICK_NAME))) {
            editTxt.setText(bundle.getString(USER_NICK_NAME));
            nickNameStr = bundle.getString(USER_NICK_NAME);
        }
        // Runs asynchronously, so any lock it applies arrives after the initial button state below
        // has been set.
        interfaceGetShopNameStatus();
        editTxt.setFocusable(true);
        // Places the cursor after the prefilled text, e.g. at position 5 for a five-character
        // name.
        editTxt.setSelection(editTxt.getText().toString().length());
        // Initial state: an empty field greys out and disables upload, while a prefilled one
        // enables it.
        if ("".equals(editTxt.getText().toString())) {
            uploadTxt.setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_2));
            uploadTxt.setEnabled(false);
        } else {
            uploadTxt.setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_right_topbar));
            uploadTxt.setEnabled(true);
        }
        editTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing a name enables upload; an emptied field keeps it enabled, and the click
                // then asks for a name.
                if (!"".equals(s.toString())) {
                    uploadTxt.setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_right_topbar));
                    uploadTxt.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_nickname:
                uploadNickNameClick();
                break;
            default:
                break;
        }
    }

    private void uploadNickNameClick() {
        // Checks run in order: the empty field first, then equality with the original name. For
        // example, original "Tom" and field "Tom" gives the in-use toast, so only a different
        // non-empty name reaches upload().
        if ("".equals(editTxt.getText().toString())) {
            ToastUtils.show(this, "请输入昵称", 1);
        } else if (nickNameStr.equals(editTxt.getText().toString())) {
            Toast.makeText(EditNickNameActivity.this, "该昵称您正在使用", Toast.LENGTH_SHORT).show();
        } else {
            //执行上传昵称操作
            upload();
        }
    }


    private void upload() {
        // validate repeats the same two checks and returns null when both pass, so the request
        // below is built only for a non-empty, changed name.
        String error = validate(editTxt);
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.show(EditNickNameActivity.this, error, 3);
            return;
        }
        if (!TextUtils.isEmpty("" + editTxt.getText())) {
            // A new progress object is made for each upload and captured by the callback so the
            // callback can dismiss it.
            final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
            progress.showLoading();
            MainUserUpdateRequest request = new MainUserUpdateRequest();
            request.setNewNickName(editTxt.getText().toString());
            userLogic.doMainUserUpdate(request, new ZBJCallback<IsBindResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    progress.dismisLoading();
                    // On a non-zero result code the indicator is hidden and the screen stays open
                    // for another try.
                    if (zbjResponseData.getResultCode() == 0) {
                        ToastUtils.show(EditNickNameActivity.this, getString(R.string.user_nick_name_change_ok),
                                2);
                        // Sends the custom action so any receiver registered for it can react to
                        // the changed nickname.
                        Intent intentBroadcast = new Intent();
                        intentBroadcast.setAction("android.intent.action.updatefacereceiver");
                        sendBroadcast(intentBroadcast);
                        finish();
                    }
                }
            });
        }
    }


    /**
     * Returns an error message or null; the caller tests it with TextUtils.isEmpty, which treats
     * null as empty.
     */
    private String validate(EditText edit) {

        String nickNameNow = edit.getText().toString();

        String err = null;
        if (TextUtils.isEmpty(nickNameNow)) {
            err = "昵称不能为空";
        } else if (nickNameNow.equals(nickNameStr)) {
            err = "该昵称您正在使用";
        }
        return err;
    }

    /***************************************************
     * 获取用户店铺信息 判断是否可以修改资料标签
     **************************************************/

    private void interfaceGetShopNameStatus() {
        shopLogic.getShopNameStatus(new ZBJCallback<GetShopNameStatusResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    GetShopNameStatusResponse response = (GetShopNameStatusResponse) zbjResponseData.getResponseInnerParams();
                    // Status 0 locks the field: the delete icon is cleared, a null key listener
                    // stops typing, and upload is made unclickable while keeping the active text
                    // colour. Any other status, or a non-zero result code, leaves editing as it
                    // was.
                    if (response.getShopNameStatus() == 0) {
                        tvMark.setVisibility(View.VISIBLE);
                        editTxt.setClearDelIcon();
                        editTxt.setKeyListener(null);
                        uploadTxt.setClickable(false);
                        uploadTxt.setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_right_topbar));
                    }
                }
            }
        });
    }
}
