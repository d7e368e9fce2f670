/*
 * Feeds a RecyclerView with a mixed list of DynamicData entries, turning each entry's flag and
 * sceneType into a card type: posts, circle topics, hiring and service items, bid orders, a
 * banner, and horizontal strips of recommended circles, courses and an activity. getItemViewType
 * picks the type, onCreateViewHolder builds a holder or takes a pre-inflated one, and
 * onBindViewHolder fills the shared bottom row, sets the divider from the next row's type, then
 * fills the type-specific views. The data list and the per-position scroll offsets in
 * horizontalMap are shared by the adapter and its inner holders, which read and edit them
 * directly.
 */
package com.alvatia.witkey.plaza.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.CommonProxy.HtmlUtil;
import com.telnoren.platform.utils.MemberCardLevelUtils;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.widget.LabelLayout;
import com.renratia.client.base.ZworkSettings;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.base.utils.MeasureUtils;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.CustomHorizontalScrollView;
import com.alvatia.widget.JumpWebPageRenderActivity;
import com.alvatia.witkey.plaza.R;
import com.alvatia.witkey.plaza.entity.JoinCircleEntity;
import com.alvatia.witkey.plaza.entity.ListRakeDynamicEntity;
import com.alvatia.witkey.plaza.entity.RakeOrderDTO;
import com.alvatia.witkey.plaza.event.IndexPlazaServiceImpl;
import com.alvatia.witkey.plaza.logic.PlazaLogic;
import com.alvatia.witkey.plaza.view.ComTextView;
import com.alvatia.witkey.rake.following.FollowingDelete;
import com.alvatia.witkey.rake.following.FollowingPost;
import com.alvatia.witkey.rake.listRakeDynamic.DynamicData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态-综合页面展示适配器
 */
public class IndexPlazaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating, image loading, toasts and starting activities. join() also casts it to
     * ZBJRequestHostPage, so that path needs a context of that type.
     */
    private Context mContext;

    /***
     * 通用
     */
    private static final int TYPE_NORMAL = 0;
    /***
     *推荐圈子
     */
    private static final int TYPE_RECOM_CIRCLE = 1;
    /***
     * 推荐课程
     */
    private static final int TYPE_RECOM_COURSE = 2;
    /***
     * 推荐活动
     */
    private static final int TYPE_RECOM_ACTIVITY = 3;
    /***
     * 帖子
     */
    private static final int TYPE_BBS = 4;
    /***
     * 推荐广告
     */
    private static final int TYPE_RECOM_AD = 5;
    /**
     * 圈子专题
     */
    private static final int TYPE_CIRCLE_TOPIC = 6;

    /**
     * 雇佣项目
     */
    public static final int TYPE_GUYONG = 7;

    /***
     * 服务项目
     */
    public static final int TYPE_FUWU = 8;

    /**
     * 店铺激活
     */
    public static final int TYPE_ACTIVATE_SHOP = 81;
    public static final int TYPE_TRADE = 91;
    public static final int TYPE_TRADE_DYNAMIC = 93;
    public static final int TYPE_WEIGUI = 101;
    /**
     * Returned by getItemViewType for entries it cannot place, such as flag 1 with an empty
     * recommendCircle list. onCreateViewHolder has no case for it, so such rows get a
     * NormalViewHolder on the older normal layout.
     */
    private static final int TYPE_NONE = -1;
    /**
     * Backing list for every position. getItemCount, getItemViewType and every bind read it by
     * index, and the circle holders edit it in place, so positions shift when a circle group is
     * removed.
     */
    private List<ListRakeDynamicEntity.DynamicData> data = new ArrayList<ListRakeDynamicEntity.DynamicData>();

    int ivOfficialWidth;
    int nameLayoutWidth;

    /***
     * 重复利用的Layout
     */
    private Map<Integer, List<RecyclerView.ViewHolder>> layoutMap;

    /***
     * 用于维护水平滚动控件的滚动位置(默认为0)
     */
    private Map<Integer, Integer> horizontalMap = new HashMap<Integer, Integer>();

    /**
     * Its setCallback receives the OnChangeForumState listener built in the constructor, and that
     * listener is what updates circle join flags in data.
     */
    private IndexPlazaServiceImpl indexPlazaSerice = new IndexPlazaServiceImpl();

    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the adapter.
     * Refreshes triggered by the join-state callback go through it.
     */
    private Handler handler = null;

    /**
     * Side length in pixels of each of the three post thumbnails, set once in the constructor and
     * applied in the NormalViewHolder and BBSViewHolder constructors.
     */
    private int width;

    /**
     * 邀标
     */
    public static final int TYPE_INVITE_BID = 80;

    /**
     * Callback for changes made elsewhere to a circle's follow state, a resource's praise count or
     * its comment count. In the listener this adapter registers, only onChange does any work.
     */
    public interface OnChangeForumState {
        /***
         * 监听关注圈子数据变化
         *
         * @param forumId
         * @param isAdd   true 添加至已经关注
         */
        void onChange(int forumId, boolean isAdd);

        /***
         * 监听点赞数量
         *
         * @param resourceId
         * @param isAdd
         */
        void refreashPraiseNum(int resourceId, boolean isAdd);

        /***
         * 监听评论数量
         *
         * @param resourceId
         * @param num
         */
        void addCommentNum(int resourceId, int num);
    }

    /**
     * Receives a width value; NormalViewHolder and BBSViewHolder each store one instance through
     * setDynamicNameLayoutWidth.
     */
    public interface DynamicNameLayoutWidth {
        void getDynamicNameLayoutWidth(int width);
    }


    /**
     * Derives the thumbnail size, fills the pre-inflated holder pool, creates the handler and
     * registers the join-state listener. All of this happens once per adapter, before any data is
     * bound.
     */
    public IndexPlazaAdapter(Context context) {
        mContext = context;

        // ZworkSettings.WIDTH minus 45dp of gaps, split into three equal thumbnails. Example: with
        // WIDTH 1080 and 45dp converting to 135px, (1080 - 135) / 3 = 315px per image. Integer
        // division drops any remainder.
        width = (ZworkSettings.WIDTH - MeasureUtils.dp2px(45)) / 3;

        /***
         * 恢复布局的利用机制
         */
        initLayoutMap();

        handler = new Handler();

        // The listener is held by the service object this adapter owns and edits the shared data
        // list directly, then schedules a redraw.
        indexPlazaSerice.setCallback(new OnChangeForumState() {
            @Override
            public void onChange(int forumId, boolean isAdd) {
                // An empty list has nothing to update, so the callback returns without scheduling
                // a refresh.
                if (data == null || data.isEmpty()) {
                    return;
                }
                // Every group is scanned rather than stopping at the first match, because the same
                // circle can appear in more than one recommendation group.
                for (int o = 0; o < data.size(); o++) {
                    if (data.get(o).recommendCircle != null && !data.get(o).recommendCircle.isEmpty()) {

                        List<ListRakeDynamicEntity.DynamicData.RecommendCircle> recommendCircles = data.get(o).recommendCircle;
                        /***
                         * 替换关注圈子
                         */

                        for (int i = 0; i < recommendCircles.size(); i++) {
                            if (recommendCircles.get(i).circleId == forumId) {
                                // Maps the boolean onto the list's join code: 2 means followed,
                                // which fullItemObject shows as 已关注, and 1 means not followed. The
                                // change is made on the shared data, so the next bind shows it.
                                recommendCircles.get(i).isjoinCircle = isAdd == true ? 2 : 1;

                                // notifyDataSetChanged is posted to the handler rather than called
                                // directly, so it runs on that looper even if the callback arrives
                                // on another thread. One post is queued per matching circle, so a
                                // circle present in two groups triggers two refreshes.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }
                }
            }

            // Praise and comment updates are accepted here but leave the list and the views as
            // they are.
            @Override
            public void refreashPraiseNum(int resourceId, boolean isAdd) {

            }

            @Override
            public void addCommentNum(int resourceId, int num) {

            }
        });


    }


    /**
     * Replaces the whole list. Saved horizontal scroll offsets are dropped first because they are
     * keyed by position and would otherwise be applied to unrelated rows of the new list.
     */
    public void bindData(List<ListRakeDynamicEntity.DynamicData> mData) {
        horizontalMap.clear();
        this.data.clear();
        addData(mData);
    }

    /**
     * Appends after the current entries and redraws every row. mData must be non-null, since
     * addAll is called on it directly.
     */
    public void addData(List<ListRakeDynamicEntity.DynamicData> mData) {
        this.data.addAll(mData);
        refresh();
    }

    /**
     * Returns the live list, not a copy; changes made by callers appear in the adapter at its next
     * notify.
     */
    public List<ListRakeDynamicEntity.DynamicData> getData() {
        return data;
    }

    /**
     * Clears entries without notifying the RecyclerView and without clearing horizontalMap, unlike
     * bindData; a later refresh() or bindData() brings the view in line.
     */
    public void cleanData() {
        data.clear();
    }


    public void refresh() {
        notifyDataSetChanged();
    }


    /**
     * Pre-inflates two holders each for the circle, course and activity strips, which build many
     * child views in their constructors. onCreateViewHolder hands these out first and inflates new
     * ones only after a type's two are used up; taken holders are never returned to the pool.
     */
    private void initLayoutMap() {
        layoutMap = new HashMap<Integer, List<RecyclerView.ViewHolder>>();

        List<RecyclerView.ViewHolder> quanziLayout = new ArrayList<RecyclerView.ViewHolder>();
        // Inflated with a null parent, so the root's XML layout attributes are not turned into
        // layout params here; the RecyclerView supplies params when it adds these pooled views.
        quanziLayout.add(new RecomCircleViewHolder(getView(null, R.layout.bundle_plaza_dynamic_item_recom_circle)));
        quanziLayout.add(new RecomCircleViewHolder(getView(null, R.layout.bundle_plaza_dynamic_item_recom_circle)));
        layoutMap.put(TYPE_RECOM_CIRCLE, quanziLayout);

        List<RecyclerView.ViewHolder> kechengLayout = new ArrayList<RecyclerView.ViewHolder>();
        kechengLayout.add(new RecomCourseViewHolder(getView(null, R.layout.bundle_plaza_dynamic_item_recom_course2)));
        kechengLayout.add(new RecomCourseViewHolder(getView(null, R.layout.bundle_plaza_dynamic_item_recom_course2)));

        layoutMap.put(TYPE_RECOM_COURSE, kechengLayout);

        List<RecyclerView.ViewHolder> huodonglayout = new ArrayList<RecyclerView.ViewHolder>();
        huodonglayout.add(new RecomActivityViewHolder(getView(null, R.layout.bundle_plaza_dynamic_item_recom_activity2)));
        huodonglayout.add(new RecomActivityViewHolder(getView(null, R.layout.bundle_plaza_dynamic_item_recom_activity2)));

        layoutMap.put(TYPE_RECOM_ACTIVITY, huodonglayout);


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Declared as DividerViewHolder because every holder type built here extends it, and
        // onBindViewHolder relies on that when it casts for divider handling.
        DividerViewHolder holder = null;
        switch (viewType) {
            case TYPE_NORMAL:
                holder = new NormalViewHolder(getView(parent, R.layout.bundle_plaza_dynamic_item_normal2));
                break;
            case TYPE_RECOM_CIRCLE:
                List<RecyclerView.ViewHolder> quanziLayout = layoutMap.get(TYPE_RECOM_CIRCLE);
                if (quanziLayout != null && !quanziLayout.isEmpty()) {
                    // Takes the first pooled holder and removes it, so the same instance is never
                    // given to two rows. Once the pool of two is empty, the else branch inflates a
                    // fresh one against the real parent.
                    holder = (RecomCircleViewHolder) quanziLayout.get(0);
                    quanziLayout.remove(0);
                } else {
                    holder = new RecomCircleViewHolder(getView(parent, R.layout.bundle_plaza_dynamic_item_recom_circle));
                }
                break;
            case TYPE_RECOM_COURSE:
                List<RecyclerView.ViewHolder> kechenglayout = layoutMap.get(TYPE_RECOM_COURSE);
                if (kechenglayout != null && !kechenglayout.isEmpty()) {
                    holder = (RecomCourseViewHolder) kechenglayout.get(0);
                    kechenglayout.remove(0);

                } else {
                    holder = new RecomCourseViewHolder(getView(parent, R.layout.bundle_plaza_dynamic_item_recom_course2));
                }
                break;
            case TYPE_RECOM_ACTIVITY:
                List<RecyclerView.ViewHolder> huodonlayout = layoutMap.get(TYPE_RECOM_ACTIVITY);
                if (huodonlayout != null && !huodonlayout.isEmpty()) {
                    holder = (RecomActivityViewHolder) huodonlayout.get(0);
                    huodonlayout.remove(0);
                } else {
                    holder = new RecomActivityViewHolder(getView(parent, R.layout.bundle_plaza_dynamic_item_recom_activity2));
                }
                break;

            // Posts from recommendations reuse the normal2 layout, but onBindViewHolder fills them
            // from recommendDynamic instead of dynamic.
            case TYPE_BBS:
                holder = new BBSViewHolder(getView(parent, R.layout.bundle_plaza_dynamic_item_normal2));
                break;
            case TYPE_RECOM_AD:
                holder = new RecomAdViewHolder(getView(parent, R.layout.bundle_plaza_dynamic_item_recom_ad));
                break;
            case TYPE_INVITE_BID:
                holder = new InviteBidViewHolder(getView(parent, R.layout.bundle_plaza_dynamic_item_order_bid2));
                break;
            case TYPE_CIRCLE_TOPIC:
                holder = new CircleTopicViewHolder(getView(parent, R.layout.bundle_plaza_dynamic_item_circle2));
                break;
            case TYPE_GUYONG:
                holder = new GuyongViewHolder(getView(parent, R.layout.bundle_plaza_dynamic_item_guyong));

                break;
            case TYPE_FUWU:
                holder = new FuwuViewHolder(getView(parent, R.layout.bundle_plaza_dynamic_item_fuwu));

                break;

            // Reached by TYPE_NONE and by TYPE_ACTIVATE_SHOP (sceneType 81), which have no case of
            // their own; both get a NormalViewHolder on the plain normal layout rather than
            // normal2.
            default:
                holder = new NormalViewHolder(getView(parent, R.layout.bundle_plaza_dynamic_item_normal));
                break;
        }
        return holder;
    }

    /**
     * attachToRoot is false because the RecyclerView adds item views itself. When a parent is
     * given, the root's XML layout params still apply to the inflated view.
     */
    private View getView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }


    /**
     * Adds the bottom row shared by post-like cards: pin icon, author avatar and name, praise and
     * comment counts with their labels, and the separator between the counts. handleCommon fills
     * the counts and the pin icon, while the subclasses fill the avatar and the name.
     */
    public class CommonViewHolder extends DividerViewHolder {

        ImageView bundle_plaza_dynamic_bottom_top_icon = null;
        ImageView bundle_plaza_dynamic_bottom_avatar = null;
        TextView bundle_plaza_dynamic_bottom_username = null;
        TextView bundle_plaza_dynamic_bottom_favor_num = null;
        TextView bundle_plaza_dynamic_bottom_favor_num_text = null;
        TextView bundle_plaza_dynamic_bottom_divider = null;
        TextView bundle_plaza_dynamic_bottom_comment_num = null;
        TextView bundle_plaza_dynamic_bottom_comment_num_text = null;

        public CommonViewHolder(View itemView) {
            super(itemView);
            bundle_plaza_dynamic_bottom_top_icon = (ImageView) itemView.findViewById(R.id.bundle_plaza_dynamic_bottom_top_icon);
            bundle_plaza_dynamic_bottom_avatar = (ImageView) itemView.findViewById(R.id.bundle_plaza_dynamic_bottom_avatar);
            bundle_plaza_dynamic_bottom_username = (TextView) itemView.findViewById(R.id.bundle_plaza_dynamic_bottom_username);
            bundle_plaza_dynamic_bottom_favor_num = (TextView) itemView.findViewById(R.id.bundle_plaza_dynamic_bottom_favor_num);
            bundle_plaza_dynamic_bottom_favor_num_text = (TextView) itemView.findViewById(R.id.bundle_plaza_dynamic_bottom_favor_num_text);
            bundle_plaza_dynamic_bottom_divider = (TextView) itemView.findViewById(R.id.bundle_plaza_dynamic_bottom_divider);
            bundle_plaza_dynamic_bottom_comment_num = (TextView) itemView.findViewById(R.id.bundle_plaza_dynamic_bottom_comment_num);
            bundle_plaza_dynamic_bottom_comment_num_text = (TextView) itemView.findViewById(R.id.bundle_plaza_dynamic_bottom_comment_num_text);
        }
    }


    /**
     * Card with a horizontal strip of up to ten circle tiles. The tiles are inflated once in the
     * constructor and start hidden; fullItem shows and fills as many as the data has, and the
     * strip's scroll offset is saved per position in horizontalMap.
     */
    public class RecomCircleViewHolder extends DividerViewHolder {
        /**
         * Fixed number of tiles inflated into the strip; circles after the tenth in a group are
         * never shown.
         */
        private final int ITEM_MAX_COUNT = 10;

        LinearLayout layout_recom_circle;
        TextView tv_check_all_circles;
        CustomHorizontalScrollView hsv_recom_circle;

        public RecomCircleViewHolder(View itemView) {
            super(itemView);

            tv_check_all_circles = (TextView) itemView.findViewById(R.id.tv_check_all_circles);
            hsv_recom_circle = (CustomHorizontalScrollView) itemView.findViewById(R.id.hsv_recom_circle);
            layout_recom_circle = (LinearLayout) itemView.findViewById(R.id.layout_recom_circle);
            // Opens the full circle list page through ARouter and logs the click with an empty
            // page value.
            tv_check_all_circles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/bundle_forum/ZClubSubPageWebActivity")
                            .withString("url", Config.QUANZI_URL + "forum.php?forumlist=1&gid=221&mobile=2")
                            .navigation();
                    ZbjClickManager.getInstance().setPageValue("");
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "查看全部圈子"));
                }
            });

            initItem(ITEM_MAX_COUNT);
        }


        /**
         * Each tile stores its ItemHolder as the view tag, so fullItemObject can reach its
         * children by index later without repeated lookups. Tiles start GONE until data arrives.
         */
        private void initItem(int count) {
            for (int i = 0; i < count; i++) {
                View view = LayoutInflater.from(layout_recom_circle.getContext()).inflate(R.layout.bundle_plaza_dynamic_item_recom_circle_item2, null);
                ItemHolder holder = new ItemHolder();
                holder.itemRoot = view;

                holder.layout = (RelativeLayout) view.findViewById(R.id.layout);
                holder.iv = (ImageView) view.findViewById(R.id.iv);
                holder.tv_recom_circle_member_no = (TextView) view.findViewById(R.id.tv_recom_circle_member_no);
                holder.tv_recom_circle_bbs_no = (TextView) view.findViewById(R.id.tv_recom_circle_bbs_no);
                holder.tv_recom_circle_name = (TextView) view.findViewById(R.id.tv_recom_circle_name);
                holder.tv_recom_circle_join = (RelativeLayout) view.findViewById(R.id.tv_recom_circle_join);
                holder.tv_recom_circle_join_load = (ProgressBar) view.findViewById(R.id.tv_recom_circle_join_load);
                holder.tv_recom_circle_join_text = (TextView) view.findViewById(R.id.tv_recom_circle_join_text);
                view.setVisibility(View.GONE);
                view.setTag(holder);
                layout_recom_circle.addView(view);
            }
        }

        /**
         * Binds a circle group to this card for adapter position position. The scroll listener is
         * replaced on every bind, so offsets are stored under the row's current position. Slots
         * below the list size are filled and the rest hidden; e.g. 4 circles fill slots 0-3 and
         * hide 4-9. A null or empty list changes no tile.
         */
        public void fullItem(List<ListRakeDynamicEntity.DynamicData.RecommendCircle> recommendCircles, final int position) {
            hsv_recom_circle.setHorizontalScrollListener(new CustomHorizontalScrollView.HorizontalScrollListener() {
                @Override
                public void onScrolled(int l, int t) {
                    horizontalMap.put(position, l);
                }
            });
            if (recommendCircles != null && !recommendCircles.isEmpty()) {

                for (int i = 0; i < ITEM_MAX_COUNT; i++) {
                    if (recommendCircles.size() > i) {

                        ListRakeDynamicEntity.DynamicData.RecommendCircle newData = recommendCircles.get(i);
                        fullItemObject(newData, layout_recom_circle.getChildAt(i), position);

                    } else {
                        layout_recom_circle.getChildAt(i).setVisibility(View.GONE);
                    }
                }

            }

            // Posted so the offset is applied after the strip has laid out its newly shown tiles.
            // A row never scrolled gets 0, which resets any offset left from the row this holder
            // showed before.
            hsv_recom_circle.post(new Runnable() {
                @Override
                public void run() {
                    if (horizontalMap.containsKey(position)) {
                        hsv_recom_circle.setScrollX(horizontalMap.get(position));
                    } else {
                        hsv_recom_circle.setScrollX(0);
                    }
                }
            });
        }

        /**
         * Fills one tile. The banner loads as a rounded image, member and thread counts get fixed
         * prefixes, and isjoinCircle 2 picks the 已关注 label while any other value gets 关注. The tile
         * click opens the circle's jumpUrl and logs its name. Making the layout and root visible
         * also undoes the GONE set by animFadeOut2In.
         */
        private void fullItemObject(final ListRakeDynamicEntity.DynamicData.RecommendCircle newData, ItemHolder holder, final int position) {
            ImageLoader.getRound(mContext, holder.iv, newData.circleBanner, 3);

            holder.tv_recom_circle_name.setText(newData.circleName);

            holder.tv_recom_circle_member_no.setText("关注" + newData.member);
            holder.tv_recom_circle_bbs_no.setText("帖子" + newData.threads);

            if (newData.isjoinCircle == 2) {
                changeCircleStateOnUI(holder, true, false, "已关注");
            } else {
                changeCircleStateOnUI(holder, true, false, "关注");
            }

            holder.itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/bundle_forum/ZClubSubPageWebActivity")
                            .withString("url", newData.jumpUrl)
                            .navigation();
                    ZbjClickManager.getInstance().setPageValue(newData.circleName);
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "查看圈子"));
                }
            });

            holder.layout.setVisibility(View.VISIBLE);
            holder.itemRoot.setVisibility(View.VISIBLE);
        }

        /**
         * Overload that reads the ItemHolder from the tile's tag; the tag is set in initItem, so
         * the view passed in must be one of this strip's tiles.
         */
        private void fullItemObject(final ListRakeDynamicEntity.DynamicData.RecommendCircle newData, View view, final int position) {
            ItemHolder holder = (ItemHolder) view.getTag();
            fullItemObject(newData, holder, position);
        }


        /**
         * Sends a join request for joinCircleId, passing every other circle id on the page as
         * ignoreIds. On success the reply may describe a replacement circle; the joined circle is
         * swapped for it in data, and the tile animates out and, when a replacement exists, back
         * in with the new content.
         */
        private void join(final int joinCircleId, final int position, final ItemHolder holder) {
            JoinCircleEntity.Request request = new JoinCircleEntity.Request();
            request.joinCircleId = joinCircleId;
            request.ignoreIds = getAllCircleId(joinCircleId);
            PlazaLogic plazaLogic = new PlazaLogic((ZBJRequestHostPage) mContext);
            plazaLogic.joinCircle(request, new ZBJCallback<JoinCircleEntity>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {

                    // Only a non-null reply with result code 0 counts as success; anything else
                    // restores the enabled 加入 label and toasts the server's message.
                    if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                        JoinCircleEntity temp = (JoinCircleEntity) zbjResponseData.getResponseBSData().getData();

                        ListRakeDynamicEntity.DynamicData.RecommendCircle newData = null;
                        // A circleId of 0 or less means there is no replacement. newData stays
                        // null, so replaceJoinedCircle only removes and the animation just hides
                        // the tile.
                        if (temp.getCircleId() > 0) {
                            newData = new ListRakeDynamicEntity.DynamicData.RecommendCircle();
                            newData.circleId = temp.getCircleId();
                            newData.threads = temp.getThreads();
                            newData.member = temp.getMember();
                            newData.circleName = temp.getCircleName();
                            newData.isjoinCircle = temp.getIsjoinCircle();
                            newData.introduction = temp.getIntroduction();
                            newData.circleBanner = temp.getCircleBanner();
                            newData.jumpUrl = temp.getJumpUrl();
                            newData.posts = temp.getPosts();
                        }
                        replaceJoinedCircle(joinCircleId, newData);

                        animFadeOut2In(holder, position, null, newData);
                    } else {
                        changeCircleStateOnUI(holder, false, false, "加入");
                        Toast.makeText(mContext, zbjResponseData.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /**
         * Walks every group; in each, removes the first circle whose id equals removeId and
         * inserts newCircle at the same index when its id is positive, keeping tile order. A group
         * left empty is removed from data and i steps back so the next entry is not skipped.
         * Example: groups [A,B] and [B] without replacement become [A].
         */
        private void replaceJoinedCircle(int removeId, ListRakeDynamicEntity.DynamicData.RecommendCircle newCircle) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).recommendCircle != null && !data.get(i).recommendCircle.isEmpty()) {
                    for (int j = 0; j < data.get(i).recommendCircle.size(); j++) {
                        if (removeId == data.get(i).recommendCircle.get(j).circleId) {
                            data.get(i).recommendCircle.remove(data.get(i).recommendCircle.get(j));
                            if (newCircle != null && newCircle.circleId > 0) {
                                data.get(i).recommendCircle.add(j, newCircle);
                            }
                            break;
                        }
                    }
                    if (data.get(i).recommendCircle.isEmpty()) {
                        data.remove(i);
                        i--;
                    }
                }
            }
        }

        /**
         * True when no tile is shown. isShown also checks ancestors, so a strip whose card is
         * detached or hidden counts as all gone too.
         */
        private boolean checkAllGone() {
            boolean flag = true;
            for (int i = 0; i < layout_recom_circle.getChildCount(); i++) {
                if (layout_recom_circle.getChildAt(i).isShown()) {
                    flag = false;
                    break;
                }
            }
            return flag;
        }

        /**
         * Collects the circle ids of every group except excludeId, in list order; an id that
         * appears in two groups is added twice.
         */
        private List<Integer> getAllCircleId(int excludeId) {
            List<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).recommendCircle != null && !data.get(i).recommendCircle.isEmpty()) {
                    for (int j = 0; j < data.get(i).recommendCircle.size(); j++) {
                        if (data.get(i).recommendCircle.get(j).circleId != excludeId) {
                            list.add(data.get(i).recommendCircle.get(j).circleId);
                        }
                    }
                }
            }
            return list;
        }

        /**
         * enable=true disables the join area and false enables it, with text as the label either
         * way; load toggles the progress spinner. fullItemObject passes true and false, so every
         * bound tile shows a non-clickable label with no spinner.
         */
        private void changeCircleStateOnUI(ItemHolder holder, boolean enable, boolean load, String text) {
            if (enable) {
                holder.tv_recom_circle_join.setEnabled(false);
                holder.tv_recom_circle_join_text.setText("" + text);
            } else {
                holder.tv_recom_circle_join.setEnabled(true);
                holder.tv_recom_circle_join_text.setText("" + text);
            }
            if (load) {
                holder.tv_recom_circle_join_load.setVisibility(View.VISIBLE);
            } else {
                holder.tv_recom_circle_join_load.setVisibility(View.GONE);
            }
        }

        /**
         * Drives scaleX and scaleY from the animated value, going from 1 to 0 over 250ms. With a
         * replacement circle it repeats once in reverse, shrinking to 0 then growing back to 1 in
         * 500ms total. Without one it stops at 0, after which the end handler resets the scale to
         * 1 and hides the tile.
         */
        private void animFadeOut2In(final ItemHolder holder, final int position, ListRakeDynamicEntity.DynamicData.RecommendCircle oldCircle, final ListRakeDynamicEntity.DynamicData.RecommendCircle newCircle) {
            final ObjectAnimator oa = new ObjectAnimator();
            oa.setTarget(holder.itemRoot);
            oa.setPropertyName("");
            oa.setFloatValues(1, 0);
            oa.setDuration(250);

            if (newCircle != null) {
                oa.setRepeatCount(1);
                oa.setRepeatMode(ValueAnimator.REVERSE);
            }

            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float s = (float) animation.getAnimatedValue();
                    holder.itemRoot.setScaleX(s);
                    holder.itemRoot.setScaleY(s);
                }
            });

            // onAnimationRepeat fires once, between the shrinking and the growing half, when the
            // tile is at scale 0; filling the new circle there keeps the content swap out of
            // sight.
            oa.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    if (newCircle != null) {
                        fullItemObject(newCircle, holder, position);
                    }
                }

                @Override
                public void onAnimationPause(Animator animation) {
                    super.onAnimationPause(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    if (newCircle != null) {
                        holder.itemRoot.setVisibility(View.VISIBLE);
                    } else {
                        holder.itemRoot.setScaleX(1);
                        holder.itemRoot.setScaleY(1);
                        holder.itemRoot.setVisibility(View.GONE);
                    }

                    // Once the last visible tile has faded, the whole list is refreshed.
                    // replaceJoinedCircle has already removed the emptied group from data, so the
                    // card drops out of the list.
                    if (checkAllGone()) {
                        notifyDataSetChanged();
                    }
                }
            });
            oa.start();

        }


        /**
         * Per-tile view references, kept as the tile view's tag and shared by fullItemObject,
         * changeCircleStateOnUI and animFadeOut2In.
         */
        private class ItemHolder {
            /***
             * 要注意：该类的命名不要与外部类名称一致
             */
            private View itemRoot = null;

            private RelativeLayout layout = null;
            private ImageView iv = null;
            private TextView tv_recom_circle_name = null;
            private TextView tv_recom_circle_member_no = null;
            private TextView tv_recom_circle_bbs_no = null;
            private RelativeLayout tv_recom_circle_join = null;
            private TextView tv_recom_circle_join_text = null;
            private ProgressBar tv_recom_circle_join_load = null;
        }
    }

    /**
     * Course strip of up to six tiles built once in the constructor. fullItem2 fills them from the
     * data and restores the row's saved scroll offset, as the circle card does. Each tile's
     * ItemHolder keeps the course it shows, so its click listener, created once, always opens the
     * course currently bound.
     */
    public class RecomCourseViewHolder extends DividerViewHolder {
        private final int ITEM_MAX_COUNT = 6;

        private Map<Integer, ItemHolder> itemMap = new HashMap<Integer, ItemHolder>();
        LinearLayout bundle_plaza_dynamic_recom_course_item_container = null;
        CustomHorizontalScrollView bundle_plaza_dynamic_recom_course_item_horizontalscrollview = null;
        private TextView tv_check_all;

        public RecomCourseViewHolder(View itemView) {
            super(itemView);
            tv_check_all = (TextView) itemView.findViewById(R.id.tv_check_all);
            bundle_plaza_dynamic_recom_course_item_horizontalscrollview = (CustomHorizontalScrollView) itemView.findViewById(R.id.bundle_plaza_dynamic_recom_course_item_horizontalscrollview);
            bundle_plaza_dynamic_recom_course_item_container = (LinearLayout) itemView.findViewById(R.id.bundle_plaza_dynamic_recom_course_item_container);
            tv_check_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ARouter.getInstance().build("/bundle_forum/class_room_list").navigation();
                    ZbjClickManager.getInstance().setPageValue("");
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "查看全部课程"));
                }
            });

            initItem(ITEM_MAX_COUNT);
        }

        /**
         * Inflates the six tiles hidden and attaches each holder as the tag along with its
         * allClick listener; later binds only swap holder.data.
         */
        private void initItem(int count) {
            for (int i = 0; i < count; i++) {
                View view = LayoutInflater.from(bundle_plaza_dynamic_recom_course_item_container.getContext()).inflate(R.layout.bundle_plaza_dynamic_item_recom_course2_item, null);

                ItemHolder holder = new ItemHolder();
                holder.itemRoot = view;
                holder.bundle_plaza_dynamic_recom_course_item_img = (ImageView) view.findViewById(R.id.bundle_plaza_dynamic_recom_course_item_img);
                holder.bundle_plaza_dynamic_recom_course_item_levelicon = (ImageView) view.findViewById(R.id.bundle_plaza_dynamic_recom_course_item_levelicon);
                holder.bundle_plaza_dynamic_recom_course_item_title = (TextView) view.findViewById(R.id.bundle_plaza_dynamic_recom_course_item_title);
                holder.bundle_plaza_dynamic_recom_course_item_num = (TextView) view.findViewById(R.id.bundle_plaza_dynamic_recom_course_item_num);
                holder.itemRoot.setOnClickListener(holder.allClick);

                view.setVisibility(View.GONE);
                view.setTag(holder);

                bundle_plaza_dynamic_recom_course_item_container.addView(view);
            }
        }

        /**
         * For i below the list size the tile is filled; otherwise it is hidden and its images
         * cleared, so a reused tile drops old pictures. E.g. 2 courses fill slots 0-1 and hide
         * 2-5. A null or empty list changes no tile.
         */
        private void fullItem2(List<ListRakeDynamicEntity.DynamicData.RecommendCourse> datas, final int position) {
            bundle_plaza_dynamic_recom_course_item_horizontalscrollview.setHorizontalScrollListener(new CustomHorizontalScrollView.HorizontalScrollListener() {
                @Override
                public void onScrolled(int l, int t) {
                    horizontalMap.put(position, l);
                }
            });

            if (datas != null && !datas.isEmpty()) {
                for (int i = 0; i < ITEM_MAX_COUNT; i++) {
                    if (datas.size() > i) {
                        fullItemData(datas.get(i), bundle_plaza_dynamic_recom_course_item_container.getChildAt(i));
                    } else {
                        bundle_plaza_dynamic_recom_course_item_container.getChildAt(i).setVisibility(View.GONE);
                        cleanItemData(bundle_plaza_dynamic_recom_course_item_container.getChildAt(i));
                    }
                }
            }

            bundle_plaza_dynamic_recom_course_item_horizontalscrollview.post(new Runnable() {
                @Override
                public void run() {
                    if (horizontalMap.containsKey(position)) {
                        bundle_plaza_dynamic_recom_course_item_horizontalscrollview.setScrollX(horizontalMap.get(position));
                    } else {
                        bundle_plaza_dynamic_recom_course_item_horizontalscrollview.setScrollX(0);
                    }
                }
            });
        }

        /**
         * holder.data is set first because the tile's click listener reads it, so a tap after this
         * bind opens this course. Title and student count are concatenated with an empty string,
         * so null values print as the text null instead of failing.
         */
        private void fullItemData(ListRakeDynamicEntity.DynamicData.RecommendCourse data, View view) {
            ItemHolder holder = (ItemHolder) view.getTag();
            holder.data = data;
            ImageLoader.getRound(bundle_plaza_dynamic_recom_course_item_container.getContext(), holder.bundle_plaza_dynamic_recom_course_item_img, data.courseImgUrl, 3);
            MemberCardLevelUtils.setNewVipCardLevelIcon(holder.bundle_plaza_dynamic_recom_course_item_levelicon, data.cardLevelNew);

            holder.bundle_plaza_dynamic_recom_course_item_title.setText("" + data.courseName);
            holder.bundle_plaza_dynamic_recom_course_item_num.setText("" + data.studentNum);

            view.setVisibility(View.VISIBLE);
        }

        /**
         * setImageResource(0) removes the drawable, so a hidden tile keeps no picture from earlier
         * data.
         */
        private void cleanItemData(View view) {
            ItemHolder holder = (ItemHolder) view.getTag();
            holder.bundle_plaza_dynamic_recom_course_item_img.setImageResource(0);
            holder.bundle_plaza_dynamic_recom_course_item_levelicon.setImageResource(0);
        }

        private class ItemHolder {
            /***
             * 要注意：该类的命名不要与外部类名称一致
             */
            private ListRakeDynamicEntity.DynamicData.RecommendCourse data = null;
            private View itemRoot = null;
            private ImageView bundle_plaza_dynamic_recom_course_item_img = null;
            private ImageView bundle_plaza_dynamic_recom_course_item_levelicon = null;
            private TextView bundle_plaza_dynamic_recom_course_item_title = null;
            private TextView bundle_plaza_dynamic_recom_course_item_num = null;

            /**
             * Opens the course detail route with type 0 and the bound course id, then logs the
             * course name as the page value.
             */
            private View.OnClickListener allClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/bundle_forum/classroom_detail_web_event")
                            .withInt("type", 0)
                            .withInt("id", data.courseId)// 课程id
                            .navigation();
                    ZbjClickManager.getInstance().setPageValue(data.courseName);
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "进入推荐课程"));
                }
            };

        }
    }

    /**
     * Shows only the first recommended activity in one pre-inflated row, with a cover overlay
     * chosen by timeStatus and up to two tag labels drawn by a TagAdapter.
     */
    public class RecomActivityViewHolder extends DividerViewHolder {
        LinearLayout bundle_plaza_dynamic_recom_activity_item_container = null;
        TextView tv_check_all_activities;

        public RecomActivityViewHolder(View itemView) {
            super(itemView);
            tv_check_all_activities = (TextView) itemView.findViewById(R.id.tv_check_all_activities);
            bundle_plaza_dynamic_recom_activity_item_container = (LinearLayout) itemView.findViewById(R.id.bundle_plaza_dynamic_recom_activity_item_container);
            tv_check_all_activities.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/bundle_forum/salonlist").navigation();
                    ZbjClickManager.getInstance().setPageValue("");
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "查看全部活动"));
                }
            });
            initItem();
        }

        private Map<Integer, ItemHolder> itemMap = new HashMap<Integer, ItemHolder>();

        /**
         * Builds the single activity row and its TagAdapter. The adapter is attached to the
         * LabelLayout once, so later binds only refresh its strings.
         */
        private void initItem() {
            View view = LayoutInflater.from(bundle_plaza_dynamic_recom_activity_item_container.getContext()).inflate(R.layout.bundle_plaza_dynamic_item_recom_activity3_item, null);
            ItemHolder holder = new ItemHolder();
            holder.itemRoot = view;
            holder.activity_list_layout_list_item_img = (ImageView) view.findViewById(R.id.activity_list_layout_list_item_img);
            holder.activity_list_layout_list_item_img_cover = view.findViewById(R.id.activity_list_layout_list_item_img_cover);
            holder.activity_list_layout_list_item_level_icon = (ImageView) view.findViewById(R.id.activity_list_layout_list_item_level_icon);
            holder.activity_list_layout_list_item_title = (TextView) view.findViewById(R.id.activity_list_layout_list_item_title);
            holder.activity_list_layout_list_item_tag_container = (LabelLayout) view.findViewById(R.id.activity_list_layout_list_item_tag_container);
            holder.activity_list_layout_list_item_time = (TextView) view.findViewById(R.id.activity_list_layout_list_item_time);
            holder.activity_list_layout_list_item_bottom_container_address = (TextView) view.findViewById(R.id.activity_list_layout_list_item_bottom_container_address);
            holder.activity_list_layout_list_item_bottom_container_state = (TextView) view.findViewById(R.id.activity_list_layout_list_item_bottom_container_state);
            holder.itemRoot.setOnClickListener(holder.allClick);
            holder.adapter = new TagAdapter(mContext);
            view.setVisibility(View.GONE);
            view.setTag(holder);
            holder.activity_list_layout_list_item_tag_container.setAdapter(holder.adapter);

            bundle_plaza_dynamic_recom_activity_item_container.addView(view);
        }

        /**
         * Only datas.get(0) is shown, and an empty list hides the row; onBindViewHolder calls this
         * only with non-empty lists.
         */
        private void fullItem2(List<ListRakeDynamicEntity.DynamicData.RecommendActivity> datas) {
            View view = bundle_plaza_dynamic_recom_activity_item_container.getChildAt(0);
            if (datas != null && !datas.isEmpty()) {
                fullItemData(datas.get(0), view);
            } else {
                view.setVisibility(View.GONE);
            }

        }

        private void fullItemData(ListRakeDynamicEntity.DynamicData.RecommendActivity data, View view) {
            ItemHolder holder = (ItemHolder) view.getTag();
            holder.data = data;
            ImageLoader.getRound(mContext, holder.activity_list_layout_list_item_img, data.bannerUrl, R.drawable.default_blank_img, R.drawable.default_blank_img, 4);
            MemberCardLevelUtils.setNewVipCardLevelIcon(holder.activity_list_layout_list_item_level_icon, data.cardLevelNew);
            fullTags2(data, holder);
            holder.activity_list_layout_list_item_title.setText(data.activityTitle);
            holder.activity_list_layout_list_item_time.setText(data.displayTime);
            // Joins province and city, each followed by a space and skipped when empty. E.g.
            // province P and city C give "P C ", only a city gives "C ", and neither gives an
            // empty string.
            String addr = (TextUtils.isEmpty(data.provinceName) ? "" : data.provinceName + " ") + (TextUtils.isEmpty(data.cityName) ? "" : data.cityName + " ");
            holder.activity_list_layout_list_item_bottom_container_address.setText(addr);
            holder.activity_list_layout_list_item_bottom_container_state.setText(data.activityStateShow);//活动状态文案

            // timeStatus 5 gets the plain cover shape and every other value the bottom gradient;
            // the cover is made visible in both cases.
            switch (data.timeStatus) {
                case 5:
                    holder.activity_list_layout_list_item_img_cover.setBackgroundResource(R.drawable.bundle_plaza_salon_img_cover_bg_shape);
                    holder.activity_list_layout_list_item_img_cover.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.activity_list_layout_list_item_img_cover.setBackgroundResource(R.drawable.bundle_plaza_salon_img_cover_bottom_gradient_000_to_d6000);
                    holder.activity_list_layout_list_item_img_cover.setVisibility(View.VISIBLE);
                    break;
            }

            view.setVisibility(View.VISIBLE);
        }

        /**
         * Builds the tag list: the activity type first, prefixed with an empty string so a null
         * type prints as null, then any tags. Only the first two are kept, so type plus tags [a,
         * b] shows the type and a. refreshDatas copies the strings, so the subList view is not
         * held.
         */
        private void fullTags2(ListRakeDynamicEntity.DynamicData.RecommendActivity adt, ItemHolder viewHolder) {
            List<String> tagList = new ArrayList<>();
            tagList.add("" + adt.activtiyType);
            if (adt.tags != null && !adt.tags.isEmpty()) {
                tagList.addAll(adt.tags);
            }

            if (tagList.size() > 2) {
                tagList = tagList.subList(0, 2);
            }

            viewHolder.activity_list_layout_list_item_tag_container.setVisibility(View.VISIBLE);
            viewHolder.adapter.refreshDatas(tagList);
        }

        private class ItemHolder {
            /***
             * 要注意：该类的命名不要与外部类名称一致
             */
            private ListRakeDynamicEntity.DynamicData.RecommendActivity data = null;
            private View itemRoot = null;
            private ImageView activity_list_layout_list_item_img = null;
            private View activity_list_layout_list_item_img_cover = null;
            private ImageView activity_list_layout_list_item_level_icon = null;
            private TextView activity_list_layout_list_item_title = null;
            private LabelLayout activity_list_layout_list_item_tag_container = null;
            private TextView activity_list_layout_list_item_time = null;
            private TextView activity_list_layout_list_item_bottom_container_address = null;
            private TextView activity_list_layout_list_item_bottom_container_state = null;
            public TagAdapter adapter = null;

            private View.OnClickListener allClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/bundle_forum/salon_detail")
                            .withInt("salonId", data.activityId)
                            .navigation();

                    ZbjClickManager.getInstance().setPageValue(data.activityTitle + "");
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "进入推荐活动"));
                }
            };

        }


        /**
         * List adapter feeding tag strings to the LabelLayout; refreshDatas replaces its own copy
         * of the strings and then notifies the layout.
         */
        public class TagAdapter extends BaseAdapter {

            private LayoutInflater inflater = null;
            private List<String> datas = new ArrayList<String>();

            public TagAdapter(Context context) {
                inflater = LayoutInflater.from(context);
            }

            /**
             * Copies the incoming strings into the adapter's own list, so later changes to the
             * caller's list have no effect until the next refresh.
             */
            public void refreshDatas(List<String> datas) {
                this.datas.clear();
                this.datas.addAll(datas);
                notifyDataSetChanged();
            }


            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public Object getItem(int position) {
                return datas.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            /**
             * Reuses cv when one is given, finding its TextView through the TagViewHolder tag
             * instead of looking it up by id again.
             */
            @Override
            public View getView(int position, View cv, ViewGroup parent) {
                TagViewHolder tagViewHolder = null;
                if (cv == null) {
                    tagViewHolder = new TagViewHolder();
                    cv = inflater.inflate(R.layout.bundle_plaza_activity_list_layout_list_item_tag, null);
                    tagViewHolder.item_tag_name = (TextView) cv.findViewById(R.id.item_tag_name);
                    cv.setTag(tagViewHolder);
                } else tagViewHolder = (TagViewHolder) cv.getTag();

                tagViewHolder.item_tag_name.setText(datas.get(position));
                return cv;
            }


            class TagViewHolder {
                TextView item_tag_name;
            }

        }
    }

    /**
     * Banner card showing the first recommended banner; the image height is set once through
     * Util.setBannerHeight when the holder is built.
     */
    public class RecomAdViewHolder extends DividerViewHolder {
        ImageView iv_recom_ad;

        public RecomAdViewHolder(View itemView) {
            super(itemView);
            iv_recom_ad = (ImageView) itemView.findViewById(R.id.iv_recom_ad);
            Util.setBannerHeight(iv_recom_ad);
        }

        /**
         * Reads index 0, so the list must not be empty; onBindViewHolder only calls this with
         * non-empty lists.
         */
        protected void fullItem(List<ListRakeDynamicEntity.DynamicData.RecommendBanner> recommendBanners) {
            final ListRakeDynamicEntity.DynamicData.RecommendBanner adModel = recommendBanners.get(0);

            ImageLoader.get(mContext, iv_recom_ad, adModel.imageUrl);
            iv_recom_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty url matching none of the inside keywords opens
                    // JumpWebPageRenderActivity, which gets the class name of the web page to show
                    // plus the url in a nested bundle. Inside urls and empty ones go through the
                    // ARouter web route instead.
                    if (!TextUtils.isEmpty(adModel.bannerUrl) && !isInsideUrl(adModel.bannerUrl)) {// 外部url跳转
                        Intent intent = new Intent(mContext, JumpWebPageRenderActivity.class);
                        Bundle bundleInnerData = new Bundle();
                        bundleInnerData.putString("url", adModel.bannerUrl);
                        Bundle bundle = new Bundle();
                        bundle.putString("key_class_name", "com.renratia.client.biz_space.web.CommonWebActivity");
                        bundle.putBundle("key_bundle_data", bundleInnerData);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else {// 内部web页面跳转
                        ARouter.getInstance().build("/bundle_mine/CommonWebActivity")
                                .withString("url", adModel.bannerUrl)
                                .navigation();
                    }

                    ZbjClickManager.getInstance().setPageValue(adModel.bannerUrl + "");
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "进入推荐广告"));
                }
            });
        }
    }

    /**
     * Plain substring checks anywhere in the url, so a keyword inside a path or query also counts
     * as inside. Only reached after the isEmpty check, so url is non-null here.
     */
    private boolean isInsideUrl(String url) {
        return isContainKeywords(url, ".alvatia.com")
                || isContainKeywords(url, ".alvatia.la")
                || isContainKeywords(url, "zhubiaoju.")
                || isContainKeywords(url, "zbj.")
                || isContainKeywords(url, "zbjdev.");
    }

    private boolean isContainKeywords(String url, String insideValue) {
        return url.indexOf(insideValue) != -1;
    }

    /**
     * Holds the horizontal list of recommended people and the complete-my-info link;
     * onBindViewHolder fills it through addRecomPersonsView.
     */
    public class RecomPersonViewHolder extends DividerViewHolder {

        LinearLayout layout_recom_person;
        View divider;
        private TextView tv_complete_my_info;

        public RecomPersonViewHolder(View itemView) {
            super(itemView);

            layout_recom_person = (LinearLayout) itemView.findViewById(R.id.layout_recom_person);
            divider = itemView.findViewById(R.id.divider);
            tv_complete_my_info = (TextView) itemView.findViewById(R.id.tv_complete_my_info);
        }
    }

    /**
     * State from the previous bind, read and written only by handleDividerVisible.
     */
    private int latestBindPostion = -1;
    private String latestBindClsName = null;
    private DividerViewHolder latestBindItem = null;
    private DynamicData latestBindObject = null;

    /**
     * Card for a user post: avatar, name, rule-matched or HTML content, and up to three square
     * thumbnails. Tapping the card opens the post page and tapping the avatar opens the author's
     * home page.
     */
    public class NormalViewHolder extends CommonViewHolder {
        public TextView tv;
        View view;
        RelativeLayout layout;
        TextView titleNameView;
        LinearLayout layoutNormalTag;
        ImageView ivOfficial;
        ImageView avatar;
        ComTextView content;
        RelativeLayout imgs;
        DynamicNameLayoutWidth mDynamicNameWidth;

        public NormalViewHolder(View view) {
            super(view);
            this.view = view;
            this.layout = (RelativeLayout) view
                    .findViewById(R.id.module_community_dy_list_layout);
            this.titleNameView = (TextView) view
                    .findViewById(R.id.tv_circle_username);

            this.layoutNormalTag = (LinearLayout) view
                    .findViewById(R.id.layout_normal_tag);
            ivOfficial = (ImageView) view
                    .findViewById(R.id.module_community_dy_list_item_head_iv_official);

            this.avatar = (ImageView) view
                    .findViewById(R.id.iv_circle_user_img);
            this.content = (ComTextView) view
                    .findViewById(R.id.module_community_dy_list_item_head_intro);
            this.imgs = (RelativeLayout) view
                    .findViewById(R.id.module_community_dy_list_item_imgs);

            // Sizes the first three children of the image container to width by width with center
            // crop; the container needs at least three ImageView children for these casts and
            // lookups to succeed.
            List<ImageView> ivs = new ArrayList<ImageView>(0);// 缓存图片集合的imageview

            for (int i = 0; i < 3; i++) {
                ImageView imageView = (ImageView) imgs.getChildAt(i);
                ivs.add(imageView);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivs
                        .get(i).getLayoutParams();
                params.width = width;
                params.height = width;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

        }

        public void setDynamicNameLayoutWidth(DynamicNameLayoutWidth width) {
            this.mDynamicNameWidth = width;
        }

        /**
         * Avatar and name go into the bottom-row views from CommonViewHolder. Listeners are
         * created again on each bind, so they capture the entry currently shown.
         */
        protected void fullItem(final ListRakeDynamicEntity.ListRakeSquareDynamicData squareDynamic) {
            // 用下载的填充头像和用户名字
            ImageLoader.getCircle(mContext, bundle_plaza_dynamic_bottom_avatar,
                    squareDynamic.avatarUrl, com.telnoren.platform.R.drawable.default_face);
            bundle_plaza_dynamic_bottom_username.setText(squareDynamic.userName);

            // 挂在整个item的布局上
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/bundle_forum/ZClubSubPageWebActivity")
                            .withString("url", squareDynamic.jumpUrl)
                            .navigation();
                    ZbjClickManager.getInstance().setPageValue(squareDynamic.dynamicId + "");
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "帖子详情"));
                }
            });
            // 挂载发帖人头像上
            bundle_plaza_dynamic_bottom_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/bundle_mine/user_home_page")
                            .withString("userId", squareDynamic.userId + "")
                            .withBoolean("isSubUser", squareDynamic.isSubUser != 0)
                            .navigation();
                    ZbjClickManager.getInstance().setPageValue(squareDynamic.dynamicId + "、"
                            + squareDynamic.sceneType);
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("poster", "动态发布用户"));
                }
            });
            // 往contentView 里面添加内容
            if (content.match(squareDynamic.dynamicContent)) {
                // When ComTextView.match accepts the content, matchRule renders it; otherwise the
                // content is parsed as HTML.
                content.matchRule(squareDynamic.dynamicContent);
            } else {
                content.setText(Html.fromHtml(squareDynamic.dynamicContent));
            }

            // 展示图片,最多展示三张
            if (squareDynamic.pictureList != null
                    && squareDynamic.pictureList.size() > 0) {
                imgs.setVisibility(View.VISIBLE);

                // Every child is hidden first, so a reused card that had more images does not keep
                // showing the extra ones.
                for (int i = 0; i < imgs.getChildCount(); i++) {
                    ImageView iv = (ImageView) imgs.getChildAt(i);
                    iv.setVisibility(View.GONE);
                }

                final ArrayList<String> imgUrls = new ArrayList<String>();

                int showImgSize = 0;

                // Caps the count at three: 5 pictures show 3, while 2 pictures show 2 and leave
                // the third slot hidden.
                if (squareDynamic.pictureList.size() >= 3) {
                    showImgSize = 3;
                } else {
                    showImgSize = squareDynamic.pictureList.size();
                }

                // The viewer receives only the shown urls, and x is the tapped slot, so it opens
                // on that image.
                for (int i = 0; i < showImgSize; i++) {
                    imgUrls.add(squareDynamic.pictureList.get(i));
                }

                for (int i = 0; i < showImgSize; i++) {
                    final int x = i;
                    final ImageView iv = (ImageView) imgs.getChildAt(i);
                    iv.setVisibility(View.VISIBLE);

                    iv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            ARouter.getInstance().build("/app/browse_image_activity")
                                    .withBoolean("is_local_path", false)
                                    .withInt("img_postion", x)
                                    .withStringArrayList("image_path_list", imgUrls)
                                    .navigation();
                        }
                    });
                    iv.setVisibility(View.VISIBLE);
                    ImageLoader.get(mContext, iv, squareDynamic.pictureList.get(i));
                }

            } else {
                imgs.setVisibility(View.GONE);

            }
        }
    }


    /**
     * Same layout and binding as NormalViewHolder; onBindViewHolder feeds it recommendDynamic
     * instead of dynamic.
     */
    public class BBSViewHolder extends CommonViewHolder {
        public TextView tv;
        View view;
        RelativeLayout layout;
        TextView titleNameView;
        LinearLayout layoutNormalTag;
        ImageView ivOfficial;
        ImageView avatar;
        ComTextView content;
        RelativeLayout imgs;
        DynamicNameLayoutWidth mDynamicNameWidth;

        public BBSViewHolder(View view) {
            super(view);
            this.view = view;
            this.layout = (RelativeLayout) view
                    .findViewById(R.id.module_community_dy_list_layout);
            this.titleNameView = (TextView) view
                    .findViewById(R.id.tv_circle_username);

            this.layoutNormalTag = (LinearLayout) view
                    .findViewById(R.id.layout_normal_tag);
            ivOfficial = (ImageView) view
                    .findViewById(R.id.module_community_dy_list_item_head_iv_official);

            this.avatar = (ImageView) view
                    .findViewById(R.id.iv_circle_user_img);
            this.content = (ComTextView) view
                    .findViewById(R.id.module_community_dy_list_item_head_intro);
            this.imgs = (RelativeLayout) view
                    .findViewById(R.id.module_community_dy_list_item_imgs);

            List<ImageView> ivs = new ArrayList<ImageView>(0);// 缓存图片集合的imageview

            for (int i = 0; i < 3; i++) {
                ImageView imageView = (ImageView) imgs.getChildAt(i);
                ivs.add(imageView);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivs
                        .get(i).getLayoutParams();
                params.width = width;
                params.height = width;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

        }

        public void setDynamicNameLayoutWidth(DynamicNameLayoutWidth width) {
            this.mDynamicNameWidth = width;
        }

        protected void fullItem(final ListRakeDynamicEntity.ListRakeSquareDynamicData squareDynamic) {
            // 用下载的填充头像和用户名字
            ImageLoader.getCircle(mContext, bundle_plaza_dynamic_bottom_avatar,
                    squareDynamic.avatarUrl, com.telnoren.platform.R.drawable.default_face);
            bundle_plaza_dynamic_bottom_username.setText(squareDynamic.userName);

            // 挂在整个item的布局上
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/bundle_forum/ZClubSubPageWebActivity")
                            .withString("url", squareDynamic.jumpUrl)
                            .navigation();
                    ZbjClickManager.getInstance().setPageValue(squareDynamic.dynamicId+"");
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "帖子详情"));
                }
            });
            // 挂载发帖人头像上
            bundle_plaza_dynamic_bottom_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/bundle_mine/user_home_page")
                            .withString("userId", squareDynamic.userId+"")
                            .withBoolean("isSubUser", squareDynamic.isSubUser != 0)
                            .navigation();
                    ZbjClickManager.getInstance().setPageValue(squareDynamic.dynamicId+"、"
                            + squareDynamic.sceneType);
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("poster", "动态发布用户"));
                }
            });
            // 往contentView 里面添加内容
            if (content.match(squareDynamic.dynamicContent)) {
                content.matchRule(squareDynamic.dynamicContent);
            } else {
                content.setText(Html.fromHtml(squareDynamic.dynamicContent));
            }

            // 展示图片,最多展示三张
            if (squareDynamic.pictureList != null
                    && squareDynamic.pictureList.size() > 0) {
                imgs.setVisibility(View.VISIBLE);

                for (int i = 0; i < imgs.getChildCount(); i++) {
                    ImageView iv = (ImageView) imgs.getChildAt(i);
                    iv.setVisibility(View.GONE);
                }

                final ArrayList<String> imgUrls = new ArrayList<String>();

                int showImgSize = 0;

                if (squareDynamic.pictureList.size() >= 3) {
                    showImgSize = 3;
                } else {
                    showImgSize = squareDynamic.pictureList.size();
                }

                for (int i = 0; i < showImgSize; i++) {
                    imgUrls.add(squareDynamic.pictureList.get(i));
                }

                for (int i = 0; i < showImgSize; i++) {
                    final int x = i;
                    final ImageView iv = (ImageView) imgs.getChildAt(i);
                    iv.setVisibility(View.VISIBLE);

                    iv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            ARouter.getInstance().build("/app/browse_image_activity")
                                    .withBoolean("is_local_path", false)
                                    .withInt("img_postion", x)
                                    .withStringArrayList("image_path_list", imgUrls)
                                    .navigation();
                        }
                    });
                    iv.setVisibility(View.VISIBLE);
                    ImageLoader.get(mContext, iv, squareDynamic.pictureList.get(i));
                }

            } else {
                imgs.setVisibility(View.GONE);

            }
        }
    }


    /**
     * Card for a circle topic: a title, text, an optional cover image, and a header showing either
     * the poster or the circle.
     */
    public class CircleTopicViewHolder extends CommonViewHolder {
        TextView tvCircleTitle;
        ComTextView tvCircleContent;
        ImageView ivCircleCover;
        View view;

        public CircleTopicViewHolder(View view) {
            super(view);
            this.view = view;
            tvCircleTitle = (TextView) view.findViewById(R.id.tv_normal_circle_title);
            tvCircleContent = (ComTextView) view.findViewById(R.id.tv_normal_circle_content);
            ivCircleCover = (ImageView) view.findViewById(R.id.iv_normal_circle);
        }

        protected void fullItem(final ListRakeDynamicEntity.ListRakeSquareDynamicData circleDynamic) {
            bundle_plaza_dynamic_bottom_username.setVisibility(View.VISIBLE);
            bundle_plaza_dynamic_bottom_avatar.setVisibility(View.VISIBLE);
            // 用下载的填充头像和用户名字
            if (TextUtils.isEmpty(circleDynamic.forumName)) {// 普通用户
                // An empty forumName means a plain user post: the user's name is shown and the
                // avatar is loaded only when avatarUrl is non-empty. Otherwise the circle's name
                // and icon are shown.
                bundle_plaza_dynamic_bottom_username.setText("" + circleDynamic.userName);
                if (!TextUtils.isEmpty(circleDynamic.avatarUrl)) {
                    ImageLoader.getCircle(mContext, bundle_plaza_dynamic_bottom_avatar, circleDynamic.avatarUrl, R.mipmap.module_community_dy_circle_img);
                }
            } else {// 圈子用户（圈子标题）
                bundle_plaza_dynamic_bottom_username.setText("" + circleDynamic.forumName);
                ImageLoader.getCircle(mContext, bundle_plaza_dynamic_bottom_avatar, circleDynamic.forumIcon, R.mipmap.module_community_dy_circle_img);
            }

            bundle_plaza_dynamic_bottom_username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/bundle_forum/ZClubSubPageWebActivity")
                            .withString("url", circleDynamic.jumpUrl)
                            .navigation();
                    ZbjClickManager.getInstance().setPageValue(circleDynamic.dynamicId + "、"
                            + circleDynamic.sceneType);
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("from_circle", "圈子名称"));
                }
            });

            // 往contentView 里面添加内容
            tvCircleTitle.setText(circleDynamic.dynamicTitle);
            // A non-null topicDTO supplies the text and cover; with no picture the cover is hidden
            // and the text's minimum lines drop to zero. Without topicDTO, dynamicContent is
            // rendered by matchRule or set as plain text, not parsed as HTML.
            ListRakeDynamicEntity.ListRakeSquareDynamicData.RakeSquareTextTopicData topics = circleDynamic.topicDTO;
            if (topics != null) {
                tvCircleContent.setText(topics.topicText);
                if (TextUtils.isEmpty(topics.topicPic)) {
                    tvCircleContent.setMinLines(0);
                    ivCircleCover.setVisibility(View.GONE);
                } else {
                    ivCircleCover.setVisibility(View.VISIBLE);
                    ImageLoader.getRound(mContext, ivCircleCover, topics.topicPic, 3);
                }
            } else {
                if (tvCircleContent.match(circleDynamic.dynamicContent)) {
                    tvCircleContent.matchRule(circleDynamic.dynamicContent);
                } else {
                    tvCircleContent.setText(circleDynamic.dynamicContent);
                }
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/bundle_forum/ZClubSubPageWebActivity")
                            .withString("url", circleDynamic.jumpUrl)
                            .navigation();
                    ZbjClickManager.getInstance().setPageValue(circleDynamic.dynamicId + "");
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "帖子详情"));
                }
            });

        }
    }

    /**
     * One row per entry, including entries whose type falls back to TYPE_NONE.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Checks flag first, then for flag 4 the recommended post's sceneType: 5 circle topic, 90
     * hiring, 91 service, 81 shop activation, anything else or a null post a BBS post. Flag 0 is a
     * bid order. Flags 3, 5, 1 and 2 give activity, banner, circle and course only with a
     * non-empty list; e.g. flag 2 with no courses is TYPE_NONE. A null entry throws.
     */
    @Override
    public int getItemViewType(int position) {

        ListRakeDynamicEntity.DynamicData squareDynamic = data.get(position);

        if (squareDynamic == null) {
            throw new RuntimeException("数据为空");
        }

        int dynamicType = TYPE_NONE;
        if (squareDynamic.flag == 4) {
            if (squareDynamic.recommendDynamic != null
                    && squareDynamic.recommendDynamic.sceneType == 5) {//圈子话题
                dynamicType = TYPE_CIRCLE_TOPIC;
            } else if (squareDynamic.recommendDynamic != null
                    && squareDynamic.recommendDynamic.sceneType == 90) {
                dynamicType = TYPE_GUYONG;
            } else if (squareDynamic.recommendDynamic != null
                    && squareDynamic.recommendDynamic.sceneType == 91) {
                dynamicType = TYPE_FUWU;
            } else if (squareDynamic.recommendDynamic != null
                    && squareDynamic.recommendDynamic.sceneType == 81) {
                dynamicType = TYPE_ACTIVATE_SHOP;
            } else {
                dynamicType = TYPE_BBS;
            }
        } else if (squareDynamic.flag == 0) {
            dynamicType = TYPE_INVITE_BID;
        } else if (3 == squareDynamic.flag
                && squareDynamic.recommendActivity != null
                && !squareDynamic.recommendActivity.isEmpty()) {// 推荐活动
            dynamicType = TYPE_RECOM_ACTIVITY;
        } else if (5 == squareDynamic.flag
                && squareDynamic.recommendBanner != null
                && !squareDynamic.recommendBanner.isEmpty()) {// 推荐广告
            dynamicType = TYPE_RECOM_AD;
        } else if (1 == squareDynamic.flag
                && squareDynamic.recommendCircle != null
                && !squareDynamic.recommendCircle.isEmpty()) {// 推荐圈子
            dynamicType = TYPE_RECOM_CIRCLE;
        } else if (2 == squareDynamic.flag
                && squareDynamic.recommendCourse != null
                && !squareDynamic.recommendCourse.isEmpty()) {// 推荐课程
            dynamicType = TYPE_RECOM_COURSE;
        } else {
            dynamicType = TYPE_NONE;
        }
        return dynamicType;
    }

    /**
     * Binds in three steps: the shared bottom row (skipped for hiring and service cards), the
     * divider style, then the type-specific content chosen by the holder's class.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) return;

        ListRakeDynamicEntity.DynamicData dynamicData = data.get(position);
        if (dynamicData == null) return;

        // 处理共有数据
        if (holder instanceof GuyongViewHolder || holder instanceof FuwuViewHolder) {

        } else {
            handleCommon(holder, position);
        }
        // 处理分割线显示
        handleDividerVisible2((DividerViewHolder) holder, position);

        // NormalViewHolder reads dynamicData.dynamic while the BBS and circle-topic holders read
        // recommendDynamic; a null entity leaves the holder showing its previous content.
        if (holder instanceof NormalViewHolder) {

            ListRakeDynamicEntity.ListRakeSquareDynamicData entity = dynamicData.dynamic;
            if (entity != null) {
                NormalViewHolder temp = (NormalViewHolder) holder;
                temp.fullItem(entity);
            }

        } else if (holder instanceof BBSViewHolder) {

            ListRakeDynamicEntity.ListRakeSquareDynamicData entity = dynamicData.recommendDynamic;
            if (entity != null) {
                BBSViewHolder temp = (BBSViewHolder) holder;
                temp.fullItem(entity);
            }

        } else if (holder instanceof CircleTopicViewHolder) {

            ListRakeDynamicEntity.ListRakeSquareDynamicData entity = dynamicData.recommendDynamic;
            if (entity != null) {
                CircleTopicViewHolder temp = (CircleTopicViewHolder) holder;
                temp.fullItem(entity);
            }

        } else if (holder instanceof RecomActivityViewHolder) {
            List<ListRakeDynamicEntity.DynamicData.RecommendActivity> entity = dynamicData.recommendActivity;
            if (entity != null && entity.size() != 0) {
                RecomActivityViewHolder temp = (RecomActivityViewHolder) holder;
                temp.fullItem2(entity);
            }
        } else if (holder instanceof RecomAdViewHolder) {
            List<ListRakeDynamicEntity.DynamicData.RecommendBanner> entity = dynamicData.recommendBanner;
            if (entity != null && entity.size() != 0) {
                RecomAdViewHolder temp = (RecomAdViewHolder) holder;
                temp.fullItem(entity);
            }
        } else if (holder instanceof RecomCircleViewHolder) {
            List<ListRakeDynamicEntity.DynamicData.RecommendCircle> entity = dynamicData.recommendCircle;
            if (entity != null && entity.size() != 0) {
                RecomCircleViewHolder temp = (RecomCircleViewHolder) holder;
                temp.fullItem(entity, position);
            }
        } else if (holder instanceof RecomPersonViewHolder) {
            List<ListRakeDynamicEntity.DynamicData.RecommendUser> entity = dynamicData.recommendUser;
            if (entity != null && entity.size() != 0) {
                RecomPersonViewHolder temp = (RecomPersonViewHolder) holder;
                // The complete-info link is rebound on every bind, while the user cards below are
                // cached by addRecomPersonsView.
                temp.tv_complete_my_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/bundle_mine/MINE_PERSON").navigation();
                        ZbjClickManager.getInstance().setPageValue("");
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("rec_people", "完善资料"));
                    }
                });
                addRecomPersonsView(temp.layout_recom_person, entity);
            }
        } else if (holder instanceof RecomCourseViewHolder) {
            List<ListRakeDynamicEntity.DynamicData.RecommendCourse> entity = dynamicData.recommendCourse;
            if (entity != null && entity.size() != 0) {
                RecomCourseViewHolder temp = (RecomCourseViewHolder) holder;
                temp.fullItem2(entity, position);
            }
        } else if (holder instanceof GuyongViewHolder) {
            // Hiring and service cards show title and content parsed as HTML, with an empty string
            // in place of an empty or null value.
            ListRakeDynamicEntity.ListRakeSquareDynamicData entity = dynamicData.recommendDynamic;
            ((GuyongViewHolder) holder).mTitle.setText(Html.fromHtml(TextUtils.isEmpty(entity.dynamicTitle) ? "" : entity.dynamicTitle));
            ((GuyongViewHolder) holder).mContent.setText(Html.fromHtml(TextUtils.isEmpty(entity.dynamicContent) ? "" : entity.dynamicContent));
        } else if (holder instanceof FuwuViewHolder) {
            ListRakeDynamicEntity.ListRakeSquareDynamicData entity = dynamicData.recommendDynamic;
            ((FuwuViewHolder) holder).mTitle.setText(Html.fromHtml(TextUtils.isEmpty(entity.dynamicTitle) ? "" : entity.dynamicTitle));
            ((FuwuViewHolder) holder).mContent.setText(Html.fromHtml(TextUtils.isEmpty(entity.dynamicContent) ? "" : entity.dynamicContent));
        } else if (holder instanceof InviteBidViewHolder) {

            // Bid order cards read recommendOrder, and setInviteBidViewHolder leaves the card
            // untouched when it is null.
            RakeOrderDTO data = dynamicData.recommendOrder;
            setInviteBidViewHolder(data, (InviteBidViewHolder) holder);


        }
    }

    /**
     * 设置邀标类型item显示
     *
     * @param data
     * @param bidItemViewHolder
     */
    private void setInviteBidViewHolder(final RakeOrderDTO data, InviteBidViewHolder bidItemViewHolder) {
        // Empty remaining-days, join-count or category strings make that view INVISIBLE, which
        // unlike GONE keeps its space in the row so the others stay in place.
        if (null != data) {

            bidItemViewHolder.bundle_plaza_dynamic_item_bid_content.setText(HtmlUtil.fromHtml(data.getContent()));
            bidItemViewHolder.bundle_plaza_dynamic_item_bid_price.setText(data.getPriceStr());
            bidItemViewHolder.bundle_plaza_dynamic_item_bid_price.setVisibility(View.VISIBLE);
            bidItemViewHolder.bundle_plaza_dynamic_item_bid_title.setText(data.getTitle());
            bidItemViewHolder.bundle_plaza_dynamic_item_bid_title.setVisibility(View.VISIBLE);
            bidItemViewHolder.bundle_plaza_dynamic_item_bid_mode.setText(data.getModelTypeStr());

            if (TextUtils.isEmpty(data.getRemainDaysHTMLStr())) {
                bidItemViewHolder.bundle_plaza_dynamic_item_bid_end_time.setVisibility(View.INVISIBLE);
            } else {
                bidItemViewHolder.bundle_plaza_dynamic_item_bid_end_time.setText(HtmlUtil.fromHtml(data.getRemainDaysHTMLStr()));
                bidItemViewHolder.bundle_plaza_dynamic_item_bid_end_time.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(data.getJoinCountHTMLStr())) {
                bidItemViewHolder.bundle_plaza_dynamic_item_bid_num_people.setVisibility(View.INVISIBLE);
            } else {
                bidItemViewHolder.bundle_plaza_dynamic_item_bid_num_people.setText(HtmlUtil.fromHtml(data.getJoinCountHTMLStr()));
                bidItemViewHolder.bundle_plaza_dynamic_item_bid_num_people.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(data.getCategoryName_3())) {
                bidItemViewHolder.bundle_plaza_dynamic_item_bid_category.setVisibility(View.INVISIBLE);
            } else {
                bidItemViewHolder.bundle_plaza_dynamic_item_bid_category.setVisibility(View.VISIBLE);
                bidItemViewHolder.bundle_plaza_dynamic_item_bid_category.setText(data.getCategoryName_3());
            }

            // Tag 0 shows the recommend icon, 1 the hot icon, and any other value hides the icon.
            switch (data.getTag()) {
                case 0:
                    bidItemViewHolder.recommond_icon_iv.setImageResource(R.drawable.bundle_plaza_icon_recommend);
                    bidItemViewHolder.recommond_icon_iv.setVisibility(View.VISIBLE);
                    break;


                case 1:
                    bidItemViewHolder.recommond_icon_iv.setImageResource(R.drawable.bundle_plaza_icon_hot);
                    bidItemViewHolder.recommond_icon_iv.setVisibility(View.VISIBLE);
                    break;

                default:
                    bidItemViewHolder.recommond_icon_iv.setVisibility(View.GONE);
                    break;
            }
            // The click logs the task id before navigating to the order page with the same id
            // passed as a long.
            bidItemViewHolder.bundle_plaza_dynamic_item_order_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ZbjClickManager.getInstance().setPageValue(String.valueOf(data.getTaskId()));
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "需求详情"));
                    ARouter.getInstance().build("/bundle_platform/orderTrandfer")
                            .withLong("taskId", data.getTaskId())
                            .navigation();
                }
            });
        }
    }


    /**
     * Builds one 222dp card per recommended user inside tag. The list last used is stored as the
     * view's tag, and cards are rebuilt only when a different list object arrives, compared by
     * identity, so rebinding the same entry keeps the existing cards and their follow state.
     */
    private void addRecomPersonsView(LinearLayout tag, final List<ListRakeDynamicEntity.DynamicData.RecommendUser> recommendUsers) {
        List<ListRakeDynamicEntity.DynamicData.RecommendUser> recomUsersByTag = null;
        if (tag.getTag() != null) {
            recomUsersByTag = (List<ListRakeDynamicEntity.DynamicData.RecommendUser>) tag.getTag();
        }
        if (recommendUsers != recomUsersByTag) {
            tag.removeAllViews();

            for (int i = 0; i < recommendUsers.size(); i++) {
                View vv = View.inflate(mContext
                        , R.layout.bundle_plaza_dynamic_item_recom_person_item, null);
                // The first card gets a 10dp left margin and every card a 10dp right margin. The
                // params object is edited after setLayoutParams but before addView, so the margins
                // still apply; three cards span 10 + 222 + 10 + 222 + 10 + 222 + 10 dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MeasureUtils.dp2px(222), LinearLayout.LayoutParams.WRAP_CONTENT);
                vv.setLayoutParams(params);
                if (i == 0) {
                    params.leftMargin = MeasureUtils.dp2px(10);
                }
                params.rightMargin = MeasureUtils.dp2px(10);
                tag.addView(vv);

                ImageView iv = (ImageView) vv.findViewById(R.id.iv_recom_person_avatar);
                ImageLoader.getCircle(mContext, iv, recommendUsers.get(i).avatarUrl);
                TextView name = (TextView) vv.findViewById(R.id.tv_recom_person_name);
                name.setText(recommendUsers.get(i).userName);
                TextView company = (TextView) vv.findViewById(R.id.tv_recom_person_company);
                company.setText((recommendUsers.get(i).companyName));
                TextView post = (TextView) vv.findViewById(R.id.tv_recom_person_post);
                post.setText((recommendUsers.get(i).userPosition));
                TextView desc = (TextView) vv.findViewById(R.id.tv_recom_person_desc);
                desc.setText((recommendUsers.get(i).companyIntroduction));
                ImageView iv_recom_person_tag = (ImageView) vv.findViewById(R.id.iv_recom_person_tag);
                // userTag 同社区 and 同行 pick their icons; any other value hides the tag image.
                if (TextUtils.equals(recommendUsers.get(i).userTag, "同社区")) {
                    iv_recom_person_tag.setImageResource(R.mipmap.bundle_space_ic_same_workshop);
                } else if (TextUtils.equals(recommendUsers.get(i).userTag, "同行")) {
                    iv_recom_person_tag.setImageResource(R.mipmap.bundle_plaza_ic_peer);
                } else {
                    iv_recom_person_tag.setVisibility(View.GONE);
                }
                final int x = i;
                final TextView tvFocus = (TextView) vv.findViewById(R.id.tv_recom_person_focus);

                vv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/bundle_mine/user_home_page")
                                .withString("userId", "" + recommendUsers.get(x).userId)
                                .withInt("isSubUser", recommendUsers.get(x).isSubUser)
                                .navigation();
                        ZbjClickManager.getInstance().setPageValue(recommendUsers.get(x).userId + "");
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("rec_people", "推荐人脉"));
                    }
                });
                tvFocus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ZbjClickManager.getInstance().setPageValue(recommendUsers.get(x).userId + "");
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("rec_people", "关注"));
                        try {
                            // The focus view's tag holds the follow state: null or false sends a
                            // follow request, true an unfollow. Tag and label change only on a
                            // successful reply; failures leave both as they were, and the try
                            // block swallows any exception from building or sending the request.
                            if (tvFocus.getTag() == null || !(boolean) tvFocus.getTag()) {
                                FollowingPost.Request request = new FollowingPost.Request();
                                request.followingId = recommendUsers.get(x).userId;
                                request.followingType = 0;
                                Tina.build().call(request).callBack(new TinaSingleCallBack<FollowingPost>() {
                                    @Override
                                    public void onSuccess(FollowingPost response) {
                                        if (response != null && response.success) {
                                            tvFocus.setTag(true);
                                            tvFocus.setText("已关注");
                                            Toast.makeText(mContext, "已关注", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFail(TinaException exception) {
                                    }
                                }).request();
                            } else {
                                FollowingDelete.Request request = new FollowingDelete.Request();
                                request.followingId = recommendUsers.get(x).userId;
                                request.followingType = 0;
                                Tina.build().call(request).callBack(new TinaSingleCallBack<FollowingDelete>() {
                                    @Override
                                    public void onSuccess(FollowingDelete response) {
                                        if (response != null && response.success) {
                                            tvFocus.setTag(false);
                                            tvFocus.setText("关注TA");
                                            Toast.makeText(mContext, "已取消关注", Toast.LENGTH_SHORT).show();

                                        }
                                    }

                                    @Override
                                    public void onFail(TinaException exception) {

                                    }
                                }).request();

                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }

            // Saved after all cards are built, so the next bind with the same list object skips
            // the rebuild.
            tag.setTag(recommendUsers);
        }
    }

    //分割线处理,传递view的状态
    private void handleDividerVisible(RecyclerView.ViewHolder holder, int position) {
        // Divider logic based on bind order: when the previous bind's holder has the same class
        // name, the earlier-positioned of the two gets a thin divider, otherwise a thick one.
        // Example: binding 5 after 4, both NormalViewHolder, thins the divider at 4; binding 3
        // after 4 thins the one at 3. The current holder is recorded afterwards.
        if (latestBindItem != null && latestBindPostion > -1) {
            if (holder.getClass().getSimpleName().equalsIgnoreCase(latestBindClsName)) {
                if ((position - latestBindPostion) > 0) {
                    latestBindItem.bundle_plaza_dynamic_divider_item_thick.setVisibility(View.GONE);
                    latestBindItem.bundle_plaza_dynamic_divider_item_thin.setVisibility(View.VISIBLE);
                } else {
                    DividerViewHolder preHolder = ((DividerViewHolder) holder);
                    preHolder.bundle_plaza_dynamic_divider_item_thick.setVisibility(View.GONE);
                    preHolder.bundle_plaza_dynamic_divider_item_thin.setVisibility(View.VISIBLE);
                }
            } else {
                if ((position - latestBindPostion) > 0) {
                    latestBindItem.bundle_plaza_dynamic_divider_item_thick.setVisibility(View.VISIBLE);
                    latestBindItem.bundle_plaza_dynamic_divider_item_thin.setVisibility(View.GONE);
                } else {
                    DividerViewHolder preHolder = ((DividerViewHolder) holder);
                    preHolder.bundle_plaza_dynamic_divider_item_thick.setVisibility(View.VISIBLE);
                    preHolder.bundle_plaza_dynamic_divider_item_thin.setVisibility(View.GONE);
                }
            }
        }

        latestBindClsName = holder.getClass().getSimpleName();
        latestBindItem = ((DividerViewHolder) holder);
        latestBindPostion = position;
    }


    /***
     * 新版分割线处理
     */
    private void handleDividerVisible2(DividerViewHolder holder, int position) {
        // Compares this row's type with the next row's: the same type gives the thin divider, a
        // different type the thick one. The last row is left unchanged. Example: rows 2 and 3 both
        // TYPE_BBS give row 2 a thin divider; row 3 TYPE_BBS before row 4 TYPE_INVITE_BID gives
        // row 3 a thick one.
        if ((data.size() - 1) > position) {
            int nextType = getItemViewType(position + 1), currType = getItemViewType(position);
            if (nextType == currType) {
                holder.bundle_plaza_dynamic_divider_item_thick.setVisibility(View.GONE);
                holder.bundle_plaza_dynamic_divider_item_thin.setVisibility(View.VISIBLE);
            } else {
                holder.bundle_plaza_dynamic_divider_item_thick.setVisibility(View.VISIBLE);
                holder.bundle_plaza_dynamic_divider_item_thin.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Fills the shared bottom row of CommonViewHolder cards from dynamic when present, else from
     * recommendDynamic; entries with neither are skipped.
     */
    private void handleCommon(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommonViewHolder) {
            CommonViewHolder commHolder = ((CommonViewHolder) holder);

            ListRakeDynamicEntity.DynamicData dynamicData = data.get(position);
            if (dynamicData == null) return;

            ListRakeDynamicEntity.ListRakeSquareDynamicData itemData = null;

            if (dynamicData.dynamic != null) {
                itemData = dynamicData.dynamic;
            } else {
                itemData = dynamicData.recommendDynamic;
            }
            if (itemData == null) return;

            // 置顶图片
            if (itemData.isTop) {
                commHolder.bundle_plaza_dynamic_bottom_top_icon.setVisibility(View.VISIBLE);

            } else {
                commHolder.bundle_plaza_dynamic_bottom_top_icon.setVisibility(View.GONE);

            }

            //点赞数量,点赞数量为零，不显示，同时不显示分割符
            commHolder.bundle_plaza_dynamic_bottom_divider.setVisibility(View.VISIBLE);
            // The separator starts visible and either zero count hides it, so it shows only when
            // both counts are positive. Example: 3 praises and 0 comments show the praise count,
            // hide the comment count and hide the separator.
            if (itemData.praiseNum > 0) {
                commHolder.bundle_plaza_dynamic_bottom_favor_num.setVisibility(View.VISIBLE);
                commHolder.bundle_plaza_dynamic_bottom_favor_num_text.setVisibility(View.VISIBLE);
                commHolder.bundle_plaza_dynamic_bottom_favor_num.setText(itemData.praiseNum + "");
            } else {
                commHolder.bundle_plaza_dynamic_bottom_favor_num.setVisibility(View.GONE);
                commHolder.bundle_plaza_dynamic_bottom_favor_num_text.setVisibility(View.GONE);
                commHolder.bundle_plaza_dynamic_bottom_divider.setVisibility(View.GONE);
            }

            //评论数量,评论数为零，不显示，同时不显示分割符
            if (itemData.commentNum > 0) {
                commHolder.bundle_plaza_dynamic_bottom_comment_num.setVisibility(View.VISIBLE);
                commHolder.bundle_plaza_dynamic_bottom_comment_num_text.setVisibility(View.VISIBLE);
                commHolder.bundle_plaza_dynamic_bottom_comment_num.setText(itemData.commentNum + "");
            } else {
                commHolder.bundle_plaza_dynamic_bottom_comment_num.setVisibility(View.GONE);
                commHolder.bundle_plaza_dynamic_bottom_comment_num_text.setVisibility(View.GONE);
                commHolder.bundle_plaza_dynamic_bottom_divider.setVisibility(View.GONE);
            }

        }
    }


    //构建common列表里面的部分holder
    public class DividerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Thick and thin separators; handleDividerVisible2 shows exactly one of them for every row
         * except the last.
         */
        View bundle_plaza_dynamic_divider_item_thick;
        View bundle_plaza_dynamic_divider_item_thin;

        public DividerViewHolder(View itemView) {
            super(itemView);
            bundle_plaza_dynamic_divider_item_thick = itemView.findViewById(R.id.bundle_plaza_dynamic_divider_item_thick);
            bundle_plaza_dynamic_divider_item_thin = itemView.findViewById(R.id.bundle_plaza_dynamic_divider_item_thin);
        }
    }


    /**
     * Views of a bid order card, all filled by setInviteBidViewHolder.
     */
    public class InviteBidViewHolder extends DividerViewHolder {

        private ViewGroup bundle_plaza_dynamic_item_order_layout = null;
        private TextView bundle_plaza_dynamic_item_bid_price = null;
        private TextView bundle_plaza_dynamic_item_bid_title = null;
        private TextView bundle_plaza_dynamic_item_bid_content = null;
        private TextView bundle_plaza_dynamic_item_bid_end_time = null;
        private TextView bundle_plaza_dynamic_item_bid_mode = null;
        private TextView bundle_plaza_dynamic_item_bid_category;
        private TextView bundle_plaza_dynamic_item_bid_num_people;
        private ImageView recommond_icon_iv;

        public InviteBidViewHolder(View itemView) {
            super(itemView);

            bundle_plaza_dynamic_item_order_layout = (ViewGroup) itemView.findViewById(R.id.bundle_plaza_dynamic_item_order_layout);
            bundle_plaza_dynamic_item_bid_price = (TextView) itemView.findViewById(R.id.bundle_plaza_dynamic_item_bid_price);
            bundle_plaza_dynamic_item_bid_title = (TextView) itemView.findViewById(R.id.bundle_plaza_dynamic_item_bid_title);


            bundle_plaza_dynamic_item_bid_category = (TextView) itemView.findViewById(R.id.bundle_plaza_dynamic_item_bid_category);
            bundle_plaza_dynamic_item_bid_num_people = (TextView) itemView.findViewById(R.id.bundle_plaza_dynamic_item_bid_num_people);

            bundle_plaza_dynamic_item_bid_content = (TextView) itemView.findViewById(R.id.bundle_plaza_dynamic_item_bid_content);
            bundle_plaza_dynamic_item_bid_end_time = (TextView) itemView.findViewById(R.id.bundle_plaza_dynamic_item_bid_end_time);
            bundle_plaza_dynamic_item_bid_mode = (TextView) itemView.findViewById(R.id.bundle_plaza_dynamic_item_bid_mode);
            recommond_icon_iv = (ImageView) itemView.findViewById(R.id.recommond_icon_iv);
        }
    }

    /**
     * Hiring card with a title and content, bound directly in onBindViewHolder from
     * recommendDynamic.
     */
    public class GuyongViewHolder extends DividerViewHolder {

        TextView mTitle;
        TextView mContent;

        public GuyongViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.title_text);
            mContent = (TextView) itemView.findViewById(R.id.content_text);
        }
    }


    /**
     * Service card with the same title and content views as the hiring card, also bound directly
     * in onBindViewHolder.
     */
    public class FuwuViewHolder extends DividerViewHolder {

        TextView mTitle;
        TextView mContent;

        public FuwuViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.title_text);
            mContent = (TextView) itemView.findViewById(R.id.content_text);
        }
    }

}
