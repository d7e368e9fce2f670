/*
 * Builds a swipeable list of salon activities with one page per activity type, a tab strip kept in
 * step with the pager, and a sort selector. The selected sort is stored in the sort container's
 * tag, and every request and response check reads it from there. Each page asks the container to
 * fetch data through ISalonListDataChangeListener. obtainCommonDatas sends the request with GPS
 * coordinates and a page size of 10, then routes the reply back by type id through viewMap.
 * getView must run before any other public method, because it inflates the views, binds them and
 * sets the initial sort.
 */
package com.alvatia.witkey.forum.fragment.salon;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.bean.WitkeyResult;
import com.telnoren.platform.common.exception.ExceptionHandle;
import com.telnoren.platform.rx.RxSubscribe;
import com.telnoren.platform.rx.SchedulersCompat;
import com.telnoren.platform.utils.GPSUtils;
import com.alvatia.witkey.circle.listActivityType.ActivityTypeResData;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.adapter.SalonListAdapter;
import com.alvatia.witkey.forum.adapter.SalonViewPagerAdapter;
import com.alvatia.witkey.forum.api.body.CommunityListActivityBody;
import com.alvatia.witkey.forum.bean.ListActivityApp;
import com.alvatia.witkey.forum.bean.ListActivityAppRes;
import com.alvatia.witkey.forum.mvp.model.ForumModel;
import com.alvatia.witkey.forum.widget.EvolutionSwipeRefreshLayout;
import com.alvatia.witkey.forum.widget.index.IndexListView;
import com.alvatia.witkey.forum.widget.index.IndexViewPager;
import com.alvatia.witkey.forum.widget.salon.ActivityTypeScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Owns the type tabs, the pages built from them and the sort popup; the host listens through
 * OnSalonListListener.
 */
public class SalonListContainer {
    private Context context = null;
    private IndexViewPager bundle_forum_layout_salon_list_viewpager = null;
    private ActivityTypeScrollView bundle_forum_layout_salon_list_tab_indicator = null;
    private LinearLayout bundle_forum_layout_salon_list_sort_container = null;
    private TextView bundle_forum_layout_salon_list_sort_name = null;
    private ImageView bundle_forum_layout_salon_list_sort_arrow = null;

    private SalonViewPagerAdapter adapter = null;
    /**
     * Pages in the same order as the tabs, so a pager position indexes both this list and the tab
     * data.
     */
    private List<SalonListView> viewList = new ArrayList<>();
    /**
     * Pages keyed by activity type id, used to route a network reply to its page; a later type
     * with the same id replaces the earlier entry.
     */
    private Map<Integer, SalonListView> viewMap = new HashMap<>();
    /**
     * Optional; when set, it is pointed at the list of whichever page becomes visible.
     */
    private EvolutionSwipeRefreshLayout refreshLayout = null;
    /**
     * Tab data; once set through setRefreshTypeData or clearAll, its first entry is the synthetic
     * type with id 0.
     */
    private List<ActivityTypeResData> typeDatas = new ArrayList<>();

    /**
     * Recreated on every opening of the sort selector; the content view inside it is reused.
     */
    private PopupWindow sortPanel = null;
    private OnSalonListListener onSalonListListener = null;

    public SalonListContainer(Context context) {
        this.context = context;
    }

    /**
     * Inflates a new layout on every call and rebinds all view fields to it, so only the latest
     * returned view is driven by this container.
     */
    public View getView() {
        View view = LayoutInflater.from(context).inflate(R.layout.bundle_forum_fragment_salon_list_layout, null);
        init(view);
        return view;
    }

    /**
     * Loads page 1 for type id 0, the synthetic first tab, without a loaded callback.
     */
    public void initListData() {
        obtainCommonDatas(0, getCurrentSortType(), 1, false);
    }

    /**
     * Reloads page 1 of the selected tab and, on success, reports it through onCurrentViewLoaded.
     */
    public void initCurrentListData() {
        obtainCommonDatas(bundle_forum_layout_salon_list_tab_indicator.getCurrentItemData().sId,
                getCurrentSortType(), 1, true);
    }

    /**
     * Rebuilds tabs and pages: the synthetic type comes first, then the given types in order; a
     * null list leaves only the synthetic page.
     */
    public void setRefreshTypeData(List<ActivityTypeResData> datas) {
        if (typeDatas != null) {
            typeDatas.clear();
        } else {
            typeDatas = new ArrayList<>();
        }

        addAllType(typeDatas);
        if (datas != null) {
            typeDatas.addAll(datas);
        }
        fullTypeData(typeDatas);
    }

    /**
     * The tag written here is what getCurrentSortType unboxes, so it must hold an Integer before
     * any request is made or handled.
     */
    public void setSortTypeParame(int sortType) {
        if (bundle_forum_layout_salon_list_sort_name == null || bundle_forum_layout_salon_list_sort_container == null)
            throw new NullPointerException("view == null!");

        bundle_forum_layout_salon_list_sort_container.setTag(sortType);
        bundle_forum_layout_salon_list_sort_name.setText(getSortTypeName(sortType));
    }

    public void setOnSalonListListener(OnSalonListListener onSalonRefreshListener) {
        this.onSalonListListener = onSalonRefreshListener;
    }

    /**
     * Stores the refresh layout so page changes can hand it the list now on screen.
     */
    public void resolveSwipeRefreshLayoutClash(EvolutionSwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Resets to a single tab holding only the synthetic type, dropping all other pages.
     */
    public void clearAll() {
        if(typeDatas != null){
            typeDatas.clear();
        }else{
            typeDatas = new ArrayList<>();
        }
        addAllType(typeDatas);
        fullTypeData(typeDatas);
    }

    /**
     * Maps each of the four sort constants to its display label; any other value leaves the name
     * empty.
     */
    private String getSortTypeName(int sortType) {
        String name = "";
        switch (sortType) {
            case SORTTYPE_NEARLY:
                name = "附近";
                break;
            case SORTTYPE_HOT:
                name = "热门";
                break;
            case SORTTYPE_LAST:
                name = "最新";
                break;
            case SORTTYPE_COMMEND:
                name = "推荐";
                break;
        }
        return name;
    }

    /**
     * Appends the catch-all type with id 0, the same id initListData requests.
     */
    private void addAllType(List<ActivityTypeResData> datas) {
        ActivityTypeResData atd = new ActivityTypeResData();
        atd.activityTypeName = "全部";
        atd.sId = 0;
        datas.add(atd);
    }

    /**
     * The pager listener uses the tab indicator, which is assigned later in this method; this
     * works because the listener only fires after setup ends.
     */
    private void init(View view) {
        bundle_forum_layout_salon_list_viewpager = (IndexViewPager) view.findViewById(R.id.bundle_forum_layout_salon_list_viewpager);
        adapter = new SalonViewPagerAdapter(viewList);
        bundle_forum_layout_salon_list_viewpager.setAdapter(adapter);
        bundle_forum_layout_salon_list_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip on the page reached by swiping.
                bundle_forum_layout_salon_list_tab_indicator.setSelect(position);


                if (refreshLayout != null) {
                    // Hands the refresh layout the visible page's ListView so it works against the
                    // list the user actually sees.
                    refreshLayout.setHandleView(viewList.get(position).getSalonListView());
                }
                if (onSalonListListener != null) {
                    onSalonListListener.onTabChanged(bundle_forum_layout_salon_list_tab_indicator.getCurrentItemData().activityTypeName);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        bundle_forum_layout_salon_list_tab_indicator = (ActivityTypeScrollView) view.findViewById(R.id.bundle_forum_layout_salon_list_tab_indicator);
        // typeDatas may still be empty here; the real tabs arrive through setRefreshTypeData or
        // clearAll.
        bundle_forum_layout_salon_list_tab_indicator.setData(typeDatas);
        bundle_forum_layout_salon_list_tab_indicator.setOnItemSelectedListener(new ActivityTypeScrollView.OnItemSelectedListener() {
            @Override
            public void onSelected(ActivityTypeResData atd, int position) {
                // Moving the pager to another page also fires onPageSelected, so one tap can
                // report onTabChanged twice.
                bundle_forum_layout_salon_list_viewpager.setCurrentItem(position, true);

                if (onSalonListListener != null) {
                    onSalonListListener.onTabChanged(atd.activityTypeName);
                }
            }
        });

        bundle_forum_layout_salon_list_sort_container = (LinearLayout) view.findViewById(R.id.bundle_forum_layout_salon_list_sort_container);
        bundle_forum_layout_salon_list_sort_name = (TextView) view.findViewById(R.id.bundle_forum_layout_salon_list_sort_name);
        bundle_forum_layout_salon_list_sort_arrow = (ImageView) view.findViewById(R.id.bundle_forum_layout_salon_list_sort_arrow);

        bundle_forum_layout_salon_list_sort_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortPanel(v);
            }
        });

        // Sets the initial sort so the tag is never empty when getCurrentSortType first runs.
        setSortTypeParame(SORTTYPE_NEARLY);
    }

    /**
     * Pushes the type list to both the tab strip and the pager, then forces a fresh selection of
     * the first page.
     */
    private void fullTypeData(List<ActivityTypeResData> datas) {
        bundle_forum_layout_salon_list_tab_indicator.setData(datas);
        initViewPagerItem(datas);
        // switch away and back so the first page gets selected again
        bundle_forum_layout_salon_list_viewpager.setCurrentItem(1);
        bundle_forum_layout_salon_list_viewpager.setCurrentItem(0);
        // a single page cannot be switched away from, so its selection is applied directly
        if (viewList.size() == 1) {
            bundle_forum_layout_salon_list_tab_indicator.setSelect(0);
            if (refreshLayout != null) {
                refreshLayout.setHandleView(viewList.get(0).getSalonListView());
            }
            if (onSalonListListener != null) {
                onSalonListListener.onTabChanged(datas.get(0).activityTypeName);
            }
        }
    }

    /**
     * Creates one page per type and replaces the adapter's pages; viewMap entries from earlier
     * builds stay unless the same id comes again.
     */
    private void initViewPagerItem(List<ActivityTypeResData> typeDatas) {
        viewList.clear();
        bundle_forum_layout_salon_list_viewpager.removeAllViews();

        int typeId = -1;
        for (int i = 0; i < typeDatas.size(); i++) {
            typeId = typeDatas.get(i).sId;
            SalonListView salonListView = new SalonListView(context);
            // The page keeps its type id so later refresh and load-more calls can name the type
            // they belong to.
            salonListView.initParame(typeId);
            salonListView.setOnDataChangeListener(new ISalonListDataChangeListener() {
                @Override
                public void onRefreshData(int typeId, int sortType) {
                    // A refresh always asks for page 1 and never triggers the loaded callback.
                    obtainCommonDatas(typeId, sortType, 1, false);
                }

                @Override
                public void onLoadMore(int typeId, int sortType, int pageNo) {
                    obtainCommonDatas(typeId, sortType, pageNo, false);
                }
            });
            viewList.add(salonListView);
            viewMap.put(typeId, salonListView);
        }
        // The adapter is null only if getView has not run yet.
        if (adapter != null) {
            adapter.refreshFragment(viewList);
        }

        // INVISIBLE rather than GONE keeps the sort row's space in the layout when no types exist.
        if (typeDatas.isEmpty()) {
            bundle_forum_layout_salon_list_sort_container.setVisibility(View.INVISIBLE);
        } else {
            bundle_forum_layout_salon_list_sort_container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches one page of activities and applies it to the page whose type id matches
     * activityTypeId; isCallback is true only for initCurrentListData.
     */
    private void obtainCommonDatas(
            final int activityTypeId,
            final int sortType,
            final int pageNo,
            final boolean isCallback) {
        CommunityListActivityBody body = new CommunityListActivityBody();
        body.setCurrentPage(pageNo);
        // Matches the page size given to IndexListView.reset, so the list's page counting lines up
        // with the server's.
        body.setPageSize(10);
        body.setLon(GPSUtils.getLon());
        body.setLat(GPSUtils.getLat());
        body.setSort(sortType);
        body.setActivityTypeId(activityTypeId);
        ForumModel model = new ForumModel();
        model.getCommunityListActivity(body)
                .compose(SchedulersCompat.INSTANCE.<WitkeyResult<ListActivityAppRes>>applyNetSchedulers())
                .subscribe(new RxSubscribe<WitkeyResult<ListActivityAppRes>>() {
                    @Override
                    public void call(WitkeyResult<ListActivityAppRes> result) {
                        if (result.isSuccess() && result.getData() != null) {
                            // Drops replies whose sort no longer matches. For example, a request
                            // sent with sort 2 is ignored if the user switched to sort 3 before it
                            // returned; the sort-3 refresh fills the page instead.
                            if (getCurrentSortType() == sortType) {
                                // Page 1, or below, replaces the page's content; any later page is
                                // appended.
                                if (pageNo <= 1) {
                                    viewMap.get(activityTypeId).setInitDatas(result.getData().getList());

                                    if (isCallback) {
                                        if (onSalonListListener != null) {
                                            onSalonListListener.onCurrentViewLoaded(activityTypeId);
                                        }
                                    }
                                } else {
                                    viewMap.get(activityTypeId).setMoreData(result.getData().getList());
                                }
                            }
                        } else {
                            // Reached both on a failed result and on a successful one with no
                            // data.
                            result.showErrorMsg();
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        super.onError(e);
                        // Transport or parsing failures are shown as a short toast with the
                        // message from ExceptionHandle.
                        Toast.makeText(context, ExceptionHandle.Companion.handleExceptionMsg(e), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * One pager page: a paged list plus an empty-state view for a single activity type, with data
     * requests passed up through the listener.
     */
    public class SalonListView {
        private Context context = null;
        private View root_list = null;
        private IndexListView bundle_forum_layout_salon_list = null;
        private View bundle_forum_layout_salon_empty = null;

        private SalonListAdapter adapter = null;
        private ISalonListDataChangeListener onDataChangeListener = null;
        /**
         * The same list instance is handed to the adapter, so content changes happen here and are
         * then followed by notifyDataSetChanged.
         */
        private List<ListActivityApp> datas = new ArrayList<>();
        /**
         * Stays -1 until initParame runs; obtainData ignores negative ids.
         */
        private int typeId = -1;

        public SalonListView(Context context) {
            this.context = context;
            init();
        }

        private void init() {
            root_list = LayoutInflater.from(context).inflate(R.layout.bundle_forum_fragment_salon_list_layout_list, null);
            bundle_forum_layout_salon_empty = root_list.findViewById(R.id.bundle_forum_layout_salon_empty);
            bundle_forum_layout_salon_list = (IndexListView) root_list.findViewById(R.id.bundle_forum_layout_salon_list);
            adapter = new SalonListAdapter(context, datas);
            bundle_forum_layout_salon_list.setAdapter(adapter);
            bundle_forum_layout_salon_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ListActivityApp dto = (ListActivityApp) parent.getItemAtPosition(position);
                    // Opens the salon detail route with the tapped item's sId.
                    ARouter.getInstance().build("/bundle_forum/salon_detail")
                            .withInt("salonId", dto.getSId())
                            .navigation();
                }
            });
            // Page size 10 starting at page 1, the same size obtainCommonDatas requests.
            bundle_forum_layout_salon_list.reset(10, 1);
            bundle_forum_layout_salon_list.setAppendItemListener(new IndexListView.IAppendItemListener() {
                @Override
                public void onAppending(ListAdapter adpt, int nextPageNo) {
                    if (onDataChangeListener != null) {
                        // The sort is read when the list asks for more data, so appended pages
                        // follow the sort selected at that moment.
                        onDataChangeListener.onLoadMore(typeId, getCurrentSortType(), nextPageNo);
                    }
                }
            });

            // The empty view shows until the first page of data arrives.
            bundle_forum_layout_salon_empty.setVisibility(View.VISIBLE);
        }

        public View getSalonListRoot() {
            return root_list;
        }
        public ListView getSalonListView() {
            return bundle_forum_layout_salon_list;
        }
        public void initParame(int typeId) {
            this.typeId = typeId;
        }
        /**
         * Resets paging to page 1, replaces all items, shows the empty view if nothing came back,
         * and scrolls to the top.
         */
        public void setInitDatas(List<ListActivityApp> datas) {
            bundle_forum_layout_salon_list.reset(10, 1);

            this.datas.clear();
            if (datas == null || datas.isEmpty()) {
                bundle_forum_layout_salon_empty.setVisibility(View.VISIBLE);
            } else {
                this.datas.addAll(datas);
                bundle_forum_layout_salon_empty.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            bundle_forum_layout_salon_list.setSelection(0);
        }

        /**
         * An empty follow-up page calls overAppend so the list stops asking for more; otherwise
         * the items are appended.
         */
        public void setMoreData(List<ListActivityApp> datas) {
            if (datas == null || datas.isEmpty()) {
                bundle_forum_layout_salon_list.overAppend();
                bundle_forum_layout_salon_list.requestLayout();
            } else {
                this.datas.addAll(datas);
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Re-requests page 1 with the current sort; used after the sort changes.
         */
        public void setInitDataForSortOnly(){
            obtainData();
        }
        public void setOnDataChangeListener(ISalonListDataChangeListener onDataChangeListener) {
            this.onDataChangeListener = onDataChangeListener;
        }

        /**
         * Only sends a request once both a listener and a type id are set.
         */
        public void obtainData(){
            if (onDataChangeListener != null && typeId >= 0) {
                onDataChangeListener.onRefreshData(typeId, getCurrentSortType());
            }
        }
    }

    /**
     * onAdjustScrollPostion receives the number of pixels the host should scroll so the sort popup
     * fits on screen.
     */
    public interface OnSalonListListener {
        void onTabChanged(String name);
        void onCurrentViewLoaded(int activityTypeId);
        void onAdjustScrollPostion(int byX);
    }

    /**
     * 按离我最近
     */
    public static final int SORTTYPE_NEARLY = 1;

    /**
     * 最热
     */
    public static final int SORTTYPE_HOT = 2;

    /**
     * 最新
     */
    public static final int SORTTYPE_LAST = 3;

    /**
     * 推荐
     */
    public static final int SORTTYPE_COMMEND = 4;

    /**
     * Unboxes the container's tag, so it fails if called before init has run setSortTypeParame.
     */
    private int getCurrentSortType() {
        return (int) bundle_forum_layout_salon_list_sort_container.getTag();
    }

    /**
     * The height is computed first because it may ask the host to scroll; the arrow stays disabled
     * until the popup's dismiss listener re-enables it.
     */
    private void showSortPanel(View v) {
        int height = adjustScrollPosition(v);
        createSortPanel(height);
        setSelectedItem(getCurrentSortType());
        sortPanel.showAsDropDown(v);
        bundle_forum_layout_salon_list_sort_arrow.setEnabled(false);
    }

    /**
     * Outside-touchable plus focusable lets a tap outside the popup, or the back key, close it;
     * the background is a translucent dark tint.
     */
    private void createSortPanel(int heght) {
        sortPanel = new PopupWindow(context);
        sortPanel.setContentView(createSortPanelView());
        sortPanel.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPanel.setHeight(heght);
        sortPanel.setOutsideTouchable(true);
        sortPanel.setFocusable(true);
        sortPanel.setBackgroundDrawable(new ColorDrawable(0x77000000));
        sortPanel.setAnimationStyle(R.style.bundle_forum_salon_activity_type_bg);
    }

    private View sortPanelView = null;

    /**
     * The content view is inflated once and reused by every new popup; each item's tag holds the
     * sort constant it selects.
     */
    private View createSortPanelView() {
        if (sortPanelView == null) {
            sortPanelView = LayoutInflater.from(context).inflate(R.layout.bundle_forum_fragment_salon_list_layout_sort, null);

            sortPanelView.findViewById(R.id.bundle_forum_fragment_salon_list_layout_sort_item_nearly).setTag(SORTTYPE_NEARLY);
            sortPanelView.findViewById(R.id.bundle_forum_fragment_salon_list_layout_sort_item_hot).setTag(SORTTYPE_HOT);
            sortPanelView.findViewById(R.id.bundle_forum_fragment_salon_list_layout_sort_item_last).setTag(SORTTYPE_LAST);
            sortPanelView.findViewById(R.id.bundle_forum_fragment_salon_list_layout_sort_item_commend).setTag(SORTTYPE_COMMEND);

            sortPanelView.findViewById(R.id.bundle_forum_fragment_salon_list_layout_sort_item_nearly).setOnClickListener(popItemClickListener);
            sortPanelView.findViewById(R.id.bundle_forum_fragment_salon_list_layout_sort_item_commend).setOnClickListener(popItemClickListener);
            sortPanelView.findViewById(R.id.bundle_forum_fragment_salon_list_layout_sort_item_hot).setOnClickListener(popItemClickListener);
            sortPanelView.findViewById(R.id.bundle_forum_fragment_salon_list_layout_sort_item_last).setOnClickListener(popItemClickListener);

            // Tapping the filler area below the items closes the popup.
            sortPanelView.findViewById(R.id.bundle_forum_fragment_salon_list_layout_sort_filler).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortPanel.dismiss();
                }
            });
        }

        // each new popup needs its own dismiss listener to re-enable the arrow
        sortPanel.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bundle_forum_layout_salon_list_sort_arrow.setEnabled(true);
            }
        });
        return sortPanelView;
    }

    /**
     * 返回pop窗口高度
     */
    private int adjustScrollPosition(View v) {
        // Returns the popup height: the distance from the anchor's bottom edge to the screen's
        // bottom, after asking the host to scroll when there is not enough room.
        int byX = 0;
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        int viewTop = loc[1] + v.getHeight();
        // 182dp converted to pixels; at density 3 this is 546px.
        int popupHeight = (int) (182 * v.getContext().getResources().getDisplayMetrics().density);
        // Example: screen height 1920, anchor bottom at 1600. 1600 + 546 = 2146 > 1920, so 226 is
        // sent to the host. If the anchor bottom were at 1200, no scroll is asked and 720 is
        // returned.
        if (viewTop + popupHeight > v.getContext().getResources().getDisplayMetrics().heightPixels) {
            byX = viewTop + popupHeight - v.getContext().getResources().getDisplayMetrics().heightPixels;
            if (onSalonListListener != null) {
                onSalonListListener.onAdjustScrollPostion(byX);
            }
            // Measures the anchor again so the returned height reflects wherever the host's scroll
            // left it.
            v.getLocationOnScreen(loc);
            byX = v.getContext().getResources().getDisplayMetrics().heightPixels - (loc[1] + v.getHeight());
        } else {
            byX = v.getContext().getResources().getDisplayMetrics().heightPixels - viewTop;
        }
        return byX;
    }

    /**
     * The order matters: the tag is updated first, so each page's refresh and every reply check
     * read the new sort; only then are the pages reloaded and the popup closed.
     */
    private View.OnClickListener popItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setSortTypeParame((int) v.getTag());
            refreshDataBySort();
            sortPanel.dismiss();
        }
    };

    /**
     * Every page, not just the visible one, reloads page 1 with the new sort.
     */
    private void refreshDataBySort() {
        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setInitDataForSortOnly();
        }
    }

    /**
     * Walks the children of the content view's first child, disabling the item whose tag equals
     * the current sort so it cannot be chosen again; untagged children stay enabled.
     */
    private void setSelectedItem(int sortType) {
        ViewGroup viewGroup = (ViewGroup) sortPanel.getContentView();
        viewGroup = (ViewGroup) viewGroup.getChildAt(0);
        View view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            view = viewGroup.getChildAt(i);
            if (view.getTag() != null && sortType == (int) view.getTag()) {
                view.setEnabled(false);
            } else {
                view.setEnabled(true);
            }
        }
    }
}
