package com.alvatia.app.draft;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.yalantis.ucrop.entity.LocalMedia;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.RichTextView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.app.order.logic.WorkLogic;
import com.alvatia.app.pay_money.BuyHiddenBidWebActivity;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.draft.EditWorkRequest;
import com.alvatia.model.draft.GetGoodsDetailRequest;
import com.alvatia.model.draft.GetGoodsDetailResponse;
import com.alvatia.model.draft.SubWorkFileInfoObject;
import com.alvatia.model.draft.SubWorkRequest;
import com.alvatia.model.draft.WorkFileList;
import com.alvatia.model.draft.WorkList;
import com.alvatia.model.grab.GetLeftNumResponse;
import com.alvatia.model.grab.GetMemberLevelResponse;
import com.alvatia.model.order.SubworkResponse;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.model.qiniu.UploadController;
import com.alvatia.model.shop.HideBidStatusResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.qiniu.Response.UploadResultObject;
import com.alvatia.qiniu.Response.UploadResultResponse;
import com.alvatia.widget.ZBJVerifyDialog;
import com.alvatia.widget.file_selector.FileSelectorView;
import com.alvatia.widget.listener.DialogListener;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 交稿activity
 */
public class SubWorkActivityNew extends ZbjBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the serializable TaskInfoJava; onCreate reads it unconditionally and
     * dereferences it, so every launch must supply it.
     */
    public static final String BUNDLE_TASK = "task";
    /**
     * Key for the optional WorkList extra; when present the screen edits that work instead of
     * submitting a new one (see isEditWork).
     */
    public static final String BUNDLE_WORK_ITEM = "work_item";

    private TopTitleView mTopTitleView;
    private LinearLayout mZhongbaoRuleLinear;
    private ImageView mZhongbaoRuleImg;
    private RichTextView mZhongbaoRuleText;
    private TextView mSubmitTextView;
    private EditText dataEditText = null;
    private FileSelectorView mFileSelect = null;

    /**
     * Loading indicator shared by submission, uploads and the hidden-bid check; getNetData uses
     * its own local instance instead.
     */
    private final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);//进度条

    /**
     * Shown by doSubworkEx when the submit call returns result 4 with error code 3; its confirm
     * handler fills captcha and seed into the existing mRequest and sends it again.
     */
    ZBJVerifyDialog verifyDialog = null;//防机器验证框

    /**
     * Rebuilt by every doSubWork call; the captcha handler reuses the most recent one, so its file
     * list and hidden flag carry over to the retry.
     */
    private SubWorkRequest mRequest = null;

    private WorkList mBundleWorkItem;
    /**
     * Built by doEditWork and consumed by doEditworkEx after any uploads finish.
     */
    private EditWorkRequest mEditRequest = null;

    private TaskInfoJava mSelectedTask = null;

    /**
     * Remaining submission count from getLeftWorkNum; stays 0 until that response arrives, and
     * checkLeftNum blocks hall tasks for member levels 0 and 1 while it is 0.
     */
    private int mMaxWorkNum = 0;

    /**
     * Level recorded by setHintEdit; the submit checks use memberLevel below instead.
     */
    private int mMemberLevel = 0;

    private RelativeLayout mCopyrightLayout;
    private EditText mCopyrightPriceEditText;
    private boolean isHasCopyrightBln = false;
    /**
     * Set from the member-level response; -1 until then, which makes checkLeftNum pass because -1
     * is neither 0 nor 1.
     */
    private int memberLevel = -1;
    /**
     * Minimum price from goods detail; checkCopyRightPrice enforces it only when it is non-empty.
     */
    private String mLowCpPriceStr;
    /**
     * Default price from goods detail; doSubworkEx logs the submitted price when it differs
     * numerically from this.
     */
    private String defaultCpPriceStr;
    private UploadController fileUploadLogic; // 文件上传业务
    /**
     * Only affects mode 16: setRightEnable keeps the submit button disabled while this is false.
     */
    private boolean isCheckZhongbzoRule = false;// 是否同意了众包规则

    private ImageView mCheckImg;
    private RelativeLayout mHiddenBidContainer;

    private ShopLogic mShopLogic;
    /**
     * Toggled by the hidden-bid checkbox; doSubWork sends hidden 1 when true and 0 otherwise.
     */
    private boolean isCheckedHiddenBid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logic helpers are created before initView because initView immediately calls
        // mShopLogic.isBuyHideBid and getNetData relies on taskLogic.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subwork_new);

        Bundle mBundle = getIntent().getExtras();
        mSelectedTask = (TaskInfoJava) mBundle.getSerializable(BUNDLE_TASK);
        mBundleWorkItem = (WorkList) mBundle.getSerializable(BUNDLE_WORK_ITEM);
        taskLogic = new TaskLogic(this);
        mShopLogic = new ShopLogic(this);
        fileUploadLogic = new UploadController();

        // A mode 0 task is rejected with a toast; returning right after finish keeps initView and
        // the network calls from running on a closing screen.
        if (mSelectedTask.getTask().getMode() == 0) {
            ToastUtils.show(this, "该任务数据异常，无法交稿", 3);
            finish();
            return;
        }

        ZbjClickManager.getInstance().setPageValue(mSelectedTask.getTask().getTaskId() + "");

        initView();
        // The keyboard request is posted 500 ms later so it runs after the layout and the edit
        // text are set up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(dataEditText);
            }
        }, 500);
        getNetData();

        initFolder();
    }

    /**
     * Ensures Cache and Cache/Temp exist under the configured directory and places an empty
     * .nomedia file in Temp, the Android convention that keeps the media scanner from indexing
     * that folder. The mkdirs results are ignored, and any exception while creating the file is
     * swallowed.
     */
    private void initFolder() {
        File cacheDir = new File(ZbjConfigManager.getInstance().getDir() +
                "/Cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File CacheTmpDir = new File(ZbjConfigManager.getInstance().getDir() +
                "/Cache/Temp");
        if (!CacheTmpDir.exists()) {
            CacheTmpDir.mkdirs();
        }

        File file2 = new File(ZbjConfigManager.getInstance().getDir() +
                "/Cache/Temp/.nomedia");
        try {
            if (!file2.exists()) {
                file2.createNewFile();
            }
        } catch (Exception e) {
        }

    }

    private void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }

    private void initView() {

        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTitleView.setMiddleText("交稿");
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);

        // Both listeners log the back press, stop voice playback in the file selector and finish
        // on the left button. Only modes other than 99 get the right-hand text, which opens the
        // delivery specification page; in mode 99 the right click does nothing.
        if (mSelectedTask.getTask().getMode() != 99) {
            mTopTitleView.setRightText("交稿规范");

            mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
                @Override
                public void onLeftClick(View view) {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                    if (mFileSelect != null) {
                        mFileSelect.stopVoicePlay();
                    }
                    finish();
                }

                @Override
                public void onRightClick(View view) {
                    Intent intent = new Intent(SubWorkActivityNew.this, SubWorkWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "delivery-specification.html");
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            });
        } else {
            mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
                @Override
                public void onLeftClick(View view) {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                    if (mFileSelect != null) {
                        mFileSelect.stopVoicePlay();
                    }
                    finish();
                }

                @Override
                public void onRightClick(View view) {

                }
            });
        }

        mZhongbaoRuleLinear = (LinearLayout) findViewById(R.id.sub_zhongbao_rule_linear);
        mZhongbaoRuleImg = (ImageView) findViewById(R.id.sub_zhongbao_rule_img);
        mZhongbaoRuleText = (RichTextView) findViewById(R.id.sub_zhongbao_rule_richtext);
        mCheckImg = (ImageView) findViewById(R.id.sub_work_choose_image);
        mHiddenBidContainer = (RelativeLayout) findViewById(R.id.hidden_bid_container);
        mCheckImg.setOnClickListener(this);
        // 判断是否显示隐藏投标的选择框
        mShopLogic.isBuyHideBid(new ZBJCallback<HideBidStatusResponse>() {

            // The hidden-bid container is hidden only when the call succeeds and show equals 1; on
            // failure or any other value it keeps its layout visibility.
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                    HideBidStatusResponse response = (HideBidStatusResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null && response.getShow() == 1) {
                        // 隐藏
                        mHiddenBidContainer.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Registers the bracketed rules title as a clickable link that opens the filtering rules
        // page; the same title appears inside the full sentence set just below.
        mZhongbaoRuleText.setCustomString("《众包创意稿件过滤规则》", new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubWorkActivityNew.this, SubWorkWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", "filtering-rules.html");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        mZhongbaoRuleText.setText("我承诺不提交模板、劣质、无效稿件并已阅读并同意《众包创意稿件过滤规则》");
        mZhongbaoRuleText.showText();

        mZhongbaoRuleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the agreement must be followed by updateButtonState, because
                // setRightEnable reads this flag for mode 16 tasks.
                isCheckZhongbzoRule = !isCheckZhongbzoRule;
                setZhongbaoRuleState();
                updateButtonState();
            }
        });

        setZhongbaoRuleState();

        // The agreement row is visible only for mode 16, the same mode in which setRightEnable
        // requires the agreement before submit is allowed.
        if (mSelectedTask.getTask().getMode() == 16) {
            mZhongbaoRuleLinear.setVisibility(View.VISIBLE);
        } else {
            mZhongbaoRuleLinear.setVisibility(View.GONE);
        }

        mSubmitTextView = (TextView) findViewById(R.id.submit_tv);
        mSubmitTextView.setOnClickListener(this);
        mCopyrightLayout = (RelativeLayout) findViewById(R.id.copyright_layout);
        mCopyrightPriceEditText = (EditText) findViewById(R.id.copyright_price_et);
        mTopTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenKeyboard();
            }
        });
        // Submit starts disabled; the text watcher and the edit prefill below re-enable it once
        // there is content.
        setRightEnable(false);
        mFileSelect = (FileSelectorView) findViewById(R.id.file_select);

        dataEditText = (EditText) findViewById(R.id.subwork_edit);
        // Every text change recomputes the submit state, so typing the first character enables it
        // and clearing the field disables it unless files are selected.
        dataEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The cursor is made visible on tap so the user can see where typing will go.
        dataEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dataEditText.setCursorVisible(true);
            }
        });
        //防机器验证框
        verifyDialog = new ZBJVerifyDialog.Builder(this).setOnClickListener(new DialogListener.OnDialogButtonListener() {
            @Override
            public void onSureListener(View view, Object[] resParams) {
                // The casts expect resParams[0] to hold the seed and resParams[1] the code. The
                // retry passes null as the file list, so doSubworkEx keeps the file infos already
                // stored on mRequest from the first attempt.
                String verifySeed = (String) resParams[0];
                String verifyCode = (String) resParams[1];
                mRequest.setCaptcha(verifyCode);
                mRequest.setSeed(verifySeed);
                progress.showLoading();
                setRightEnable(false);

                if (isHasCopyrightBln) {
                    if (checkCopyRightPrice(getRealCopyrightPrice(mCopyrightPriceEditText))) {
                        mRequest.setCopyrightPrice(getRealCopyrightPrice(mCopyrightPriceEditText));
                        doSubworkEx(null);
                    }
                } else {
                    doSubworkEx(null);
                }
            }

            @Override
            public void onSureListener(View view) {

            }
        }).build();

        // In edit mode the existing content and server files are loaded and the rule is treated as
        // accepted. updateButtonState then runs so a prefilled work can be submitted without
        // typing.
        if (isEditWork()) {

            dataEditText.setText(mBundleWorkItem.getContent());
            isCheckZhongbzoRule = true;
            setZhongbaoRuleState();
            mFileSelect.setNetList(mBundleWorkItem.getFiles());
            updateButtonState();
        }
    }

    /**
     * Falls back to the hint when the field is empty. For level 6 the field is editable with the
     * default price as its hint, so with hint "100" and empty text this returns "100". For other
     * levels the default is set as text and returned directly.
     */
    private String getRealCopyrightPrice(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString()) ? editText.getHint().toString() : editText.getText().toString();
    }

    /**
     * Edit mode is decided solely by whether the work-item extra was present.
     */
    private boolean isEditWork() {
        return mBundleWorkItem != null;
    }

    private void setZhongbaoRuleState() {
        if (isCheckZhongbzoRule) {
            mZhongbaoRuleImg.setImageResource(com.telnoren.platform.R.drawable.check_boxes_select);// 选中
        } else {
            mZhongbaoRuleImg.setImageResource(com.telnoren.platform.R.drawable.check_boxes_unselected);// 没选中
        }
    }

    /**
     * Assigned in onCreate before any network call uses it.
     */
    private TaskLogic taskLogic;

    /**
     * Only hall tasks (hallId > 0) query the member level. On success, levels 0, 1, 4 and 5 also
     * fetch the remaining count, and every successful level fetches goods detail and sets the
     * hint. A non-hall mode 16 task gets the tip hint directly, and other non-hall tasks keep the
     * layout hint.
     */
    private void getNetData() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(SubWorkActivityNew.this);
        if (mSelectedTask.getTask().getHallId() > 0) {
            progress.showLoading();
            taskLogic.getMemberLevel(mSelectedTask.getTask().getHallId(), 2, new ZBJCallback<GetMemberLevelResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    progress.dismisLoading();
                    if (zbjResponseData.getResultCode() == 0) {
                        final GetMemberLevelResponse response = (GetMemberLevelResponse) zbjResponseData.getResponseInnerParams();
                        memberLevel = response.getMemberLevel();
                        // The remaining-count fetch is nested and shows the same local progress
                        // object again. Other levels keep mMaxWorkNum at 0, which checkLeftNum
                        // ignores for them.
                        if (response.getMemberLevel() == 0 || response.getMemberLevel() == 1 || response.getMemberLevel() == 4 || response.getMemberLevel() == 5) {
                            progress.showLoading();
                            taskLogic.getLeftWorkNum(mSelectedTask.getTask().getTaskId(), mSelectedTask.getTask().getHallId(), new ZBJCallback<GetLeftNumResponse>() {
                                @Override
                                public void onComplete(ZBJResponseData zbjResponseData) {
                                    progress.dismisLoading();
                                    if (zbjResponseData.getResultCode() == 0) {
                                        GetLeftNumResponse response = (GetLeftNumResponse) zbjResponseData.getResponseInnerParams();
                                        setLeftNumText(response.getSubNum());
                                    }
                                }
                            }, true);
                        }
                        getGoodsDetail(mSelectedTask.getTask().getTaskId(), mSelectedTask.getTask().getGoodsId(), response.getMemberLevel());

                        setHintEdit(((GetMemberLevelResponse) zbjResponseData.getResponseInnerParams()).getMemberLevel());
                    }

                }
            }, true);
        } else {
            if (mSelectedTask.getTask().getMode() == 16) {
                String str = "温馨提示：\n·交稿秘诀：先交稿，并在修改时间截止之前完善稿件";
                dataEditText.setHint(str);
            }
        }

    }

    private void getGoodsDetail(long taskId, long goodsId, final int memberLevel) {
        WorkLogic workLogic = new WorkLogic(this);
        GetGoodsDetailRequest request = new GetGoodsDetailRequest();
        request.setGoodsId(goodsId);
        request.setTaskId(taskId);
        workLogic.getGoodsDetail(request, new ZBJCallback<GetGoodsDetailResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    GetGoodsDetailResponse response = (GetGoodsDetailResponse) zbjResponseData.getResponseInnerParams();
                    isHasCopyrightBln = response.isHasCopyright();

                    if (isEditWork()) {
                        isHasCopyrightBln = false;
                    }

                    if (isHasCopyrightBln) {
                        defaultCpPriceStr = response.getDefaultCpPrice();
                        mLowCpPriceStr = response.getLowCpPrice();
                        mCopyrightLayout.setVisibility(View.VISIBLE);
                        if (6 == memberLevel) {
                            mCopyrightPriceEditText.setEnabled(true);
                            mCopyrightPriceEditText.setHint(response.getDefaultCpPrice());
                            mCopyrightPriceEditText.setTextColor(getResources().getColor(R.color.text_10));
                        } else {
                            mCopyrightPriceEditText.setEnabled(false);
                            mCopyrightPriceEditText.setText(response.getDefaultCpPrice());
                            mCopyrightPriceEditText.setTextColor(getResources().getColor(R.color.conditions_title));
                        }
                    } else {
                        mCopyrightLayout.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * Only stores the count; no text is shown despite the name.
     */
    private void setLeftNumText(int leftnum) {
        mMaxWorkNum = leftnum;
    }

    /**
     * Mode 16 always gets the tip text. Levels 0, 1, 4 and 5 go through setEditTextHint with an
     * empty prefix, and every other level builds the same sentence inline. For example, num 5 and
     * succeedNum 2 give "本订单共需5个创意，2个已获赏。", while num 0 gives an empty hint.
     */
    private void setHintEdit(int level) {
        this.mMemberLevel = level;
        if (mSelectedTask.getTask().getMode() == 16) {
            String str = "温馨提示：\n·交稿秘诀：先交稿，并在修改时间截止之前完善稿件";
            dataEditText.setHint(str);
        } else if (mMemberLevel == 4) {
            setEditTextHint("", mSelectedTask.getTask().getNum(), mSelectedTask.getTask().getSucceedNum());
        } else if (mMemberLevel == 0) {
            setEditTextHint("", mSelectedTask.getTask().getNum(), mSelectedTask.getTask().getSucceedNum());
        } else if (mMemberLevel == 1) {
            setEditTextHint("", mSelectedTask.getTask().getNum(), mSelectedTask.getTask().getSucceedNum());
        } else if (mMemberLevel == 5) {
            setEditTextHint("", mSelectedTask.getTask().getNum(), mSelectedTask.getTask().getSucceedNum());
        } else {
            int totalnum = mSelectedTask.getTask().getNum();
            if (totalnum > 0) {
                dataEditText.setHint("本订单共需" + mSelectedTask.getTask().getNum() + "个创意，" + mSelectedTask.getTask().getSucceedNum() + "个已获赏。");
            } else {
                dataEditText.setHint("");
            }
        }
    }

    /**
     * The prefix is always prepended; with num not above 0 only the prefix remains as the hint.
     */
    private void setEditTextHint(String content, int num, int succedNum) {
        if (num > 0) {
            dataEditText.setHint(content + "本订单共需" + num + "个创意，" + succedNum + "个已获赏。");
        } else {
            dataEditText.setHint(content);
        }
    }

    /**
     * Blocks submission only for hall tasks whose memberLevel is 0 or 1 and whose remaining count
     * is 0 or less, and gives no message itself; every other case passes.
     */
    private boolean checkLeftNum() {

        if (mSelectedTask.getTask().getHallId() > 0 && (memberLevel == 0 || memberLevel == 1)) {
            if (mMaxWorkNum > 0) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Voice playback in the file selector is stopped whenever the screen is no longer visible, not
     * only on finish.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mFileSelect != null) {
            mFileSelect.stopVoicePlay();
        }
    }

    /**
     * Uses the same condition as checkHasContent: text or at least one selected file enables
     * submit. The result is then filtered by the mode 16 agreement rule in setRightEnable.
     */
    private void updateButtonState() {

        if (!"".equals(dataEditText.getText().toString())) {
            setRightEnable(true);
        } else if (mFileSelect.getAdapterList().size() != 0) {
            setRightEnable(true);
        } else {
            setRightEnable(false);
        }
    }

    private boolean checkHasContent() {
        return !TextUtils.isEmpty("" + dataEditText.getText()) || mFileSelect.getAdapterList().size() > 0;
    }

    /**
     * 检测输入数据是否合格
     *
     * @return 检测结果
     */
    private boolean checkInputResult() {

        boolean result = true;
        // Rejects with a toast only when both the text and the file list are empty; the stricter
        // text and image rules are applied later in doEditWork and doSubWork.
        if (!checkHasContent()) {
            ToastUtils.show(this, "请至少输入一种稿件内容", 1);
            result = false;
        }

        return result;
    }

    /**
     * 编辑稿件
     */
    private void doEditWork() {
        // Builds the edit request from the existing work id plus the task and goods ids. Text is
        // required, and modes other than 99 also require at least one file. Server files are
        // reused by their stored key, local files are uploaded, and doEditworkEx is called once
        // all file infos are known.
        mEditRequest = new EditWorkRequest();
        mEditRequest.setWorksId(mBundleWorkItem.getWorksId());
        mEditRequest.setGoodsId(mSelectedTask.getTask().getGoodsId());
        mEditRequest.setTaskId(mSelectedTask.getTask().getTaskId());
        String workContent = dataEditText.getText().toString();

        if (!TextUtils.isEmpty(workContent)) {
            mEditRequest.setContent(workContent);
            List<LocalMedia> fileList = mFileSelect.getAdapterList();
            if (mSelectedTask.getTask().getMode() != 99) {
                if (fileList.size() <= 0) {
                    ToastUtils.show(this, "至少提交一张图片", 1);
                    return;
                }
            }
            if (mSelectedTask.getTask().getMode() == 16) {
                TCAgent.onEvent(this, "众包交稿");
            }
            List<SubWorkFileInfoObject> resultFiles = new ArrayList<SubWorkFileInfoObject>(0);
            List<String> arrFiles = new ArrayList<String>(0);
            // resultFiles is still empty here, so the loop runs whenever the selector holds at
            // least one item.
            if (!(resultFiles.size() >= fileList.size())) {
                for (LocalMedia obj : fileList) {
                    // Paths starting with http are files already on the server; they are mapped
                    // back to the original work through checkItem, and an http path with no match
                    // is left out of the request. All other paths are local and queued for upload.
                    if (obj.get3path().startsWith("http")) {
                        WorkFileList item = checkItem(obj.get3path());
                        if (item != null) {
                            SubWorkFileInfoObject tmpSubWorkObj = new SubWorkFileInfoObject();
                            tmpSubWorkObj.setFilename(item.getKey());
                            tmpSubWorkObj.setFilesize(item.getFilesize());
                            tmpSubWorkObj.setFilext(item.getFilext());
                            tmpSubWorkObj.setOfilename(item.getOfilename());
                            resultFiles.add(tmpSubWorkObj);
                        }
                    } else
                        arrFiles.add(obj.get3path());
                }
            }

            // Loading stays up and submit stays disabled until an upload failure or the edit
            // response re-enables it.
            progress.showLoading();
            setRightEnable(false);

            if (arrFiles.size() > 0) {
                fileUploadLogic.uploadFiles(arrFiles, false, new ZBJCallback<UploadResultResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData responseData) {
                        // On upload failure the loading is hidden, code 2 shows the server's
                        // message and anything else a generic failure, and submit is re-enabled so
                        // the user can retry.
                        if (responseData.getResultCode() != 0) {
                            progress.dismisLoading();
                            if (responseData.getResultCode() == 2) {
                                ToastUtils.show(SubWorkActivityNew.this, responseData.getErrMsg(), 1);
                            } else {
                                ToastUtils.show(SubWorkActivityNew.this, "交稿失败", 1);
                            }
                            setRightEnable(true);
                        } else {
                            UploadResultResponse uploadRes = (UploadResultResponse) responseData.getResponseInnerParams();
                            List<UploadResultObject> listUploadRes = uploadRes.getResultObjects();
                            Iterator<UploadResultObject> iter = listUploadRes.iterator();
                            while (iter.hasNext()) {
                                UploadResultObject tmpResObj = iter.next();
                                SubWorkFileInfoObject tmpSubWorkObj = new SubWorkFileInfoObject();
                                // Uploaded files are appended after the reused server files, so
                                // the request lists existing files first; filesize is converted to
                                // a string to match the request field.
                                tmpSubWorkObj.setFilename(tmpResObj.getFilename());
                                tmpSubWorkObj.setFilesize("" + tmpResObj.getFilesize());
                                tmpSubWorkObj.setFilext(tmpResObj.getFilext());
                                tmpSubWorkObj.setOfilename(tmpResObj.getOfilename());
                                resultFiles.add(tmpSubWorkObj);
                            }

                            doEditworkEx(resultFiles);
                        }
                    }
                });
            } else {
                // With nothing to upload, the reused server files go straight to the edit call.
                doEditworkEx(resultFiles);
            }

        } else {
            ToastUtils.show(this, "交稿内容不能为空", 1);
        }
    }

    /**
     * Linear search of the original work's files comparing getFilename with the given path;
     * returns the first match or null. It requires mBundleWorkItem, so it is only meaningful in
     * edit mode.
     */
    public WorkFileList checkItem(String netPath) {
        Iterator<WorkFileList> iterator = mBundleWorkItem.getFiles().iterator();
        WorkFileList list = null;
        while (iterator.hasNext()) {
            list = iterator.next();
            if (list.getFilename().equals(netPath)) {
                return list;
            }
        }
        return null;
    }

    /**
     * 交稿
     */
    private void doSubWork() {

        mRequest = new SubWorkRequest();
        mRequest.setTaskId(mSelectedTask.getTask().getTaskId() + "");
        if (isCheckedHiddenBid) {
            mRequest.setHidden(1);
        } else {
            mRequest.setHidden(0);
        }
        String workContent = dataEditText.getText().toString();
        if (!TextUtils.isEmpty(workContent)) {
            mRequest.setContent(workContent);

            List<String> arrFiles = mFileSelect.getAllListPath();
            if (mSelectedTask.getTask().getMode() != 99) {
                if (arrFiles.size() <= 0) {
                    ToastUtils.show(this, "至少提交一张图片", 1);
                    return;
                }
            }

            if (mSelectedTask.getTask().getMode() == 16) {
                TCAgent.onEvent(this, "众包交稿");
            }

            progress.showLoading();
            setRightEnable(false);
            // Because of the earlier check, the no-files branch can only be reached by mode 99
            // tasks.
            if (arrFiles != null && !arrFiles.isEmpty()) {
                fileUploadLogic.uploadFiles(arrFiles, false, new ZBJCallback<UploadResultResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData responseData) {
                        if (responseData.getResultCode() != 0) {
                            progress.dismisLoading();
                            if (responseData.getResultCode() == 2) {
                                ToastUtils.show(SubWorkActivityNew.this, responseData.getErrMsg(), 1);
                            } else {
                                ToastUtils.show(SubWorkActivityNew.this, "交稿失败", 1);
                            }
                            setRightEnable(true);
                        } else {
                            UploadResultResponse uploadRes = (UploadResultResponse) responseData.getResponseInnerParams();
                            List<UploadResultObject> listUploadRes = uploadRes.getResultObjects();
                            // The result list is built only from the upload response, in the order
                            // the uploader returns it.
                            List<SubWorkFileInfoObject> resultFiles = new ArrayList<SubWorkFileInfoObject>(0);

                            SubWorkFileInfoObject tmpSubWorkObj = null;
                            Iterator<UploadResultObject> iter = listUploadRes.iterator();
                            while (iter.hasNext()) {
                                UploadResultObject tmpResObj = iter.next();
                                tmpSubWorkObj = new SubWorkFileInfoObject();
                                tmpSubWorkObj.setFilename(tmpResObj.getFilename());
                                tmpSubWorkObj.setFilesize("" + tmpResObj.getFilesize());
                                tmpSubWorkObj.setFilext(tmpResObj.getFilext());
                                tmpSubWorkObj.setOfilename(tmpResObj.getOfilename());
                                resultFiles.add(tmpSubWorkObj);
                            }

                            if (isHasCopyrightBln) {
                                if (checkCopyRightPrice(getRealCopyrightPrice(mCopyrightPriceEditText))) {
                                    mRequest.setCopyrightPrice(getRealCopyrightPrice(mCopyrightPriceEditText));
                                    doSubworkEx(resultFiles);
                                } else {
                                    progress.dismisLoading();
                                    setRightEnable(true);
                                }
                            } else {
                                doSubworkEx(resultFiles);
                            }
                        }
                    }
                });
            } else {
                // An empty, non-null list is passed so setFileInfos is still called, unlike the
                // captcha retry, which passes null to keep the earlier files.
                List<SubWorkFileInfoObject> resultFiles = new ArrayList<SubWorkFileInfoObject>(0);
                if (isHasCopyrightBln) {
                    if (checkCopyRightPrice(getRealCopyrightPrice(mCopyrightPriceEditText))) {
                        mRequest.setCopyrightPrice(getRealCopyrightPrice(mCopyrightPriceEditText));
                        doSubworkEx(resultFiles);
                    } else {
                        progress.dismisLoading();
                        setRightEnable(true);
                    }
                } else {
                    doSubworkEx(resultFiles);
                }
            }
        } else {
            ToastUtils.show(this, "交稿内容不能为空", 1);
        }
    }

    /**
     * An empty price fails with a toast. Otherwise the price is compared numerically with the
     * minimum when one exists. For example, with a minimum of "50", "30" fails with a toast and
     * "50" passes because only strictly lower values are rejected.
     */
    private boolean checkCopyRightPrice(String copyrightPriceStr) {
        boolean isOk = true;
        if (TextUtils.isEmpty(copyrightPriceStr)) {
            ToastUtils.show(this, "版权文件价格不能为空", 1);
            isOk = false;
        } else if (!TextUtils.isEmpty(mLowCpPriceStr) && Double.parseDouble(copyrightPriceStr) < Double.parseDouble(mLowCpPriceStr)) {
            ToastUtils.show(this, "版权价格不得低于" + mLowCpPriceStr, 1);
            isOk = false;
        }

        return isOk;
    }

    /**
     * A null list keeps whatever file infos mRequest already holds, which the captcha retry
     * depends on. The hall id is set on every call. Each response first hides loading and
     * re-enables submit, and then result 0, result 4 and any other result are handled separately.
     */
    public void doSubworkEx(List<SubWorkFileInfoObject> filesInfos) {
        if (null != filesInfos) {
            mRequest.setFileInfos(filesInfos);
        }
        mRequest.setHallId(mSelectedTask.getTask().getHallId());

        taskLogic.doApplyTask(mRequest, new ZBJCallback<SubworkResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                progress.dismisLoading();
                setRightEnable(true);

                if (responseData.getResultCode() == 0) {
                    // With a default of "100", a submitted "120" is logged as its own click event,
                    // while "100.0" compares equal as a double and is not logged.
                    if (isHasCopyrightBln && !TextUtils.isEmpty(defaultCpPriceStr)) {
                        if (Double.parseDouble(defaultCpPriceStr) != Double.parseDouble(getRealCopyrightPrice(mCopyrightPriceEditText))) {
                            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", getRealCopyrightPrice(mCopyrightPriceEditText)));
                        }
                    }
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "提交"));
                    ToastUtils.show(SubWorkActivityNew.this, "交稿成功", 2);
                    // These global flags tell other screens to reload order details and lists
                    // after this screen finishes.
                    ApplicationGlobal.isOrderNeedRefresh = true;//刷新订单详情
                    ApplicationGlobal.isNeedRefresh = true;//刷新订单列表

                    // Selected files are cleared before finishing so they are not left in the
                    // selector.
                    mFileSelect.clearFile();

                    finish();
                } else if (responseData.getResultCode() == 4) {//防机器验证码的回调

                    // Error code 3 asks for the captcha, whose confirm resubmits. Error code 4
                    // shows a one-button message box that leaves the screen open; other codes
                    // under result 4 show nothing.
                    if (3 == responseData.getResponseBSData().getErrCode()) {
                        verifyDialog.showBox();
                    } else if (4 == responseData.getResponseBSData().getErrCode()) {
                        String[] str = {"确定"};
                        ZBJMessageBox messageBox = new ZBJMessageBox.Builder(SubWorkActivityNew.this).setText("已有人抢先交稿，当前需求已没有投标机会，先收藏需求，等待机会吧！").setButtonText(str).build();
                        messageBox.showBox();
                    }
                } else {
                    ToastUtils.show(SubWorkActivityNew.this, "交稿失败", 1);
                }
            }
        }, true);
    }


    /**
     * Mirrors doSubworkEx for edits: null keeps the request's file list, and success also sets
     * isRewriteWork before clearing files and finishing. Under result 4, error code 3 only shows
     * the server's message with no captcha. Error code 4 shows a box whose confirm finishes the
     * activity.
     */
    public void doEditworkEx(List<SubWorkFileInfoObject> filesInfos) {
        if (null != filesInfos) {
            mEditRequest.setFileInfos(filesInfos);
        }
        taskLogic.doEditWork(mEditRequest, new ZBJCallback<SubworkResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                progress.dismisLoading();
                setRightEnable(true);

                if (responseData.getResultCode() == 0) {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "提交"));
                    ToastUtils.show(SubWorkActivityNew.this, "修改成功", 2);
                    ApplicationGlobal.isNeedRefresh = true;
                    ApplicationGlobal.isOrderNeedRefresh = true;
                    ApplicationGlobal.isRewriteWork = true;

                    mFileSelect.clearFile();

                    finish();
                } else if (responseData.getResultCode() == 4) {
                    if (3 == responseData.getResponseBSData().getErrCode()) {
                        ToastUtils.show(SubWorkActivityNew.this, responseData.getResponseBSData().getErrMsg(), 1);
                    } else if (4 == responseData.getResponseBSData().getErrCode()) {
                        String[] str = {"确定"};
                        ZBJMessageBox messageBox = new ZBJMessageBox.Builder(SubWorkActivityNew.this).setText("修改时间已截止，请重新交稿").setListener(new BaseNoticeWindow.OnButtonListener() {
                            @Override
                            public void onSureListener(View v) {
                                finish();
                            }

                            @Override
                            public void onDiscardListener(View v) {

                            }

                            @Override
                            public void onDismissListener(View v, int nType) {

                            }
                        }).setButtonText(str).build();
                        messageBox.showBox();
                    }
                } else {
                    ToastUtils.show(SubWorkActivityNew.this, "修改失败", 1);
                }
            }
        }, true);
    }

    private void hiddenKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard for whichever view currently has focus; it is triggered by tapping
        // the title bar.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back press is only logged here; delegating to super keeps the default back
        // behaviour.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies the requested state and then, for mode 16, forces disabled while the rule is not
     * accepted. In mode 16 the button is therefore enabled only when the caller asks for it and
     * the agreement is checked.
     */
    private void setRightEnable(boolean enable) {
        if (enable) {
            mSubmitTextView.setEnabled(true);
            mSubmitTextView.setBackgroundResource(R.drawable.anniuok);
        } else {
            mSubmitTextView.setEnabled(false);
            mSubmitTextView.setBackgroundResource(R.drawable.anniuno);
        }

        if (mSelectedTask.getTask().getMode() == 16) {
            if (!isCheckZhongbzoRule) {
                mSubmitTextView.setEnabled(false);
                mSubmitTextView.setBackgroundResource(R.drawable.anniuno);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_tv: {

                // Content and remaining-count checks run before routing; the edit or submit path
                // then applies its own text and image rules.
                if (checkInputResult() && checkLeftNum()) {
                    if (isEditWork()) {
                        doEditWork();
                    } else {
                        doSubWork();
                    }
                }
            }

            break;
            case R.id.sub_work_choose_image: {
                // Unchecking is local and immediate; checking first asks the server whether hidden
                // bidding has been bought.
                if (isCheckedHiddenBid) {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "取消"));
                    mCheckImg.setImageResource(com.telnoren.platform.R.drawable.check_boxes_unselected);
                    isCheckedHiddenBid = false;
                } else {
                    checkHasHideBidPermission();
                }
            }
            break;
            default:
                break;
        }

    }

    /**
     * On success with permission the box is checked and the flag set. Without permission a
     * two-button dialog is shown; the purchase screen is opened from its dismiss callback, while
     * the sure and discard callbacks do nothing. A non-zero result only hides loading and leaves
     * the box unchecked.
     */
    private void checkHasHideBidPermission() {
        progress.showLoading();
        mShopLogic.isBuyHideBid(new ZBJCallback<HideBidStatusResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    HideBidStatusResponse response = (HideBidStatusResponse) zbjResponseData.getResponseInnerParams();
                    if (response.isHasBuyBidHidden()) {
                        // 拥有投标隐藏的权限
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "使用"));
                        mCheckImg.setImageResource(com.telnoren.platform.R.drawable.check_boxes_select);
                        isCheckedHiddenBid = true;
                    } else {
                        // 没有隐藏的权限
                        String[] btnStr = new String[]{"取消", "立即购买"};
                        BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {
                            @Override
                            public void onSureListener(View v) {

                            }

                            @Override
                            public void onDiscardListener(View v) {

                            }

                            @Override
                            public void onDismissListener(View v, int nType) {
                                Intent intent = new Intent(SubWorkActivityNew.this, BuyHiddenBidWebActivity.class);
                                startActivity(intent);
                            }
                        };

                        ZBJMessageBox zbjMessageBox = new ZBJMessageBox.Builder(SubWorkActivityNew.this).setTitle("购买投标隐藏，只让雇主看到您的作品").setButtonText(btnStr).setListener(listener).build();
                        zbjMessageBox.showBox();
                    }
                }
            }
        });
    }
}
