/*
 * Shows a feedback form with free text and picked images, uploads any images, then sends one
 * feedback request that also carries the device's network, carrier, model and OS details. A tap on
 * submit goes to doFeedback, which gathers file paths and shows the loading indicator. With no
 * files it calls submit at once. Otherwise uploadImg starts one upload per path and stores each
 * result in the shared fileMap. Each success asks getKeys whether all uploads are done, and only
 * the last one to finish passes the URL list to submit. A result code of 0 opens the success
 * screen and closes this one.
 */
package com.alvatia.witkey.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.yalantis.ucrop.entity.LocalMedia;
import com.telnoren.android.cloud_storage.CloudStorage;
import com.telnoren.android.cloud_storage.UpCallback;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.FeedBackEntity;
import com.alvatia.witkey.mine.logic.FeedbackLogic;
import com.alvatia.witkey.mine.utils.IntenetUtil;
import com.alvatia.witkey.mine.utils.ToastUtils;
import com.alvatia.witkey.mine.widget.file_selector.FileSelectorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <br>内容摘要：更多反馈界面
 */
public class FeedbackOtherActivity extends MineBaseActivity implements View.OnClickListener {
    private TopTitleView mTopTitleView;

    /**
     * Feedback category from the "type" extra; 0, 1 and 2 each choose a title and a request type.
     */
    private int type = 0;

    private EditText mine_feedback_other_edit = null;
    private TextView mine_feedback_other_submit = null;
    private TextView mine_feedback_text_count = null;

    /**
     * Holds the picked media; check and doFeedback both read its adapter list.
     */
    private FileSelectorView mine_feedback_releasenew_file = null;

    private final int MAX_CHILD_COUNT = 5;
    private final int ROW_NUM = 5;

    /**
     * Enforced by the LengthFilter in init and shown as the denominator of the counter.
     */
    private final int TEXT_MAX_COUNT = 1000;

    /**
     * Passes the category in the "type" extra, which onCreate reads back.
     */
    public static void open(Context context, int type) {
        Intent intent = new Intent(context, FeedbackOtherActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_mine_feedback_other);

        // A missing extra gives 0, so the screen falls back to function feedback.
        type = getIntent().getIntExtra("type", 0);

        init();
    }

    /**
     * Maps the category to its title; for example, type 1 gives the product title, and any value
     * outside 0 to 2 gets the function title.
     */
    @Override
    protected String fillTitle() {
        String str = "";
        switch (type) {
            case 0:
                str = getString(R.string.bundle_mine_feedback_func_title);
                break;
            case 1:
                str = getString(R.string.bundle_mine_feedback_product_title);
                break;
            case 2:
                str = getString(R.string.bundle_mine_feedback_other_title);
                break;
            default:
                str = getString(R.string.bundle_mine_feedback_func_title);
                break;
        }
        return str;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    private void init() {
        showBack();
        // The selector is capped at 5 picks, shown 5 per row.
        mine_feedback_releasenew_file = (FileSelectorView) findViewById(R.id.mine_feedback_releasenew_file);

        //最多5个子View
        mine_feedback_releasenew_file.setMaxSelectNum(5);
        //每行显示几个图片
        mine_feedback_releasenew_file.setRowNum(5);

        mine_feedback_other_edit = (EditText) findViewById(R.id.mine_feedback_other_edit);
        mine_feedback_other_submit = (TextView) findViewById(R.id.mine_feedback_other_submit);
        mine_feedback_text_count = (TextView) findViewById(R.id.mine_feedback_text_count);

        mine_feedback_other_edit.addTextChangedListener(textWatcher);

        // Tapping the field makes the cursor visible again.
        mine_feedback_other_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mine_feedback_other_edit.setCursorVisible(true);
            }
        });
        mine_feedback_other_submit.setOnClickListener(this);

        // Typed or pasted text beyond 1000 characters is cut off by the filter, so the counter
        // never goes above 1000.
        mine_feedback_other_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TEXT_MAX_COUNT)});

        // Called once here so the counter reads "0 / 1000" before any typing.
        updateTextCount();
    }

    /**
     * Refreshes the button and the counter on every edit; onTextChanged runs after the buffer has
     * changed, so the length read is the new one.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateButtonState();
            updateTextCount();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * For example, 12 characters show "12 / 1000"; empty or null text shows "0 / 1000".
     */
    private void updateTextCount() {
        if (TextUtils.isEmpty(mine_feedback_other_edit.getText())) {
            mine_feedback_text_count.setText("0 / " + TEXT_MAX_COUNT);
        } else {
            mine_feedback_text_count.setText(mine_feedback_other_edit.getText().length() + " / " + TEXT_MAX_COUNT);
        }
    }

    private void updateButtonState() {
        if (!TextUtils.isEmpty(mine_feedback_other_edit.getText())) {
            mine_feedback_other_submit.setBackground(getResources().getDrawable(R.drawable.round_corner_blue_bg));
        } else {
            mine_feedback_other_submit.setBackground(getResources().getDrawable(R.drawable.round_corner_blue_bg));
        }
    }

    /**
     * Returns true if there is non-empty text or at least one picked item, so a single image with
     * no text is enough to submit.
     */
    private boolean check() {
        boolean result = false;
        if (!TextUtils.isEmpty(mine_feedback_other_edit.getText())) {
            result = true;
        }

        if (!mine_feedback_releasenew_file.getAdapterList().isEmpty()) {
            result = true;
        }
        return result;
    }

    /**
     * 执行提交反馈信息动作
     */
    private void submit(List<String> filesInfos) {
        //无有效的输入退出
        if (!check()) {
            // doFeedback has already shown the loading indicator, so it has to be hidden here
            // before returning.
            hideLoading();
            return;
        }

        FeedBackEntity.Request request = new FeedBackEntity.Request();

        // Empty text is sent as "" rather than left unset.
        String contentInfo = TextUtils.isEmpty(mine_feedback_other_edit.getText()) ? "" : mine_feedback_other_edit.getText().toString();

        request.setContent(contentInfo);

        // The screen's category maps to a different server code: 0 sends "1", 1 sends "2" and 2
        // sends "0"; any other value leaves the type unset.
        switch (type) {
            case 0:
                request.setType("1");
                break;
            case 1:
                request.setType("2");
                break;
            case 2:
                request.setType("0");
                break;
            default:
                break;
        }

        //网络类型
        switch (IntenetUtil.getNetworkState(this)) {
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

        //运营商
        switch (IntenetUtil.getNetOwner(this)) {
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

        //手机型号
        request.setMobileType(Build.BRAND + "-" + Build.MODEL);
        //手机系统版本号
        request.setSysVersion(Build.VERSION.RELEASE);
        // Null when doFeedback found no file paths; otherwise the uploaded URLs collected by
        // getKeys.
        request.setKeys(filesInfos);

        FeedbackLogic feedbackLogic = new FeedbackLogic();
        // Loading is hidden for every response; only result code 0 moves on, and a null response
        // or any other code leaves the form open with its input kept.
        feedbackLogic.submit(FeedbackOtherActivity.this, request, new ZBJCallback<FeedBackEntity>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                hideLoading();
                if (null != zbjResponseData) {
                    if (zbjResponseData.getResultCode() == 0) {
                        FeedbackCommunitySuccessActivity.open(FeedbackOtherActivity.this);
                        FeedbackOtherActivity.this.finish();
                    }
                }
            }
        });
    }

    /**
     * 检查输入是否可以进行发起提交
     */
    private boolean checkInputResult() {
        boolean result = true;

        return result;
    }

    /**
     * Replaces fileMap for this attempt, putting each path in with a null value before its upload
     * starts, so getKeys can tell pending uploads from finished ones.
     */
    private void uploadImg(ArrayList<String> arrFiles) {
        fileMap = new HashMap<>();
        for (int i = 0; i < arrFiles.size(); i++) {
            // Copied into a final local so the callback knows which path it belongs to.
            final int id = i;
            fileMap.put(arrFiles.get(i), null);
            new CloudStorage().up(arrFiles.get(i), new UpCallback() {

                @Override
                public void onSuccess(String key, String url) {

                    // Stores the returned url, not the key; these urls are what submit later sends
                    // as keys.
                    fileMap.put(arrFiles.get(id), url);
                    // For example, with 3 files, the second success still finds one null value and
                    // gets code 0, so nothing happens; the third gets code 1 and submits all 3
                    // urls.
                    FileEntity fe = getKeys(arrFiles);

                    switch (fe.getCode()) {
                        case 1:
                            submit(fe.getList());
                            break;

                        default:
                            break;

                    }
                }

                @Override
                public void onFail(int code, String message) {

                    // The failed path keeps its null value, so getKeys never reaches code 1 for
                    // this attempt; other uploads may still finish, but no submit follows.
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
     * Maps each local path to its uploaded url, null while pending; replaced on each uploadImg
     * call.
     */
    private Map<String, String> fileMap = null;

    private void interrupt() {
        hideLoading();
        ToastUtils.show(this, "附件上传失败", 3);
    }

    /**
     * Result of getKeys: code defaults to 0 and list to null.
     */
    class FileEntity {

        private int code = 0;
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

    /**
     * 1: 全部上传完成；0: 仍有未完成的上传；-1: 数量不一致
     */
    private FileEntity getKeys(ArrayList<String> arrFiles) {

        FileEntity fe = new FileEntity();

        // Keys are paths, so two identical paths collapse into one entry; the sizes then differ
        // and the result is -1.
        if (fileMap.size() == arrFiles.size()) {

            List<String> keys = new ArrayList<String>();
            fe.setList(keys);

            // Values come in HashMap iteration order, which need not match the order of arrFiles;
            // the first null clears the collected urls and sets code 0.
            for (String key : fileMap.values()) {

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
     * Paths that are null or empty are skipped, so a picked item without a path is neither
     * uploaded nor counted in arrFiles.
     */
    private void doFeedback() {

        ArrayList<String> arrFiles = new ArrayList<String>(0);

        for (int i = 0; i < mine_feedback_releasenew_file.getAdapterList().size(); i++) {
            LocalMedia file = mine_feedback_releasenew_file.getAdapterList().get(i);

            if (!TextUtils.isEmpty(file.get3path())) {
                arrFiles.add(file.get3path());
            }

        }

        // Shown before both branches; submit, the upload failure handlers and the response
        // callback are the places that hide it.
        showLoading();

        if (arrFiles.size() <= 0) {

            submit(null);

        } else {
            uploadImg(arrFiles);
        }

    }


    public void doFeedbackEx(String content, ArrayList<String> filesInfos) {
    }

    private void hiddenKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(FeedbackOtherActivity.this.getCurrentFocus().getWindowToken(),
                0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // Runs the submission only for the submit view, and only while that view's label is
        // non-empty.
        if (view.getId() == R.id.mine_feedback_other_submit
                && !TextUtils.isEmpty(mine_feedback_other_submit.getText().toString())) {
            doFeedback();
        }
    }
}
