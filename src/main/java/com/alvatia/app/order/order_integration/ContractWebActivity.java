/*
 * Hosts a contract or supplementary-agreement web page in a web view and links it to native
 * features. onCreate reads the intent extras, sets up the title bar and builds the page URL with
 * query parameters. commonWebLogin then exchanges that URL through a login request for the final
 * URL that the web view loads. JSON messages posted by the page go through handleMessage, which
 * opens the picture selector, a date picker or a phone screen, or closes the page after a
 * successful submit; results return by loading javascript Bridge.callByNative calls. The back key
 * and the title back button share activityReturn, and uploadFileNum is shared between the count
 * the page reports and the picture upload.
 */
package com.alvatia.app.order.order_integration;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.R;
import com.yalantis.ucrop.entity.LocalMedia;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ChoiceListDialog;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.ZbjWebView;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.wheelview.DateChooseWheelViewDialog;
import com.renratia.client.base.widget.PictureSelectorUtils;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.witkey.activity.BrowseImageActivity;
import com.alvatia.app.order.VirtualPhoneActivity;
import com.alvatia.app.order.event.OrderWebRefreshEvent;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.app.overplus.DownFilesActivity;
import com.alvatia.bundle_switch_config.SwitchConfig;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.TelJpResponse;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.log.Log;
import com.alvatia.model.grab.GrabOrderDetailStatusData;
import com.alvatia.model.grab.GrabOrderDetailStatusResponse;
import com.alvatia.model.order.FileItemToWeb;
import com.alvatia.model.order.GetFilePathResponse;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.model.qiniu.UploadController;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.qiniu.Response.UploadResultObject;
import com.alvatia.qiniu.Response.UploadResultResponse;
import com.alvatia.utils.JSONHelper;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.widget.photo_album.PhotoItem;
import com.alvatia.witkey_utils.FileUtils;
import com.alvatia.witkey_utils.ToastUtils;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 合同Activity
 */

public class ContractWebActivity extends ZbjBaseWebActivity {

    /**
     * When this extra starts with "http", loadUrl loads it as given and drops the URL it built
     * from the other extras.
     */
    public static final String CONTRACT_URL = "contract_URL";

    /**
     * 合同状态：0.发起 1.查看 2.重新提交
     */
    public static final String CONTRACT_TYPE = "contract_type";
    /**
     * 合同标题
     */
    public static final String CONTRACT_TITLE = "contract_title";
    /**
     * 合同是否on-off.
     */
    public static final String CONTRACT_ON_OFF_TYPE = "contract_on_off_type";

    /**
     * Category id extra, passed to the page as the categoryId query parameter.
     */
    public static final String CONTRACT_CATEGORY = "contract_category";

    /**
     * Boolean extra; true makes loadUrl use additional-contract.html instead of contract.html.
     */
    public static final String CONTRACT_ADD = "contract_add";
    /**
     * 任务id
     */
    public static final String CONTRACT_TASKID = "contract_taskid";
    /**
     * The order detail's TaskInfoJava and GrabOrderDetailStatusResponse, when it opens the page.
     */
    public static final String CONTRACT_TASK_INFO = "contract_task_info";
    /**
     * Extra carrying the GrabOrderDetailStatusResponse; handleNextStep reads its last data entry
     * to decide how to call.
     */
    public static final String CONTRACT_STATUS = "contract_status";

    /**
     * Contract type values; mType is sent to the page as contractStatus, and TYPE_SEE and
     * TYPE_WRITE let back navigate without the confirm dialog.
     */
    public static final int TYPE_LAUNCH = 0;
    public static final int TYPE_SEE = 1;
    public static final int TYPE_REWRITE = 2;
    /**
     * 编辑
     */
    public static final int TYPE_WRITE = 3;

    /**
     * Request code that chooseFile passes to the system chooser and that onActivityResult matches
     * on.
     */
    private final int FILE_SELECT_CODE = 400;
    /**
     * 相册最多张数.
     */
    private final int ALBUM_MAX_NUM = 5;

    /**
     * 基础页面.
     */
    private final String BASEURL = "contract.html";
    /**
     * 补充协议基础页面.
     */
    private final String ADD_BASEURL = "additional-contract.html";
    /**
     * 合同状态（协议状态）.
     */
    private final String STATUS = "contractStatus";
    /**
     * 合同type.
     */
    private final String ON_OFF_TYPE = "contractType";
    /**
     * 品类id.
     */
    private final String CATEGORYID = "categoryId";

    /**
     * Stays TYPE_LAUNCH when the extras omit CONTRACT_TYPE, because getBundle reads it with a
     * default of 0.
     */
    private int mType = TYPE_LAUNCH;
    private HandlePhoto mHandlePhoto;
    private UploadController mUploadController;
    /**
     * Count of files already on the page: set from the "filenum" field of an imgclick message and
     * raised by uploadPic; openPic lets the user pick only ALBUM_MAX_NUM minus this.
     */
    private int uploadFileNum;
    private String mTitle = "";
    private String mAddUrl = "";
    /**
     * getBundle sets this to -1 when the extra is missing, so the page then receives
     * contractType=-1.
     */
    private int mOnOff = 0;
    private long mCategoryId;
    private boolean mAdd;
    /**
     * 任务id
     */
    private long mTaskId = 0L;
    /**
     * 订单详情模型
     */
    private TaskInfoJava mTaskInfoJava = null;
    /**
     * 订单状态页返回
     */
    private GrabOrderDetailStatusResponse mGrabOrderDetailResponse = null;
    /**
     * 已选图片列表
     */
    private List<LocalMedia> mAllImageList = new ArrayList<LocalMedia>(0);
    /**
     * js有通知过打开独立大图模式才负责处理返回.
     */
    private boolean isPreview = false;

    /**
     * 最终加载的url.
     */
    private String loadPath = "";


    /**
     * Setup order matters: the photo and upload helpers are created before loadUrl, because the
     * page loaded there can send messages that use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBundle returns false only when the intent has no extras at all, and the activity
        // closes without loading anything.
        if (getBundle() == false) {
            this.finish();
        } else {
            mHandlePhoto = new HandlePhoto();
            mUploadController = new UploadController();
            initView();
            loadUrl();
        }
    }

    /**
     * Handles the file picked through chooseFile. The chosen Uri is resolved to a path, and its
     * size from getFileOrFilesSize with unit 3 is compared with 10. A larger value shows the 10M
     * toast and breaks out of the switch, so super is skipped. Otherwise the file is uploaded and
     * control falls into default. Results that are not OK, or that have no data, also reach
     * default.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FILE_SELECT_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    String selectImagePath = ProjectUtils.getPath(ContractWebActivity.this, uri);
                    double size = FileUtils.getFileOrFilesSize(selectImagePath, 3);
                    if (size > 10) {
                        ToastUtils.show(ContractWebActivity.this, "单个文件不超过10M", 1);
                        break;
                    }
                    uploadFile(selectImagePath);
                }
                // fall through
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Every back press is consumed here, and activityReturn decides between closing the preview,
     * going back, or asking first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activityReturn();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Three cases, checked in order. An open image preview is closed first by calling
     * previewHide(0) in the page. View and edit types go back straight away. Launch and rewrite
     * types ask for confirmation, and only the sure button goes back.
     */
    private void activityReturn() {
        if (isPreview) {
            // Inside this branch isPreview is true, so the toggle always clears it; the next back
            // press then navigates.
            isPreview = isPreview ? false : true;
            mBaseWebView.loadUrl("javascript:Bridge.callByNative({script: 'previewHide(0)'})");
        } else if (mType == TYPE_SEE || mType == TYPE_WRITE) {
            mBaseWebView.goBackView(false);
        } else {
            // The first label is the confirm button, which the message box maps to onSureListener;
            // cancel and dismiss do nothing.
            String[] arrText = {"确定", "取消"};
            ZBJMessageBox box = new ZBJMessageBox.Builder(this).
                    setText("确认返回吗？").setButtonText(arrText).
                    setListener(new BaseNoticeWindow.OnButtonListener() {
                        @Override
                        public void onSureListener(View v) {
                            mBaseWebView.goBackView(false);
                        }

                        @Override
                        public void onDiscardListener(View v) {
                        }

                        @Override
                        public void onDismissListener(View v, int nType) {
                        }
                    }).build();
            box.showBox();
        }
    }

    /**
     * set bundle data.
     */
    private boolean getBundle() {
        // Reads every extra with a default: type 0, title "合同", on-off -1, category and task id 0,
        // an empty URL and mAdd false. It returns true whenever extras exist, even if none of
        // these keys are present.
        boolean ret = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getInt(CONTRACT_TYPE, 0);
            mTitle = bundle.getString(CONTRACT_TITLE, "合同");
            mOnOff = bundle.getInt(CONTRACT_ON_OFF_TYPE, -1);
            mCategoryId = bundle.getLong(CONTRACT_CATEGORY, 0L);
            mTaskId = bundle.getLong(CONTRACT_TASKID, 0L);
            mAddUrl = bundle.getString(CONTRACT_URL, "");
            mAdd = bundle.getBoolean(CONTRACT_ADD);
            // The order models come only from the order detail. Either may be null here, and every
            // use below checks before reading them.
            mTaskInfoJava = (TaskInfoJava) bundle.getSerializable(CONTRACT_TASK_INFO);
            mGrabOrderDetailResponse = (GrabOrderDetailStatusResponse) bundle.getSerializable(CONTRACT_STATUS);
            ret = true;
        }
        return ret;
    }

    private void initView() {
        // The left button runs the same back logic as the back key; the right button copies the
        // web view's current URL to the clipboard.
        mBaseTopTitleView.setLeftImage(R.drawable.img_back);
        mBaseTopTitleView.setMiddleText(mTitle);
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                activityReturn();
            }

            @Override
            public void onRightClick(View v) {
                // The android.text ClipboardManager setText stores the URL as plain text.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mBaseWebView.getUrl());
                ToastUtils.show(ContractWebActivity.this, "复制成功", 2);
            }
        });
    }

    /**
     * Builds the page URL from the base web URL, the page name and the query parameters. For
     * example, with mAdd false, mOnOff 1, mType 0, category 5, task 7 and a main account, it gives
     * base +
     * "contract.html?contractType=1&contractStatus=0&categoryId=5&taskId=7&isUpdateAdd=true&isOwnSendAgreement=…&isOwnModifyAgreement=…&isOwnSignAgreement=…".
     */
    private void loadUrl() {
        UserInfoLogic mUserLoginc = new UserInfoLogic(ContractWebActivity.this);
        String contract_url = Config.JAVA_WEB_BASE_RUL;

        if (!mAdd) {
            contract_url += BASEURL;
        } else {
            contract_url += ADD_BASEURL;
        }

        String param = "";

        // Every parameter but the last ends with "&", so the query string never ends with a
        // separator.
        param += ON_OFF_TYPE + "=" + mOnOff + "&";
        param += STATUS + "=" + mType + "&";
        param += CATEGORYID + "=" + mCategoryId + "&";
        param += "taskId" + "=" + mTaskId + "&";
        // isUpdateAdd is true only for an account that is not a sub-account.
        param += "isUpdateAdd" + "=" + (!UserCache.getInstance().isSubAccount()) + "&";
        // Each privilege check gives a boolean that is written as "true" or "false" into the
        // query.
        param += "isOwnSendAgreement" + "=" + mUserLoginc.checkPrivilege("dp1-dd1-zb1-005") + "&";
        param += "isOwnModifyAgreement" + "=" + mUserLoginc.checkPrivilege("dp1-dd1-zb1-007") + "&";
        param += "isOwnSignAgreement" + "=" + mUserLoginc.checkPrivilege("dp1-dd1-zb1-006");

        loadPath = "";
        loadPath = contract_url + "?" + param;

        // An http(s) URL from the extras replaces the built URL completely, including its
        // parameters.
        if (!TextUtils.isEmpty(mAddUrl) && mAddUrl.startsWith("http")) {
            loadPath = mAddUrl;
        }

        Log.i("----contract_url----", loadPath);

        // commonWebLogin reads loadPath, so it must run after loadPath is final.
        commonWebLogin();
    }

    /**
     * 处理登录请求.
     */
    private void commonWebLogin() {
        // Sends loadPath as the target URL. On result code 0 it loads the returned URL and
        // registers the page listener. On any other code it only hides the progress, so nothing is
        // loaded and the page's messages are never received.
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        CommonLoginWebRequest request = new CommonLoginWebRequest();
        request.setTargetUrl(loadPath);
        UserLogic userLogin = new UserLogic(this);
        userLogin.getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    CommonLoginWebResponse response = (CommonLoginWebResponse) zbjResponseData.getResponseInnerParams();
                    String finalUrl = response.getUrl();
                    // The listener routes page messages to handleMessage and replaces the title
                    // with the page's title.
                    mBaseWebView.setData(finalUrl, new ZbjWebView.ZbjWebViewListener() {
                        @Override
                        public void onMessage(String name) {
                            handleMessage(name);
                        }

                        @Override
                        public void onTitle(String title) {
                            mBaseTopTitleView.setMiddleText(title);
                        }
                    });
                }
            }
        });
    }

    /**
     * 处理js回调.
     *
     * @param message
     */
    private void handleMessage(String message) {
        // Expects JSON like {"name": ..., "param": {...}}. If "param" is missing or the JSON is
        // malformed, the exception is caught and the whole message is ignored, as are unknown
        // names. msg and title texts arrive URL-encoded and are decoded before display.
        if (!TextUtils.isEmpty(message)) {
            Log.i("----contract----", message);
            try {
                JSONObject info = new JSONObject(message);
                String name = info.optString("name", "");
                JSONObject param = info.getJSONObject("param");
                if (name.equals("imgclick")) {
                    // For example, filenum "3" sets uploadFileNum to 3 and allows 2 more picks,
                    // while "5" shows the five-picture limit. An empty filenum keeps the previous
                    // count, and a non-numeric one throws and is swallowed below.
                    String fileNum = param.optString("filenum");
                    if (!(TextUtils.isEmpty(fileNum))) {
                        uploadFileNum = Integer.parseInt(fileNum);
                    }
                    if ((ALBUM_MAX_NUM - uploadFileNum) <= 0) {
                        ToastUtils.show(ContractWebActivity.this, "最多只能传5张", 1);
                    } else {
                        openPic();
                    }
                } else if (name.equals("contractclick")) {
                    String msg = param.optString("msg");
                    // On success the order screens are told to refresh, both through the global
                    // flag and the EventBus event, before this page closes. On failure only the
                    // decoded message is shown.
                    if (param.optString("state").equals("true")) {
                        ToastUtils.show(ContractWebActivity.this, URLDecoder.decode(msg), 2);
                        ApplicationGlobal.isOrderNeedRefresh = true;
                        EventBus.getDefault().post(new OrderWebRefreshEvent());
                        finish();
                    } else {
                        ToastUtils.show(ContractWebActivity.this, URLDecoder.decode(msg), 1);
                    }
                } else if (name.equals("preview")) {
                    // Recorded so that the next back press closes the preview instead of leaving
                    // the page.
                    isPreview = param.optString("state").equals("true");
                } else if (name.equals("dateclick")) {
                    chooseTime();
                } else if (name.equals("erromsg")) {
                    String msg = param.optString("msg");
                    ToastUtils.show(ContractWebActivity.this, URLDecoder.decode(msg), 1);
                } else if (name.equals("contact")) {
                    // optLong and optInt return 0 for missing fields, and the ids go straight to
                    // the phone screen without checks.
                    Long taskid = param.optLong("taskId");
                    int buyerId = param.optInt("buyerId");
                    goVirtualPhoneActivity(taskid, buyerId);
                } else if (name.equals("pagetitle")) {
                    // An empty decoded title leaves the current title unchanged.
                    String title = URLDecoder.decode(param.optString("title"));
                    if (!TextUtils.isEmpty(title)) {
                        if (mBaseTopTitleView != null) {
                            mBaseTopTitleView.setMiddleText(title);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 联系人随机分配手机号码.
     *
     * @param taskid
     */
    private void connect(Long taskid) {
        // Asks the server for a phone number for the task and passes it to doPhone only when the
        // result code is 0.
        UserInfoLogic userInfoLogic = new UserInfoLogic(this);
        userInfoLogic.doGetUserTel(taskid, 0, new ZBJCallback<TelJpResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    TelJpResponse response = (TelJpResponse) responseData.getResponseInnerParams();
                    doPhone(response.getUserTel());
                }
            }
        });

    }

    /**
     * With switch config loaded, the flags are checked in order. An open private account calls the
     * number directly. The private-or-parallel setting offers a choice dialog. Otherwise
     * handleNextStep decides from the order state. When config is not loaded, it is fetched and
     * doPhone runs again on success, or a failure toast is shown.
     */
    public void doPhone(final String phone) {
        SwitchConfig switchConfig = SwitchConfig.getInstance();
        if (switchConfig.isLoadConfigSuccess()) {
            if (switchConfig.isHasOpenPrivateAccount()) {
                contactByPhone(phone);
            } else if (switchConfig.isPrivateAccountOrParallel()) {
                showChoiceListDialog(phone);
            } else {
                handleNextStep(phone);
            }
        } else {
            SwitchConfig.getInstance().loadSwitchConfig(this, new SwitchConfig.LoadSwitchConfigCallback() {
                @Override
                public void loadResult(boolean isLoadSuccess) {
                    if (isLoadSuccess) {
                        ContractWebActivity.this.doPhone(phone);
                    } else {
                        ToastUtils.show(ContractWebActivity.this, "获取配置失败，请稍后再试", 1);
                    }
                }
            });
        }
    }

    /**
     * Position 0 holds the raw number and position 1 the private-number option, and
     * onListItemClick handles them in that same order; both items are added before the dialog is
     * shown.
     */
    private void showChoiceListDialog(final String phone) {
        final List<String> itemList = new ArrayList<>(2);
        ChoiceListDialog dialog = new ChoiceListDialog(this, "打电话", itemList);
        itemList.add(phone);
        itemList.add("使用隐私专属号码");
        dialog.setOnChoiceListItemClickListener(new ChoiceListDialog.OnChoiceListItemClickListener() {
            @Override
            public void onListItemClick(int pos) {
                switch (pos) {
                    case 0:
                        contactByPhone(itemList.get(pos));
                        break;
                    case 1:
                        goVirtualPhoneActivity();
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }


    /**
     * Takes the buyer and task ids from the order detail model and does nothing when that model or
     * its task is absent.
     */
    private void goVirtualPhoneActivity() {
        if (mTaskInfoJava != null) {
            if (mTaskInfoJava.getTask() != null) {
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "打电话-隐私"));
                Intent intent = new Intent(this, VirtualPhoneActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("buyer_id", mTaskInfoJava.getTask().getUserId());
                bundle.putLong("task_id", mTaskInfoJava.getTask().getTaskId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }


    /**
     * Takes the ids from the page's contact message; the int buyerId is widened to long for the
     * extra.
     */
    private void goVirtualPhoneActivity(long taskId,int buyerId) {
            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "打电话-隐私"));
            Intent intent = new Intent(this, VirtualPhoneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("buyer_id", buyerId);
            bundle.putLong("task_id", taskId);
            intent.putExtras(bundle);
            startActivity(intent);
    }

    /**
     * Needs both order models, and does nothing otherwise. The last entry of the status data list
     * is the current node, and an empty list shows an error toast. A nodeState of -1 always opens
     * the private-number screen. For mode 13, dstate values 10, 20, 30, 50, 80 and 90 do the same;
     * for modes 11 and 12, dstate 10 or 5 does. Any other state shows the choice dialog. For
     * example, mode 12 with dstate 5 opens the screen, while dstate 40 shows the dialog. Other
     * modes do nothing.
     */
    private void handleNextStep(String phone) {
        if (mTaskInfoJava != null && mTaskInfoJava.getTask() != null &&
                mGrabOrderDetailResponse != null && mGrabOrderDetailResponse.getData() != null) {
            int mode = mTaskInfoJava.getTask().getMode();
            GrabOrderDetailStatusData mGrabOrderDetail = null;
            if (mGrabOrderDetailResponse.getData().size() > 0) {
                mGrabOrderDetail = mGrabOrderDetailResponse.getData().get(mGrabOrderDetailResponse.getData().size() - 1);
            }
            if (mGrabOrderDetail == null) {
                ToastUtils.show(ContractWebActivity.this, "获取节点信息出错", 1);
            } else {
                // getDstate must hold an integer string, since Integer.parseInt is not guarded in
                // this method.
                int dstate = Integer.parseInt(mGrabOrderDetail.getDstate());
                int nodeState = mGrabOrderDetail.getNodeStatus();
                if (mode == 13) {
                    if (nodeState == -1) {
                        goVirtualPhoneActivity();
                    } else {
                        if (dstate == 10
                                || dstate == 20
                                || dstate == 30
                                || dstate == 50
                                || dstate == 80
                                || dstate == 90) {
                            goVirtualPhoneActivity();
                        } else {
                            showChoiceListDialog(phone);
                        }
                    }
                } else if (mode == 11 || mode == 12) {
                    if (nodeState == -1) {
                        goVirtualPhoneActivity();
                    } else {
                        if (dstate == 10
                                || dstate == 5) {
                            goVirtualPhoneActivity();
                        } else {
                            showChoiceListDialog(phone);
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens a date-only picker without the long-term option; the chosen date goes back to the page
     * through getDate.
     */
    private void chooseTime() {
        DateChooseWheelViewDialog startDateChooseDialog = new DateChooseWheelViewDialog(
                this, new DateChooseWheelViewDialog.DateChooseInterface() {

            @Override
            public void getDateTime(String time, boolean longTermEffect) {
                // year-month-day
                String[] temp = time.split("-");
                // The picker text is split into year-month-day, and month and day are padded to
                // two digits: "3" becomes "03" and "12" stays "12". Text with fewer than three
                // parts throws an index error, which is caught, and nothing is sent.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("year", temp[0]);
                    jsonObject.put("month", temp[1].length() == 2 ? temp[1] : "0" + temp[1]);
                    jsonObject.put("day", temp[2].length() == 2 ? temp[2] : "0" + temp[2]);
                    mBaseWebView.loadUrl("javascript:Bridge.callByNative({script: 'getDate(" + jsonObject.toString() + ")'})");
                } catch (Exception e) {

                }
            }
        });
        startDateChooseDialog.setTimePickerGone(true);
        startDateChooseDialog.showLongTerm(false);
        startDateChooseDialog.setDateDialogTitle("选择时间");
        startDateChooseDialog.showDateChooseDialog();

    }

    /**
     * Extensions jpg, bmp, jpeg and png, in any case, open the image browser with a one-item list
     * at position 0. For any other file, an http URL is downloaded directly; otherwise the value
     * is treated as a file key and resolved to a download URL first, and a failed lookup does
     * nothing.
     */
    private void showFile(String filext, String filename, final String ofilename) {

        filext = filext.toLowerCase();
        if (filext.equals("jpg") || filext.equals("bmp") || filext.equals("jpeg") || filext.equals("png")) {
            ArrayList<String> picUrl = new ArrayList<String>(1);
            picUrl.add(filename);
            int size = picUrl.size();
            if (size != 0) {
                Intent intent = new Intent();
                intent.setClass(this, BrowseImageActivity.class);
                Bundle bundle = new Bundle();
                int position = 0;
                for (int i = 0; i < size; i++) {
                    if (picUrl.get(i).equals(filename)) {
                        position = i;
                        break;
                    }
                }
                bundle.putInt("img_postion", position);
                bundle.putStringArrayList("image_path_list", picUrl);
                bundle.putBoolean("is_local_path", false);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            if (filename.startsWith("http")) {
                gotoDownload(filename, ofilename);
            } else {
                TaskLogic taskLogic = new TaskLogic(this);
                taskLogic.doGetFilePath(filename, new ZBJCallback<GetFilePathResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData zbjResponseData) {
                        if (zbjResponseData.getResultCode() == 0) {
                            GetFilePathResponse getFilePathResponse = (GetFilePathResponse) zbjResponseData.getResponseInnerParams();
                            String url = getFilePathResponse.getDownloadUrl();
                            gotoDownload(url, ofilename);
                        }
                    }
                }, true);
            }

        }
    }


    /**
     * Passes the original file name, the URL and is_show false to the download screen, starting it
     * with NEW_TASK and SINGLE_TOP flags.
     */
    private void gotoDownload(String url, String ofilename) {
        Intent intent = new Intent();
        intent.setClass(this, DownFilesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("filename", ofilename);
        bundle.putString("url", url);
        bundle.putBoolean("is_show", false);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Lets the user pick any openable file type through a chooser; the result returns to
     * onActivityResult under FILE_SELECT_CODE, and a device with no handler gets a toast instead.
     */
    private void chooseFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "选择文件"), FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            ToastUtils.show(this, "请安装文件管理器", 1);
        }
    }

    /**
     * Passes the current selection and the remaining slots (ALBUM_MAX_NUM minus uploadFileNum) to
     * the selector. A non-null result replaces the selection and starts the picture upload at
     * once.
     */
    private void openPic() {
        PictureSelectorUtils.openPictureSelector(ContractWebActivity.this, mAllImageList,
                ALBUM_MAX_NUM - uploadFileNum, 4,
                new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> resultList) {
                        if (null != resultList) {
                            mAllImageList = resultList;
                            mHandlePhoto.uploadPic();
                        }
                    }
                });
    }

    /**
     * 上传文件.
     *
     * @param path
     */
    private void uploadFile(String path) {

        // Uploads one path with the shared controller. Result code 2 shows the server's message,
        // and other failures show a generic one. On success only the first result object is passed
        // on.
        List<String> arrFiles = new ArrayList<String>(1);
        arrFiles.add(path);
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        mUploadController.uploadFiles(arrFiles, false, new ZBJCallback<UploadResultResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                progress.dismisLoading();
                if (responseData.getResultCode() != 0) {
                    if (responseData.getResultCode() == 2) {
                        ToastUtils.show(ContractWebActivity.this, responseData.getErrMsg(), 1);
                    } else {
                        ToastUtils.show(ContractWebActivity.this, "上传失败", 1);
                    }
                } else {
                    UploadResultResponse uploadRes = (UploadResultResponse) responseData.getResponseInnerParams();
                    UploadResultObject obj = uploadRes.getResultObjects().get(0);
                    callJSWEB(obj);
                }
            }
        });

    }

    private void callJSWEB(final UploadResultObject obj) {
        if (mBaseWebView != null) {
            mBaseWebView.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Picture upload helpers; they work on the outer activity's selection list, upload count and
     * web view.
     */
    class HandlePhoto {

        /**
         * Rejects files larger than 10 * 1024 * 1024 = 10485760 bytes, deletes the item's
         * temporary file if it exists, and queues the size toast.
         */
        private boolean checkFileSize(PhotoItem item) {

            File img = new File(item.getPath());
            if (img.length() > (10 * 1024 * 1024)) {
                delayShowToast();
                File tmpFile = new File(item.getTmpPath());
                if (null != tmpFile && tmpFile.exists()) {
                    tmpFile.delete();
                }
                return false;
            }
            return true;
        }

        private void delayShowToast() {
            // The Handler is bound to the looper of the calling thread and shows the toast after
            // 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(ContractWebActivity.this, "图片最大10M", 1);
                }
            }, 1000);
        }

        /**
         * 上传图片
         */
        private void uploadPic() {
            // Does nothing for an empty selection, and each call uses its own UploadController.
            // The picked count is added to uploadFileNum before uploading; for example, 3 files on
            // the page plus 2 picked gives 5. The paths are copied and the selection cleared
            // before the request, so the next openPic starts with no preselected images.
            final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(ContractWebActivity.this);
            UploadController fileUploadLogic = new UploadController();

            if (mAllImageList.size() > 0) {
                progress.showLoading(false);
                uploadFileNum = mAllImageList.size() + uploadFileNum;
                List<String> arrFiles = new ArrayList<String>(0);
                for (LocalMedia item : mAllImageList) {
                    arrFiles.add(item.get3path());
                }
                mAllImageList.clear();
                fileUploadLogic.uploadFiles(arrFiles, false, new ZBJCallback<UploadResultResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData responseData) {
                        if (responseData.getResultCode() != 0) {
                            progress.dismisLoading();
                            if (responseData.getResultCode() == 2) {
                                ToastUtils.show(ContractWebActivity.this, responseData.getErrMsg(), 1);
                            } else {
                                ToastUtils.show(ContractWebActivity.this, "上传失败", 1);
                            }
                        } else {
                            UploadResultResponse uploadRes = (UploadResultResponse) responseData.getResponseInnerParams();
                            List<UploadResultObject> listUploadRes = uploadRes.getResultObjects();
                            ArrayList<FileItemToWeb> resultFiles = new ArrayList<FileItemToWeb>(0);

                            // Each upload result becomes a FileItemToWeb: the server file name as
                            // key, the size as a string, the extension and the original name. The
                            // list is serialized to a JSON array and passed as the argument of
                            // addFile in the page.
                            Iterator<UploadResultObject> iter = listUploadRes.iterator();
                            while (iter.hasNext()) {
                                UploadResultObject tmpResObj = iter.next();
                                FileItemToWeb tmpObj = new FileItemToWeb();
                                tmpObj.setFileKey(tmpResObj.getFilename());
                                tmpObj.setFilesize("" + tmpResObj.getFilesize());
                                tmpObj.setFilext(tmpResObj.getFilext());
                                tmpObj.setOfilename(tmpResObj.getOfilename());
                                resultFiles.add(tmpObj);
                            }

                            String fileList = JSONHelper.arrayToJson(resultFiles);
                            progress.dismisLoading();
                            mBaseWebView.loadUrl("javascript:Bridge.callByNative({script: 'addFile(" + fileList + ")'})");
                        }
                    }
                });
            }
        }
    }
}
