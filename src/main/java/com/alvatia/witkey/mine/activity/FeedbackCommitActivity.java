/*
 * Collects a feedback report made of one of three issue categories, a trimmed description of at
 * most 1000 characters and attached pictures, with an optional screenshot preloaded from the
 * launching intent. The commit button lives in the base title bar and is enabled only while a
 * category is checked and the description is valid. Submitting runs as a chain. Any screenshot is
 * uploaded first, and the chain goes on whatever the outcome. Each attached picture path is then
 * uploaded and its returned key stored in fileMap. Once every path has a key, permissions are
 * checked and a request with network, carrier and device details is sent; a success response opens
 * the success screen and finishes this one.
 */
package com.alvatia.witkey.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.yalantis.ucrop.entity.LocalMedia;
import com.telnoren.android.cloud_storage.CloudStorage;
import com.telnoren.android.cloud_storage.UpCallback;
import com.telnoren.platform.permission.PermissionActivity;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.FeedBackEntity;
import com.alvatia.witkey.mine.logic.FeedbackLogic;
import com.alvatia.witkey.mine.utils.IntenetUtil;
import com.alvatia.witkey.mine.widget.file_selector.FileSelectorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Registered under a router path so it can be opened by that string; callers may pass the KEY_PN
 * and KEY_SCREENSHOT_IMAGE_URI extras.
 */
@Route(path = "/bundle_mine/FeedbackCommitActivity")
public class FeedbackCommitActivity extends MineBaseActivity {

    // 屏幕快照的URI
    public static final String KEY_SCREENSHOT_IMAGE_URI = "key_screenshot_image_uri";
    /**
     * Extra whose value is sent as the request's original name.
     */
    public static final String KEY_PN = "key_pn";
    /**
     * Applies to the trimmed description: above it the counter turns red, a toast shows on each
     * edit and check() fails.
     */
    private static final int TEXT_MAX_COUNT = 1000;
    private TextView mine_feedback_text_count;
    private TextView mine_feedback_pic_count;
    private EditTextDeleteView feedback_desc;
    private RadioButton function_issue_check_box;
    private RadioButton product_issue_check_box;
    private RadioButton other_issue_check_box;
    private FileSelectorView file_select;
    private TextView commit;
    // 功能bug
    private static final String FEEDBACK_TYPE_FUNC = "1";
    // 产品bug
    private static final String FEEDBACK_TYPE_PRODUCT = "2";
    // 其他bug
    private static final String FEEDBACK_TYPE_OTHER = "0";

    /**
     * Read from the extras; null or empty skips the screenshot upload step.
     */
    private String screenshot_image_uri;
    // 被反馈页面的截屏上传后的key
    private String screenshot_image_uri_rong_key;
    /**
     * Null when no extras were passed; sent unchanged as originalName.
     */
    private String pn;

    /**
     * The three radio buttons are kept as one hand-managed group; refreshRadioButtonChecked
     * enforces single choice and getFeedBackType takes the first checked one.
     */
    private ArrayList<RadioButton> radioList = new ArrayList<>();
    /**
     * By the time onClick fires, the clicked RadioButton has already checked itself, so
     * updateButtonState sees a checked category even before the others are cleared.
     */
    private View.OnClickListener onCheckedChangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            updateButtonState();
            refreshRadioButtonChecked(view);
        }
    };

    /**
     * Maps each attachment path to its uploaded key, null until that path's upload succeeds;
     * recreated on every uploadImg call.
     */
    private Map<String, String> fileMap = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_mine_feedbackcommit);

        // Must run before init, which reads screenshot_image_uri to preload the picture.
        getBundleData();

        init();
    }

    @Override
    protected String fillTitle() {
        return getString(R.string.bundle_mine_feedback_title);
    }

    /**
     * Without extras both fields stay null; later checks use TextUtils.isEmpty, which treats null
     * as empty.
     */
    private void getBundleData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            pn = bundle.getString(KEY_PN, "");
            screenshot_image_uri = bundle.getString(KEY_SCREENSHOT_IMAGE_URI, "");
        }
    }

    private void init() {
        function_issue_check_box = (RadioButton) findViewById(R.id.function_issue_check_box);
        product_issue_check_box = (RadioButton) findViewById(R.id.product_issue_check_box);
        other_issue_check_box = (RadioButton) findViewById(R.id.other_issue_check_box);
        feedback_desc = (EditTextDeleteView) findViewById(R.id.feedback_desc);
        mine_feedback_text_count = (TextView) findViewById(R.id.mine_feedback_text_count);

        file_select = (FileSelectorView) findViewById(R.id.file_select);
        mine_feedback_pic_count = (TextView) findViewById(R.id.mine_feedback_pic_count);

        // The commit button is the base class's title-bar setting view, so it only exists after
        // setContentView has looked it up.
        commit = getSetting();

        radioList.add(function_issue_check_box);
        radioList.add(product_issue_check_box);
        radioList.add(other_issue_check_box);

        function_issue_check_box.setOnClickListener(onCheckedChangeListener);
        product_issue_check_box.setOnClickListener(onCheckedChangeListener);
        other_issue_check_box.setOnClickListener(onCheckedChangeListener);

        // Keeps the picture counter label in step with every add or remove in the selector.
        file_select.setOnPictureChangeListener(new FileSelectorView.OnPictureChangeListener() {
            @Override
            public void onChanged() {
                updatePicCount();
            }
        });

        feedback_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Warns on every edit while the trimmed text exceeds the limit; typing is not
                // blocked, only commit is.
                if (!TextUtils.isEmpty(feedback_desc.getText())) {
                    String desc = feedback_desc.getText() + "";
                    desc = desc.trim();
                    if (desc.length() > TEXT_MAX_COUNT) {
                        ToastUtils.show(FeedbackCommitActivity.this, "字数过多");
                    }
                }

                updateTextCount();
                updateButtonState();
            }
        });

        if (!TextUtils.isEmpty(screenshot_image_uri)) {
            // 显示屏幕快照
            file_select.setPicture(screenshot_image_uri);
        }

        // Initial state: counter shows "0 / 1000", close text hidden, commit visible but disabled
        // and dimmed to 0.4 until check() passes.
        updateTextCount();
        setCloseTextGon();
        commit.setVisibility(View.VISIBLE);
        commit.setEnabled(false);
        commit.setAlpha(0.4f);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFeedbackPreOperation();
            }
        });
    }

    // mine_feedback_text_count : 显示输入文本字符数的控件
    private void updateTextCount() {
        // Counts trimmed text, so "  ab " shows "2 / 1000"; 1001 trimmed characters shows "1001 /
        // 1000" in red.
        String desc = "";
        if(!TextUtils.isEmpty(feedback_desc.getText())) {
            desc = feedback_desc.getText() + "";
            desc = desc.trim();
        }
        if (desc.length() > TEXT_MAX_COUNT) {
            mine_feedback_text_count.setTextColor(getResources().getColor(R.color.bundle_mine_FF4141));
        } else {
            mine_feedback_text_count.setTextColor(getResources().getColor(R.color.bundle_mine_index_subtext_color));
        }
        mine_feedback_text_count.setText(desc.length() + " / " + TEXT_MAX_COUNT);
    }


    // mine_feedback_pic_count : 显示已选图片数量的控件
    private void updatePicCount() {
        // Shows the adapter size against a fixed 5, e.g. three pictures give "3/5"; the 5 is only
        // a label here and no limit is enforced in this method.
        int count = 0;
        if (file_select.getAdapterList() != null) {
            count = file_select.getAdapterList().size();
        }
        mine_feedback_pic_count.setText(count + "/5");
    }

    private void updateButtonState() {
        boolean bCheck = check();
        if (bCheck) {
            commit.setAlpha(1.0f);
            commit.setEnabled(true);
        } else {
            // setSettingAlpha dims the same view as commit, since commit came from getSetting().
            setSettingAlpha(0.4f);
            commit.setEnabled(false);
        }
    }

    /**
     * Clears every button except the clicked one and makes sure the clicked one stays checked,
     * turning three separate RadioButtons into one choice.
     */
    private void refreshRadioButtonChecked(View radioButton) {
        if (radioList == null) {
            return;
        }
        for (RadioButton btn : radioList) {
            if (radioButton == btn) {
                if (!btn.isChecked()) {
                    btn.setChecked(true);
                }
            } else {
                btn.setChecked(false);
            }
        }
    }

    /**
     * The screenshot key must be known before submit, so its upload runs first and doFeedback is
     * called from its callback.
     */
    private void doFeedbackPreOperation() {
        if (!TextUtils.isEmpty(screenshot_image_uri)) {
            uploadScreenShotImage();
        } else {
            doFeedback();
        }
    }

    private void doFeedback() {
        // Only entries with a non-empty path are uploaded; with none, submit runs with null keys.
        ArrayList<String> arrFiles = new ArrayList<>(0);
        for (int i = 0; i < file_select.getAdapterList().size(); i++) {
            LocalMedia media = file_select.getAdapterList().get(i);
            if (!TextUtils.isEmpty(media.get3path())) {
                arrFiles.add(media.get3path());
            }
        }

        // Loading stays visible through uploads and permission prompts; it is hidden on denial,
        // upload failure or server reply.
        showLoading();//加载转圈

        if (arrFiles.size() <= 0) {
            checkPermission4Submit(null);
        } else {
            uploadImg(arrFiles);
        }
    }

    private String getFeedBackType() {
        // The first checked button decides the code; with none checked the result is "0", the same
        // as the other category.
        String type = FEEDBACK_TYPE_OTHER;
        if (radioList == null) {
            return FEEDBACK_TYPE_OTHER;
        }
        for (RadioButton btn : radioList) {
            if (btn.isChecked()) {
                if (btn.getId() == R.id.function_issue_check_box) {
                    type = FEEDBACK_TYPE_FUNC;
                } else if (btn.getId() == R.id.product_issue_check_box) {
                    type = FEEDBACK_TYPE_PRODUCT;
                } else if (btn.getId() == R.id.other_issue_check_box) {
                    type = FEEDBACK_TYPE_OTHER;
                }
                break;
            }
        }

        return type;
    }

    /**
     * 判断权限
     */
    private void checkPermission4Submit(final List<String> filesInfos) {
        if (Build.VERSION.SDK_INT >= 24) { //如果 API level 是大于等于 24(>=7.0) 时
            ArrayList<String> list = new ArrayList<>();
            list.add(Manifest.permission.READ_PHONE_STATE);
            list.add(Manifest.permission.READ_SMS);
            PermissionActivity.open(this, list, new PermissionActivity.Callback() {
                @Override
                public void onGranted() {
                    submit(filesInfos);

                }

                @Override
                public void onDenied(String permissionName) {
                    hideLoading();
                    Toast.makeText(getApplicationContext(), "请开启[读取手机信息]权限", Toast.LENGTH_SHORT).show();
                }

            });
        } else {
            submit(filesInfos);
        }
    }

    /**
     * 提交问题
     */
    private void submit(final List<String> filesInfos) {
        // Validation runs again because the form could change while uploads were in progress; if
        // it fails now no request is sent.
        if (check()) {
            FeedBackEntity.Request request = new FeedBackEntity.Request();
            request.setContent(TextUtils.isEmpty(feedback_desc.getText()) ? "" : (feedback_desc.getText() + "").trim());

            request.setType(getFeedBackType());

            // Network codes 1 to 4 map to WIFI, 2G, 3G and 4G; any other code is sent as an
            // unknown-network label.
            int net = IntenetUtil.getNetworkState(this);
            switch (net) {
                case 1:
                    request.setInterType("WIFI");
                    break;
                case 2:
                    request.setInterType("2G");
                    break;
                case 3:
                    request.setInterType("3G");
                    break;
                case 4:
                    request.setInterType("4G");
                    break;
                default:
                    request.setInterType("未知网络类型");
                    break;
            }

            // Codes 1 to 3 map to fixed carrier names; anything else becomes an unknown-carrier
            // label.
            int netOwner = IntenetUtil.getNetOwner(this);
            switch (netOwner) {
                case 1:
                    request.setBusinesser("中国移动");
                    break;
                case 2:
                    request.setBusinesser("中国联通");
                    break;
                case 3:
                    request.setBusinesser("中国电信");
                    break;
                default:
                    request.setBusinesser("未知运营商");
                    break;
            }

            request.setMobileType(Build.BRAND + "-" + Build.MODEL);
            request.setSysVersion(Build.VERSION.RELEASE);

            // Null when there were no attachments, otherwise the keys from getKeys.
            request.setKeys(filesInfos);

            request.setOriginalName(pn);
            // Stays null when there was no screenshot or its upload failed or threw.
            request.setOriginalKey(screenshot_image_uri_rong_key);

            FeedbackLogic logic = new FeedbackLogic();
            logic.submit(this, request, new ZBJCallback<FeedBackEntity>() {
                @Override
                public void onComplete(ZBJResponseData responseData) {
                    hideLoading();
                    // Counts as success when either the transport result code or the business
                    // error code is 0; any other reply only hides the loading indicator.
                    if((responseData != null && responseData.getResultCode() == 0) ||
                       (responseData != null && responseData.getResponseBSData() != null && responseData.getResponseBSData().getErrCode() == 0)) {
                        Intent intent = new Intent(FeedbackCommitActivity.this, FeedbackSuccessActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * The second string passed to onSuccess is kept as the screenshot key; failure or exception
     * still continues to doFeedback, just without a key.
     */
    private void uploadScreenShotImage() {
        CloudStorage cloudStorage = new CloudStorage();
        cloudStorage.up(screenshot_image_uri, new UpCallback() {
            @Override
            public void onSuccess(String s, String s1) {
                screenshot_image_uri_rong_key = s1;
                doFeedback();
            }

            @Override
            public void onFail(int i, String s) {
                doFeedback();
            }

            @Override
            public void onException(Exception e) {
                doFeedback();
            }
        });
    }

    /**
     * 上传多个图片，实例化请求内容对象
     */
    private void uploadImg(ArrayList<String> arrFiles) {
        // Starts every upload at once; each success stores its key and calls getKeys, and only the
        // call that finds all keys present submits. Example: with 3 paths, after two successes one
        // value is still null so the code is 0, and the third success gives code 1 with 3 keys.
        fileMap = new HashMap<>();
        for (int i = 0; i < arrFiles.size(); i++) {
            final int id = i;
            fileMap.put(arrFiles.get(i), null);

            CloudStorage cloudStorage = new CloudStorage();
            cloudStorage.up(arrFiles.get(i), new UpCallback() {
                @Override
                public void onSuccess(String s, String s1) {
                    fileMap.put(arrFiles.get(id), s1);

                    FileEntity fe = getKeys(arrFiles);
                    switch (fe.getCode()) {
                        case 1:
                            List<String> list = fe.getList();
                            checkPermission4Submit(list);
                            break;
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    // A failed upload hides loading and shows a toast; this callback never
                    // submits.
                    interrupt();
                }

                @Override
                public void onException(Exception e) {
                    interrupt();
                }
            });
        }
    }

    /**
     * 校验通过
     */
    private boolean check() {

        // Both a chosen category and a valid description are required.
        if (!isRadioHasChecked() || !isFillDesc()) {
            return false;
        }

        return true;
    }

    /**
     * 判断Radio是否已经check
     */
    private boolean isRadioHasChecked() {
        if (radioList == null) {
            return false;
        }
        for (RadioButton btn : radioList) {
            if (btn.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否填写了具体内容
     */
    private boolean isFillDesc() {
        // Whitespace-only text fails after trimming, as does trimmed text longer than 1000
        // characters.
        if (!TextUtils.isEmpty(feedback_desc.getText())) {
            String desc = (feedback_desc.getText() + "");
            desc = desc.trim();
            if (TextUtils.isEmpty(desc) || desc.length() > TEXT_MAX_COUNT) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 上传循环中止
     */
    private void interrupt() {
        hideLoading();
        ToastUtils.show(this, "附件上传失败");
    }

    /**
     * 检测fileMap对象
     */
    private FileEntity getKeys(ArrayList<String> arrFiles) {
        // If sizes differ the code is -1. If any stored value is still null, the code is 0 and the
        // list is cleared. Otherwise every key is collected with code 1, in HashMap iteration
        // order rather than upload order.
        FileEntity fe = new FileEntity();
        if (fileMap.size() == arrFiles.size()) {
            List<String> keys = new ArrayList<>();
            fe.setList(keys);
            Iterator<String> it = fileMap.values().iterator();
            while (it.hasNext()) {
                String key = it.next();
                if (key == null) {
                    fe.setCode(0);
                    keys.clear();
                    break;
                } else {
                    keys.add(key);
                    fe.setCode(1);
                }
            }
        } else {
            fe.setCode(-1);
        }
        return fe;
    }

    /**
     * Result of getKeys: code -1 for a size mismatch, 0 for pending uploads, 1 with the full key
     * list.
     */
    class FileEntity {
        private int code = 0;//0代表未完成，1代表完成
        private List<String> list = null;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
