/*
 * Binds a list of DynamicItem records to three row layouts (red-packet coupon, broadcast with
 * pictures, and service listing), chosen per row by getItemViewType from the item's dynamic type.
 * getView reuses or inflates a row, reads its holder from the view tag and passes it to a set*Data
 * method, and each of those calls setBaseData for the shared header, counters and buttons. Like
 * and delete taps must pass checkPrivilege, then go through ShopDynamicLogic and, on result code
 * 0, change the item or the list and call notifyDataSetChanged. The constructor sets two static
 * picture widths that showPicMode reads, and its flag decides whether rows show a recommendation
 * line or a delete button.
 */
package com.alvatia.app.shop_dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.utils.TimeUtils;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.af.BaseActivity;
import com.alvatia.af.BaseApplication;
import com.alvatia.app.shop_dynamic.ShopDynamicActivity;
import com.alvatia.app.shop_dynamic.ShopDynamicInfoActivity;
import com.alvatia.app.shop_dynamic.holder.BaseViewHolder;
import com.alvatia.app.shop_dynamic.holder.BroadcastViewHolder;
import com.alvatia.app.shop_dynamic.holder.RedPacketViewHolder;
import com.alvatia.app.shop_dynamic.holder.ServiceViewHolder;
import com.alvatia.app.shop_dynamic.logic.ShopDynamicLogic;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.cache.ImageUtils;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.log.Log;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.paymentdetails.AddPraiseResponse;
import com.alvatia.model.shop_dynamic.AddPraiseRequest;
import com.alvatia.model.shop_dynamic.DeleteDynamicRequest;
import com.alvatia.model.shop_dynamic.DynamicItem;
import com.alvatia.model.shop_dynamic.PicList;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播动态适配器
 *
 */
public class ShopDynamicAdapter extends BaseAdapter {

    public static final String TAG = ShopDynamicAdapter.class.getSimpleName();

    /**
     * The three row types must stay in 0..2, because the framework uses them as indexes into its
     * recycled-view pools, sized by getViewTypeCount.
     */
    private static final int TYPE_REDPACKET = 0;
    private static final int TYPE_BROADCAST = 1;
    private static final int TYPE_SERVICES = 2;

    /**
     * 图片宽度2/3
     */
    public static int mTwoThirdWidth;
    /**
     * 图片宽度1/2
     */
    public static int mOneTwoWidth;

    /**
     * The same Context is also cast to ZBJRequestHostPage, BaseActivity and, on an emptied list,
     * ShopDynamicActivity, so it must be all of these.
     */
    private Context mContext;

    /**广播动态数据列表*/
    private List<DynamicItem> mList;

    private ShopDynamicLogic mShopDynamicLogic;

    /**
     * When true, rows show the recommendation text, hide the delete button and open details in
     * comment mode from the comment icon; when false, delete is shown. It is also passed on to the
     * detail screen.
     */
    private boolean flag = false;
    private UserInfoLogic mUserLogic;
    /**
     * Public and read only when a row is tapped, so setting it after construction still affects
     * the extras sent to the detail screen.
     */
    public boolean isRedPackage ;
    public boolean isService ;
    private LayoutInflater inflater;

    /**
     * Usable picture width is the screen width minus the pixel value dip2px returns for 42. For
     * example, a WIDTH of 1080 with 126 returned gives 954, so mTwoThirdWidth becomes 636 and
     * mOneTwoWidth 477.
     */
    public ShopDynamicAdapter(Context cxt, List<DynamicItem> list, ShopDynamicLogic shopDynamicLogic, boolean flag) {
        mList = list;
        mContext = cxt;
        mShopDynamicLogic = shopDynamicLogic;
        // Casting here fails at construction time if the context is not a ZBJRequestHostPage.
        mUserLogic = new UserInfoLogic((ZBJRequestHostPage) mContext);
        inflater = LayoutInflater.from(mContext);
        int width = BaseApplication.WIDTH - ConvertUtils.dip2px(cxt, 42);
        mTwoThirdWidth = (int) (width * 2.0 / 3.0);
        mOneTwoWidth = (int) (width / 2.0);
        this.flag = flag;
    }

    /**
     * Does not call notifyDataSetChanged, so the view keeps showing the old rows until the caller
     * refreshes it, for example through addListItems. A null list is replaced by an empty one so
     * getCount and addListItems have a list to work on.
     */
    public void removeAllListData(){
        if(mList==null){
            mList = new ArrayList<>();
        }else {
            mList.clear();
        }
    }

    /**
     * Null or empty input is ignored and no refresh is triggered. Otherwise the items are appended
     * to the end of the shared list and the view is refreshed once.
     */
    public void addListItems(List<DynamicItem> list){
        if(list == null || list.size() == 0){
        }else {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DynamicItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when an item above is deleted.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Dynamic type 12 or 15 maps to the service row, 13 to the red-packet row, and 14 or any
        // other value to the broadcast row. For example, 13 gives TYPE_REDPACKET (0) and 99 falls
        // through to TYPE_BROADCAST (1).
        int dyType = mList.get(position).getDynamicType();
        return dyType == 12 ? TYPE_SERVICES : dyType == 13 ? TYPE_REDPACKET : dyType == 14 ? TYPE_BROADCAST : dyType == 15 ? TYPE_SERVICES : TYPE_BROADCAST;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, or recycled views
        // could be handed back for the wrong type.
        return 3;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @SuppressWarnings("unused")
    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        final DynamicItem dynamicItem = mList.get(position);

        RedPacketViewHolder redPacketViewHolder = null;
        BroadcastViewHolder broadcastViewHolder = null;
        ServiceViewHolder serviceViewHolder = null;

        // Because the framework recycles views per type, a non-null converView here already
        // carries a holder of the matching class in its tag.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_REDPACKET:
                // 初始化红包动态
                if (converView == null) {
                    // A holder is created only for a freshly inflated view; in both cases it is
                    // then read back from the tag, so the recycled and the new path share one
                    // binding call.
                    converView = inflater.inflate(R.layout.item_list_dynamic_redpacket, null);
                    redPacketViewHolder = new RedPacketViewHolder(converView);
                    converView.setTag(redPacketViewHolder);
                }
                redPacketViewHolder = (RedPacketViewHolder) converView.getTag();
                setRedPacketData(redPacketViewHolder, dynamicItem);
                break;

            case TYPE_BROADCAST:
                // 初始化广播动态
                if (converView == null) {
                    converView = inflater.inflate(R.layout.item_list_dynamic_broadcast, null);
                    broadcastViewHolder = new BroadcastViewHolder(converView);
                    converView.setTag(broadcastViewHolder);
                }
                broadcastViewHolder = (BroadcastViewHolder) converView.getTag();
                setBroadcastData(broadcastViewHolder, dynamicItem);
                break;

            case TYPE_SERVICES:
                // 初始化服务动态
                if (converView == null) {
                    converView = inflater.inflate(R.layout.item_list_dynamic_service, null);
                    serviceViewHolder = new ServiceViewHolder(converView);
                    converView.setTag(serviceViewHolder);
                }
                serviceViewHolder = (ServiceViewHolder) converView.getTag();
                setServiceData(serviceViewHolder, dynamicItem);
                break;

            default:
                break;
        }

        // A tap anywhere else on the row opens the details in normal mode; only the comment icon
        // and count open them in comment mode.
        converView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                doSkipActivity(dynamicItem, false);
            }
        });

        // Separators are set both ways on every bind because holders are recycled: a row that was
        // last and is now reused in the middle must get its separator back.
        if (position == mList.size() - 1) {
            switch (type) {
                case TYPE_REDPACKET:
                    redPacketViewHolder.separator.setVisibility(View.GONE);
                    break;

                case TYPE_BROADCAST:
                    broadcastViewHolder.separator.setVisibility(View.GONE);
                    break;

                case TYPE_SERVICES:
                    serviceViewHolder.separator.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        } else {
            switch (type) {
                case TYPE_REDPACKET:
                    redPacketViewHolder.separator.setVisibility(View.VISIBLE);
                    break;

                case TYPE_BROADCAST:
                    broadcastViewHolder.separator.setVisibility(View.VISIBLE);
                    break;

                case TYPE_SERVICES:
                    serviceViewHolder.separator.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }

        return converView;
    }

    /**
     * Always sends position 0 and a dynamicId taken from the item. isPinlun is true only for taps
     * on the comment icon or count, which are wired only when flag is true.
     */
    private void doSkipActivity(DynamicItem dynamicItem, boolean isPinlun) {
        Intent intent = new Intent(mContext, ShopDynamicInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("dynamicId", dynamicItem.getDynamicId());
        bundle.putBoolean("flag",flag);
        bundle.putBoolean("isRedPackage",isRedPackage);
        bundle.putBoolean("isService",isService);
        bundle.putInt("position",0);
        bundle.putBoolean("isPinlun", isPinlun);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Fills the header, counters and the like, comment and delete handlers shared by all three row
     * types. Listeners are rebound on every call, so they always act on the item currently shown
     * in the recycled holder.
     */
    private void setBaseData(final BaseViewHolder baseViewHolder, final DynamicItem dynamicItem) {
        if(flag){
            baseViewHolder.tvTuijian.setVisibility(View.VISIBLE);
            // An empty or null recommendation text is replaced by a fixed default sentence after
            // the same prefix.
            if(TextUtils.equals(dynamicItem.getHighlightReviews(), "")||dynamicItem.getHighlightReviews()==null){
                baseViewHolder.tvTuijian.setText("小编推荐："+"这只小编好懒，居然没写推荐理由，鄙视他!");
            }else {
                baseViewHolder.tvTuijian.setText("小编推荐："+dynamicItem.getHighlightReviews());
            }
        }else{
            baseViewHolder.tvTuijian.setVisibility(View.GONE);
        }

        ImageUtils.displayImage(baseViewHolder.imgFace,dynamicItem.getFace(), R.drawable.default_face);
        baseViewHolder.tvName.setText(dynamicItem.getBrandName());
        baseViewHolder.tvAbility.setText(dynamicItem.getAbility());
        // The raw creation time is turned into a string before TimeUtils formats it for display.
        String time = "" + dynamicItem.getCreateTime();
        baseViewHolder.tvTime.setText(TimeUtils.getCommuTimeFormat(time));

        baseViewHolder.tvProvince.setText(dynamicItem.getCity());
        baseViewHolder.tvContent.setText("" + dynamicItem.getContent());

        // Views, likes and comments show a text label instead of the number when the count is
        // zero, for example a praise count of 0 shows the like label and 3 shows "3".
        baseViewHolder.tvChaKan.setText(dynamicItem.getViewCount() == 0 ? "阅读" : "" + dynamicItem.getViewCount());

        if(flag){
            baseViewHolder.tvDelete.setVisibility(View.GONE);
            // In recommendation mode the delete button is hidden and the remaining buttons in
            // layoutBlock are pushed to the right.
            baseViewHolder.layoutBlock.setGravity(Gravity.RIGHT);
        }else{
            baseViewHolder.tvDelete.setVisibility(View.VISIBLE);
        }

        // Praise status 0 shows the plain like icon; any other value shows the liked icon.
        if (dynamicItem.getPraiseStatus() == 0) {
            baseViewHolder.imgZan.setImageResource(R.drawable.zan_s);
        } else {
            baseViewHolder.imgZan.setImageResource(R.drawable.zan_s_ju);
        }
        baseViewHolder.tvZan.setText(dynamicItem.getPraiseCount() == 0 ? "赞" : "" + dynamicItem.getPraiseCount());
        baseViewHolder.tvPingLun.setText(dynamicItem.getCommentCount() == 0 ? "评论" : "" + dynamicItem.getCommentCount()); // 评论数

        // Status 0 shows the close overlay and 1 hides it.
        switch (dynamicItem.getStatus()) {
            case 0:
                baseViewHolder.layoutClose.setVisibility(View.VISIBLE);
                break;

            case 1:
                baseViewHolder.layoutClose.setVisibility(View.GONE);
                break;

            default:
                break;
        }

        if(flag){
            //评论
            baseViewHolder.imgPinglun.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSkipActivity(dynamicItem, true);
                }
            });
            baseViewHolder.tvPingLun.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSkipActivity(dynamicItem, true);
                }
            });
        }

        //点赞
        baseViewHolder.imgZan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without the privilege, no request is sent and only the no-permission message
                // appears.
                if (checkPrivilege()) {
                    final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
                    progress.showLoading(false);
                    AddPraiseRequest request = new AddPraiseRequest();
                    // The operation type is the current status plus one: status 0 sends 1 and
                    // status 1 sends 2. The server's returned status then decides the count
                    // change, so a count of 4 with status 0 becomes 5 when the response status is
                    // 1.
                    request.setOperType(dynamicItem.getPraiseStatus() + 1);
                    request.setPraiseType(1);
                    request.setRelevanceId(dynamicItem.getDynamicId());
                    mShopDynamicLogic.addPraise(request, new ZBJCallback<AddPraiseResponse>() {
                        @Override
                        public void onComplete(ZBJResponseData daoActionResult) {
                            progress.dismisLoading();
                            // On any non-zero result code the item keeps its old status and count
                            // and nothing is logged; the loading dialog is dismissed in every
                            // case.
                            if (daoActionResult.getResultCode() == 0) {
                                AddPraiseResponse response = (AddPraiseResponse) daoActionResult.getResponseInnerParams();
                                dynamicItem.setPraiseStatus(response.getStatus());
                                if (response.getStatus() == 1) {
                                    dynamicItem.setPraiseCount(dynamicItem.getPraiseCount() + 1);
                                } else {
                                    dynamicItem.setPraiseCount(dynamicItem.getPraiseCount() - 1);
                                }
                                // The item is changed in place, so redrawing the list is enough to
                                // show the new icon and count.
                                notifyDataSetChanged();
                                // The click log is written only after a successful call, tagged
                                // with the dynamic's id as the page value.
                                ZbjClickManager.getInstance().setPageValue(dynamicItem.getDynamicId() + "");
                                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "点赞"));
                            }
                        }
                    });
                }
            }
        });

        //Item右上角的删除
        baseViewHolder.tvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPrivilege()) {
                    String[] buttonTexts = new String[]{"确定", "取消"};
                    BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {

                        @Override
                        public void onSureListener(View v) {
                            // The deletion request is sent only after the user confirms in the
                            // message box; discarding or dismissing the box does nothing.
                            final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
                            progress.showLoading();
                            DeleteDynamicRequest request = new DeleteDynamicRequest();
                            request.setDynamicId(dynamicItem.getDynamicId());
                            mShopDynamicLogic.deleteDynamic(request, new ZBJCallback<BaseResponse>() {
                                @Override
                                public void onComplete(ZBJResponseData daoActionResult) {
                                    progress.dismisLoading();
                                    if (daoActionResult.getResultCode() == 0) {
                                        // Removal is by object, so the exact item bound to this
                                        // row is taken out even if positions shifted while the
                                        // request was pending.
                                        mList.remove(dynamicItem);
                                        notifyDataSetChanged();
                                        // When not in recommendation mode and the last item is
                                        // gone, the hosting ShopDynamicActivity is asked to load
                                        // data again, which requires the context to be that
                                        // activity.
                                        if (mList.size() == 0&&!flag) {
                                            ((ShopDynamicActivity) mContext).getData(false);
                                        }
                                        ZbjClickManager.getInstance().setPageValue(dynamicItem.getDynamicId() + "");
                                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "动态删除"));
                                    }
                                }
                            });
                        }

                        @Override
                        public void onDiscardListener(View v) {

                        }

                        @Override
                        public void onDismissListener(View v, int nType) {

                        }
                    };
                    // Button text index 1 is the cancel label; the builder is given that index
                    // through setButtonColorIndex.
                    ZBJMessageBox box = new ZBJMessageBox.Builder(mContext).setText("确认删除此条动态？").setButtonText(buttonTexts).setListener(listener).setButtonColorIndex(1)
                            .build();
                    box.showBox();
                }
            }
        });

    }

    /**
     * 红包奖券
     *
     * @param viewHolder  viewHolder
     * @param dynamicItem item
     */
    private void setRedPacketData(final RedPacketViewHolder viewHolder, final DynamicItem dynamicItem) {
        // Shared fields are bound before the coupon checks, so they are filled even for an item
        // without a coupon.
        setBaseData(viewHolder, dynamicItem);
        if (dynamicItem != null && dynamicItem.getCoupou() != null) {
            // Coupon states 2, 3 and 5 each get their own background and greyed labels; every
            // other state gets the normal background with coloured labels.
            switch (dynamicItem.getCoupou().getState()) {
                case 2:
                    viewHolder.layoutRed.setBackgroundResource(R.drawable.ygq);
                    setRedpacketLabel(viewHolder, dynamicItem, true);
                    break;

                case 3:
                    viewHolder.layoutRed.setBackgroundResource(R.drawable.hb_l_yty);
                    setRedpacketLabel(viewHolder, dynamicItem, true);
                    break;

                case 5:
                    viewHolder.layoutRed.setBackgroundResource(R.drawable.hb_l_ysc);
                    setRedpacketLabel(viewHolder, dynamicItem, true);
                    break;

                default:
                    viewHolder.layoutRed.setBackgroundResource(R.drawable.hb_l);
                    setRedpacketLabel(viewHolder, dynamicItem, false);
                    break;
            }

            // Exactly one of the three value layouts is shown: type 0 shows face value and minimum
            // spend, 1 the discount, and 2 the face value in the quota layout.
            switch (dynamicItem.getCoupou().getCouponType()) {
                case 0:
                    viewHolder.layoutEnoughSub.setVisibility(View.VISIBLE);
                    viewHolder.layoutDiscount.setVisibility(View.GONE);
                    viewHolder.layoutQuota.setVisibility(View.GONE);
                    viewHolder.tvFaceValue.setText("" + dynamicItem.getCoupou().getFaceValue());
                    viewHolder.tvEnoughMoney.setText("满" + dynamicItem.getCoupou().getEnoughMoney() + "元可以使用");
                    break;

                case 1:
                    viewHolder.layoutEnoughSub.setVisibility(View.GONE);
                    viewHolder.layoutDiscount.setVisibility(View.VISIBLE);
                    viewHolder.layoutQuota.setVisibility(View.GONE);
                    viewHolder.tvDiscountValue.setText("" + dynamicItem.getCoupou().getDiscount());
                    break;

                case 2:
                    viewHolder.layoutEnoughSub.setVisibility(View.GONE);
                    viewHolder.layoutDiscount.setVisibility(View.GONE);
                    viewHolder.layoutQuota.setVisibility(View.VISIBLE);
                    viewHolder.tvQuotaValue.setText("" + dynamicItem.getCoupou().getFaceValue());
                    break;

                default:
                    break;
            }



        }
    }

    /**
     * Picks up to two tag images from the promotion flag and the classification. Promoted with
     * classification 3, for example, shows the commission tag left and the campaign tag right;
     * promoted with 0 shows only commission; not promoted with non-zero shows campaign on the
     * left; otherwise none.
     */
    private void setRedpacketLabel(RedPacketViewHolder viewHolder, DynamicItem dynamicItem, boolean isHuiSe) {
        Drawable leftDrawable;
        Drawable rightDrawable;
        boolean isTuiGuang = dynamicItem.getCoupou().isPopularization();
        int type = dynamicItem.getCoupou().getClassification();

        if (isTuiGuang && type != 0) {
            if (isHuiSe) {
                leftDrawable = ContextCompat.getDrawable(mContext, R.drawable.coupon_commission_tag_disable_l);
                rightDrawable = ContextCompat.getDrawable(mContext, R.drawable.coupon_campaign_tag_disable_l);
            } else {
                leftDrawable = ContextCompat.getDrawable(mContext, R.drawable.coupon_commission_tag_l);
                rightDrawable = ContextCompat.getDrawable(mContext, R.drawable.coupon_campaign_tag_l);
            }
        } else if (isTuiGuang && type == 0) {
            if (isHuiSe) {
                leftDrawable = ContextCompat.getDrawable(mContext, R.drawable.coupon_commission_tag_disable_l);
            } else {
                leftDrawable = ContextCompat.getDrawable(mContext, R.drawable.coupon_commission_tag_l);
            }
            rightDrawable = null;

        } else if (!isTuiGuang && type != 0) {
            if (isHuiSe) {
                leftDrawable = ContextCompat.getDrawable(mContext, R.drawable.coupon_campaign_tag_disable_l);
            } else {
                leftDrawable = ContextCompat.getDrawable(mContext, R.drawable.coupon_campaign_tag_l);
            }
            rightDrawable = null;
        } else {
            // Setting null clears any tag left in the recycled holder's image views.
            leftDrawable = null;
            rightDrawable = null;
        }

        viewHolder.imgLeftLabel.setImageDrawable(leftDrawable);
        viewHolder.imgRightLabel.setImageDrawable(rightDrawable);
    }

    /**
     * 广播
     *
     * @param broadcastViewHolder viewholder
     * @param dynamicItem item
     */
    private void setBroadcastData(final BroadcastViewHolder broadcastViewHolder, final DynamicItem dynamicItem) {

        // Nothing is bound, not even the shared header, when the item is null.
        if (dynamicItem != null) {
            setBaseData(broadcastViewHolder, dynamicItem);
            // The container is reused with the holder, so old picture views are cleared
            // before new ones are added, and also when this item has none.
            broadcastViewHolder.layouBroadcast.removeAllViews();
            if (dynamicItem.getPicList() != null) {
                int picSize = dynamicItem.getPicList().size();
                if (picSize > 0) {
                    // A fresh picture layout is inflated for each bind, so scale types and sizes
                    // set on its image views never carry over from an earlier item.
                    View view = View.inflate(mContext, R.layout.layout_item_broadcast, null);
                    FrameLayout layoutJustOnePic = (FrameLayout) view.findViewById(R.id.layout_just_one_pic);
                    TextView txtLong = (TextView) view.findViewById(R.id.tv_txt_long);

                    LinearLayout layoutPics1 = (LinearLayout) view.findViewById(R.id.layout_pics_1);
                    LinearLayout layoutPics2 = (LinearLayout) view.findViewById(R.id.layout_pics_1);
                    int[] imgId = new int[]{R.id.iv_community_1, R.id.iv_community_2, R.id.iv_community_3, R.id.iv_community_4, R.id.iv_community_5,R.id.iv_community_6 };

                    Log.d(TAG, "----->picSize:" + picSize);
                    // A single picture is sized by showPicMode from its own dimensions; several
                    // pictures fill the grid slots in order.
                    if (picSize == 1) {
                        PicList p = dynamicItem.getPicList().get(0);
                        ImageView imgView = (ImageView) view.findViewById(R.id.iv_community);
                        showPicMode(mContext, p, imgView, txtLong);
                        layoutJustOnePic.setVisibility(View.VISIBLE);
                        layoutPics1.setVisibility(View.GONE);
                        layoutPics2.setVisibility(View.GONE);
                    } else if (picSize > 1) {
                        for (int i = 0; i < picSize; i++) {
                            PicList p = dynamicItem.getPicList().get(i);
                            // Slot i takes picture i, so the number of pictures must not exceed
                            // the six ids in imgId.
                            ImageView imgView = (ImageView) view.findViewById(imgId[i]);
                            // Each grid picture is a square a third of the usable width, for
                            // example 954 / 3 = 318 pixels.
                            int width = (BaseApplication.WIDTH - ConvertUtils.dip2px(mContext, 42)) / 3;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                            imgView.setLayoutParams(params);
                            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageUtils.displayImage(imgView, p.getKey(), com.telnoren.platform.R.drawable.tu);
                        }
                        layoutJustOnePic.setVisibility(View.GONE);
                    }
                    broadcastViewHolder.layouBroadcast.addView(view);
                }
            }
        }
    }

    /**
     * 显示长图模式(宽度小于或等于屏幕2/3)
     *
     * @param mContext context
     * @param picList picture
     * @param ivCommunity image view
     * @param tvTxtLong long picture hint
     */
    public static void showPicMode(Context mContext, PicList picList, ImageView ivCommunity, TextView tvTxtLong) {

        // The image view's existing layout params object is changed in place rather than replaced.
        ViewGroup.LayoutParams params = ivCommunity.getLayoutParams();
        int w = picList.getWidth();
        int h = picList.getHeight();
        Log.d(TAG, "----->w:" + w + ",----->h:" + h);
        // With a zero width or height no size is changed and no image is loaded, which also avoids
        // dividing by zero in the ratio.
        if (w == 0 || h == 0) {
            return;
        }
        double wth = ((double) w) / h;
        Log.d(TAG, "----->wth:" + wth);
        // Pictures smaller than two-thirds of the usable width in both directions keep their
        // natural size.
        if (w < mTwoThirdWidth && h < mTwoThirdWidth) {// 默认
            tvTxtLong.setVisibility(View.GONE);
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ImageUtils.displayImage(ivCommunity, picList.getKey(), com.telnoren.platform.R.drawable.tu);

        } else if (w > h) {// 横长图
            tvTxtLong.setVisibility(View.GONE);
            params.width = mTwoThirdWidth;
            // The height keeps the aspect ratio at the fixed width. For example, 1200 by 800 with
            // mTwoThirdWidth 636 gives 636 * 800 / 1200 = 424.
            params.height = mTwoThirdWidth * h / w;

            ivCommunity.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageUtils.displayImage(ivCommunity, picList.getKey(), com.telnoren.platform.R.drawable.tu);
        } else {// 竖长图
            // Tall or square pictures are at most half the usable width wide; narrower ones keep
            // their own width.
            if(w >= mOneTwoWidth){
                params.width = mOneTwoWidth;
            }else{
                params.width = w;
            }

            // Pictures at most half as wide as they are high get the long-picture hint and a fixed
            // 346:456 box. For example, 400 by 1000 (ratio 0.4) stays 400 wide and becomes 400 *
            // 456 / 346 = 527 high, cropped to the centre.
            if (wth <= 0.5) {
                tvTxtLong.setVisibility(View.VISIBLE);
                ivCommunity.setScaleType(ImageView.ScaleType.CENTER_CROP);
                params.height = (int) ((double) params.width * 456 / 346);
            } else {
                tvTxtLong.setVisibility(View.GONE);

                // The height follows the aspect ratio but is capped by the same 346:456 box. For
                // example, 700 by 1000 with mOneTwoWidth 477 gives 477 * 1000 / 700 = 681, above
                // the cap of 628, so it becomes 628 and is cropped.
                params.height = (int) ((double) (params.width * h / w));
                int longPicHeight = (int) ((double) params.width * 456 / 346);
                if (params.height > longPicHeight) {
                    params.height = longPicHeight;
                    ivCommunity.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    ivCommunity.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
            ImageUtils.displayImage(ivCommunity, picList.getKey(), com.telnoren.platform.R.drawable.tu);
        }
    }

    /**
     * 服务
     *
     * @param serviceViewHolder viewholder
     * @param dynamicItem  item
     */
    private void setServiceData(final ServiceViewHolder serviceViewHolder, final DynamicItem dynamicItem) {
        setBaseData(serviceViewHolder, dynamicItem);

        // Rows are rebuilt from scratch each bind, also for an item without services, because
        // the container comes with a recycled holder.
        serviceViewHolder.layoutServices.removeAllViews();
        // A null or empty service list leaves the container empty after the clear above.
        if (dynamicItem.getServiceInfos() != null && dynamicItem.getServiceInfos().size() > 0) {
            for (int i = 0; i < dynamicItem.getServiceInfos().size(); i++) {
                View view = View.inflate(mContext, R.layout.item_service, null);
                ImageView imgXuXian = (ImageView) view.findViewById(R.id.img_xuxian);
                ImageView imgShow = (ImageView) view.findViewById(R.id.img_show);
                TextView tvSubject = (TextView) view.findViewById(R.id.tv_subject);
                TextView tvAmount = (TextView) view.findViewById(R.id.tv_amount);
                TextView tvSales = (TextView) view.findViewById(R.id.tv_sales);
                TextView tvUnit = (TextView) view.findViewById(R.id.tv_unit);// 服务单位
                TextView tvSjzx = (TextView) view.findViewById(R.id.tv_sjzx);
                TextView tvSalesUnit = (TextView) view.findViewById(R.id.tv_sales_unit);

                // The dashed divider appears only between rows, so the first row has none.
                if (i == 0) {
                    imgXuXian.setVisibility(View.GONE);
                } else {
                    imgXuXian.setVisibility(View.VISIBLE);
                }

                ImageUtils.displayImage(imgShow,dynamicItem.getServiceInfos().get(i).getImg(), com.telnoren.platform.R.drawable.tu);
                tvSubject.setText(dynamicItem.getServiceInfos().get(i).getSubject());
                // An empty or null unit shows nothing; otherwise the unit is shown after a slash,
                // such as "/" followed by the unit.
                if (TextUtils.isEmpty(dynamicItem.getServiceInfos().get(i).getUnit())) {
                    tvUnit.setText("");
                } else {
                    tvUnit.setText("/" + dynamicItem.getServiceInfos().get(i).getUnit());
                }

                try {
                    // The app price and the saving line are shown only when both values are
                    // non-zero; otherwise the regular amount is shown and the saving line is
                    // hidden.
                    if (dynamicItem.getServiceInfos().get(i).getAmountApp() != 0 && dynamicItem.getServiceInfos().get(i).getDifferenceAmount() != 0) {
                        tvAmount.setText(dynamicItem.getServiceInfos().get(i).getAmountApp() + "");
                        tvSjzx.setVisibility(View.VISIBLE);
                        tvSjzx.setText("省" + dynamicItem.getServiceInfos().get(i).getDifferenceAmount());
                    } else {
                        tvAmount.setText(dynamicItem.getServiceInfos().get(i).getAmount() + "");
                        tvSjzx.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Sales of 0 hide both the number and its unit label.
                if (dynamicItem.getServiceInfos().get(i).getSales() == 0) {
                    tvSales.setVisibility(View.GONE);
                    tvSalesUnit.setVisibility(View.GONE);
                } else {
                    tvSales.setVisibility(View.VISIBLE);
                    tvSalesUnit.setVisibility(View.VISIBLE);
                    tvSales.setText(dynamicItem.getServiceInfos().get(i).getSales() + "");
                }

                serviceViewHolder.layoutServices.addView(view);
            }
        }
    }

    /**
     * Guards the like and delete actions. On failure it casts the context to BaseActivity to show
     * the message and returns false, so the caller sends no request.
     */
    private boolean checkPrivilege() {
        if (!mUserLogic.checkPrivilege("ap1-dt1-gl1")) {
            ((BaseActivity) mContext).showNoPermissionMessage();
            return false;
        }
        return true;
    }
}
