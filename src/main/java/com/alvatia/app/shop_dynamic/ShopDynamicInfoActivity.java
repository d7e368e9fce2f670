/*
 * Shows one shop dynamic (a post) with its author, text, goods or coupon block and pictures,
 * followed by a paged list of comments, and lets the user praise it, comment on it or reply to a
 * comment. onCreate calls getBundleData, which reads the extras and the last known network
 * location, then runs initView to wire the views and getDynamicById to fetch the post. On success,
 * initData fills the header, adds it to the list and calls getData for the first comment page;
 * getData and updateUI share mPage and mAdapter to refresh or append pages. dynamicItem stays null
 * until that fetch succeeds, so refresh, load-more and retry fetch the post again instead of
 * comments while it is null. commentListVO picks the reply target, startTime throttles sending,
 * and a successful praise or comment sends a broadcast.
 */
package com.alvatia.app.shop_dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.R;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.utils.TimeUtils;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.af.BaseApplication;
import com.alvatia.app.shop_dynamic.adapter.ShopDynamicInfoAdapter;
import com.alvatia.app.shop_dynamic.logic.ShopDynamicLogic;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.cache.ImageUtils;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseRequest;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.paymentdetails.AddPraiseResponse;
import com.alvatia.model.shop_dynamic.AddCommentRequest;
import com.alvatia.model.shop_dynamic.AddPraiseRequest;
import com.alvatia.model.shop_dynamic.CommentListVO;
import com.alvatia.model.shop_dynamic.GetCommentListRequest;
import com.alvatia.model.shop_dynamic.GetCommentListResponse;
import com.alvatia.model.shop_dynamic.GetDynamicByIdRequest;
import com.alvatia.model.shop_dynamic.GetDynamicByIdResponse;
import com.alvatia.model.shop_dynamic.GetDynamicCountResponse;
import com.alvatia.model.shop_dynamic.PicList;
import com.alvatia.model.shop_dynamic.ServiceItem;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.CommuAutoScaleImageView;
import com.alvatia.widget.RoundCornerImageView;
import com.alvatia.widget.ZBJReleaseDynamic;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.List;

/**
 * Serves as the list's pull-to-refresh and load-more listener, and as the single click handler for
 * the praise, comment, send, header, empty-hint and network-retry views; onClick tells them apart
 * by view id.
 */
public class ShopDynamicInfoActivity extends BaseActivity implements ClimbListView.IXListViewListener, View.OnClickListener {
    private TopTitleView mTopTitleView;
    private ClimbListView mListView;

    private ShopDynamicInfoAdapter mAdapter = null;
    private ShopDynamicLogic shopDynamicLogic;
    private UserInfoLogic mUserLogic;
    private ListLoadingView mLoadingLy;
    /**
     * Null until getDynamicById succeeds; initData, getData and the praise and comment handlers
     * read it without a null check, so they must run only after it is set.
     */
    public GetDynamicByIdResponse dynamicItem;
    /**
     * Reply target for the next comment: when non-null, onClickInput sends the comment as a reply
     * to it; when null, the comment goes to the dynamic itself. Both comment entry points clear it
     * before opening the input.
     */
    public CommentListVO commentListVO;
    /**
     * Zero-based comment page index: getData resets it to 0 on refresh and increments it before
     * each load-more request.
     */
    private int mPage = 0;
    public Context mContext;
    /**
     * Stays 0 when the extra is missing, and in that case getBundleData skips all view setup and
     * loading.
     */
    private long dynamicId;//动态ID
    /**
     * Both coordinates stay 0 when no last known location is available, and these values are sent
     * with every comment.
     */
    double lat = 0;//纬度
    double lon = 0;//经度
    /**
     * Looked up inside headerView (the comment_hint view), not added as a list footer; getData
     * shows it only when a refresh returns no comments.
     */
    private LinearLayout footerView;  //列表footer
    private View headerView;

    private RoundCornerImageView imgFace;
    private TextView tvName;
    private TextView tvAbility;
    private TextView tvTime;
    private TextView tvProvince;
    private TextView tvContent;
    private TextView zanFont;//点赞字体
    private ImageView img_pinglun;//评论图片
    private TextView tv_pingling;//评论字体
    private LinearLayout layoutHead;
    private LinearLayout layoutInput;
    private LinearLayout layoutBottom;
    private LinearLayout layoutDynamicType;//商品信息、优惠券信息展示
    private EditText etInput;//评论编辑框
    private RelativeLayout layoutBtnInput;//发送按钮
    private RelativeLayout layoutDianzan;
    private RelativeLayout layoutPinglun;
    private ImageView imgDz;
    private TextView tvZanNumber;
    private TextView tvNoPinglun;//暂无评论
    private TextView tvAllPinglun;//全部评论

    /**
     * Set in initView to a third of BaseApplication.HEIGHT; a root-view growth larger than this is
     * treated as the keyboard closing.
     */
    private int keyHeight = 0; //判断键盘收起的高度
    /**
     * Time of the last accepted send, in whole seconds; 0 means nothing has been sent yet on this
     * screen.
     */
    private long startTime = 0;//设置时间间隔，防止重复提交评论
    /**
     * Only its sign matters here: when it is above 0, updateUI scrolls the list to its last row
     * after each page.
     */
    private int position = 0;//动态列表中位置

    private boolean isRedPackage = false;//上一页是否有红包投放
    private boolean isService = false;//上一页是否有服务投放
    /**
     * Together with flag, decides whether the bottom comment button opens the comment input or the
     * release-dynamic popup.
     */
    private boolean isPinlun = false;//上一页是否为评论入口
    private TextView tvTuijian;

    /**
     * Static, so it is read once from BaseApplication.WIDTH when the class loads; addImageView is
     * static and uses it as the maximum picture width.
     */
    public static int mScreenWidth = BaseApplication.WIDTH;
    /**
     * Switches titles, colours, the recommendation line, the empty-comment text and the comment
     * button's role across the screen.
     */
    private boolean flag = false; //true动态精选，false正常动态

    /**
     * 显示图片options
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.tu)
            .showImageForEmptyUri(R.drawable.tu).showImageOnFail(R.drawable.tu)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).cacheInMemory(false).cacheOnDisk(false).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain top_title, mListView, show_loading_main, the bottom bar views,
        // layout_input, et_input, layout_btn_input and activityRoot, because initView looks all of
        // them up by id.
        setContentView(com.alvatia.witkey.R.layout.activity_shop_dynamic_info);
        mUserLogic = new UserInfoLogic(this);
        mIsTouchSoftInput = false;
        mContext = this;
        shopDynamicLogic = new ShopDynamicLogic(this);
        // All further setup (views, location, network loading) starts from here.
        getBundleData();
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Bundle.getLong returns 0 for a missing key, which later makes getBundleData skip
            // loading.
            dynamicId = bundle.getLong("dynamicId");
            flag = bundle.getBoolean("flag");
            isRedPackage = bundle.getBoolean("isRedPackage");
            isService = bundle.getBoolean("isService");
            isPinlun = bundle.getBoolean("isPinlun");
            try {
                // Bundle.getInt also returns 0 for a missing key, so the catch mainly covers a
                // value that cannot be read as an int; both paths leave position at 0.
                position = bundle.getInt("position");
            } catch (Exception e) {
                position = 0;
            }
        }
        // With no dynamic id the views are never initialised and nothing is requested.
        if (0 != dynamicId) {
            try {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // Only the network provider's cached fix is read; no location update is requested,
                // so lat and lon stay 0 when there is none.
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    lat = location.getLatitude(); //纬度
                    lon = location.getLongitude(); //经度
                }
            } catch (Exception e) {
                // Because of the finally block, initView and getDynamicById still run after this
                // return; a failed location lookup only leaves lat and lon at 0.
                return;
            } finally {
                // initView must run before getDynamicById, since its callback fills views that
                // initView looks up.
                initView();
                getDynamicById();
            }
        }
    }

    private void initView() {
        mTopTitleView = (TopTitleView) findViewById(com.alvatia.witkey.R.id.top_title);
        if (flag) {
            mTopTitleView.setMiddleText("动态精选详情");
        } else {
            mTopTitleView.setMiddleText("动态详情");
        }
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mListView = (ClimbListView) findViewById(com.alvatia.witkey.R.id.mListView);
        mLoadingLy = (ListLoadingView) findViewById(com.alvatia.witkey.R.id.show_loading_main);

        imgDz = (ImageView) findViewById(com.alvatia.witkey.R.id.img_dz);
        tvZanNumber = (TextView) findViewById(com.alvatia.witkey.R.id.tv_zannumber);
        zanFont = (TextView) findViewById(com.alvatia.witkey.R.id.textView13);
        layoutDianzan = (RelativeLayout) findViewById(com.alvatia.witkey.R.id.layout_dianzan);
        layoutPinglun = (RelativeLayout) findViewById(com.alvatia.witkey.R.id.layout_pinglun);
        tv_pingling = (TextView) findViewById(com.alvatia.witkey.R.id.textView14);
        img_pinglun = (ImageView) findViewById(com.alvatia.witkey.R.id.img_wypl);

        // The header is inflated here but added to the list only at the end of initData, after its
        // content has been filled.
        headerView = View.inflate(this, com.alvatia.witkey.R.layout.view_shop_dynamic_info_head, null);
        // The empty-comments hint and its text live inside the header, so they scroll with the
        // post.
        footerView = (LinearLayout) headerView.findViewById(com.alvatia.witkey.R.id.comment_hint);
        tvNoPinglun = (TextView) footerView.findViewById(com.alvatia.witkey.R.id.tv_nopinglun);
        layoutHead = (LinearLayout) headerView.findViewById(io.rong.imkit.R.id.layout_head);
        layoutInput = (LinearLayout) findViewById(com.alvatia.witkey.R.id.layout_input);
        layoutBottom = (LinearLayout) findViewById(com.alvatia.witkey.R.id.layout_bottom);
        etInput = (EditText) findViewById(com.alvatia.witkey.R.id.et_input);
        // Returning true for an Enter key event consumes it, so pressing Enter in the comment box
        // neither inserts a line break nor triggers an action; comments are sent only through the
        // send button.
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        layoutBtnInput = (RelativeLayout) findViewById(com.alvatia.witkey.R.id.layout_btn_input);

        tvTuijian = (TextView) headerView.findViewById(com.alvatia.witkey.R.id.tv_tuijian);
        // On the highlights screen, unless it was opened from a comment entry, the bottom comment
        // button becomes a release-dynamic button; onClick checks the same condition to choose its
        // action.
        if (flag && !isPinlun) {
            img_pinglun.setBackgroundResource(com.alvatia.witkey.R.drawable.release_dyn);
            tv_pingling.setText("发布动态");
            tv_pingling.setTextColor(mContext.getResources().getColor(com.alvatia.witkey.R.color.special_topbar));
        } else {
            tv_pingling.setText("我要评论");
            img_pinglun.setVisibility(View.VISIBLE);
        }

        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        footerView.setOnClickListener(this);
        layoutHead.setOnClickListener(this);
        layoutBtnInput.setOnClickListener(this);
        layoutDianzan.setOnClickListener(this);
        layoutPinglun.setOnClickListener(this);
        mLoadingLy.setNetWorkListener(this);
        // The list's direct parent must be a SmartRefreshLayout, otherwise this cast throws.
        mListView.setRefreshLayout((SmartRefreshLayout) mListView.getParent());
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);

        // Enforces the 140-character upper limit while typing; the 5-character minimum is checked
        // only when sending.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each call removes just the last character, but setText fires this watcher again,
                // so text pasted up to 142 characters is trimmed to 141 and then to 140, with a
                // toast on each pass.
                String numberInput = etInput.getText().toString();
                if (numberInput.length() > 140) {
                    etInput.setText(etInput.getText().toString().substring(0, etInput.getText().toString().length() - 1));
                    etInput.setSelection(etInput.getText().toString().length());
                    ToastUtils.show(ShopDynamicInfoActivity.this, "字数限5-140", 1);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The root view's size changes are used to detect the soft keyboard closing.
        View decorView = findViewById(com.alvatia.witkey.R.id.activityRoot);
        // For example, with a screen height of 1920 the threshold is 640 pixels.
        keyHeight = BaseApplication.HEIGHT / 3;
        decorView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // With a 640 threshold, a bottom edge moving from 1100 to 1800 (a growth of 700)
                // hides the input and shows the bottom bar again; zero values from the first
                // layout pass are ignored.
                if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
                    setLayoutInputVisible(false);
                }
            }
        });
    }

    /**
     * Fills the header from dynamicItem, which must be non-null; it is only called from the
     * success path of getDynamicById.
     */
    private void initData() {
        if (flag) {
            tvTuijian.setVisibility(View.VISIBLE);
            // The fallback recommendation text is used only when the value equals the empty
            // string.
            if (!TextUtils.equals(dynamicItem.getHighlightReviews(), "")) {
                tvTuijian.setText("小编推荐：" + dynamicItem.getHighlightReviews());
            } else {
                tvTuijian.setText("小编推荐：这只小编好懒，居然没写推荐理由，鄙视他!");
            }
        } else {
            tvTuijian.setVisibility(View.GONE);
        }

        imgFace = (RoundCornerImageView) headerView.findViewById(com.alvatia.witkey.R.id.img_face);
        tvName = (TextView) headerView.findViewById(com.alvatia.witkey.R.id.tv_name);
        tvAbility = (TextView) headerView.findViewById(com.alvatia.witkey.R.id.tv_ability);
        tvTime = (TextView) headerView.findViewById(com.alvatia.witkey.R.id.tv_time);
        tvProvince = (TextView) headerView.findViewById(com.alvatia.witkey.R.id.tv_province);
        tvContent = (TextView) headerView.findViewById(com.alvatia.witkey.R.id.tv_normal_circle_content);
        layoutDynamicType = (LinearLayout) headerView.findViewById(com.alvatia.witkey.R.id.layout_dynamic_type);
        tvAllPinglun = (TextView) headerView.findViewById(com.alvatia.witkey.R.id.tv_all_pinglun);

        // The header's detail views are looked up only here, so tvAllPinglun is usable (for
        // changeCommentCount) only after this method has run.
        ImageUtils.displayImage(imgFace, dynamicItem.getFace(), com.alvatia.witkey.R.drawable.default_face);
        tvName.setText(dynamicItem.getBrandName());
        tvAbility.setText(dynamicItem.getAbility());
        tvTime.setText(TimeUtils.getCommuTimeFormat(dynamicItem.getCreateTime() + ""));
        tvProvince.setText(dynamicItem.getCity());
        tvContent.setText(dynamicItem.getContent());
        // A count of 0 shows just the label, and 5 shows the label followed by "(5)".
        tvAllPinglun.setText(dynamicItem.getCommentCount() == 0 ? "全部评论" : "全部评论(" + dynamicItem.getCommentCount() + ")");
        if (flag) {
            zanFont.setTextColor(mContext.getResources().getColor(com.alvatia.witkey.R.color.special_topbar));
            tvZanNumber.setTextColor(getResources().getColor(com.alvatia.witkey.R.color.special_topbar));
            // A praise count of 0 shows nothing; 3 shows "(3)". Both branches compute the same
            // text and differ only in the highlight colours.
            tvZanNumber.setText(dynamicItem.getPraiseCount() == 0 ? "" : "(" + dynamicItem.getPraiseCount() + ")");
        } else {
            tvZanNumber.setText(dynamicItem.getPraiseCount() == 0 ? "" : "(" + dynamicItem.getPraiseCount() + ")");
        }
        // Status 0 draws the not-praised icon, and any other value draws the praised one; the
        // praise click handler derives its request from this same status.
        if (dynamicItem.getPraiseStatus() == 0) {
            imgDz.setBackgroundResource(com.alvatia.witkey.R.drawable.zan_l);
        } else {
            imgDz.setBackgroundResource(com.alvatia.witkey.R.drawable.zan_lan);
        }
        //隐藏显示图文、商品、优惠券
        switch (dynamicItem.getDynamicType()) {
            // For goods posts the block is rebuilt only when the service list is non-empty;
            // pictures are added only inside that check, so a goods post with no services shows no
            // pictures here.
            case 12://商品 + 图文
                if (dynamicItem.getServiceInfos() != null && dynamicItem.getServiceInfos().size() > 0) {
                    // Clearing first keeps a rebuild from duplicating rows.
                    layoutDynamicType.removeAllViews();
                    for (int i = 0; i < dynamicItem.getServiceInfos().size(); i++) {
                        View view = View.inflate(this, com.alvatia.witkey.R.layout.item_service, null);
                        ImageView imgXuXian = (ImageView) view.findViewById(com.alvatia.witkey.R.id.img_xuxian);//虚线
                        ImageView imgShow = (ImageView) view.findViewById(com.alvatia.witkey.R.id.img_show);//图片展示
                        TextView tvSubject = (TextView) view.findViewById(com.alvatia.witkey.R.id.tv_subject);//服务标题
                        TextView tvAmount = (TextView) view.findViewById(com.alvatia.witkey.R.id.tv_amount);//价格
                        TextView tvSales = (TextView) view.findViewById(com.alvatia.witkey.R.id.tv_sales);//销量
                        TextView tvUnit = (TextView) view.findViewById(com.alvatia.witkey.R.id.tv_unit);//售卖单位
                        TextView tvSjzx = (TextView) view.findViewById(com.alvatia.witkey.R.id.tv_sjzx);//省价直销
                        TextView tvSalesUnit = (TextView) view.findViewById(com.alvatia.witkey.R.id.tv_sales_unit);
                        if (i == 0) {
                            //第一行不显示虚线
                            imgXuXian.setVisibility(View.GONE);
                        } else {
                            imgXuXian.setVisibility(View.VISIBLE);
                        }
                        ImageUtils.displayImage(imgShow, dynamicItem.getServiceInfos().get(i).getImg(), R.drawable.tu);
                        tvSubject.setText(dynamicItem.getServiceInfos().get(i).getSubject());

                        if (TextUtils.isEmpty(dynamicItem.getServiceInfos().get(i).getUnit())) {
                            tvUnit.setText("");
                        } else {
                            tvUnit.setText("/" + dynamicItem.getServiceInfos().get(i).getUnit());
                        }
                        // An app price of exactly 0.0 means none is set: the plain amount is shown
                        // and the saving label is hidden. Otherwise the app price is shown with
                        // the saving amount.
                        if (dynamicItem.getServiceInfos().get(i).getAmountApp() == 0.0) {
                            tvAmount.setText(dynamicItem.getServiceInfos().get(i).getAmount() + "");
                            tvSjzx.setVisibility(View.GONE);
                        } else {
                            tvAmount.setText(dynamicItem.getServiceInfos().get(i).getAmountApp() + "");
                            tvSjzx.setVisibility(View.VISIBLE);
                            tvSjzx.setText("省" + dynamicItem.getServiceInfos().get(i).getDifferenceAmount());
                        }
                        // Zero sales hides both the number and its unit label.
                        if (dynamicItem.getServiceInfos().get(i).getSales() == 0) {
                            tvSales.setVisibility(View.GONE);
                            tvSalesUnit.setVisibility(View.GONE);
                        } else {
                            tvSales.setVisibility(View.VISIBLE);
                            tvSalesUnit.setVisibility(View.VISIBLE);
                            tvSales.setText(dynamicItem.getServiceInfos().get(i).getSales() + "");
                        }
                        layoutDynamicType.addView(view);
                    }
                    // A 10 dp white spacer separates the service rows from the pictures below
                    // them.
                    View bgLine = new View(mContext);
                    bgLine.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(mContext, 10)));
                    bgLine.setBackgroundColor(mContext.getResources().getColor(com.just.library.R.color.white));
                    layoutDynamicType.addView(bgLine);

                    // Spacers go only between pictures: three pictures produce three image frames
                    // and two spacers.
                    if (dynamicItem.getPicList() != null && dynamicItem.getPicList().size() > 0) {
                        for (int i = 0; i < dynamicItem.getPicList().size(); i++) {
                            addImageView(mContext, layoutDynamicType, dynamicItem.getPicList(), i);
                            View bg = new View(mContext);
                            bg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(mContext, 10)));
                            bg.setBackgroundColor(mContext.getResources().getColor(com.just.library.R.color.white));
                            if (i < dynamicItem.getPicList().size() - 1) {
                                layoutDynamicType.addView(bg);
                            }
                        }
                    }
                }
                break;
            // Only one coupon card is built; for a coupon type other than 0, 1 or 2, none of the
            // three value layouts has its visibility changed.
            case 13://优惠券
                if (dynamicItem.getCoupou() != null) {
                    layoutDynamicType.removeAllViews();
                    View view = View.inflate(this, com.alvatia.witkey.R.layout.item_redpacket, null);
                    RelativeLayout layoutEnoughSub = (RelativeLayout) view.findViewById(com.alvatia.witkey.R.id.layout_enough_sub);//满减
                    RelativeLayout layoutDiscount = (RelativeLayout) view.findViewById(com.alvatia.witkey.R.id.layout_discount);//折扣
                    RelativeLayout layoutQuota = (RelativeLayout) view.findViewById(com.alvatia.witkey.R.id.layout_quota);//额度
                    RelativeLayout layoutRed = (RelativeLayout) view.findViewById(com.alvatia.witkey.R.id.layout_redpacket);//红包本身
                    TextView tvFaceValue = (TextView) view.findViewById(com.alvatia.witkey.R.id.tv_face_value);//满减面值
                    TextView tvEnoughMoney = (TextView) view.findViewById(com.alvatia.witkey.R.id.tv_enough_money);//满减介绍
                    TextView tvDiscountValue = (TextView) view.findViewById(com.alvatia.witkey.R.id.tv_discount_value);//折扣值
                    TextView tvQuotaValue = (TextView) view.findViewById(com.alvatia.witkey.R.id.tv_quota_value);//额度值
                    ImageView imgLeftLabel = (ImageView) view.findViewById(com.alvatia.witkey.R.id.layout_activity_left_img);//左面标签
                    ImageView imgRightLabel = (ImageView) view.findViewById(com.alvatia.witkey.R.id.layout_activity_right_img);//右面标签
                    switch (dynamicItem.getCoupou().getCouponType()) {
                        // Type 0 shows the face value with a minimum-spend line, type 1 the
                        // discount value, and type 2 the face value in the quota layout.
                        case 0://满减
                            layoutEnoughSub.setVisibility(View.VISIBLE);
                            layoutDiscount.setVisibility(View.GONE);
                            layoutQuota.setVisibility(View.GONE);
                            tvFaceValue.setText("" + dynamicItem.getCoupou().getFaceValue());
                            tvEnoughMoney.setText("满" + dynamicItem.getCoupou().getEnoughMoney() + "元可以使用");
                            break;
                        case 1://折扣
                            layoutEnoughSub.setVisibility(View.GONE);
                            layoutDiscount.setVisibility(View.VISIBLE);
                            layoutQuota.setVisibility(View.GONE);
                            tvDiscountValue.setText("" + dynamicItem.getCoupou().getDiscount());
                            break;
                        case 2://额度
                            layoutEnoughSub.setVisibility(View.GONE);
                            layoutDiscount.setVisibility(View.GONE);
                            layoutQuota.setVisibility(View.VISIBLE);
                            tvQuotaValue.setText("" + dynamicItem.getCoupou().getFaceValue());
                            break;
                    }

                    //红包背景及标签是否置灰由状态决定
                    switch (dynamicItem.getCoupou().getState()) {
                        // Any state not listed below is drawn like states 0 and 1: normal
                        // background with coloured labels.
                        default:
                        case 0:
                        case 1:
                            layoutRed.setBackgroundResource(com.alvatia.witkey.R.drawable.hb_l);
                            setRedpacketLabel(imgLeftLabel, imgRightLabel, dynamicItem, false);
                            break;
                        // States 2, 3 and 5 each get their own background and grey labels, while
                        // state 4 looks like the normal state.
                        case 2:
                            layoutRed.setBackgroundResource(com.alvatia.witkey.R.drawable.ygq);
                            setRedpacketLabel(imgLeftLabel, imgRightLabel, dynamicItem, true);
                            break;
                        case 3:
                            layoutRed.setBackgroundResource(com.alvatia.witkey.R.drawable.hb_l_yty);
                            setRedpacketLabel(imgLeftLabel, imgRightLabel, dynamicItem, true);
                            break;
                        case 4:
                            layoutRed.setBackgroundResource(com.alvatia.witkey.R.drawable.hb_l);
                            setRedpacketLabel(imgLeftLabel, imgRightLabel, dynamicItem, false);
                            break;
                        case 5:
                            layoutRed.setBackgroundResource(com.alvatia.witkey.R.drawable.hb_l_ysc);
                            setRedpacketLabel(imgLeftLabel, imgRightLabel, dynamicItem, true);
                            break;
                    }
                    layoutDynamicType.addView(view);
                }
                break;
            // Handled exactly like type 12: service rows, a spacer and then the pictures.
            case 15://服务
                if (dynamicItem.getServiceInfos() != null && dynamicItem.getServiceInfos().size() > 0) {
                    layoutDynamicType.removeAllViews();
                    for (int i = 0; i < dynamicItem.getServiceInfos().size(); i++) {
                        View view = View.inflate(this, com.alvatia.witkey.R.layout.item_service, null);
                        ImageView imgXuXian = (ImageView) view.findViewById(com.alvatia.witkey.R.id.img_xuxian);//虚线
                        ImageView imgShow = (ImageView) view.findViewById(com.alvatia.witkey.R.id.img_show);//图片展示
                        TextView tvSubject = (TextView) view.findViewById(com.alvatia.witkey.R.id.tv_subject);//服务标题
                        TextView tvAmount = (TextView) view.findViewById(com.alvatia.witkey.R.id.tv_amount);//价格
                        TextView tvSales = (TextView) view.findViewById(com.alvatia.witkey.R.id.tv_sales);//销量
                        TextView tvUnit = (TextView) view.findViewById(com.alvatia.witkey.R.id.tv_unit);//售卖单位
                        TextView tvSjzx = (TextView) view.findViewById(com.alvatia.witkey.R.id.tv_sjzx);//省价直销
                        TextView tvSalesUnit = (TextView) view.findViewById(com.alvatia.witkey.R.id.tv_sales_unit);

                        if (i == 0) {
                            //第一行不显示虚线
                            imgXuXian.setVisibility(View.GONE);
                        } else {
                            imgXuXian.setVisibility(View.VISIBLE);
                        }
                        ImageUtils.displayImage(imgShow, dynamicItem.getServiceInfos().get(i).getImg(), R.drawable.tu);
                        tvSubject.setText(dynamicItem.getServiceInfos().get(i).getSubject());
                        if (TextUtils.isEmpty(dynamicItem.getServiceInfos().get(i).getUnit())) {
                            tvUnit.setText("");
                        } else {
                            tvUnit.setText("/" + dynamicItem.getServiceInfos().get(i).getUnit());
                        }
                        if (dynamicItem.getServiceInfos().get(i).getAmountApp() == 0.0) {
                            tvAmount.setText(dynamicItem.getServiceInfos().get(i).getAmount() + "");
                            tvSjzx.setVisibility(View.GONE);
                        } else {
                            tvAmount.setText(dynamicItem.getServiceInfos().get(i).getAmountApp() + "");
                            tvSjzx.setVisibility(View.VISIBLE);
                            tvSjzx.setText("省" + dynamicItem.getServiceInfos().get(i).getDifferenceAmount());
                        }
                        if (dynamicItem.getServiceInfos().get(i).getSales() == 0) {
                            tvSales.setVisibility(View.GONE);
                            tvSalesUnit.setVisibility(View.GONE);
                        } else {
                            tvSales.setVisibility(View.VISIBLE);
                            tvSalesUnit.setVisibility(View.VISIBLE);
                            tvSales.setText(dynamicItem.getServiceInfos().get(i).getSales() + "");
                        }
                        layoutDynamicType.addView(view);
                    }
                    View bgLine = new View(mContext);
                    bgLine.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(mContext, 10)));
                    bgLine.setBackgroundColor(mContext.getResources().getColor(com.just.library.R.color.white));
                    layoutDynamicType.addView(bgLine);

                    if (dynamicItem.getPicList() != null && dynamicItem.getPicList().size() > 0) {
                        for (int i = 0; i < dynamicItem.getPicList().size(); i++) {
                            addImageView(mContext, layoutDynamicType, dynamicItem.getPicList(), i);
                            View bg = new View(mContext);
                            bg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(mContext, 10)));
                            bg.setBackgroundColor(mContext.getResources().getColor(com.just.library.R.color.white));
                            if (i < dynamicItem.getPicList().size() - 1) {
                                layoutDynamicType.addView(bg);
                            }
                        }
                    }
                }
                break;
            // Picture-only posts build their images only when the container is still empty.
            case 14://图文
                int childCount = layoutDynamicType.getChildCount();
                if (childCount <= 0) {
                    if (dynamicItem.getPicList() != null && dynamicItem.getPicList().size() > 0) {
                        for (int i = 0; i < dynamicItem.getPicList().size(); i++) {
                            addImageView(mContext, layoutDynamicType, dynamicItem.getPicList(), i);
                            View bg = new View(mContext);
                            bg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(mContext, 10)));
                            bg.setBackgroundColor(mContext.getResources().getColor(com.just.library.R.color.white));
                            if (i < dynamicItem.getPicList().size() - 1) {
                                layoutDynamicType.addView(bg);
                            }
                        }
                    }
                } else {
                    // When the container already has children, the method stops here, so the
                    // header is not added and no comments are requested.
                    return;
                }
                break;
        }
        // Any other dynamic type leaves the container untouched and still reaches this point.
        mListView.addHeaderView(headerView);
        // Loads the first comment page; dynamicItem is set by now, and getData reads its id.
        getData(false);
    }

    /**
     * 添加ImageView
     *
     * @param layout
     */
    public static void addImageView(Context mContext, LinearLayout layout, List<PicList> images, int position) {
        // Adds one picture from images at index position, which must be within range; each picture
        // gets its own FrameLayout so a "long picture" label can be overlaid.
        if (null != images && images.size() > 0) {
            PicList pic = images.get(position);
            int h = pic.getHeight();
            int w = pic.getWidth();
            CommuAutoScaleImageView iv = new CommuAutoScaleImageView(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(params);
            layout.addView(frameLayout);
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With an unknown width or height, sizing is left to the image view's fit-width mode.
            if (h == 0 || w == 0) {
                iv.setFitWidth(true);
                iv.setLayoutParams(p);
                frameLayout.addView(iv);
            } else {
                iv.setFitWidth(false);
                // Width divided by height: 600 by 1500 gives 0.4.
                double wth = (double) w / (double) h;//比例
                TextView txtLongPic = null;
                // Only strictly wider pictures take this branch; square pictures are handled as
                // vertical ones.
                if (w > h) {
                    //横图
                    if (w < mScreenWidth) {
                        p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        //等比例缩放
                        p.width = mScreenWidth;
                        // A 1080 by 720 picture on a 720-pixel-wide screen becomes 720 wide and
                        // 720*720/1080 = 480 high.
                        p.height = mScreenWidth * h / w;
                    }
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv.setLayoutParams(p);
                } else {
                    //竖图
                    if (w >= mScreenWidth) {
                        // Vertical pictures are never wider than the screen, and narrower ones
                        // keep their own width.
                        p.width = mScreenWidth;
                    } else {
                        p.width = w;
                    }
                    // Integer arithmetic: a width of 600 gives 600*910/690 = 791 pixels.
                    int longPicHeight = p.width * 910 / 690;//竖图最大显示高度
                    // A ratio of 0.5 or less (at least twice as tall as wide) is cropped to the
                    // maximum height and gets a 36 by 20 dp label in its bottom-right corner.
                    if (wth <= 0.5) {
                        //长图，取中裁剪并加"长图"标识
                        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);//取中裁剪
                        p.height = longPicHeight;
                        FrameLayout.LayoutParams tvParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tvParams.height = ConvertUtils.dip2px(mContext, 20);
                        tvParams.width = ConvertUtils.dip2px(mContext, 36);
                        tvParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        txtLongPic = new TextView(mContext);
                        txtLongPic.setGravity(Gravity.CENTER);
                        txtLongPic.setLayoutParams(tvParams);
                        txtLongPic.setBackgroundColor(mContext.getResources().getColor(com.alvatia.witkey.R.color.text_16));
                        txtLongPic.setTextColor(mContext.getResources().getColor(com.just.library.R.color.white));
                        txtLongPic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        txtLongPic.setText("长图");
                    } else {
                        //竖图
                        p.height = p.width * h / w;
                        if (p.height > longPicHeight) {
                            //超过最大高度，取中裁剪
                            p.height = longPicHeight;
                            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);//取中裁剪
                        } else {
                            iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    }
                }
                // The label, when present, is added after the image so it is drawn on top of it.
                iv.setLayoutParams(p);
                frameLayout.addView(iv);
                if (null != txtLongPic) {
                    frameLayout.addView(txtLongPic);
                }
            }
            // The image is loaded by its key, with the default drawable as the placeholder.
            ImageUtils.displayImage(iv, pic.getKey(), R.drawable.tu);
        }
    }

    //isHuiSe:false不是灰色标签，true标签是灰色
    private void setRedpacketLabel(ImageView leftImg, ImageView rightImg, GetDynamicByIdResponse dynamicItem, boolean isHuiSe) {
        // Chooses the coupon's left and right labels from whether it is promoted and from its
        // classification; isHuiSe selects the disabled drawables.
        boolean isTuiGuang = dynamicItem.getCoupou().isPopularization();
        int type = dynamicItem.getCoupou().getClassification();//活动类型
        Drawable leftDrawble = null;//左边标签
        Drawable rightDrawble = null;//右边标签
        // Promoted with a non-zero classification shows both labels, promoted with classification
        // 0 shows only the left label, and not promoted with any classification except 1 shows the
        // campaign label on the left. When it is not promoted and the classification is 1, no
        // branch matches and both stay null.
        if (isTuiGuang && type != 0) {
            //推广且有活动类型：佣金标签 + 活动标签
            if (isHuiSe) {
                leftDrawble = AppCompatResources.getDrawable(mContext, com.alvatia.witkey.R.drawable.coupon_commission_tag_disable);
                rightDrawble = AppCompatResources.getDrawable(mContext, com.alvatia.witkey.R.drawable.coupon_campaign_tag_disable);
            } else {
                leftDrawble = AppCompatResources.getDrawable(mContext, com.alvatia.witkey.R.drawable.coupon_commission_tag);
                rightDrawble = AppCompatResources.getDrawable(mContext, com.alvatia.witkey.R.drawable.coupon_campaign_tag);
            }
        } else if (isTuiGuang && type == 0) {
            //推广：仅佣金标签
            if (isHuiSe) {
                leftDrawble = AppCompatResources.getDrawable(mContext, com.alvatia.witkey.R.drawable.coupon_commission_tag_disable);
                rightDrawble = null;
            } else {
                leftDrawble = AppCompatResources.getDrawable(mContext, com.alvatia.witkey.R.drawable.coupon_commission_tag);
                rightDrawble = null;
            }
        } else if (!isTuiGuang && type != 1) {
            //非推广：左边显示活动标签
            if (isHuiSe) {
                leftDrawble = AppCompatResources.getDrawable(mContext, com.alvatia.witkey.R.drawable.coupon_campaign_tag_disable);
            } else {
                leftDrawble = AppCompatResources.getDrawable(mContext, com.alvatia.witkey.R.drawable.coupon_campaign_tag);
            }
        } else if (!isTuiGuang && type == 0) {
            //无标签
            leftDrawble = null;
            rightDrawble = null;
        }
        // Setting null clears any drawable an image view held.
        leftImg.setImageDrawable(leftDrawble);
        rightImg.setImageDrawable(rightDrawble);
    }

    /**
     * 获取数据
     *
     * @param isNext isNext=true时，上拉加载，否则下拉刷新
     */
    public void getData(final boolean isNext) {
        // Load-more moves to the next page, and anything else restarts at page 0.
        if (isNext) {
            mPage++;
        } else {
            mPage = 0;
        }
        GetCommentListRequest request = new GetCommentListRequest();
        // Comment type 1 and the post id select the comments of this dynamic; the same type is
        // used when adding a comment.
        request.setCommentType(1);
        request.setPage(mPage);
        request.setRelevanceId(dynamicItem.getDynamicId());
        shopDynamicLogic.getCommentList(request, new ZBJCallback<GetCommentListResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Both loading indicators are stopped before the result is checked, so neither
                // stays spinning after an error.
                mListView.stopLoadMore();
                mListView.stopRefresh();
                // A result code of 0 means success; any other code shows the network-error view,
                // whose retry comes back through onClick.
                if (0 == zbjResponseData.getResultCode()) {
                    //请求成功
                    mLoadingLy.setVisibility(View.GONE);
                    mLoadingLy.setLoadingGone();
                    mLoadingLy.setNetWorkGone();
                    footerView.setVisibility(View.GONE);
                    GetCommentListResponse response = (GetCommentListResponse) zbjResponseData.getResponseInnerParams();
                    if (null != response && null != response.getCommentListVO() && response.getCommentListVO().size() > 0) {
                        // Only a refresh that returned data clears the old rows, so an empty
                        // refresh is handled by the else branch instead.
                        if (0 == mPage && null != mAdapter) {
                            mAdapter.removeAllListData();//下拉刷新时清除列表数据
                        }
                        updateUI(response.getCommentListVO());
                    } else {
                        //数据为空
                        mListView.setPullLoadEnable(false);
                        if (!isNext) {
                            // Dropping the adapter makes the next non-empty result create a new
                            // one in updateUI.
                            mListView.setAdapter(null);
                            mAdapter = null;
                            //下拉刷新时显示
                            if (flag) {
                                // On the highlights screen the hint text is replaced; otherwise
                                // the layout's own text stays.
                                tvNoPinglun.setText("施主，还没有评论!");
                            }
                            footerView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    //请求错误
                    mLoadingLy.setVisibility(View.VISIBLE);
                    mLoadingLy.setLoadingGone();
                    mLoadingLy.setNetWorkVisible();
                }
            }
        });
    }

    /**
     * 在UI上绘制条目
     *
     * @param list
     */
    private void updateUI(final List<CommentListVO> list) {
        if (null != list && list.size() > 0) {
            // The first non-empty page creates the adapter, and later pages are appended to it.
            if (null == mAdapter) {
                mAdapter = new ShopDynamicInfoAdapter(this, list, shopDynamicLogic, flag);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.addListItems(list);
            }
            // A page with fewer than 10 comments is taken as the last one and disables load-more;
            // a full page of 10 or more keeps it enabled.
            if (list.size() < 10) {
                mListView.setPullLoadEnable(false);
            } else {
                mListView.setPullLoadEnable(true);
            }

            // When position is above 0, each loaded page scrolls the list to its last row.
            if (position > 0) {
                mListView.setSelection(mListView.getCount() - 1);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Load-more stays off until a full page re-enables it in updateUI.
        mListView.setPullLoadEnable(false);
        if (dynamicItem == null) {
            getDynamicById();
        } else {
            getData(false);
        }
    }

    @Override
    public void onLoadMore() {
        if (dynamicItem == null) {
            // Stopped at once because no comment request follows; the post is fetched again first.
            mListView.stopLoadMore();
            getDynamicById();
        } else {
            getData(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.alvatia.witkey.R.id.layout_dianzan://点赞
                // Praising and commenting both require this privilege code; without it only a
                // message is shown.
                if (!mUserLogic.checkPrivilege("ap1-dt1-gl1")) {
                    showNoPermissionMessage();
                    return;
                }
                final ZBJLoadingProgress loadingProgress = ZBJLoadingProgress.getLoadingObject(ShopDynamicInfoActivity.this);
                loadingProgress.showLoading(false);
                AddPraiseRequest addPraiseRequest = new AddPraiseRequest();
                // The operation is the current status plus one: status 0 sends 1, and status 1
                // sends 2.
                addPraiseRequest.setOperType(dynamicItem.getPraiseStatus() + 1);
                addPraiseRequest.setPraiseType(1);
                // The post id is kept as a string, and Long.parseLong throws NumberFormatException
                // if it is not numeric.
                addPraiseRequest.setRelevanceId(Long.parseLong(dynamicItem.getDynamicId()));
                shopDynamicLogic.addPraise(addPraiseRequest, new ZBJCallback<AddPraiseResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData zbjResponseData) {
                        loadingProgress.dismisLoading();
                        if (0 == zbjResponseData.getResultCode()) {
                            AddPraiseResponse response = (AddPraiseResponse) zbjResponseData.getResponseInnerParams();
                            // The server's returned status replaces the local one; the icon and
                            // count are then derived from it.
                            dynamicItem.setPraiseStatus(response.getStatus());
                            if (dynamicItem.getPraiseStatus() == 0) {
                                imgDz.setBackgroundResource(com.alvatia.witkey.R.drawable.zan_l);
                            } else {
                                imgDz.setBackgroundResource(com.alvatia.witkey.R.drawable.zan_lan);
                            }

                            // Returned status 1 adds one praise, and any other status removes one;
                            // for example, 4 becomes 5 after praising and 3 after unpraising.
                            if (response.getStatus() == 1) {
                                dynamicItem.setPraiseCount(dynamicItem.getPraiseCount() + 1);
                            } else {
                                dynamicItem.setPraiseCount(dynamicItem.getPraiseCount() - 1);
                            }
                            if (flag) {
                                zanFont.setTextColor(mContext.getResources().getColor(com.alvatia.witkey.R.color.special_topbar));
                                tvZanNumber.setTextColor(getResources().getColor(com.alvatia.witkey.R.color.special_topbar));
                                tvZanNumber.setText(dynamicItem.getPraiseCount() == 0 ? "" : "(" + dynamicItem.getPraiseCount() + ")");
                            } else {
                                tvZanNumber.setText(dynamicItem.getPraiseCount() == 0 ? "" : "(" + dynamicItem.getPraiseCount() + ")");
                            }
                            // Other screens listening for this action are told the post changed.
                            releaseUpdateBroadcast();

                            ZbjClickManager.getInstance().setPageValue(dynamicItem.getDynamicId() + "");
                            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "点赞"));
                        }
                    }
                });
                break;
            case com.alvatia.witkey.R.id.layout_pinglun://评论
                if (!mUserLogic.checkPrivilege("ap1-dt1-gl1")) {
                    showNoPermissionMessage();
                    return;
                }
                // Same condition as in initView: on the highlights screen, opened from a normal
                // entry, this button opens the release popup instead of the input.
                if (flag && !isPinlun) {
                    shopPopup();
                } else {
                    // Clearing the reply target makes the comment go to the dynamic itself.
                    if (commentListVO != null) {
                        commentListVO = null;
                    }
                    setLayoutInputVisible(true);
                }
                break;
            case com.alvatia.witkey.R.id.layout_btn_input://发送
                // Length is checked after trimming, so spaces around the text do not count towards
                // the 5 to 140 limit.
                if (etInput.getText().toString().trim().length() < 5 || etInput.getText().toString().trim().length() > 140) {
                    ToastUtils.show(this, "字数限5-140", 1);
                } else {
                    // startTime is set before the request is sent, so a failed send still starts
                    // the 60-second wait.
                    if (startTime == 0) {
                        startTime = System.currentTimeMillis() / 1000;
                        onClickInput();
                    } else {
                        long secondTimen = System.currentTimeMillis() / 1000;
                        // Seconds are compared: a send accepted at 1000 blocks another until 1060;
                        // a try at 1040 (40 seconds later) is refused, and one at 1065 is accepted
                        // and becomes the new start.
                        if (secondTimen - startTime < 60) {
                            ToastUtils.show(this, "一分钟之内不能重复提交", 1);
                        } else {
                            startTime = secondTimen;
                            onClickInput();
                        }
                    }
                }
                break;
            case com.alvatia.witkey.R.id.network_ly://网络失败再次加载
                // Retry fetches the post when it never loaded, and otherwise reloads the first
                // comment page.
                mLoadingLy.setLoadingVisible();
                mLoadingLy.setNetWorkGone();
                if (dynamicItem == null) {
                    getDynamicById();
                } else {
                    getData(false);
                }
                break;
            // Tapping the header closes the comment input and the keyboard.
            case io.rong.imkit.R.id.layout_head://头视图
                setLayoutInputVisible(false);
                break;
            case com.alvatia.witkey.R.id.comment_hint://暂无评论，点击出现评论框
                // The empty-comments hint opens the input only on the normal screen; on the
                // highlights screen it does nothing.
                if (!flag) {
                    if (commentListVO != null) {
                        commentListVO = null;
                    }
                    setLayoutInputVisible(true);
                }
                break;
        }
    }

    //发布动态弹框提示
    private void shopPopup() {
        // The remaining release count is fetched first, and the dialog is shown only when that
        // request succeeds.
        final ZBJReleaseDynamic zbjReleaseDynamic = new ZBJReleaseDynamic(this);
        if (zbjReleaseDynamic.mDialog == null || !zbjReleaseDynamic.mDialog.isShowing()) {
            final ZBJLoadingProgress loadingProgress = ZBJLoadingProgress.getLoadingObject(ShopDynamicInfoActivity.this);
            loadingProgress.showLoading();
            BaseRequest request = new BaseRequest();
            shopDynamicLogic.getDynamicCount(request, new ZBJCallback<GetDynamicCountResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    loadingProgress.dismisLoading();
                    if (0 == zbjResponseData.getResultCode()) {
                        GetDynamicCountResponse response = (GetDynamicCountResponse) zbjResponseData.getResponseInnerParams();
                        // The first argument is count plus surplus: a count of 3 with surplus 2
                        // passes 5 and 2.
                        zbjReleaseDynamic.setStyle(response.getCount() + response.getSurplus(), response.getSurplus(), response.isRedPackage, response.isService);
                        zbjReleaseDynamic.showDialog();
                    }
                }
            });
        }
    }

    /**
     * 是否显示评论框
     *
     * @param isShow
     */
    public void setLayoutInputVisible(boolean isShow) {
        // Showing the input hides the bottom bar and the reverse, so only one of them is visible
        // at a time.
        if (isShow) {
            layoutInput.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.GONE);
            //强制弹出软键盘
            etInput.requestFocus();
            // Focus is requested first so that the toggled keyboard types into the comment box.
            InputMethodManager imm = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // The hint names the reply target when there is one, matching how onClickInput
            // addresses the comment.
            if (commentListVO != null) {
                etInput.setHint("回复 " + commentListVO.getUserName() + " （字数限5-140）");
            } else {
                etInput.setHint("我也要评论（字数限5-140）");
            }
        } else {
            // Hiding needs a focused view's window token to close the keyboard.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            layoutInput.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param add true:评论成功后增加评论人数，false:删除评论后减少评论人数
     */
    public void changeCommentCount(boolean add) {
        // Changes only the local count and header text; it does not reload comments.
        if (add) {
            dynamicItem.setCommentCount(dynamicItem.getCommentCount() + 1);
        } else {
            dynamicItem.setCommentCount(dynamicItem.getCommentCount() - 1);
        }
        // Uses the same label rule as initData: 0 shows no number.
        tvAllPinglun.setText(dynamicItem.getCommentCount() == 0 ? "全部评论" : "全部评论(" + dynamicItem.getCommentCount() + ")");
    }

    /**
     * 发表点评
     */
    private void onClickInput() {
        // The progress dialog is dismissed in the callback on both success and failure.
        final ZBJLoadingProgress loadingProgress = ZBJLoadingProgress.getLoadingObject(ShopDynamicInfoActivity.this);
        loadingProgress.showLoading();
        AddCommentRequest addCommentRequest = new AddCommentRequest();
        addCommentRequest.setCommentType(1);
        // The trimmed text is sent, the same text whose length was checked in onClick.
        addCommentRequest.setContent(etInput.getText().toString().trim());
        addCommentRequest.setLatitude(lat);
        addCommentRequest.setLongitude(lon);
        // A reply takes its owner, parent and relevance ids from the target comment; a top-level
        // comment uses the shop id and the post id.
        if (commentListVO != null) {
            addCommentRequest.setOwnerId(commentListVO.getUserId());
            addCommentRequest.setParentsId(commentListVO.getCommentId());
            addCommentRequest.setRelevanceId(commentListVO.getRelevanceId());
        } else {
            addCommentRequest.setOwnerId(dynamicItem.getShopId());
            addCommentRequest.setRelevanceId(dynamicItem.getDynamicId());
        }
        shopDynamicLogic.addComment(addCommentRequest, new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                loadingProgress.dismisLoading();
                // Only success updates the screen; on failure the typed text stays in the box.
                if (0 == zbjResponseData.getResultCode()) {
                    ToastUtils.show(ShopDynamicInfoActivity.this, "发布成功", 2);
                    // The count is raised locally and the list reloads from page 0, so the new
                    // comment appears without fetching the post again.
                    changeCommentCount(true);
                    getData(false);
                    // The input is cleared only after success, and it stays open.
                    etInput.setText("");
                    releaseUpdateBroadcast();

                    ZbjClickManager.getInstance().setPageValue(dynamicItem.getDynamicId() + "");
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "回复"));
                }
            }
        });
    }

    /**
     * @Description 发送广播更新
     */
    public void releaseUpdateBroadcast() {
        // Any receiver registered for this action string gets the notice; no extras are attached.
        Intent intent = new Intent().setAction("com.alvatia.app.shop_dynamic.ShopDynamicActivity");
        sendBroadcast(intent);
    }

    private void getDynamicById() {
        // Uses the id read from the extras, which is non-zero whenever this runs from
        // getBundleData.
        GetDynamicByIdRequest request = new GetDynamicByIdRequest();
        request.setDynamicId(dynamicId);
        shopDynamicLogic.getDynamicById(request, new ZBJCallback<GetDynamicByIdResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Code 0 is success; anything else shows the network-error view for retry.
                if (0 == zbjResponseData.getResultCode()) {
                    dynamicItem = (GetDynamicByIdResponse) zbjResponseData.getResponseInnerParams();
                    // A null body on success changes nothing on screen, and dynamicItem stays
                    // null, so a later refresh tries again.
                    if (dynamicItem != null) {
                        initData();
                    }
                } else {
                    //请求错误
                    mLoadingLy.setVisibility(View.VISIBLE);
                    mLoadingLy.setLoadingGone();
                    mLoadingLy.setNetWorkVisible();
                }
            }
        });
    }
}
