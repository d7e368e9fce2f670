/*
 * Builds a category picker panel: a header row toggles a collapsible list of category groups, each
 * group expands into a grid of child tiles, and a strip above shows the tiles currently selected.
 * Construction loads the groups from CategoryCache, or from the server through CategoryLogic when
 * the cache is empty, then restores the saved selection from shared preferences and builds both
 * grids. The selection is kept twice: as CategoryItem objects in mCurrentSelectList for display,
 * and as integer ids in mCategoryCurrentList for saving. getSelectCate turns the objects into ids,
 * and setLocalData writes them as a comma-separated string that getLocalData parses back. The
 * group grid is built on a separate thread and handed to mHandler, which attaches it and hides the
 * loading indicator.
 */
package com.alvatia.app.screen.place_category;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.app.screen.logic.CategoryLogic;
import com.alvatia.model.screen.CategoryItem;
import com.alvatia.model.screen.CategorysResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.GridviewByLinearLayout;
import com.alvatia.widget.cache.CategoryCache;
import com.alvatia.witkey.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Each CategoryItem stores a reference to its own tile and row holder, so a selection or expand
 * change restyles views in place instead of rebuilding the grids.
 */
public class CateBottomView extends BaseScreenView implements View.OnClickListener {

    private RelativeLayout mCateTopLayout = null;
    private ImageView mTopImg = null;
    private LinearLayout mSelectCateLayout = null;
    private LinearLayout mCateLayout = null;
    private TextView mAllCateTextView = null;
    private LinearLayout mCateListLinear;
    private GridviewByLinearLayout<CategoryItem> mCateListGrid;

    /**
     * Category ids that count as already chosen by default; filled from the cache only for types 0
     * and 2, otherwise empty.
     */
    private List<Integer> mCategoryAlreadyList = null;
    /**
     * Selected ids as integers; a whole-group entry (child id 0) is stored as its group's id, so
     * the same number round-trips through the saved string.
     */
    private List<Integer> mCategoryCurrentList = new ArrayList<Integer>(0);
    /**
     * Top-level groups from CategoryCache; stays null until the cache or the server supplies them,
     * and reSet checks this before touching the views.
     */
    private List<CategoryItem> mGroupList = null;
    /**
     * Selected CategoryItem objects in tap order; the selected strip displays this list directly.
     */
    private List<CategoryItem> mCurrentSelectList;
    private CategoryLogic mCategoryLogic = null;
    private GridviewByLinearLayout<CategoryItem> mSelectView = null;
    /**
     * The single group row that is currently expanded, or null; expanding another row collapses
     * this one first.
     */
    private CategoryItem mOnePullCate;
    /**
     * True when the selection came from a saved string; initCurrentCate then marks the exact child
     * that matched rather than the group's first child.
     */
    private boolean isHaveLocCate = false;// 判断是否有保存

    /**
     * Shown by getLocalData and dismissed by mHandler once the group grid has been attached.
     */
    private ZBJLoadingProgress progress;
    private String mCateSaveListName = "";

    public CateBottomView(Context context, ZBJRequestHostPage ui,
                          String savePathHead, int type) {
        super(context, ui, type);
        setmSavePathHead(savePathHead);
        setModleName("cate");
        // Preference key for the saved selection; prefixing it with savePathHead gives each path
        // head its own key.
        mCateSaveListName = getmSavePathHead() + "mCategoryList";
        mCategoryLogic = new CategoryLogic(ui);
        initSharedPreferences();
        initDrawable();
        // initView must run before getCacheData, because loading calls initCurrentCate and
        // createSelectView, which use mAllCateTextView and mSelectCateLayout.
        initView();
        getCacheData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cate_bottom_top_relative:
                // Tapping the header toggles the panel; the visibility of mCateLayout is the only
                // open or closed state kept.
                if (mCateLayout.getVisibility() == View.VISIBLE) {
                    dismissOrShowCate(false);
                } else {
                    dismissOrShowCate(true);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void reSet() {
        mCurrentSelectList = new ArrayList<CategoryItem>(0);
        mSelectCateLayout.removeAllViews();
        // Restores the default selection: saved choices are ignored and only the already-settled
        // ids are copied back.
        mCategoryCurrentList.clear();
        if (mCategoryAlreadyList != null && mCategoryAlreadyList.size() > 0) {
            for (int i = 0; i < mCategoryAlreadyList.size(); i++) {
                mCategoryCurrentList.add(mCategoryAlreadyList.get(i));
            }
        }

        // With this false, initCurrentCate maps each default id to its group's first child, just
        // as on a first load with nothing saved.
        isHaveLocCate = false;
        dismissOrShowCate(false);
        // Until the categories have loaded there are no groups to select from; getLocalData
        // builds the views once they arrive.
        if (mGroupList == null) {
            setAllTextView();
            return;
        }
        // createSelectView adds a new strip each time, which is why removeAllViews ran above.
        // setListAdapter only refreshes the existing group grid, and the refreshed rows show the
        // clicked flags that initCurrentCate has just reset.
        initCurrentCate();
        createSelectView();
        setListAdapter();
    }

    /****
     * 初始化布局文件
     */
    @Override
    protected void initView() {
        mView = LayoutInflater.from(getmContext()).inflate(
                R.layout.cate_bottom_view, null);
        mCateTopLayout = (RelativeLayout) mView
                .findViewById(R.id.cate_bottom_top_relative);
        mTopImg = (ImageView) mView.findViewById(R.id.cate_img);
        mSelectCateLayout = (LinearLayout) mView
                .findViewById(R.id.cate_bottom_select_linear);
        mCateLayout = (LinearLayout) mView.findViewById(R.id.cate_bottom_linear);
        mAllCateTextView = (TextView) mView.findViewById(R.id.cate_all_text);
        mCateTopLayout.setOnClickListener(this);
        mCateListLinear = (LinearLayout) mView
                .findViewById(R.id.cate_bottom_list_linear);
    }

    /******
     * 从缓存中获取
     */
    @Override
    protected void getLocalData(boolean isUsePre) {
        // An empty string means nothing was ever saved. The value "1" means an empty selection was
        // saved. Any other value is a list of ids such as "5,17".
        String categoryString = getLocalSavePreference().getString(
                mCateSaveListName, "");
        isHaveLocCate = true;
        if (TextUtils.isEmpty(categoryString)) {
            // With no saved choice, the already-settled ids become the starting selection.
            isHaveLocCate = false;
            if (mCategoryAlreadyList != null && mCategoryAlreadyList.size() > 0) {
                for (int i = 0; i < mCategoryAlreadyList.size(); i++) {
                    mCategoryCurrentList.add(mCategoryAlreadyList.get(i));
                }
            }

        } else {
            // The empty-selection marker written by setLocalData: no ids are added, and
            // isHaveLocCate stays true.
            if ("1".equals(categoryString)) {

            } else {

                String[] str = categoryString.split(",");
                for (int i = 0; i < str.length; i++) {
                    // Integer.parseInt throws NumberFormatException if any comma-separated part is
                    // not a whole number.
                    mCategoryCurrentList.add(Integer.parseInt(str[i]));
                }
            }
        }
        initCurrentCate();
        createSelectView();

        progress = ZBJLoadingProgress.getLoadingObject(getmContext());
        // The indicator stays up until mHandler receives message 1 after the group grid is built.
        progress.showLoading();

        // setListAdapter runs on a new thread. Attaching its result to the layout happens later,
        // in mHandler.
        WeakReference<Thread> threadWeakReference = new WeakReference<Thread>((new Thread(new Runnable() {

            @Override
            public void run() {
                setListAdapter();

            }
        })));
        threadWeakReference.get().start();

    }

    /***清除品类的选中状态*/
    private void initCurrentCate() {
        // Requires mGroupList to be non-null; each caller calls it only after the groups are
        // loaded.
        int groupSize = mGroupList.size();
        for (int i = 0; i < groupSize; i++) {
            int childSize = mGroupList.get(i).getChildren().size();
            mGroupList.get(i).setClicked(false);
            mGroupList.get(i).setPulled(false);
            for (int j = 0; j < childSize; j++) {
                mGroupList.get(i).getChildren().get(j).setClicked(false);
                int id = mGroupList.get(i).getChildren().get(j).getCategoryId();
                // A child with id 0 stands for its whole group, so it is matched against the
                // group's own id.
                if (id == 0) {
                    id = mGroupList.get(i).getCategoryId();
                }
                if (mCategoryCurrentList.contains(id)) {
                    // Example: group 8 has children [0, 21, 22] and the current ids are [21]. With
                    // a saved string, child 21 is marked. Without one, child index 0 is marked
                    // instead, because default ids select the group's first child.
                    CategoryItem item = mGroupList.get(i).getChildren()
                            .get(0);
                    if (isHaveLocCate) {

                        item = mGroupList.get(i).getChildren().get(j);
                    }
                    // Stops a child from being added twice when several of its ids match, which
                    // can happen when the index-0 fallback is chosen again.
                    if (!mCurrentSelectList.contains(item)) {
                        mGroupList.get(i).setClicked(true);
                        item.setClicked(true);
                        mCurrentSelectList.add(item);
                    }
                }

            }
        }
        // Hides the "all" label when anything is selected and shows it when nothing is.
        setAllTextView();
    }

    /**
     * 创建品类已选中品类
     */
    private void createSelectView() {
        // Tiles are built over mCurrentSelectList itself, so a reSetList with that list redraws
        // whatever the list holds at that moment.
        mSelectView = new GridviewByLinearLayout<CategoryItem>(getmContext(),
                mCurrentSelectList, 3, ConvertUtils.dip2px(getmContext(), 16)) {
            @Override
            protected View getView(Context mContext, int position,
                                    View convertView) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.screen_cate_text, null);
                }
                TextView tv = (TextView) convertView
                        .findViewById(R.id.screen_textview);
                final CategoryItem item = mDataList
                        .get(position);
                tv.setTextColor(mContext.getResources().getColor(
                        com.just.library.R.color.white));
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    tv.setBackground(getmLanDrawable());
                } else {
                    tv.setBackgroundDrawable(getmLanDrawable());
                }
                // A whole-group entry has id 0 and no useful name of its own, so it shows its
                // parent's name.
                if (item.getCategoryId() == 0) {
                    tv.setText(item.getParentName());
                } else {
                    tv.setText(item.getName());
                }

                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Clearing the flag first lets setClick restyle the child tile as
                        // unselected. Because setClick toggles list membership, it also removes
                        // the item from mCurrentSelectList.
                        item.setClicked(false);
                        CateBottomView.this.setClick(item);
                        List<CategoryItem> list = mCurrentSelectList;
                        reSetList(list);
                        CateBottomView.this.setAllTextView();
                    }
                });

                return convertView;
            }

        };
        mSelectCateLayout.addView(mSelectView.getAllView());
    }

    /**
     * 获取可选品类
     */

    @Override
    protected void getCacheData() {

        // Both lists are replaced rather than cleared, so a reload starts from an empty selection.
        mCurrentSelectList = new ArrayList<CategoryItem>(0);
        mCategoryCurrentList = new ArrayList<Integer>(0);
        mGroupList = CategoryCache.getInstance()
                .getLocCategoryList((byte) 1);
        if (isShowAlReady()) {
            mCategoryAlreadyList = CategoryCache.getInstance()
                    .getCategoryAlreadySettled((byte) 1);
        } else {
            mCategoryAlreadyList = new ArrayList<Integer>(0);
        }
        // A null already-settled list also forces a server fetch, because only the server path
        // refills the cache before it is read again.
        if (mGroupList == null || mCategoryAlreadyList == null
                || mGroupList.size() <= 0) {
            // Goes to the server when the cache has no groups; otherwise it builds the panel from
            // the cache at once.
            getScreenList();
        } else {
            getLocalData(false);
        }

    }

    /***
     * 从服务器获取
     */
    private void getScreenList() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress
                .getLoadingObject(getmContext());
        progress.showLoading();
        // doGuide is expected to fill CategoryCache; the callback reads the cache again rather
        // than reading the response body.
        mCategoryLogic.doGuide(new ZBJCallback<CategorysResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                // On a non-zero result code only the indicator is dismissed, and the panel stays
                // empty.
                if (zbjResponseData.getResultCode() == 0) {
                    mGroupList = CategoryCache.getInstance()
                            .getLocCategoryList((byte) 1);

                    if (isShowAlReady()) {
                        mCategoryAlreadyList = CategoryCache.getInstance()
                                .getCategoryAlreadySettled((byte) 1);
                    } else {
                        mCategoryAlreadyList = new ArrayList<Integer>(0);
                    }
                    getLocalData(false);
                }

            }
        }, true);
    }

    /*****
     * 是否展开
     *
     * @param isShow
     */
    private void dismissOrShowCate(boolean isShow) {
        if (isShow) {
            mCateLayout.setVisibility(View.VISIBLE);
            mTopImg.setImageResource(R.drawable.category_high_pull);
        } else {
            mCateLayout.setVisibility(View.GONE);
            mTopImg.setImageResource(R.drawable.category_pull_down);
        }
    }

    /****
     * 绘制子品类view
     */
    private synchronized void setListAdapter() {
        if (mCateListGrid != null) {
            mCateListGrid.refresh();
        } else {
            mCateListGrid = new GridviewByLinearLayout<CategoryItem>(getmContext(),
                    mGroupList, 1) {
                @Override
                protected View getView(Context mContext, int position,
                                        View convertView) {

                    // Each row stores its views in a ViewHolder tag, so a reused row view skips
                    // inflating and building its child grid again.
                    ViewHolder viewHolder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(
                                R.layout.item_cate, null);
                        viewHolder = new ViewHolder();
                        viewHolder.selectLayout = (RelativeLayout)
                                convertView.findViewById(R.id.select_all);

                        viewHolder.cateNameText = (TextView) convertView
                                .findViewById(R.id.category_txt);

                        viewHolder.selectImg = (ImageView) convertView
                                .findViewById(R.id.category_img);
                        viewHolder.childLayout = (LinearLayout) convertView
                                .findViewById(R.id.cate_child_linear);
                        viewHolder.line = convertView.findViewById(com.telnoren.face.R.id.line);

                        viewHolder.childView = new GridviewByLinearLayout<CategoryItem>(
                                mContext, 3, ConvertUtils.dip2px(mContext, 16)) {

                            @Override
                            protected View getView(Context mContext,
                                                    int position, View convertView) {
                                if (convertView == null) {
                                    convertView = LayoutInflater.from(mContext)
                                            .inflate(R.layout.screen_cate_text, null);
                                }
                                TextView tv = (TextView) convertView
                                        .findViewById(R.id.screen_textview);
                                final CategoryItem item = mDataList.get(position);

                                // Selected tiles use white text on the getmLanDrawable background;
                                // unselected tiles use text_9 on the getmHuiDrawable background.
                                // setClick uses the same two styles.
                                if (item.isClicked()) {
                                    tv.setTextColor(mContext.getResources().getColor(
                                            com.just.library.R.color.white));
                                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                                        tv.setBackground(getmLanDrawable());
                                    } else {
                                        tv.setBackgroundDrawable(getmLanDrawable());
                                    }
                                } else {
                                    tv.setTextColor(mContext.getResources().getColor(
                                            com.telnoren.platform.R.color.text_9));
                                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                                        tv.setBackground(getmHuiDrawable());
                                    } else {
                                        tv.setBackgroundDrawable(getmHuiDrawable());
                                    }
                                }
                                tv.setText(item.getName());
                                // Storing the tile on the item lets setClick restyle it later
                                // without rebinding the grid.
                                item.setNormalTextView(tv);
                                tv.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Within one group, the whole-group entry (id 0) and
                                        // specific children exclude each other. Example: if
                                        // children 21 and 22 are selected and the entry at index 0
                                        // is tapped, both are cleared, then the entry is selected.
                                        int size = getCount();
                                        if (!item.isClicked()) {
                                            // 如果当前为未选中状态，则先把其他的品类都置为未选中
                                            if (item.getCategoryId() == 0) {
                                                for (int i = 0; i < size; i++) {
                                                    if (getItem(i).isClicked()) {
                                                        getItem(i).setClicked(false);
                                                        // setClick is called only for items whose flag has
                                                        // just flipped, because it toggles their membership
                                                        // in mCurrentSelectList.
                                                        CateBottomView.this.setClick(getItem(i));
                                                    }
                                                }
                                            } else {
                                                // 如果选择的是子品类，则把父品类置为未选中
                                                if (getItem(0).isClicked()) {
                                                    getItem(0).setClicked(false);
                                                    CateBottomView.this.setClick(getItem(0));
                                                }
                                            }

                                        }

                                        // Toggles the tapped tile; a second tap on a selected tile
                                        // unselects it.
                                        item.setClicked(!item.isClicked());
                                        CateBottomView.this.setClick(item);
                                    }
                                });

                                return convertView;
                            }

                        };
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) convertView.getTag();
                    }
                    final CategoryItem item = getItem(position);
                    viewHolder.cateNameText.setText(item.getName());

                    // A null list means this holder has just been created: its child grid is
                    // filled and attached once. Later binds only refresh it.
                    if (viewHolder.childView.getList() == null) {
                        viewHolder.childView.reSetList(item.getChildren());
                        viewHolder.childLayout.addView(viewHolder.childView.getAllView());
                    } else {
                        viewHolder.childView.refresh();
                    }

                    // The group name turns blue while any of its children is selected; setClick
                    // keeps this flag in sync.
                    if (item.isClicked()) {
                        viewHolder.cateNameText
                                .setTextColor(mContext.getResources().getColor(
                                        R.color.blue_bg01));
                    } else {
                        viewHolder.cateNameText
                                .setTextColor(mContext.getResources().getColor(
                                        com.telnoren.platform.R.color.text_9));
                    }

                    if (item.isPulled()) {
                        viewHolder.childLayout.setVisibility(View.VISIBLE);
                        viewHolder.selectImg
                                .setImageResource(R.drawable.category_high_pull);
                    } else {
                        viewHolder.childLayout.setVisibility(View.GONE);
                        viewHolder.selectImg
                                .setImageResource(R.drawable.category_pull_down);
                    }
                    // The last row hides its divider line.
                    if (position == getCount() - 1) {
                        viewHolder.line.setVisibility(View.GONE);
                    } else {
                        viewHolder.line.setVisibility(View.VISIBLE);
                    }
                    // Lets setClick and setPull reach this row's views through the item.
                    item.setViewHolder(viewHolder);

                    viewHolder.selectLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Keeps at most one group open, like an accordion. Collapsing the open
                            // row clears mOnePullCate, and opening a row first collapses the
                            // previous one.
                            if (item.isPulled()) {
                                // 点击前已经是展开状态，则收起
                                item.setPulled(false);
                                CateBottomView.this.setPull();
                                mOnePullCate = null;
                            } else {
                                // 点击前是收缩状态，则先把已展开的收缩，
                                // 再展开自身
                                if (mOnePullCate != null) {
                                    // The row recorded here is pulled whenever it is non-null, so
                                    // flipping the flag collapses it before the new row opens.
                                    mOnePullCate
                                            .setPulled(!mOnePullCate
                                                    .isPulled());
                                    CateBottomView.this.setPull();
                                }
                                item.setPulled(true);
                                mOnePullCate = item;
                                CateBottomView.this.setPull();
                            }

                        }
                    });
                    return convertView;
                }

            };
            // Attaching must happen where mHandler runs, not on the build thread; message 1 is the
            // only code it handles. This message is sent only when the grid is first built.
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessage(message);
        }
    }

    /****
     * 设置 点击高亮
     */
    private void setClick(CategoryItem item) {
        // An item with no tile (one never bound in the child grid) is neither restyled nor added
        // to or removed from the selection.
        if (item == null) {
            return;
        }
        if (item.getNormalTextView() == null) {
            return;
        }
        TextView tv = item.getNormalTextView();
        if (item.isClicked()) {
            tv.setTextColor(getmContext().getResources().getColor(
                    com.just.library.R.color.white));
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                tv.setBackground(getmLanDrawable());
            } else {
                tv.setBackgroundDrawable(getmLanDrawable());
            }
        } else {
            tv.setTextColor(getmContext().getResources().getColor(
                    com.telnoren.platform.R.color.text_9));
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                tv.setBackground(getmHuiDrawable());
            } else {
                tv.setBackgroundDrawable(getmHuiDrawable());
            }
        }
        CategoryItem parentItem = null;

        // Recomputes the parent's flag from its children: the parent is clicked when at least one
        // child is clicked.
        for (CategoryItem tmp : mGroupList) {
            if (tmp.getCategoryId() == item.getParentId()) {
                parentItem = tmp;
                tmp.setClicked(false);
                for (CategoryItem twoTmp : tmp.getChildren()) {
                    if (twoTmp.isClicked()) {
                        tmp.setClicked(true);
                    }
                }
            }

        }
        if (parentItem != null) {
            if (parentItem.getViewHolder() != null) {
                if (parentItem.isClicked()) {
                    parentItem.getViewHolder().cateNameText
                            .setTextColor(getmContext().getResources().getColor(
                                    R.color.blue_bg01));
                } else {
                    parentItem.getViewHolder().cateNameText
                            .setTextColor(getmContext().getResources().getColor(
                                    com.telnoren.platform.R.color.text_9));
                }
            }
        }

        // Membership is toggled, not set. Calling this twice for one change would undo the first
        // call.
        if (mCurrentSelectList.contains(item)) {
            mCurrentSelectList.remove(item);
        } else {
            mCurrentSelectList.add(item);
        }
        setAllTextView();
        // Redraws the selected strip from the updated list.
        mSelectView.reSetList(mCurrentSelectList);
    }

    /****
     * 设置 展开与否
     */
    private void setPull() {
        // Acts only on mOnePullCate, so callers set that field (or that item's flag) before
        // calling.
        if (mOnePullCate != null) {
            if (mOnePullCate.getViewHolder() != null) {
                ViewHolder holder = mOnePullCate.getViewHolder();
                if (mOnePullCate.isPulled()) {
                    holder.childLayout.setVisibility(View.VISIBLE);
                    holder.selectImg
                            .setImageResource(R.drawable.category_high_pull);
                } else {
                    holder.childLayout.setVisibility(View.GONE);
                    holder.selectImg
                            .setImageResource(R.drawable.category_pull_down);
                }
            }

        }

    }

    /*****
     * 显示或隐藏
     */
    private void setAllTextView() {
        if (mCurrentSelectList != null && mCurrentSelectList.size() > 0) {
            mAllCateTextView.setVisibility(View.GONE);
        } else {
            mAllCateTextView.setVisibility(View.VISIBLE);
        }
    }

    /******
     * 缓存preference
     */
    @Override
    protected void setLocalData() {
        List<Integer> cateList = getSelectCate();
        // An empty selection is saved as "1", so that getLocalData can tell it apart from nothing
        // saved.
        if (cateList.size() == 0) {
            getEditor().putString(mCateSaveListName, "1");
        } else {
            StringBuffer categoryString = new StringBuffer();
            for (int i = 0; i < cateList.size(); i++) {
                // Joins the ids with commas and no trailing comma; for example, ids [5, 17] become
                // "5,17".
                if (i == cateList.size() - 1) {
                    categoryString.append(cateList.get(i));
                } else {
                    categoryString.append(cateList.get(i) + ",");
                }
            }
            getEditor().putString(mCateSaveListName, categoryString.toString());
        }
        // commit writes the preferences synchronously before returning.
        getEditor().commit();
    }

    public List<Integer> getSelectCate() {
        // Rebuilds the ids from the selected objects, so it also overwrites mCategoryCurrentList.
        // Callers receive that same list, not a copy.
        mCategoryCurrentList.clear();
        for (CategoryItem item : mCurrentSelectList) {
            if (item.getCategoryId() != 0) {
                mCategoryCurrentList.add(item.getCategoryId());
            } else {
                // A whole-group entry is saved as its parent id; initCurrentCate maps it back the
                // same way.
                mCategoryCurrentList.add(item.getParentId());
            }
        }
        return mCategoryCurrentList;
    }

    private boolean isShowAlReady() {

        // Only types 0 and 2 start from the already-settled ids.
        return (getmType() == 0 || getmType() == 2);
    }

    public class ViewHolder {
        public RelativeLayout selectLayout;
        public LinearLayout childLayout;
        public TextView cateNameText;
        public ImageView selectImg;
        public GridviewByLinearLayout<CategoryItem> childView;
        public View line;
    }

    /*****
     * 更新handler
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // what is read before the superclass call; case 1 attaches the group grid built by
            // setListAdapter and closes the loading indicator.
            int what = msg.what;
            super.handleMessage(msg);
            switch (what) {
                case 1:

                    mCateListLinear.addView(mCateListGrid.getAllView());
                    if (progress != null) {
                        progress.dismisLoading();
                    }
                    break;
            }

        }
    };
}
