/*
 * Lets the user compose and post a dynamic: text with #topic# tags, up to nine uploaded pictures,
 * and optionally an article preview, all sent as one SaveDynamicPost request. Route extras are
 * injected first and decide the title, the hint and where the post goes. Picked images go from
 * Matisse through onActivityResult into uploadAll, which starts a CloudStorage upload for each one
 * and adds a placeholder to dataList, the list behind the picture grid. The three usable flags are
 * shared state that changeBtnStatus reads to enable or disable the send button. Topics arrive over
 * EventBus, so the registration in initView must be matched by the unregister in onDestroy.
 */
package com.alvatia.witkey.plaza.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.android.cloud_storage.CloudStorage;
import com.telnoren.android.cloud_storage.UpCallback;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.base.ZbjBaseApplication;
import com.telnoren.platform.widget.NotMoveGridView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.event.DynamicPubEvent;
import com.renratia.client.base.utils.CommonUtils;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.base.utils.MeasureUtils;
import com.renratia.client.base.utils.ZworkToast;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.utils.ZBJToast;
import com.alvatia.witkey.circle.saveDynamic.SaveCommunityTopicReqDTO;
import com.alvatia.witkey.circle.saveDynamic.SaveDynamicPost;
import com.alvatia.witkey.community.communityDynamic.CommunityDynamicPost;
import com.alvatia.witkey.community.dynamicArticle.DynamicArticlePost;
import com.alvatia.witkey.plaza.R;
import com.alvatia.witkey.plaza.adapter.PhotoSelectorAdapter;
import com.alvatia.witkey.plaza.model.PhotoOrderBean;
import com.alvatia.witkey.plaza.model.ShareArticleModel;
import com.alvatia.witkey.plaza.wedgit.ComEditText;
import com.alvatia.witkey.rake.listTopic.Topic;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

@Deprecated
@Route(path = "/bundle_plaza/PublicDynamicActivityOld")
public class PublicDynamicActivity extends ZbjBaseActivity
        implements PhotoSelectorAdapter.ICallback, View.OnLayoutChangeListener {
    private TextView mTitleText;
    private ImageView mBackBtn;
    private TextView mSendDynamicBtn;
    private ComEditText mComEditText;
    private NotMoveGridView mPicGridView;
    private LinearLayout mKeyBoardBtn;
    private TextView mTopicBtn;
    private TextView mPictureBtn;
    private RelativeLayout mShareLayoutContainer;
    /**
     * Set only by getArticleData; when non-null, commitContent sends its URL, image and title with
     * the post.
     */
    private ShareArticleModel articleModel;
    private ImageView mShareImage;
    private TextView mShareTitle;
    private LinearLayout publicPicLayout;
    private ImageView mCloseShareArtical;
    private TextView mKeyBoardText;
    private ImageView mKeyBordImg;
    /**
     * Filled from the route intent by the ARouter inject call in initView. A value of 1 or 4 picks
     * the title and hint set there, and 4 also forces the tag prefix on commit.
     */
    @Autowired
    public int sceneType;
    /**
     * Sent as the post's dynamicType. A value of 2 also sends circleId and, after a successful
     * post, opens that circle's detail page.
     */
    @Autowired
    public int dynamicType;
    /**
     * Read only when dynamicType is 2.
     */
    @Autowired
    public int circleId;
    private InputMethodManager mInputMethodManager;
    /**
     * Starts true, so the first tap on the keyboard button hides the keyboard; after that,
     * onLayoutChange keeps it in step with the measured layout.
     */
    private boolean isKeyboardShowing = true;
    private PhotoSelectorAdapter mPhotoAdapter;
    private View rootView;
    /**
     * Request code handed to Matisse and matched again in onActivityResult.
     */
    private final int REQUEST_CODE_CHOOSE = 0;
    /**
     * These three flags, for text, article preview and uploaded picture, feed changeBtnStatus; if
     * any one is true, sending is enabled.
     */
    public boolean contentUsable = false;
    public boolean shareUsable = false;
    public boolean picUsable = false;
    /**
     * True while dataList ends with the type 1 add-button entry; the code that appends or drops
     * that entry also sets this flag.
     */
    private boolean hasAddPic = false;
    /**
     * Upper limit on photos in the grid; the add-button entry does not count toward it.
     */
    public static final int PIC_SIZE = 9;
    /**
     * Grid items in display order: photos (type 0) first, then at most one add-button item (type
     * 1) last. It is handed to PhotoSelectorAdapter, and each change here is followed by
     * notifyDataSetChanged.
     */
    private List<PhotoOrderBean> dataList = new ArrayList<>();
    /**
     * A shift of the bottom edge larger than this counts as the keyboard opening or closing; with
     * a HEIGHT of 1920 the threshold is 640.
     */
    private final int KEY_BOARD_HEIGHT = ZbjBaseApplication.HEIGHT / 3;
    /**
     * Loading dialog shown around the commit request.
     */
    private ZBJLoadingProgress progress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so the same root view can have the layout listener attached in
        // initListener and removed in onDestroy.
        rootView = LayoutInflater.from(this).inflate(R.layout.bundle_plaza_activity_public, null);
        setContentView(rootView);
        initView();
        initListener();
    }


    private void initView() {
        EventBus.getDefault().register(this);
        // Must run before the sceneType checks below, because it fills sceneType, dynamicType and
        // circleId from the intent; before it they are still 0.
        ARouter.getInstance().inject(this);
        mTitleText = (TextView) findViewById(R.id.bundle_plaza_dynamic_titlebar_title);
        mBackBtn = (ImageView) findViewById(R.id.bundle_plaza_dynamic_titlbar_back);
        mSendDynamicBtn = (TextView) findViewById(R.id.bundle_plaza_dynamic_titlebar_send);
        mComEditText = (ComEditText) findViewById(R.id.bundle_plaza_dynamic_public_content_view);
        mPicGridView = (NotMoveGridView) findViewById(R.id.bundle_plaza_dynamic_public_gridview);
        mKeyBoardBtn = (LinearLayout) findViewById(R.id.bundle_plaza_dynamic_keyboard_btn);
        mTopicBtn = (TextView) findViewById(R.id.bundle_plaza_dynamic_topic_btn);
        mPictureBtn = (TextView) findViewById(R.id.bundle_plaza_dynamic_picture_btn);
        mShareLayoutContainer = (RelativeLayout) findViewById(R.id.bundle_plaza_dynamic_prise_list_item_sv_layout);
        mShareImage = (ImageView) findViewById(R.id.bundle_plaza_dynamic_prise_list_item_sv_header);
        mShareTitle = (TextView) findViewById(R.id.bundle_plaza_dynamic_prise_list_item_sv_title);
        publicPicLayout = (LinearLayout) findViewById(R.id.bundle_plaza_dynamic_public_pic_layout);
        mCloseShareArtical = (ImageView) findViewById(R.id.bundle_plaza_dynamic_prise_list_item_sv_close);
        mKeyBoardText = (TextView) findViewById(R.id.bundle_plaza_dynamic_keyboard_text);
        mKeyBordImg = (ImageView) findViewById(R.id.bundle_plaza_dynamic_keyboard_img);
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mPhotoAdapter = new PhotoSelectorAdapter(this, dataList);
        mPicGridView.setAdapter(mPhotoAdapter);
        progress = ZBJLoadingProgress.getLoadingObject(this);
        // Any other sceneType keeps the layout's default title and hint.
        if (sceneType == 1) {//动态
            mTitleText.setText("发动态");
            mComEditText.setHint("分享公司动态、行业信息等，有机会入选广场展示，让更多人看到你。");
        } else if (sceneType == 4) {//找人做事
            mTitleText.setText("找人做事");
            mComEditText.setHint("#找人做事#发布您的需求，在Zwork社区中寻找合作伙伴。");
        }

    }

    private void initListener() {
        // Layout changes of the root view are how keyboard show and hide are detected; see
        // onLayoutChange.
        rootView.addOnLayoutChangeListener(this);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // peekDecorView returns null when the window has no decor yet; in that case there
                // is no token to hide the keyboard from, and the screen just finishes.
                View v = getWindow().peekDecorView();
                if (null != v) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                finish();
            }
        });

        // Reachable only once changeBtnStatus has enabled the button, that is, when at least one
        // usable flag is true.
        mSendDynamicBtn.setOnClickListener(view -> {
            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("post_btn", "发布"));
            commitContent();
        });

        mKeyBoardBtn.setOnClickListener(v -> {
            // Toggles using the last state reported by onLayoutChange rather than asking the input
            // method.
            if (isKeyboardShowing) {
                hideSoftKeyBoard();
            } else {
                showSoftKeyBoard();
            }
        });

        mTopicBtn.setOnClickListener(v -> {
            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("topic_btn", "话题"));
            // Started without a result; in this class, topics are received only through
            // handleEventMessage.
            Intent intent = new Intent(PublicDynamicActivity.this, ChooseTopicListActivity.class);
            startActivity(intent);
        });

        mPictureBtn.setOnClickListener(v -> {
            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("pic_btn", "图片"));
            // While an article preview is attached, adding pictures is refused with a toast.
            if (shareUsable) {
                ZworkToast.show(PublicDynamicActivity.this, "请先发布选择的文章");
            } else {
                getPicFromAlbum();
            }
        });

        mComEditText.setEditContentChange(content -> {
            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("textbox", "文本框"));
            // Whitespace-only text does not count as content: "   " trims to length 0.
            contentUsable = content.trim().length() > 0;
            changeBtnStatus();
            // Measured again on each edit so the picture area stays below the text as it grows.
            setPicLayoutParams();
        });

        mCloseShareArtical.setOnClickListener(v -> {
            // Closing the preview drops the article, so commitContent sends no article fields.
            mShareLayoutContainer.setVisibility(View.GONE);
            articleModel = null;
            shareUsable = false;
            changeBtnStatus();
        });
        mPhotoAdapter.setICallBackClick(this);
    }

    /**
     * Turns an article URL into a preview. A response with neither picture nor title is treated as
     * a bad address and clears any earlier preview.
     */
    private void getArticleData(final String url) {
        DynamicArticlePost.Request articleGet = new DynamicArticlePost.Request();
        articleGet.article = url;
        Tina.build().callBack(new TinaSingleCallBack<DynamicArticlePost>() {
            @Override
            public void onSuccess(DynamicArticlePost response) {
                if (response != null) {
                    if (response.articlePic == null && response.articleTitle == null) {
                        mShareLayoutContainer.setVisibility(View.GONE);
                        ZworkToast.show(PublicDynamicActivity.this, "分享地址有误，请重新输入");
                        articleModel = null;
                        shareUsable = false;
                        changeBtnStatus();
                    } else {
                        articleModel = new ShareArticleModel();
                        articleModel.setArticleUrl(url);
                        mShareLayoutContainer.setVisibility(View.VISIBLE);
                        // Picture and title are stored separately, so a response with only a title
                        // leaves the image unset.
                        if (response.articlePic != null) {
                            articleModel.setArticleImg(response.articlePic);
                            ImageLoader.get(PublicDynamicActivity.this, mShareImage
                                    , response.articlePic, R.drawable.rc_grid_image_default);
                        }
                        if (response.articleTitle != null) {
                            articleModel.setArticleTitle(response.articleTitle);
                            mShareTitle.setText(response.articleTitle);
                        }
                        shareUsable = true;
                        changeBtnStatus();
                    }
                } else {
                    shareUsable = false;
                    ZworkToast.show(PublicDynamicActivity.this, "该地址无效");
                    changeBtnStatus();
                }
            }

            @Override
            public void onFail(TinaException e) {
            }
        }).call(articleGet).request();
    }

    private void getPicFromAlbum() {
        // realSize counts photos only, leaving out the add-button entry, and Matisse is allowed
        // PIC_SIZE minus that. Example: [p1,p2,p3,+] gives realSize 3 and allows 6 more picks.
        int realSize;
        if (hasAddPic) {
            if (dataList.size() > PIC_SIZE) {
                ZBJToast.show(this, "最多只能选择" + PIC_SIZE + "张照片...");
                return;
            }
            realSize = dataList.size() - 1;
        } else {
            // With no add-button entry every item is a photo, so nine items means the grid is
            // full.
            if (!dataList.isEmpty() && dataList.size() >= PIC_SIZE) {
                ZBJToast.show(this, "最多只能选择" + PIC_SIZE + "张照片...");
                return;
            }
            realSize = dataList.size();
        }

        Matisse.from(this)
                .choose(MimeType.ofAll(), true)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.telnoren.platform.provider.MatisseProvider"))
                .maxSelectable(PIC_SIZE - realSize)
                .thumbnailScale(0.85f)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and other request codes are ignored.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> pathList = Matisse.obtainPathResult(data);
            // An empty or null result starts no upload.
            if (pathList != null && !pathList.isEmpty()) {
                uploadAll(pathList);
            }
        }
    }

    private void uploadAll(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            String picPath = list.get(i);
            // Empty paths are skipped without any message.
            if (!TextUtils.isEmpty(picPath)) {
                PhotoOrderBean resBean = createPicObject(picPath);
                // The bean is shared with the callback, which updates isUploading and url on that
                // same object, so the grid shows the change on the next refresh.
                new CloudStorage().up(resBean.path, new UpCallback() {
                    @Override
                    public void onSuccess(@NotNull String key, @NotNull String url) {
                        resBean.isUploading = false;
                        resBean.url = url;
                        mPhotoAdapter.notifyDataSetChanged();
                        picUsable = true;
                        changeBtnStatus();
                    }

                    @Override
                    public void onFail(int i, @NotNull String s) {
                        showTips();
                        removeData(resBean.id);
                    }

                    @Override
                    public void onException(@NotNull Exception e) {
                        showTips();
                        removeData(resBean.id);
                    }
                });
                // In a non-empty list the last item is expected to be the add button, so each new
                // photo goes just before it. Example: [p1,+] becomes [p1,p2,+].
                if (dataList.size() > 0) {
                    dataList.add(dataList.size() - 1, resBean);
                } else {
                    dataList.add(resBean);
                }
                // The first photo into an empty list gets the add button appended after it: []
                // becomes [p1], then [p1,+].
                if (!hasAddPic && dataList.size() < PIC_SIZE) {
                    PhotoOrderBean photoOrderBean = new PhotoOrderBean();
                    photoOrderBean.type = 1;
                    dataList.add(photoOrderBean);
                    hasAddPic = true;
                }
                // On the ninth photo, [p1..p8,+] grows to ten items after the insert, so the add
                // button at index 9 is dropped and the grid shows nine photos with no add item.
                if (dataList.size() > PIC_SIZE) {
                    dataList.remove(PIC_SIZE);
                    hasAddPic = false;
                }

            }
        }
        // One refresh for the whole batch; each upload callback refreshes again when it finishes.
        mPhotoAdapter.notifyDataSetChanged();
    }

    private void removeData(String id) {
        // Only the first item with a matching id is removed, and the loop stops right after that
        // removal; ids come from random UUIDs.
        for (PhotoOrderBean rb : dataList) {
            // the add-button item has no id
            if (id.equalsIgnoreCase(rb.id)) {
                dataList.remove(rb);
                mPhotoAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void showTips() {
        // Posted to the main looper so the toast is shown on the UI thread, whichever thread the
        // upload callback runs on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZworkToast.show(PublicDynamicActivity.this, "上传失败");
            }
        });
    }

    /**
     * Builds a photo placeholder: a random UUID id used for later removal, type 0 marking a photo,
     * and isUploading true until the upload succeeds, which makes commitContent refuse to post in
     * the meantime.
     */
    public PhotoOrderBean createPicObject(String loadUrl) {
        PhotoOrderBean orderBean = new PhotoOrderBean();
        orderBean.id = UUID.randomUUID().toString();
        orderBean.type = 0;
        orderBean.isUploading = true;
        orderBean.path = loadUrl;
        return orderBean;
    }

    /**
     * 根据回车键设置图片案例的顶部距离
     */
    public void setPicLayoutParams() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) publicPicLayout.getLayoutParams();
        // The margin is one text line's height times the line count, and a single line gets 5 dp
        // extra. Example: 3 lines of 40 px give 120 px.
        int topMargin = (int) CommonUtils.getTextViewHeight(mComEditText.getTextSize()) * mComEditText.getLineCount();
        if (mComEditText.getLineCount() == 1) {
            params.topMargin = MeasureUtils.dp2px(5.0f) + topMargin;
        } else {
            params.topMargin = topMargin;
        }
        publicPicLayout.setLayoutParams(params);
    }

    /**
     * @description 改变按钮状态
     */
    private void changeBtnStatus() {
        // Send stays disabled until text, an article preview or an uploaded picture is present.
        if (!(contentUsable || shareUsable || picUsable)) {
            mSendDynamicBtn.setEnabled(false);
            mSendDynamicBtn.setBackgroundResource(R.drawable.bundle_plaza_round_cornor_eeeeee_bg);
            mSendDynamicBtn.setTextColor(getResources().getColor(R.color.bundle_plaza_color_999999));
        } else {
            mSendDynamicBtn.setEnabled(true);
            mSendDynamicBtn.setBackgroundResource(R.drawable.bundle_plaza_round_cornor_0088ff_bg);
            mSendDynamicBtn.setTextColor(getResources().getColor(R.color.bundle_plaza_color_white));
        }
    }

    /**
     * @description 展开键盘
     */
    private void showSoftKeyBoard() {
        mInputMethodManager.showSoftInput(mComEditText, 0);
    }

    /**
     * @description 收起键盘
     */
    private void hideSoftKeyBoard() {
        mInputMethodManager.hideSoftInputFromWindow(mComEditText.getWindowToken(), 0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventMessage(Topic topic) {
        // Topics without a name are ignored.
        if (topic != null && topic.topicName != null) {
            // The name is wrapped as #name#, and the cursor is then moved to the end of the text.
            mComEditText.setTopicVal("#" + topic.topicName + "#");
            String contentVal = mComEditText.getText().toString();
            mComEditText.setSelection(contentVal.length());
        }
    }

    @Override
    public void onDelete(int position) {
        // Removes the item at position when it is in range; an out-of-range position removes
        // nothing.
        for (int i = 0; i < dataList.size(); i++) {
            if (i == position) {
                dataList.remove(i);
            }
        }
        // When one item or none is left, it is taken as only the add button remaining, so the list
        // is cleared and the grid empties.
        if (dataList.size() > 1) {
            picUsable = true;
        } else {
            picUsable = false;
            hasAddPic = false;
            dataList.clear();
        }
        // Puts the add button back after a deletion from a full grid: nine photos minus one leaves
        // eight, and the button is appended as the ninth item.
        if (!hasAddPic && (dataList.size() < PIC_SIZE) && dataList.size() > 1) {
            PhotoOrderBean photoOrderBean = new PhotoOrderBean();
            photoOrderBean.type = 1;
            dataList.add(photoOrderBean);
            hasAddPic = true;
        }
        mPhotoAdapter.notifyDataSetChanged();
        changeBtnStatus();
    }

    @Override
    public void onClick(int position) {
        // Builds the gallery list with the tapped picture first and the other photos in grid
        // order; the type check leaves out the add button. Example: tapping index 2 of
        // [p1,p2,p3,+] gives [p3,p1,p2].
        List<String> arrayList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            PhotoOrderBean photoOrderBean = dataList.get(i);
            if (photoOrderBean.type == 0 && i != position) {
                arrayList.add(photoOrderBean.path);
            }
        }
        arrayList.add(0, dataList.get(position).path);
        Intent intent = new Intent(this, GalleryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(GalleryActivity.PICTURE_LIST, (ArrayList<String>) arrayList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onAddClick() {
        getPicFromAlbum();
    }


    /**
     * @description 发布动态
     */
    public void commitContent() {
        // Users who are not logged in are sent to the login route, and nothing is posted.
        if (CommonUtils.isLogin()) {
            SaveDynamicPost.Request dynamicPost = new SaveDynamicPost.Request();
            dynamicPost.nickname = UserCache.getInstance().getUser().getBrandName();
            dynamicPost.sceneType = sceneType;
            // circleId is sent only for circle posts, where dynamicType is 2.
            if (dynamicType == 2) {
                dynamicPost.circleId = circleId;
            }
            dynamicPost.dynamicType = dynamicType;
            String content = mComEditText.getText().toString();
            // For sceneType 4 the #...# tag is added in front of the text when it is missing; text
            // that already contains it anywhere is left unchanged.
            if (sceneType == 4 && !content.contains("#找人做事#")) {
                content = "#找人做事#" + content;
            }
            dynamicPost.dynamicContent = content;
            //topic list
            Set<String> topicSet = mComEditText.getTopicListVal();
            // Each topic from the edit text becomes an entry with topicType 2; a null or empty set
            // leaves topicList unset.
            if (topicSet != null && topicSet.size() != 0) {
                List<SaveCommunityTopicReqDTO> postTopicList = new ArrayList<>();
                for (String tempTopic : topicSet) {
                    SaveCommunityTopicReqDTO topicReqDTO = new SaveCommunityTopicReqDTO();
                    topicReqDTO.topicName = tempTopic;
                    topicReqDTO.topicType = 2;
                    postTopicList.add(topicReqDTO);
                }
                dynamicPost.topicList = postTopicList;
            }
            //article data
            if (articleModel != null) {
                dynamicPost.externalArticleUrl = articleModel.getArticleUrl();
                dynamicPost.articlePic = articleModel.getArticleImg();
                dynamicPost.articleTitle = articleModel.getArticleTitle();
            }
            //pic data
            List<String> picUrls = new ArrayList<>();
            // Returns before any request if a photo is still uploading, so only photos whose
            // upload has finished add their URLs, in grid order.
            for (int i = 0; i < dataList.size(); i++) {
                PhotoOrderBean photoOrderBean = dataList.get(i);
                if (photoOrderBean.type == 0) {
                    if (photoOrderBean.isUploading) {
                        ZworkToast.show(PublicDynamicActivity.this, "图片上传中，请稍后发布");
                        return;
                    }
                    picUrls.add(photoOrderBean.url);
                }
            }
            dynamicPost.pictureUrls = picUrls;
            // Shown only after every check has passed; the end callback below dismisses it.
            progress.showLoading();
            Tina.build().callBack(new TinaSingleCallBack<CommunityDynamicPost>() {
                        @Override
                        public void onSuccess(CommunityDynamicPost response) {
                            ZworkToast.show(PublicDynamicActivity.this, "发布成功");
                            // Posts a DynamicPubEvent on the EventBus once the post succeeds.
                            EventBus.getDefault().post(new DynamicPubEvent());
                            // Circle posts also open the circle detail page for circleId before
                            // finishing; every other post just finishes.
                            if (dynamicType == 2) {//圈子动态
                                ARouter.getInstance().build("/bundle_forum/circle_detail")
                                        .withInt("circleId", circleId)
                                        .navigation();
                                finish();
                            } else {
                                finish();
                            }

                        }

                        @Override
                        public void onFail(TinaException e) {
                            // On failure the screen stays open with its content intact, and the
                            // error message is shown when an exception is passed in.
                            if (e != null) {
                                ZworkToast.show(PublicDynamicActivity.this, e.getErrorMsg());
                            }
                        }
                    })
                    .endCallBack(() -> progress.dismisLoading())
                    .call(dynamicPost).request();
        } else {
            ARouter.getInstance().build("/account/login").navigation();
        }
    }

    /**
     * 监听键盘的弹出高度
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A bottom value of 0, old or new, is skipped, as on the first layout. A drop of the
        // bottom edge larger than the threshold means the keyboard opened, and a rise means it
        // closed. Example: with a threshold of 640, bottom going from 1800 to 1000 is a drop of
        // 800, so the keyboard counts as shown.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > KEY_BOARD_HEIGHT)) {
            mKeyBoardText.setText("收起键盘");
            mKeyBordImg.setImageResource(R.mipmap.bundle_plaza_arrow_down);
            isKeyboardShowing = true;
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > KEY_BOARD_HEIGHT)) {
            mKeyBoardText.setText("展开键盘");
            mKeyBordImg.setImageResource(R.mipmap.bundle_plaza_arrow_up);
            isKeyboardShowing = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations made at setup so the finished activity gets no more layout
        // or EventBus callbacks.
        rootView.removeOnLayoutChangeListener(this);
        EventBus.getDefault().unregister(this);
    }
}
