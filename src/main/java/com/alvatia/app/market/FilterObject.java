/*
 * Holds one demand-hall filter, made of the managed type, a minimum and maximum price and the
 * selected category ids, where -1 or an empty list means no limit. saveFilterData writes it to the
 * "SearchMallTaskInfo" preferences along with an MD5 of the current user id. getSavedFilterData
 * reads the values back only when that hash matches the current user, and otherwise leaves the
 * defaults. Categories are stored as a comma-separated string, with "1" meaning an empty
 * selection.
 */
package com.alvatia.app.market;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选对象
 * 
 */
public class FilterObject {
	public int mManagedType;     	// 是否托管
	public int mMinPrice;        	// 最小价格
	public int mMaxPrice;        	// 最大价格
	/**
	 * Set to true only when nothing was saved for the categories and there are no settled ids to
	 * use as the default.
	 */
	public boolean mEnterCategory;	// 无已保存及默认类别时为true
	public ArrayList<Integer> mCategorySelectedList;

	public FilterObject() {
		init();
	}
	
	public void init() {
		this.mManagedType = -1;
		this.mMinPrice = -1;
		this.mMaxPrice = -1;
		this.mEnterCategory = false;
		// The list is allocated once and then cleared in place, so any holder of
		// mCategorySelectedList still sees the same list object after clear().
		if (this.mCategorySelectedList == null) {
			this.mCategorySelectedList = new ArrayList<Integer>(0);
		} else {
			this.mCategorySelectedList.clear();
		}
	}
	
	/**
	 * 将各项数据清空 
	 */
	public void clear() {
		init();
	}
	
	public ArrayList<Integer> getCategorySelectedList() {
		return mCategorySelectedList;
	}
	public void setCategorySelectedList(ArrayList<Integer> mCategoryList) {
		this.mCategorySelectedList = mCategoryList;
	}
	
	public void addCategorySelectedItem(int inValue) {
		this.mCategorySelectedList.add(inValue);
	}

	/**
	 * Returns the id through outValue[0]. When index is out of range it returns false and leaves
	 * outValue unchanged.
	 */
	public boolean getCategorySelectedItem(int index, Integer[] outValue) {
		boolean bRet = false;

		if ((index >= 0) && (index < this.mCategorySelectedList.size())) {
			outValue[0] = this.mCategorySelectedList.get(index);
			bRet = true;
		}
		
		return bRet;
	}
	
	public void clearCategorySelectedList() {
		this.mCategorySelectedList.clear();
	}
	
	/**
	 * 读取当前用户保存的筛选条件
	 * 
	 * @param context
	 */
	public static void getSavedFilterData(Context context, final List<Integer> arrCategoryAlreadySettled, FilterObject filterObj) {
		if (filterObj == null) {
			return;
		}
		SharedPreferences localSavePreference = context.getSharedPreferences("SearchMallTaskInfo", Context.MODE_PRIVATE);
		
		// The filter is cleared first, so a missing user id or a different user's saved data
		// leaves all defaults at -1 with an empty list.
		filterObj.clear();
		String userId = UserCache.getInstance().getUserId();
		if (!TextUtils.isEmpty(userId)) {
			boolean ret = StringUtils.MD5(userId).equals(localSavePreference.getString("userId", ""));
			if (ret) {
				filterObj.mManagedType = localSavePreference.getInt("mHost", -1);
				filterObj.mMinPrice = localSavePreference.getInt("mMinPrice", -1);
				filterObj.mMaxPrice = localSavePreference.getInt("mMaxPrice", -1);
				String categoryString = localSavePreference.getString("mCategoryList", "");
				// An empty string means categories were never saved for this user, which is
				// different from "1", an explicit "all".
				if (TextUtils.isEmpty(categoryString)) {
					/* 需要设置为默认的品类列表 */
					if (arrCategoryAlreadySettled != null && arrCategoryAlreadySettled.size() > 0) {
						for (int i = 0; i < arrCategoryAlreadySettled.size(); i++) {
							filterObj.addCategorySelectedItem(arrCategoryAlreadySettled.get(i));
						}
					} else {
						filterObj.mEnterCategory = true;
					}
				} else {
					/* "1"表示全部 */
					if ("1".equals(categoryString)) {
					} else {
						// For example, "3,7" adds ids 3 and 7. Each part must parse as an int.
						String[] categoryIds = categoryString.split(",");
						for (int i = 0; i < categoryIds.length; i++) {
							filterObj.addCategorySelectedItem(Integer.parseInt(categoryIds[i]));	
						}
					}
				}
			}
		}
	}

	/**
	 * 保存当前用户的筛选条件
	 * 
	 * @param context
	 * @param filterObj
	 */
	public static void saveFilterData(Context context, FilterObject filterObj) {
		if ((context == null) || (filterObj == null)) {
			return;
		}
		SharedPreferences localSavePreference = context.getSharedPreferences("SearchMallTaskInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = localSavePreference.edit();
		
		String userId = UserCache.getInstance().getUserId();
		if (!TextUtils.isEmpty(userId)) {
			editor.putString("userId", StringUtils.MD5(userId));
			editor.putInt("mHost", filterObj.mManagedType);
			// When both bounds are set they are stored in order. Min 500 and max 100 are saved as
			// min 100 and max 500.
			if ((filterObj.mMinPrice != -1) && (filterObj.mMaxPrice != -1)) {
				if (filterObj.mMinPrice > filterObj.mMaxPrice) {
					editor.putInt("mMaxPrice", filterObj.mMinPrice);
					editor.putInt("mMinPrice", filterObj.mMaxPrice);
				} else {
					editor.putInt("mMaxPrice", filterObj.mMaxPrice);
					editor.putInt("mMinPrice", filterObj.mMinPrice);
				}
				
			} else if (filterObj.mMinPrice != -1) {
				editor.putInt("mMinPrice", filterObj.mMinPrice);
				editor.putInt("mMaxPrice", -1);
			} else if (filterObj.mMaxPrice != -1) {
				editor.putInt("mMinPrice", -1);
				editor.putInt("mMaxPrice", filterObj.mMaxPrice);
			} else {
				editor.putInt("mMinPrice", -1);
				editor.putInt("mMaxPrice", -1);
			}
			// An empty selection is saved as "1", and getSavedFilterData reads "1" back as an
			// empty list.
			if (filterObj.mCategorySelectedList.size() == 0) {
				editor.putString("mCategoryList", "1");
			} else {
				StringBuffer categoryString = new StringBuffer();
				for (int i = 0; i < filterObj.mCategorySelectedList.size(); i++) {
					if (i == filterObj.mCategorySelectedList.size() - 1) {
						categoryString.append(filterObj.mCategorySelectedList.get(i));
					} else {
						categoryString.append(String.valueOf(filterObj.mCategorySelectedList.get(i)) + ",");
					}
				}
				editor.putString("mCategoryList", categoryString.toString());
			}
			// commit() writes the values synchronously. When the user id is empty, nothing is
			// written.
			editor.commit();
		}
	}
}
