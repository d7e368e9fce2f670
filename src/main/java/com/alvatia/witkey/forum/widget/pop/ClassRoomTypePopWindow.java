/*
 * Presents a three-level cascading category picker in a full-screen drop-down: the first list
 * holds the top-level CourseTypeInfo entries, the second holds the sub categories of the selected
 * entry, and the third holds the third-level categories of the selected sub entry. Selection is
 * kept in each model object's selected flag rather than in the adapters, and FiltrateAdapter reads
 * and writes that flag by scanning its data. When a listener is set, picking a leaf or the first
 * top-level entry commits the choice: saveCurrentSelectedTypeInfo records the selected objects and
 * the listener is told. showAsDropDown later rebuilds the lists from those saved objects, which
 * discards uncommitted taps. setData must run before the window is shown, because it creates the
 * views and adapters.
 */
package com.alvatia.witkey.forum.widget.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnoren.platform.widget.pop.ResloverDropDownPopWindow;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.model.CourseTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class ClassRoomTypePopWindow extends ResloverDropDownPopWindow {
    private FiltrateAdapter     filtrateAdapter1;
    private FiltrateAdapter     filtrateAdapter2;
    private FiltrateAdapter     filtrateAdapter3;
    private View                view;
    private TypeChooseListener  listener;
    /**
     * Last committed selection at each level, null when that level had nothing selected at commit
     * time; these are the objects whose flags showAsDropDown restores.
     */
    private CourseTypeInfo      saveOneTypeInfo;
    private CourseTypeInfo      saveTwoTypeInfo;
    private CourseTypeInfo      saveThreeTypeInfo;
    private LinearLayout bundleForumRecyclerLayout;
    private RecyclerView bundleForumRvList1;
    private RecyclerView bundleForumRvList2;
    private RecyclerView bundleForumRvList3;
    private FrameLayout bundleForumRecycleviewList3Layout;
    private List<CourseTypeInfo> allCourseTypeInfos;
    private Context context;

    public ClassRoomTypePopWindow(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Builds the whole window on every call, replacing the views and adapters; the list passed in
     * is kept by reference, and its items' selected flags are read and changed in place.
     */
    public void setData(List<CourseTypeInfo> courseTypeInfos){
        allCourseTypeInfos = courseTypeInfos;
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x7d000000));
        setOutsideTouchable(true);
        setFocusable(false);
        view = LayoutInflater.from(context).inflate(R.layout.bundle_forum_pop_filtrate, null);
        bundleForumRecyclerLayout = (LinearLayout) view.findViewById(R.id.bundle_forum_recycler_layout);
        bundleForumRvList1 = (RecyclerView) view.findViewById(R.id.bundle_forum_recycleview_list1);
        bundleForumRvList2 = (RecyclerView) view.findViewById(R.id.bundle_forum_recycleview_list2);
        bundleForumRvList3 = (RecyclerView) view.findViewById(R.id.bundle_forum_recycleview_list3);
        bundleForumRecycleviewList3Layout = (FrameLayout) view.findViewById(R.id.bundle_forum_recycleview_list3_layout);
        // The empty listener makes the list area clickable, so taps between items are consumed
        // there instead of reaching the root view's dismiss handler.
        bundleForumRecyclerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        filtrateAdapter1 = new FiltrateAdapter(R.drawable.bundle_forum_bg_filtrate_list_1);
        filtrateAdapter2 = new FiltrateAdapter(R.drawable.bundle_forum_bg_filtrate_list_2);
        // Resource id 0 tells convert to keep the item layout's own background for the third
        // level.
        filtrateAdapter3 = new FiltrateAdapter(0);
        filtrateAdapter1.setNewData(allCourseTypeInfos);
        // Seeds the second and third lists from flags already set on the data; if several entries
        // at one level are flagged, the last one in list order wins.
        for (CourseTypeInfo courseTypeInfo : allCourseTypeInfos) {
            if (courseTypeInfo.isSelected()) {
                List<CourseTypeInfo> twoTypeInfos = courseTypeInfo.getSubCategory();
                filtrateAdapter2.setNewData(twoTypeInfos);
                if (twoTypeInfos != null) {
                    for (CourseTypeInfo twoTypeInfo : twoTypeInfos) {
                        if (twoTypeInfo.isSelected()) {
                            filtrateAdapter3.setNewData(twoTypeInfo.getThirdCategory());
                        }
                    }

                }
            }
        }
        bundleForumRvList1.setLayoutManager(new LinearLayoutManager(context));
        bundleForumRvList2.setLayoutManager(new LinearLayoutManager(context));
        bundleForumRvList3.setLayoutManager(new LinearLayoutManager(context));
        bundleForumRvList1.setAdapter(filtrateAdapter1);
        bundleForumRvList2.setAdapter(filtrateAdapter2);
        bundleForumRvList3.setAdapter(filtrateAdapter3);

        filtrateAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the entry that is already checked does nothing. Otherwise the third list
                // is hidden and the flag in the old sub list is cleared before the new sub list is
                // loaded, so this branch starts with no sub selection.
                if (filtrateAdapter1.getCheckedIndex() != position) {
                    filtrateAdapter1.setCheckedIndex(position);
                    filtrateAdapter1.notifyDataSetChanged();
                    CourseTypeInfo courseTypeInfo = (CourseTypeInfo) filtrateAdapter1.getData().get(position);
                    checkHasLinkage(false);
                    filtrateAdapter2.clearCurrentSelectedState();
                    filtrateAdapter2.setNewData(courseTypeInfo.getSubCategory());
                    // Only position 0 commits at this level, reporting the tapped object through
                    // chooseAll; any other top-level tap waits for a deeper choice.
                    if (position == 0 && listener != null) {
                        saveCurrentSelectedTypeInfo();
                        listener.chooseAll(courseTypeInfo);
                    }
                }
            }
        });

        filtrateAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (filtrateAdapter2.getCheckedIndex() != position) {
                    filtrateAdapter2.setCheckedIndex(position);
                    filtrateAdapter2.notifyDataSetChanged();
                    CourseTypeInfo courseTypeInfo = (CourseTypeInfo) filtrateAdapter2.getData().get(position);
                    // A null third category marks this entry as a leaf: the third list is hidden
                    // and the choice is committed at once.
                    boolean hasLinkage = courseTypeInfo.getThirdCategory() != null;
                    checkHasLinkage(hasLinkage);
                    // If the tapped second-level entry differs from the saved one, the flag in the
                    // third list still loaded is cleared before that list is replaced.
                    if (saveTwoTypeInfo != null && courseTypeInfo != saveTwoTypeInfo) { //选中的不是之前的选中
                        filtrateAdapter3.clearCurrentSelectedState();
                    }
                    filtrateAdapter3.setNewData(courseTypeInfo.getThirdCategory());
                    if (!hasLinkage && listener != null) {
                        saveCurrentSelectedTypeInfo();
                        // The indices are positions in the lists as currently loaded, and
                        // getCheckedIndex yields -1 for a level with no flagged entry.
                        listener.choose( filtrateAdapter1.getCheckedIndex(),filtrateAdapter2.getCheckedIndex(),filtrateAdapter3.getCheckedIndex());
                    }
                }
            }
        });
        filtrateAdapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each new third-level pick commits when a listener is set.
                if (filtrateAdapter3.getCheckedIndex() != position) {
                    filtrateAdapter3.setCheckedIndex(position);
                    filtrateAdapter3.notifyDataSetChanged();
                    if (listener != null) {
                        saveCurrentSelectedTypeInfo();
                        listener.choose( filtrateAdapter1.getCheckedIndex(),filtrateAdapter2.getCheckedIndex(),filtrateAdapter3.getCheckedIndex());
                    }
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);
    }

    public void setListener(TypeChooseListener listener) {
        this.listener = listener;
    }

    /**
     * 保存当前列表选中的选项
     */
    private void saveCurrentSelectedTypeInfo(){
        // A previously saved object that is no longer the selection at its level has its flag
        // cleared, because it may sit in a list that is not loaded, where no adapter would clear
        // it. Example: A then B under A were saved; tapping top entry C and then leaf D under C
        // clears A and B, then saves C and D.
        if (saveOneTypeInfo != null && filtrateAdapter1.getSelectedCourseTypeInfo() != saveOneTypeInfo) {
            saveOneTypeInfo.setSelected(false);
        }
        if (saveTwoTypeInfo != null && filtrateAdapter2.getSelectedCourseTypeInfo() != saveTwoTypeInfo) {
            saveTwoTypeInfo.setSelected(false);
        }
        if (saveThreeTypeInfo != null && filtrateAdapter3.getSelectedCourseTypeInfo() != saveThreeTypeInfo) {
            saveThreeTypeInfo.setSelected(false);
        }
        saveOneTypeInfo = filtrateAdapter1.getSelectedCourseTypeInfo();
        saveTwoTypeInfo = filtrateAdapter2.getSelectedCourseTypeInfo();
        saveThreeTypeInfo = filtrateAdapter3.getSelectedCourseTypeInfo();
    }

    /**
     * 检测当前选中的列表是否有三级联动
     * 因为二级和三级的背景色不一样
     */
    private void checkHasLinkage(boolean hasLinkage) {
        // The third list uses GONE when hidden, and the container background switches between two
        // colour resources depending on whether a third list is shown.
        bundleForumRvList3.setVisibility(hasLinkage ? View.VISIBLE : View.GONE);
        bundleForumRecycleviewList3Layout.setBackgroundResource(hasLinkage ? R.color.bundle_forum_FFFFFF : R.color.bundle_forum_F2F2F2);
    }

    /**
     * 打开弹窗时
     * 初始化状态的检测，有选中条目的时候要自动选中
     */
    @Override
    public void showAsDropDown(View anchor) {
        // Restores state only after setData and at least one commit. It first clears the first
        // flagged entry in each loaded list, dropping uncommitted taps, then flags the saved
        // objects again and reloads the lists. A second or third list is rebuilt only when its
        // parent level was saved too; otherwise it is emptied, and the third list is hidden.
        if (allCourseTypeInfos != null && (saveOneTypeInfo != null || saveTwoTypeInfo != null || saveThreeTypeInfo != null)) {
            filtrateAdapter1.clearCurrentSelectedState();
            filtrateAdapter2.clearCurrentSelectedState();
            filtrateAdapter3.clearCurrentSelectedState();

            if (saveOneTypeInfo != null) {
                saveOneTypeInfo.setSelected(true);
            }
            filtrateAdapter1.setNewData(allCourseTypeInfos);
            if (saveTwoTypeInfo != null && saveOneTypeInfo != null) {
                saveTwoTypeInfo.setSelected(true);
                filtrateAdapter2.setNewData(saveOneTypeInfo.getSubCategory());
            } else {
                filtrateAdapter2.setNewData(null);
            }
            if (saveThreeTypeInfo != null && saveTwoTypeInfo != null) {
                saveThreeTypeInfo.setSelected(true);
                filtrateAdapter3.setNewData(saveTwoTypeInfo.getThirdCategory());
                checkHasLinkage(true);
            } else {
                filtrateAdapter3.setNewData(null);
                checkHasLinkage(false);
            }

        }
        super.showAsDropDown(anchor);
    }

    /**
     * choose receives the checked position in each list, with -1 for a level that has no
     * selection; chooseAll receives the first top-level object itself.
     */
    public interface TypeChooseListener {
        void choose(int indexOne, int indexTwo, int indexThree);
        void chooseAll(CourseTypeInfo courseTypeInfo);
    }

    private class FiltrateAdapter extends BaseQuickAdapter<CourseTypeInfo, BaseViewHolder> {
        private int bgColorResId;

        public FiltrateAdapter(int bgColorResId) {
            // Starts with an empty list so that the scans in getCheckedIndex work before any data
            // is set.
            super(R.layout.bundle_forum_cell_filtrate_item, new ArrayList<CourseTypeInfo>());
            this.bgColorResId = bgColorResId;

        }

        public void setCheckedIndex(int index) {
            // Clears the flag on the first flagged entry and sets it on index, which must lie
            // within the data or get throws; nothing is notified, so callers refresh the list
            // themselves.
            int selectedIndex = getCheckedIndex();
            if (selectedIndex >= 0) {
                ((CourseTypeInfo) getData().get(selectedIndex)).setSelected(false);
            }
            ((CourseTypeInfo) getData().get(index)).setSelected(true);
        }

        /**
         * 获取当前选中的条目索引
         */
        public int getCheckedIndex() {
            for (int i = 0; i < getData().size(); i++) {
                CourseTypeInfo courseTypeInfo = (CourseTypeInfo) getData().get(i);
                if (courseTypeInfo.isSelected()) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * 获取当前选中的courseInfo
         */
        public CourseTypeInfo getSelectedCourseTypeInfo() {
            int index = getCheckedIndex();
            return index >= 0 ? (CourseTypeInfo) getData().get(index) : null;
        }

        /**
         * 取消当前选中的条目
         */
        public void clearCurrentSelectedState() {
            CourseTypeInfo selectedCourseTypeInfo = getSelectedCourseTypeInfo();
            if (selectedCourseTypeInfo != null) {
                selectedCourseTypeInfo.setSelected(false);
            }

        }

        @Override
        protected void convert(BaseViewHolder helper, CourseTypeInfo item) {
            helper.setText(R.id.bundle_forum_filtrate_item_tv, item.getName());
            if (bgColorResId != 0) {
                helper.setBackgroundRes(R.id.bundle_forum_filtrate_item_tv, bgColorResId);
            }
            TextView bundleForumFiltrateItem = helper.getView(R.id.bundle_forum_filtrate_item_tv);
            // Selected state comes straight from the model flag, so a refresh shows flags changed
            // anywhere in the shared data.
            bundleForumFiltrateItem.setSelected(item.isSelected());
        }
    }
}
