/*
 * Runs the screen where a user writes or edits an evaluation of an order: a comment of up to 140
 * characters, a good/normal/bad score, selectable impression labels, and the employer's company
 * name, stage, industry and property. onCreate reads the task id, the category id and the update
 * flag from the intent, binds the views, then requests both the industry list and any existing
 * evaluation; updateUI copies the server reply into the widgets and fields. Picker choices and
 * server values are kept as 1-based ids, so array index i stands for id i+1. On upload, checkData
 * validates the input and collects the selected label names into mFeelList, and uploadData sends
 * them with a JSON employer-info string, then posts a refresh event and finishes. In update mode
 * the previously saved score becomes a floor, so chooseSamile ignores any lower choice.
 */
package com.alvatia.app.order;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.LabelLayout;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.order.event.OrderWebRefreshEvent;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.order.screen.PickerPopWindow;
import com.alvatia.log.Log;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.order.EvaluationInfoRequest;
import com.alvatia.model.order.EvaluationInfoResponse;
import com.alvatia.model.order.GetAllIndustriesResponse;
import com.alvatia.model.order.IndustryInfo;
import com.alvatia.model.order.LabelInfo;
import com.alvatia.model.order.QueryEvaluationRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EvaluateActivity extends ZbjBaseActivity implements View.OnClickListener {


    private ImageView mBackImg;
    private EditText mEvaluateEdit;
    private TextView mEvaluateNumText;
    private RelativeLayout mGoodRelative;
    private RelativeLayout mNormalRelative;
    private RelativeLayout mBadRelative;
    private TextView mAddExpressionButton;
    private TextView mUploadText;
    private RelativeLayout rootView;
    private LabelLayout mLabelLayout;

    /**
     * Scores sent in the request and read back from response.getScore(); chooseSamile compares
     * them numerically with mBeforeUpdateSmileIndex, so a higher value means a better score.
     */
    private final int SMILE_GOOD = 2, SMILE_NORMAL = 1, SMILE_BAD = 0;
    /**
     * Score that gets uploaded; it stays 0 (SMILE_BAD) if no face is chosen and the server sends
     * no score.
     */
    private int mSmileIndex;
    /**
     * Stays 0 unless update mode loads a saved score, so when creating, all three faces pass the
     * checks in chooseSamile.
     */
    private int mBeforeUpdateSmileIndex;
    private MyLabelLayoutAdapter mAdapter;

    private ZBJMessageBox mZBJMessageBox;
    private OrderLogic mOrderLogic;
    /**
     * Stays 0 when the intent has no task id, and checkData then rejects the upload because the id
     * must be above 0.
     */
    private long mTaskId = 0;
    public static final String IS_UPDATE_EVALUATION = "isUpdateEvaluation";
    public static final String KEY_SECOND_LEVEL_CATEGORY_ID = "second_level_category_id";
    private long mSecondLevelCatrgoryId;

    /**
     * Backing list for MyLabelLayoutAdapter, holding the server's impressions plus labels the user
     * adds; each entry's selected flag decides whether its name is uploaded.
     */
    private List<LabelInfo> mExistingExpression = new ArrayList<LabelInfo>();

    private RelativeLayout mCompanyState, mCompanyIndustry, mCompanyProperty;

    private EditText mInputName;
    private TextView mComStateText, mComIndustryText, mComPropertyText;
    /**
     * Index i of this array and of comStage corresponds to the id i+1 that is stored and uploaded.
     */
    private String[] comProperty = new String[]{"国企", "政府机关/事业单位", "外资", "合资", "私营", "个体"};
    private String[] comStage = new String[]{"未创建", "初创期", "发展期", "成熟期"};
    private PickerPopWindow mPickerPopWindow;
    /**
     * Both industry structures are rebuilt together on each successful load and stay null until
     * then; onClick uses the null array to decide whether a fetch is needed first.
     */
    private HashMap<String, Long> industriesMap;
    private String[] industriesInfo;

    /**
     * comStageId and comPropertyId are 1-based ids, with 0 meaning nothing chosen yet; that 0 is
     * what gets uploaded if the user never picks.
     */
    private int comStageId;
    private int comPropertyId;
    private long industryId;
    private int evaluationId;
    private boolean isUpdateEvaluation = false;
    /**
     * Passed as the initial selection to every picker, not only the industry one.
     */
    private int industryPosition;
    /**
     * Industry id from the saved evaluation, held until the industry list arrives and it can be
     * shown.
     */
    private int savedComIndustry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // Pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mOrderLogic = new OrderLogic(this);
        // getBundle must run before initData, because initData reads isUpdateEvaluation and the
        // evaluation query sends mTaskId; initView must run before both, since they use the bound
        // views.
        getBundle();
        initView();
        initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.telnoren.platform.R.id.back:
                finish();
                break;
            case R.id.evaluate_good_relative:
            case R.id.evaluate_normal_relative:
            case R.id.evaluate_bad_relative:
                chooseSamile((RelativeLayout) view);
                break;
            case R.id.add_expression:
                showAddExpressionDialog();
                break;
            case R.id.select_company_state:
                showPickerWindow(comStage, view);
                break;
            case R.id.select_industry:
                // A null array means the list has not loaded yet; fetching with true shows a
                // spinner and, in create mode, opens the picker once the list arrives.
                if (industriesInfo == null) {
                    getIndustriesData(true);
                } else {
                    showPickerWindow(industriesInfo, view);
                }
                break;
            case R.id.select_company_property:
                showPickerWindow(comProperty, view);
                break;
            case R.id.evaluate_upload_text:
                uploadData();
                break;
            default:
                break;
        }
    }

    /**
     * The flag controls both the loading spinner and whether the picker opens when the list
     * arrives.
     */
    private void getIndustriesData(boolean isShowPickerPopWindow) {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        if (isShowPickerPopWindow) progress.showLoading();
        mOrderLogic.getAllIndustries(new ZBJCallback<GetAllIndustriesResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (isShowPickerPopWindow) progress.dismisLoading();
                // A result code of 0 marks success; any other reply shows the server's error text
                // as a toast.
                if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                    GetAllIndustriesResponse response = (GetAllIndustriesResponse) zbjResponseData.getResponseInnerParams();
                    if (response.getInfoList() != null && response.getInfoList().size() > 0) {
                        // The name array keeps the server's order so a picker position maps back
                        // to a name, and the map turns that name into the industry id; if two
                        // entries share a name, the map keeps the later id.
                        industriesInfo = new String[response.getInfoList().size()];
                        industriesMap = new HashMap<>(response.getInfoList().size());

                        for (int i = 0; i < response.getInfoList().size(); i++) {
                            IndustryInfo info = response.getInfoList().get(i);
                            industriesInfo[i] = info.getComIndustryName();
                            industriesMap.put(info.getComIndustryName(), info.getIndustryId());
                        }
                        // Applies an industry saved by updateUI that came in before this list did,
                        // unless one is already set; e.g. savedComIndustry 3 shows
                        // industriesInfo[2], sets industryPosition to 2 and industryId to 3.
                        if (industryId == 0 && savedComIndustry - 1 >= 0 && savedComIndustry - 1 < industriesInfo.length) {
                            mComIndustryText.setText(industriesInfo[savedComIndustry - 1]);
                            industryPosition = savedComIndustry - 1;
                            industryId = savedComIndustry;
                        }
                        /**
                         * 第一次进入不显示popwindow，只用来获取industriesData数据
                         */
                        if (!isUpdateEvaluation) {
                            if (isShowPickerPopWindow) {
                                showPickerWindow(industriesInfo, findViewById(R.id.select_industry));
                            }
                        }
                    }
                } else {
                    showTip("" + zbjResponseData.getResponseBSData().getErrMsg());
                }
            }
        });
    }

    /**
     * Creates a fresh picker window on each call; the id of the tapped row decides which field the
     * picked value updates.
     */
    private void showPickerWindow(String[] itemInfo, final View view) {
        mPickerPopWindow = new PickerPopWindow(this,itemInfo);
        mPickerPopWindow.setPosition(industryPosition);
        mPickerPopWindow.setWindowBackgroundAlpha(this, (float) 0.5);
        mPickerPopWindow.showPickerPopWindow(rootView);
        mPickerPopWindow.setOnDataPicked(new PickerPopWindow.OnDataPicked() {
            @Override
            public void getPickedData(String data,int position) {
                switch (view.getId()){
                    case R.id.select_company_state:
                        // Stores position plus one; for example, picking the third stage (position
                        // 2) sets comStageId to 3.
                        comStageId = position + 1;
                        mComStateText.setText(data);
                        break;
                    case R.id.select_industry:
                        mComIndustryText.setText(data);
                        industryPosition = position;

                        // The industry id comes from the map by display name rather than from the
                        // position.
                        industryId = industriesMap.get(data);
                        break;
                    case R.id.select_company_property:
                        comPropertyId = position + 1;
                        mComPropertyText.setText(data);
                        break;
                }
            }
        });

    }

    /**
     * 添加自定义标签弹窗
     */
    private void showAddExpressionDialog() {
        // Button order: the first button triggers onSureListener, the second onDiscardListener.
        String[] str = new String[]{"确定", "取消"};
        BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {
            @Override
            public void onSureListener(View v) {
                // The trimmed input must pass the duplicate and length checks before it is
                // appended to the label list and the label layout is redrawn.
                if (validataAddedExpression(mZBJMessageBox.getmEditStr().toString().trim())) {
                    mExistingExpression.add(new LabelInfo(mZBJMessageBox.getmEditStr().toString().trim(), true));
                    mAdapter.notifyDataSetChanged();
                }
                // Each way of closing the box toggles the keyboard again, undoing the toggle made
                // when the box was shown.
                hideOrShowSoftInput();
            }

            @Override
            public void onDiscardListener(View v) {
                hideOrShowSoftInput();
            }

            @Override
            public void onDismissListener(View v, int nType) {
                hideOrShowSoftInput();
            }
        };
        mZBJMessageBox = new ZBJMessageBox.Builder(EvaluateActivity.this)
                .setEditEnable(true)
                .setTitle("添加自定义印象")
                .setEditHintStr("自定义印象2-4个汉字")
                .setButtonText(str)
                .setListener(listener)
                .setEditMaxLenght(4)
                .build();
        mZBJMessageBox.showBox();
        hideOrShowSoftInput();
    }

    /**
     * Keys that are missing fall back to the Bundle defaults, 0 and false.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                mTaskId = bundle.getLong("task_id");
                mSecondLevelCatrgoryId = bundle.getLong(KEY_SECOND_LEVEL_CATEGORY_ID);
                isUpdateEvaluation = bundle.getBoolean(IS_UPDATE_EVALUATION);
            } catch (Exception e) {
                Log.e("----bundle----", e.getMessage());
            }
        }
    }

    /**
     * 选择好评差评
     */
    private void chooseSamile(RelativeLayout view) {
        // The chosen face gets its highlighted drawable and colour and the other two are reset to
        // grey; a choice is applied only if its value is not below mBeforeUpdateSmileIndex, so
        // with a saved score of 1, tapping bad is ignored (1 <= 0 is false) while normal and good
        // still work.
        switch (view.getId()) {
            case R.id.evaluate_good_relative:
                if (SMILE_GOOD >= mBeforeUpdateSmileIndex) {
                    mSmileIndex = SMILE_GOOD;
                    ((ImageView) view.findViewById(R.id.evaluate_good_img)).setImageResource(R.drawable.good_ok);
                    ((TextView) view.findViewById(R.id.evaluate_good_text)).setTextColor(getResources().getColor(R.color.text_16));

                    ((ImageView) mNormalRelative.findViewById(R.id.evaluate_normal_img)).setImageResource(R.drawable.normal);
                    ((TextView) mNormalRelative.findViewById(R.id.evaluate_normal_text)).setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_9));

                    ((ImageView) mBadRelative.findViewById(R.id.evaluate_bad_img)).setImageResource(R.drawable.bad);
                    ((TextView) mBadRelative.findViewById(R.id.evaluate_bad_text)).setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_9));
                }
                break;
            case R.id.evaluate_normal_relative:
                if (SMILE_NORMAL >= mBeforeUpdateSmileIndex) {
                    mSmileIndex = SMILE_NORMAL;
                    ((ImageView) view.findViewById(R.id.evaluate_normal_img)).setImageResource(R.drawable.normal_ok);
                    ((TextView) view.findViewById(R.id.evaluate_normal_text)).setTextColor(getResources().getColor(R.color.text_17));

                    ((ImageView) mGoodRelative.findViewById(R.id.evaluate_good_img)).setImageResource(R.drawable.good);
                    ((TextView) mGoodRelative.findViewById(R.id.evaluate_good_text)).setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_9));

                    ((ImageView) mBadRelative.findViewById(R.id.evaluate_bad_img)).setImageResource(R.drawable.bad);
                    ((TextView) mBadRelative.findViewById(R.id.evaluate_bad_text)).setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_9));
                }
                break;
            case R.id.evaluate_bad_relative:
                if (mBeforeUpdateSmileIndex <= SMILE_BAD) {
                    mSmileIndex = SMILE_BAD;
                    ((ImageView) view.findViewById(R.id.evaluate_bad_img)).setImageResource(R.drawable.bad_ok);
                    ((TextView) view.findViewById(R.id.evaluate_bad_text)).setTextColor(getResources().getColor(R.color.text_10));

                    ((ImageView) mNormalRelative.findViewById(R.id.evaluate_normal_img)).setImageResource(R.drawable.normal);
                    ((TextView) mNormalRelative.findViewById(R.id.evaluate_normal_text)).setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_9));

                    ((ImageView) mGoodRelative.findViewById(R.id.evaluate_good_img)).setImageResource(R.drawable.good);
                    ((TextView) mGoodRelative.findViewById(R.id.evaluate_good_text)).setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_9));
                }
                break;
        }
    }

    /**
     * LabelLayout条目点击事件
     */
    private void chooseFeelItem(TextView textView) {
        // Matches labels by name and flips the selected flag of every label with that name.
        String feel = textView.getText().toString();
        for (LabelInfo labelInfo : mExistingExpression) {
            if (feel.equals(labelInfo.getName())) {
                if (labelInfo.isHasSelected()) {
                    labelInfo.setHasSelected(false);
                } else {
                    labelInfo.setHasSelected(true);
                }
            }
        }
        // Redraws the labels so each view's selected state and colour follow the model flags.
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        rootView = (RelativeLayout) findViewById(R.id.evaluate_activity);
        mBackImg = (ImageView) findViewById(com.telnoren.platform.R.id.back);
        mEvaluateEdit = (EditText) findViewById(R.id.evaluate_edit);
        mEvaluateNumText = (TextView) findViewById(R.id.evaluate_num_text);
        mGoodRelative = (RelativeLayout) findViewById(R.id.evaluate_good_relative);
        mNormalRelative = (RelativeLayout) findViewById(R.id.evaluate_normal_relative);
        mBadRelative = (RelativeLayout) findViewById(R.id.evaluate_bad_relative);
        mAddExpressionButton = (TextView) findViewById(R.id.add_expression);
        mUploadText = (TextView) findViewById(R.id.evaluate_upload_text);

        mLabelLayout = (LabelLayout) findViewById(R.id.expression_label_layout);

        mInputName = (EditText) findViewById(R.id.input_company_name);
        mComStateText = (TextView) findViewById(R.id.company_state_text);
        mComIndustryText = (TextView) findViewById(R.id.company_industry_text);
        mComPropertyText = (TextView) findViewById(R.id.company_species);

        mCompanyState = (RelativeLayout) findViewById(R.id.select_company_state);
        mCompanyIndustry = (RelativeLayout) findViewById(R.id.select_industry);
        mCompanyProperty = (RelativeLayout) findViewById(R.id.select_company_property);

        mBackImg.setOnClickListener(this);
        mGoodRelative.setOnClickListener(this);
        mNormalRelative.setOnClickListener(this);
        mBadRelative.setOnClickListener(this);
        mUploadText.setOnClickListener(this);
        mAddExpressionButton.setOnClickListener(this);
        mInputName.setOnClickListener(this);
        mCompanyState.setOnClickListener(this);
        mCompanyIndustry.setOnClickListener(this);
        mCompanyProperty.setOnClickListener(this);

        // Keeps the counter current, enables the upload button only while the comment is
        // non-empty, and caps the text at 140 characters.
        mEvaluateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String edit = mEvaluateEdit.getText().toString();
                setNumText(edit.length());
                if (TextUtils.isEmpty(edit)) {
                    setUploadEnable(false);
                } else {
                    setUploadEnable(true);
                    if (edit.length() > 140) {
                        // Drops the last character of the whole text; this setText fires the
                        // listener again with 140 characters, which then passes the check, and the
                        // cursor is moved to the end.
                        mEvaluateEdit.setText(mEvaluateEdit.getText().toString().substring(0, mEvaluateEdit.getText().toString().length() - 1));
                        mEvaluateEdit.setSelection(mEvaluateEdit.getText().toString().length());
                        ToastUtils.show(EvaluateActivity.this, "最大140个字", 1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 初始化评价标签数据
     */
    private void initData() {
        // The adapter must exist before the evaluation reply arrives, since updateUI calls
        // notifyDataSetChanged on it.
        mAdapter = new MyLabelLayoutAdapter();
        mLabelLayout.setAdapter(mAdapter);
        mLabelLayout.setOnLabelClickListener(new LabelLayout.OnLabelClickListener() {
            @Override
            public void onLabelClicked(View childView, int position) {

                // Flips the view at once; chooseFeelItem then flips the model, and the redraw
                // resets the view from the model flag.
                if (childView.isSelected()) {
                    childView.setSelected(false);
                } else {
                    childView.setSelected(true);
                }

                // Labels must be TextViews because chooseFeelItem matches them by their text.
                if (!(childView instanceof TextView)) {
                    throw new IllegalArgumentException("Label标签请用TextView来显示文本");
                }

                chooseFeelItem((TextView) childView);
            }
        });
        // In update mode the industry list loads behind a spinner, but the callback still does not
        // open the picker; in create mode it loads silently.
        if (isUpdateEvaluation) {
            getIndustriesData(true);
        } else {
            getIndustriesData(false);
        }
        // Both requests run at the same time and their replies may come back in either order,
        // which is why savedComIndustry exists.
        getEvaluationData();
    }

    /**
     * Queries by task and second-level category; a successful, non-null reply is handed to
     * updateUI, and a failure shows the error text as a toast.
     */
    private void getEvaluationData() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        QueryEvaluationRequest request = new QueryEvaluationRequest();
        request.setTaskId(mTaskId);
        request.setCategoryId(mSecondLevelCatrgoryId);
        mOrderLogic.queryEvaluation(request, new ZBJCallback<EvaluationInfoResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                    EvaluationInfoResponse response = (EvaluationInfoResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null) {
                        updateUI(response);
                    }
                } else {
                    ToastUtils.show(EvaluateActivity.this, zbjResponseData.getErrMsg() + "", 1);
                }
            }
        });
    }

    private void updateUI(EvaluationInfoResponse response) {
        evaluationId = response.getEvaluationId();
        // Setting the text fires the comment watcher, which updates the counter and enables the
        // upload button.
        if (!TextUtils.isEmpty(response.getComment())) mEvaluateEdit.setText(response.getComment());


        //--smile
        mSmileIndex = response.getScore();
        // Only in update mode does the loaded score become the floor that chooseSamile enforces;
        // when creating, the floor stays 0.
        if(isUpdateEvaluation)mBeforeUpdateSmileIndex = response.getScore();
        // A score outside 0 to 2 highlights no face, but mSmileIndex still keeps that value.
        switch (response.getScore()) {
            case SMILE_BAD:
                chooseSamile(mBadRelative);
                break;
            case SMILE_NORMAL:
                chooseSamile(mNormalRelative);
                break;
            case SMILE_GOOD:
                chooseSamile(mGoodRelative);
                break;
        }

        ///--flag
        mExistingExpression.addAll(response.getImpress());
        mAdapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(response.getEmInfo().getComName()))
            mInputName.setText(response.getEmInfo().getComName());
        // Accepts a stage of 1 to 4, shown as comStage[0] to comStage[3]; 0 or any other value
        // leaves the text and comStageId unchanged.
        if(response.getEmInfo().getComStage() - 1 >= 0 && response.getEmInfo().getComStage() - 1 < comStage.length){
            mComStateText.setText(comStage[response.getEmInfo().getComStage() - 1]);
            // The 1-based server value is stored here, and a pick from the picker stores its
            // position plus one to match.
            comStageId = response.getEmInfo().getComStage();
        }
        // If the industry list has not arrived yet, this call only fetches it, and the saved
        // industry is shown when the list arrives.
        savedComIndustry = response.getEmInfo().getComIndustry();
        if(industriesInfo == null)getIndustriesData(false);
        // As in getIndustriesData, industryId is set to the saved 1-based value itself, not looked
        // up in the map.
        if(industriesInfo != null && response.getEmInfo().getComIndustry() - 1 >= 0 && response.getEmInfo().getComIndustry() - 1 < industriesInfo.length){
            mComIndustryText.setText(industriesInfo[response.getEmInfo().getComIndustry() - 1]);
            industryPosition = response.getEmInfo().getComIndustry() - 1;
            industryId = response.getEmInfo().getComIndustry();
        }
        // Accepts a property of 1 to 6; any other value leaves the text and comPropertyId
        // unchanged.
        if(response.getEmInfo().getComProperty() - 1 >= 0 && response.getEmInfo().getComProperty() - 1 < comProperty.length){
            mComPropertyText.setText(comProperty[response.getEmInfo().getComProperty()-1]);
            comPropertyId = response.getEmInfo().getComProperty();
        }
    }

    /**
     * 验证自定义印象,检查是否有相同的选项
     */
    private boolean validataAddedExpression(String express) {
        // Checks run in order: empty input, then a duplicate name, then a length outside 2 to 8
        // characters; each failure shows its own toast and returns false.
        if (!TextUtils.isEmpty(express)) {
            for (LabelInfo label : mExistingExpression) {
                if (label.getName().equals(express)) {
                    ToastUtils.show(this, "该印象已存在", 1);
                    return false;
                }
            }
            if (express.length() < 2 || express.length() > 8) {
                ToastUtils.show(this, "自定义印象为2-4个字", 2);
                return false;
            }
            return true;
        } else {
            ToastUtils.show(this, "请先输入印象", 1);
            return false;
        }
    }

    /**
     * Shows the counter as length/140, with 0 for an empty field.
     */
    private void setNumText(int length) {
        if (length <= 0) {
            mEvaluateNumText.setText("0" + "/140");
        } else {
            mEvaluateNumText.setText(length + "/140");
        }
    }

    /**
     * The background and the enabled state are switched together; a disabled view receives no
     * clicks, so an empty comment cannot reach uploadData.
     */
    private void setUploadEnable(boolean isEnable) {
        if (isEnable) {
            mUploadText.setBackgroundResource(R.drawable.anniuok_streen);
            mUploadText.setEnabled(true);
        } else {
            mUploadText.setBackgroundResource(R.drawable.anniuno_streen);
            mUploadText.setEnabled(false);
        }
    }

    /**
     * Filled by checkData and emptied in uploadData right after it is copied into the request, so
     * it is empty between upload attempts.
     */
    List<String> mFeelList = new ArrayList<String>();

    /**
     * 点击上传按钮，将所获得的内容上传至服务器
     */
    private void uploadData() {
        String content = mEvaluateEdit.getText().toString();
        JSONObject jsonObject = new JSONObject();
        // Company fields the user never set go out as 0 or an empty name.
        jsonObject.put("user_id", UserCache.getInstance().getUserId());
        jsonObject.put("task_id", mTaskId);
        jsonObject.put("com_name", mInputName.getText().toString().trim());
        jsonObject.put("com_stage", comStageId);
        jsonObject.put("com_property", comPropertyId);
        jsonObject.put("com_industry", industryId);

        // checkData must run before the impressions are copied, because it is what fills
        // mFeelList.
        if (checkData(mTaskId, content)) {
            EvaluationInfoRequest request = new EvaluationInfoRequest();
            request.setTaskId(mTaskId);
            // The evaluation id is sent only when editing an existing evaluation.
            if (isUpdateEvaluation) request.setEvaluationId(evaluationId);
            request.setComment(content);
            request.setScore(mSmileIndex);
            request.setImpressions(mFeelList.toArray(new String[mFeelList.size()]));
            // Cleared right away so that another upload does not send the same names twice.
            mFeelList.clear();
            request.setEmployerInfo(jsonObject.toJSONString());
            final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
            progress.showLoading();
            mOrderLogic.createAndEditEval(request, new ZBJCallback<BaseResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    progress.dismisLoading();
                    if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                        if (isUpdateEvaluation) {
                            ToastUtils.show(EvaluateActivity.this, "修改评价成功", 2);
                        } else {
                            ToastUtils.show(EvaluateActivity.this, "评价成功", 2);
                        }
                        // On success, EventBus subscribers are told to refresh and the global
                        // refresh flag is set before the screen closes.
                        EventBus.getDefault().post(new OrderWebRefreshEvent());
                        ApplicationGlobal.isOrderNeedRefresh = true;
                        finish();
                    } else {
                        ToastUtils.show(EvaluateActivity.this, zbjResponseData.getResponseBSData().getErrMsg() + "", 1);
                    }
                }
            });

        }
    }

    /**
     * Returns true only when the task id is above 0, the comment has 6 to 140 characters and at
     * least one label is selected; only the first failing check shows a toast, and on the label
     * step the selected names are added to mFeelList.
     */
    private boolean checkData(long task_id, String content) {
        boolean isChecked = false;
        if (task_id <= 0) {
            ToastUtils.show(this, "订单ID不合法", 1);
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, "请输入评价内容", 1);
        } else if (content.length() < 6 || content.length() > 140) {
            ToastUtils.show(this, "请输入6-140个字", 1);
        } else {
            for (LabelInfo feel : mExistingExpression) {
                if (feel.isHasSelected()) {
                    mFeelList.add(feel.getName());
                }
            }
            if (mFeelList.size() <= 0) {
                ToastUtils.show(this, "请选择雇主特征", 1);
                return false;
            }
            isChecked = true;
        }
        return isChecked;
    }

    /**
     * Reads straight from mExistingExpression, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private class MyLabelLayoutAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mExistingExpression.size();
        }

        @Override
        public Object getItem(int position) {
            return mExistingExpression.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the list position as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(EvaluateActivity.this).inflate(R.layout.view_evaluate_expression, null);
            }
            // The holder is cached in the view's tag, so reused views skip findViewById.
            ViewHolder mHolder = ViewHolder.getHolder(convertView);
            mHolder.mLabel.setText(mExistingExpression.get(position).getName());
            // The view's selected state and text colour are always rebuilt from the model flag.
            if (mExistingExpression.get(position).isHasSelected()) {
                mHolder.mLabel.setSelected(true);
                mHolder.mLabel.setTextColor(getResources().getColor(com.just.library.R.color.white));
            } else {
                mHolder.mLabel.setSelected(false);
                mHolder.mLabel.setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_9));
            }

            return convertView;
        }
    }

    private static class ViewHolder {
        private TextView mLabel;

        private ViewHolder(View convertView) {
            mLabel = (TextView) convertView.findViewById(R.id.expression_label);
        }

        /**
         * Creates a holder the first time a view is seen and stores it in the tag, returning the
         * same holder afterwards.
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * 隐藏或者显示输入法
     */
    private void hideOrShowSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard if it is hidden and hides it if it is showing, so calls must come in
        // pairs to restore the previous state.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
