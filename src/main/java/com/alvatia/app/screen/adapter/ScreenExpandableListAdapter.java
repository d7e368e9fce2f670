/*
 * Adapts a two-level list of CategoryItem objects for an ExpandableListView. Each top-level item
 * is a group row, and its getChildren() list supplies the child rows. Group and child rows inflate
 * the same row layout but hide different icons, and both color their text by the item's clicked
 * flag; groups also show an arrow chosen by the pulled flag. The click handlers change those flags
 * on the caller's item objects and on the caller's selected-id list, then call
 * notifyDataSetChanged so the list redraws with the new state.
 */
package com.alvatia.app.screen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.model.screen.CategoryItem;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据列表适配器 注：一级条目体现在GroupView，二级条目体现在ChildView
 */
public class ScreenExpandableListAdapter extends BaseExpandableListAdapter{

    /**
     * Kept only to resolve colors from resources while binding rows.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this with the caller's list, so the adapter reads and changes the
     * caller's item objects in place rather than a copy of them.
     */
    private List<CategoryItem> mCategoryList = new ArrayList<CategoryItem>();

    /**
     * The caller's list of selected category ids, shared by reference; setChildClick adds and
     * removes ids here, so the caller sees the same selection.
     */
    private List<Integer> mCategorySelectedList;


    /**
     * @param context
     *            上下文对象
     * @param categoryList
     *            数据源对象
     * @param categorySelectedList
     *            已选分类id列表
     */
    public ScreenExpandableListAdapter(Context context,
                                       List<CategoryItem> categoryList,
                                       List<Integer> categorySelectedList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mCategoryList = categoryList;
        this.mCategorySelectedList = categorySelectedList;
    }

    @Override
    public int getGroupCount() {
        return mCategoryList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports zero children instead of failing.
        CategoryItem tmpGroupItem = mCategoryList.get(groupPosition);
        List<CategoryItem> tmpChildrenList = tmpGroupItem.getChildren();
        return null == tmpChildrenList ? 0 : tmpChildrenList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mCategoryList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        CategoryItem tmpGroupItem = mCategoryList.get(groupPosition);
        List<CategoryItem> tmpChildrenList = tmpGroupItem.getChildren();
        // A null child list or an out-of-range index yields null; getChildView and setChildClick
        // both return early on that null.
        if (tmpChildrenList != null && childPosition < tmpChildrenList.size()) {
            return tmpChildrenList.get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child ids repeat across groups and a group can share a
        // number with a child.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View layout = convertView;
        ViewHolder holder;
        // A row is inflated only when no convertView is offered; otherwise the holder stored in
        // its tag is reused, which is why every view below is set in both branches of each
        // condition, so no state survives from a recycled row.
        if (layout == null) {
            holder = new ViewHolder();
            layout = inflater.inflate(R.layout.item_category_layout, null);
            holder.txt = (TextView) layout.findViewById(R.id.category_txt);
            holder.ivArrow = (ImageView) layout.findViewById(R.id.category_img);
            holder.ivChoic = (ImageView) layout.findViewById(R.id.ivGouXuan);
            layout.setTag(holder);
        } else {
            holder = (ViewHolder) layout.getTag();
        }

        // Group rows never show the check icon; child rows instead hide the arrow.
        holder.ivChoic.setVisibility(View.GONE);
        CategoryItem item = mCategoryList.get(groupPosition);
        holder.txt.setText(item.getName());
        // A group is highlighted when setChildClick or setChildrenDisplay has marked it clicked,
        // which happens when one of its children is selected.
        if (item.isClicked()) {
            holder.txt.setTextColor(context.getResources().getColor(
                    R.color.special_topbar));
        }else {
            holder.txt.setTextColor(context.getResources().getColor(
                    com.telnoren.platform.R.color.text_9));
        }
        // The arrow follows the pulled flag that setClickGroup toggles.
        if (item.isPulled()) {
            holder.ivArrow.setImageResource(R.drawable.category_high_pull);
        }else {
            holder.ivArrow.setImageResource(R.drawable.category_pull_down);
        }
        return layout;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View layout = convertView;
        // The child is looked up before any inflation, so a missing child returns null without
        // building a row.
        CategoryItem childItem = (CategoryItem) (getChild(groupPosition, childPosition));
        if (childItem == null)
            return null;
        ViewHolder holder;
        if (layout == null) {
            holder = new ViewHolder();
            layout = inflater.inflate(R.layout.item_category_layout, null);
            holder.txt = (TextView) layout.findViewById(R.id.category_txt);
            holder.ivArrow = (ImageView) layout.findViewById(R.id.category_img);
            holder.ivChoic = (ImageView) layout.findViewById(R.id.ivGouXuan);
            // The divider view is looked up only on this path and is made visible for child rows
            // below.
            holder.view = layout.findViewById(R.id.view);
            layout.setTag(holder);
        } else {
            holder = (ViewHolder) layout.getTag();
        }

        holder.ivArrow.setVisibility(View.GONE);
        holder.view.setVisibility(View.VISIBLE);
        holder.txt.setText(childItem.getName());
        holder.txt.setTextColor(context.getResources().getColor(
                com.telnoren.platform.R.color.text_9));
        // A clicked child gets the highlight color and the filled check image; any other child
        // gets the default color and the empty check.
        if (childItem.isClicked()) {
            holder.txt.setTextColor(context.getResources().getColor(
                    R.color.special_topbar));
            holder.ivChoic.setImageResource(R.drawable.gouxuanok);
        } else {
            holder.txt.setTextColor(context.getResources().getColor(
                    com.telnoren.platform.R.color.text_9));
            holder.ivChoic.setImageResource(R.drawable.gouxuanno);
        }
        return layout;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Flips the pulled flag of the group at index groupId and redraws; only the arrow image
     * changes, because this method does not itself expand or collapse the group.
     */
    public void setClickGroup(int groupId) {
        if (mCategoryList.get(groupId).isPulled()) {
            mCategoryList.get(groupId).setPulled(false);
        } else {
            mCategoryList.get(groupId).setPulled(true);
        }
        notifyDataSetChanged();
    }

    /**
     * 子条目监听响应
     *
     * @param groupId
     *            父Item索引
     * @param childId
     *            子Item索引
     * @param imageView
     *            未选中任何分类时点亮的勾选图标
     * @param textView
     *            与该图标对应的文字
     */
    public void setChildClick(int groupId, int childId, ImageView imageView,
                              TextView textView) {
        // Tapping a child toggles it: a clicked child is deselected and its id removed, an
        // unclicked one is selected and its id appended.
        CategoryItem tmpChildItem = (CategoryItem) getChild(groupId, childId);
        if (tmpChildItem == null) {
            return;
        }
        if (tmpChildItem.isClicked()) {
            tmpChildItem.setClicked(false);
            // Every entry of the selected list that compares equal to the child's id is removed.
            for (int i = 0; i < mCategorySelectedList.size(); i++) {
                if (mCategorySelectedList.get(i) == tmpChildItem.getCategoryId()) {
                    mCategorySelectedList.remove(i);
                }
            }
        } else {
            mCategorySelectedList.add(tmpChildItem.getCategoryId());
            tmpChildItem.setClicked(true);
        }
        // The parent group's clicked flag is recomputed from its children after the toggle.
        CategoryItem tmpGroupItem = mCategoryList.get(groupId);
        List<CategoryItem> tmpChildrenList = tmpGroupItem.getChildren();
        // A null child list returns here, before the external icon is updated and before
        // notifyDataSetChanged runs.
        if (tmpChildrenList == null) {
            return;
        }
        // The group ends up clicked if any child is clicked and unclicked otherwise; for example,
        // with children [off, on] the first pass sets false and the second sets true and breaks.
        // An empty child list leaves the flag as it was.
        for (int i = 0; i < tmpChildrenList.size(); i++) {
            if (tmpChildrenList.get(i).isClicked()) {
                tmpGroupItem.setClicked(true);
                break;
			}
            tmpGroupItem.setClicked(false);
        }
        // The icon and text passed in belong to a "no category chosen" option outside this list:
        // they light up only when the selected list is empty, and are dimmed otherwise.
        if (mCategorySelectedList.size() == 0) {
            imageView.setImageResource(R.drawable.gouxuanok);
            textView.setTextColor(context.getResources().getColor(
                    R.color.special_topbar));
        } else{
            imageView.setImageResource(R.drawable.gouxuanno);
            textView.setTextColor(context.getResources().getColor(
                    com.telnoren.platform.R.color.text_2));
        }
        notifyDataSetChanged();
    }

    /**
     * Marks every child in any group whose id equals categoryId, together with its group, as
     * clicked. The selected-id list is not touched, and each match triggers its own redraw through
     * setChildrenDisplay.
     */
    public void setCategoryClick(int categoryId) {
        for (int i = 0; i < mCategoryList.size(); i++) {
            CategoryItem tmpGroupItem = mCategoryList.get(i);
            List<CategoryItem> tmpChildrenList = tmpGroupItem.getChildren();
            if (tmpChildrenList == null) {
                continue;
            }
            for (int j = 0; j < tmpChildrenList.size(); j++) {
                if (tmpChildrenList.get(j).getCategoryId() == categoryId) {
                    setChildrenDisplay(i,j);
                }
            }
        }
    }

    private void setChildrenDisplay(int groupId,int childId){
        CategoryItem tmpChildItem = (CategoryItem) getChild(groupId, childId);
        if (tmpChildItem != null) {
            tmpChildItem.setClicked(true);
        }
        // The group is marked clicked regardless of the child's other state, so its text takes the
        // highlight color.
        mCategoryList.get(groupId).setClicked(true);
        notifyDataSetChanged();
    }

    /**
     * 清除选中
     *
     */
    public void clearClickAll() {
        // Resets the clicked and pulled flags of groups and the clicked flag of children; the
        // shared selected-id list is left as it is.
        for (CategoryItem item : mCategoryList) {
            item.setClicked(false);
            item.setPulled(false);
            List<CategoryItem> tmpChildList = item.getChildren();
            if (tmpChildList == null) {
                continue;
            }
            for (CategoryItem item1 : tmpChildList) {
                item1.setClicked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Stored in each row's tag so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        public TextView txt;
        public ImageView ivArrow;
        public ImageView ivChoic;
        public View view;
    }

}
