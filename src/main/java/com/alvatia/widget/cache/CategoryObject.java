/*
 * Reshapes a three-level category tree into the two-level form a list reads, and keeps the
 * original list and the ids of entered categories beside it. setCategoryList does the reshaping
 * once, and getLocCategoryList resets selection flags on each read. The reshaped and original
 * lists share the same first-level objects, because reshaping replaces children on the caller's
 * items instead of copying them.
 */
package com.alvatia.widget.cache;

import com.alvatia.model.screen.CategoryItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CategoryObject {

    private List<CategoryItem> mOriCategoryList;// 原始数据
    /**
     * Starts empty, not null, so getLocCategoryList and clear work before any data is set.
     */
    private List<CategoryItem> mLocCategoryList = new ArrayList<CategoryItem>(0);// 二三级经处理数据
    /**
     * Ids of second- or third-level items whose isEnter() is true, collected during
     * setCategoryList.
     */
    private List<Integer> mCategoryAlreadySettled = new ArrayList<Integer>(0);

    /**
     * The original list is emptied in place, and it is the same list object the caller passed to
     * setCategoryList.
     */
    protected void clear() {
        mLocCategoryList.clear();
        mCategoryAlreadySettled.clear();
        if (mOriCategoryList != null) {
            mOriCategoryList.clear();
        }
    }

    public List<CategoryItem> getOriCategoryList() {
        return mOriCategoryList;
    }

    public void setOriCategoryList(List<CategoryItem> mOriCategoryList) {
        this.mOriCategoryList = mOriCategoryList;
    }

    /**
     * Every read clears clicked and pulled on each first-level item and clicked on its children,
     * so it starts with nothing selected; the flags change on the shared objects, not on a copy.
     */
    public List<CategoryItem> getLocCategoryList() {
        // 重置选中和展开状态
        Iterator<CategoryItem> iterOneLevel = mLocCategoryList.iterator();
        while (iterOneLevel.hasNext()) {
            CategoryItem tmpOneLevelItem = iterOneLevel.next();
            if (tmpOneLevelItem != null) {
                // 一级菜单
                tmpOneLevelItem.setClicked(false);
                tmpOneLevelItem.setPulled(false);
                List<CategoryItem> tmpSndLevelList = tmpOneLevelItem.getChildren();
                if (tmpSndLevelList != null) {
                    Iterator<CategoryItem> iterSndLevel = tmpSndLevelList.iterator();
                    while (iterSndLevel.hasNext()) {
                        CategoryItem tmpSndLevelItem = iterSndLevel.next();
                        if (tmpSndLevelItem != null) {
                            // 处理二级菜单
                            tmpSndLevelItem.setClicked(false);
                        }
                    }
                }
            }
        }
        return mLocCategoryList;
    }

    public void setLocCategoryList(List<CategoryItem> mLocCategoryList) {
        this.mLocCategoryList = mLocCategoryList;
    }

    public List<Integer> getCategoryAlreadySettled() {
		return mCategoryAlreadySettled;
	}

	public void setCategoryAlreadySettled(List<Integer> mCategoryAlreadySettled) {
		this.mCategoryAlreadySettled = mCategoryAlreadySettled;
	}

	public void setCategoryList(List<CategoryItem> categoryList) {

        // A null or empty input leaves all previously cached data untouched.
        if (categoryList == null || categoryList.size() == 0) {
            return;
        }

        mOriCategoryList = categoryList;

        // Clearing instead of reallocating means list references handed out by earlier reads see
        // the refilled contents.
        mLocCategoryList.clear();
        mCategoryAlreadySettled.clear() ;
        Iterator<CategoryItem> iterOneLevel = categoryList.iterator();

        while (iterOneLevel.hasNext()) {
            CategoryItem tmpOneLevelItem = iterOneLevel.next();
            if (tmpOneLevelItem == null) {
                continue;
            }
            List<CategoryItem> tmpSndLevelList = tmpOneLevelItem.getChildren();
            // A first-level item with no children is kept as it is, and its entered flag is not
            // checked.
            if (tmpSndLevelList == null ||
                    tmpSndLevelList.size() == 0) {
                mLocCategoryList.add(tmpOneLevelItem);
                continue;
            }

            // Children are flattened: first-level F with children S1 (leaf) and S2 (children T1,
            // T2) becomes F with [全部, S1, T1, T2].
            List<CategoryItem> tmpNewSndLevelList = new ArrayList<CategoryItem>();

            // A new entry with id 0 and name "全部" heads each new child list and carries the
            // first-level name and id as its parent.
            CategoryItem allChildCate = new CategoryItem();
            allChildCate.setCategoryId(0);
            allChildCate.setName("全部");
            allChildCate.setParentName(tmpOneLevelItem.getName());
            allChildCate.setParentId(tmpOneLevelItem.getCategoryId());
            tmpNewSndLevelList.add(allChildCate);
            Iterator<CategoryItem> iterSndLevel = tmpSndLevelList.iterator();
            while (iterSndLevel.hasNext()) {
                CategoryItem tmpSndLevelItem = iterSndLevel.next();
                if (tmpSndLevelItem == null) {
                    continue;
                }

                if (tmpSndLevelItem.getChildren() == null ||
                        tmpSndLevelItem.getChildren().size() == 0) {
                    tmpNewSndLevelList.add(tmpSndLevelItem);// 直接添加二级
                    if(tmpSndLevelItem.isEnter()) {
                    	mCategoryAlreadySettled.add(tmpSndLevelItem.getCategoryId()) ;
                    }
                } else {
                    // Third-level items get the second-level item's own parentId, not its id.
                    for (CategoryItem item : tmpSndLevelItem.getChildren()) {
                        // 添加二级父类型
                        item.setParentId(tmpSndLevelItem.getParentId());
                    }
                    // The second-level item itself is dropped; only its children enter the
                    // flattened list.
                    tmpNewSndLevelList.addAll(tmpSndLevelItem.getChildren());

                    // 查看是否有已经入驻的三级品类
                    List<CategoryItem> tmpThdLevelList = tmpSndLevelItem.getChildren();
                    Iterator<CategoryItem> iterThdLevel = tmpThdLevelList.iterator();
                    while(iterThdLevel.hasNext()) {
                    	CategoryItem tmpThdLevelItem = iterThdLevel.next();
                    	if (tmpThdLevelItem != null 
                    			&& tmpThdLevelItem.isEnter()) {
                    		mCategoryAlreadySettled.add(tmpThdLevelItem.getCategoryId()) ;
                    	}
                    }

                }
            }
            // This overwrites the children of the caller's first-level item, so the original list
            // also shows the flattened form afterwards.
            tmpOneLevelItem.setChildren(tmpNewSndLevelList);
            mLocCategoryList.add(tmpOneLevelItem);
        }
    }
}
