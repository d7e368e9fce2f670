/*
 * Shows categories as an expandable list in which at most one group is open at a time, and fetches
 * the children of the open category on demand. Tapping a group row goes through categoryListener,
 * which records the tapped category id in lastCategoryId and expands or collapses the group.
 * onGroupExpand then closes the previously open group and asks the CategoryManager for children
 * when none are stored. Every child lookup reads mChildList under lastCategoryId, so the children
 * shown belong to the last tapped category whatever groupPosition is passed.
 */
package com.alvatia.witkey.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.utils.Log;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.category.CategoryRequest;
import com.alvatia.witkey.model.category.CategoryStream;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CategoryManager;

public class CategoryListAdapter extends BaseExpandableListAdapter implements
		ExpandableListView.OnGroupExpandListener {

	protected Context mContext = null;
	private List<CategoryStream> mList = null;
	/**
	 * Child categories keyed by parent category id; a missing or empty entry for the expanded
	 * category is what makes onGroupExpand send a request.
	 */
	private Map<String, List<CategoryStream>> mChildList = new HashMap<String, List<CategoryStream>>();
	ExpandableListView mListView = null;
	/**
	 * Position of the currently expanded group, or -1 when none is open.
	 */
	int lastExpandGroup = -1;
	/**
	 * Id of the category whose children are shown; set back to null when the open group is tapped
	 * again.
	 */
	String lastCategoryId = null;
	private LayoutInflater mInflater;
	private View.OnClickListener mChildClick = null;
	private CategoryManager mCategorycontroller = null;

	public CategoryListAdapter(Context context, ExpandableListView listView,
			CategoryManager categorycontroller) {
		mContext = context;
		this.mCategorycontroller = categorycontroller;
		// Groups are held in whatever list the manager returns, and updateListItems and
		// removeAllListData change that list in place.
		mList = categorycontroller.getCategoryList();
		mListView = listView;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void dogetChildCategory(String categoryId) {
		CategoryRequest mCategoryRequest = new CategoryRequest();
		mCategoryRequest.setCategory_id(categoryId);
		// 2030: request for the child categories
		mCategorycontroller.sendRequest(2030, mCategoryRequest);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Ignores groupPosition and reads from the children of lastCategoryId.
		return mChildList.get(lastCategoryId).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View contentView, ViewGroup parent) {
		CategoryStream mCategoryStream = (CategoryStream) mChildList.get(
				lastCategoryId).get(childPosition);
		ViewChildHolder holder = null;
		if (contentView == null) {
			holder = new ViewChildHolder();
			contentView = mInflater.inflate(R.layout.category_senond_item,
					null);
			holder.name = (TextView) contentView
					.findViewById(R.id.name_second_tv);
			holder.icon = (ImageView) contentView
					.findViewById(R.id.category_senond_img);
			holder.layout = (LinearLayout) contentView
					.findViewById(R.id.child_senond_layout);
			holder.layout.setOnClickListener(mChildClick);
			contentView.setTag(holder);
		} else {
			holder = (ViewChildHolder) contentView.getTag();
		}
		holder.name.setText(((CategoryStream) mCategoryStream)
				.getCategory_name());
		holder.layout.setTag(mCategoryStream);
		return contentView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 when nothing is stored for lastCategoryId, including while it is null, so an
		// expanded group shows no rows until its children arrive.
		List<CategoryStream> mList = (List<CategoryStream>) mChildList
				.get(lastCategoryId);
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View contentView, ViewGroup parent) {
		CategoryStream mCategoryStream = mList.get(groupPosition);
		ViewHolder holder = null;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = mInflater.inflate(R.layout.category_item, null);
			holder.name = (TextView) contentView.findViewById(R.id.name_tv);
			holder.icon = (ImageView) contentView.findViewById(R.id.cat_img);
			holder.layout = (LinearLayout) contentView
					.findViewById(R.id.child_layout);
			holder.layout.setOnClickListener(categoryListener);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		holder.name.setText(mCategoryStream.getCategory_name());

		// Stores the row's group position on the item so categoryListener can collapse or expand
		// the matching group from the tag alone.
		mCategoryStream.setSelect(groupPosition);
		holder.layout.setTag(mCategoryStream);

		return contentView;
	}

	public int getLastSelectedGroup() {
		return lastExpandGroup;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	private View.OnClickListener categoryListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Tapping the group that is already open closes it and clears both fields. Tapping
			// another group records its id and expands it, which fires onGroupExpand when this
			// adapter is the registered listener.
			CategoryStream mCategoryStream = (CategoryStream) v.getTag();
			if (mCategoryStream.getCategory_id().equals(lastCategoryId)) {
				mListView.collapseGroup(mCategoryStream.getSelect());
				lastExpandGroup = -1;
				lastCategoryId = null;
			} else {
				// Collapsing before expanding means expandGroup always changes state, so the
				// expand callback runs even if this group was already open.
				mListView.collapseGroup(mCategoryStream.getSelect());
				lastCategoryId = mCategoryStream.getCategory_id();
				Log.e("lastCategoryId", lastCategoryId);
				mListView.expandGroup(mCategoryStream.getSelect());
			}
		}
	};

	@Override
	public void onGroupExpand(int groupPosition) {
		// Example: group 2 is open and group 5 is expanded, so group 2 is collapsed and
		// lastExpandGroup becomes 5. Expanding group 5 again leaves it open.
		if (lastExpandGroup != -1 && lastExpandGroup != groupPosition) {
			mListView.collapseGroup(lastExpandGroup);
		}
		lastExpandGroup = groupPosition;

		List<CategoryStream> mList = (List<CategoryStream>) mChildList
				.get(lastCategoryId);
		// Uses lastCategoryId, which the click listener sets before calling expandGroup, so
		// children are requested for the tapped category. A stored non-empty list is not fetched
		// again.
		if (mList == null || mList.size() == 0) {
			dogetChildCategory(lastCategoryId);
		}
	}

	public void removeAllListData() {
		mList.clear();
		this.notifyDataSetChanged();
	}

	public void setChildClickListener(View.OnClickListener childClickListener) {
		mChildClick = childClickListener;
	}

	public void updateListItems(List<CategoryStream> List) {
		// Clears before copying, so passing the adapter's own list leaves it empty.
		mList.clear();
		int size = List.size();
		for (int i = 0; i < size; i++) {
			mList.add(List.get(i));
		}
		this.notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView name;
		ImageView icon;
		LinearLayout layout;
	}

	static class ViewChildHolder {
		TextView name;
		ImageView icon;
		LinearLayout layout;
	}

}
