/*
 * Shows a selectable grid of hall items loaded over the network and saves the chosen ids to
 * SharedPreferences. On construction getCacheData fetches the list with a loading indicator; on
 * success getLocalData marks items from the saved ids, or from the items flagged
 * isHasSettledZhongbao when nothing was saved, and then builds or refreshes the grid. Each click
 * toggles an item's clicked flag and its membership in mSelectList and restyles its text view.
 * setLocalData derives the id list from mSelectList and persists it.
 */
package com.alvatia.app.screen.place_category;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.model.screen.GetHallResponse;
import com.alvatia.model.screen.HallItem;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.GridviewByLinearLayout;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class HallView extends BaseScreenView {
    private GridviewByLinearLayout<HallItem> mHallGrid;
    private List<HallItem> mHallList;
    /**
     * Holds the chosen HallItem objects themselves, and it is the source of truth for what
     * setLocalData saves.
     */
    private List<HallItem> mSelectList = new ArrayList<HallItem>(0);
    private LinearLayout mHallLinear;

    /**
     * Holds ids only while restoring; setLocalData replaces it with ids built from mSelectList.
     */
    private List<Integer> mHallIdList = new ArrayList<Integer>(0);
    /**
     * The preference key is fixed once in the constructor from the path prefix plus "mHalls".
     */
    private String mCateSaveListName = "";

    public HallView(Context mContext, ZBJRequestHostPage ui, String pathName, int mType) {
        super(mContext, ui, mType);
        setmSavePathHead(pathName);
        setModleName("hall");
        mCateSaveListName = getmSavePathHead() + "mHalls";

        initSharedPreferences();
        initDrawable();

        initView();
        getCacheData();
    }

    /**
     * Does nothing until the hall list has loaded. Otherwise it clears all selections and reloads
     * with isReset, which falls back to the default selection of items flagged
     * isHasSettledZhongbao and refreshes the grid.
     */
    @Override
    public void reSet() {
        if (mHallList != null) {
            for (HallItem item : mSelectList) {
                item.setClicked(false);
            }
            mSelectList.clear();
            mHallIdList.clear();
            // Passing true skips the saved string, so the saved selection is not reapplied.
            getLocalData(true);
        }
    }

    @Override
    protected void initView() {
        mView = LayoutInflater.from(getmContext()).inflate(R.layout.screen_hall_view, null);
        mHallLinear = (LinearLayout) mView.findViewById(R.id.hall_item_linear);
    }

    /**
     * mHallList starts null, so construction always takes the network branch. The first branch
     * covers a list that is already loaded.
     */
    @Override
    protected void getCacheData() {
        if (mHallList != null && mHallList.size() > 0) {
            getLocalData(false);
        } else {
            // The progress is dismissed in the callback whatever the result code. On a non-zero
            // code mHallList stays null, so no grid is built and reSet stays a no-op.
            final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(getmContext());
            progress.showLoading();
            TaskLogic taskLogic = new TaskLogic(getmUI());
            taskLogic.getHall(getmType(), new ZBJCallback<GetHallResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    progress.dismisLoading();
                    if (zbjResponseData.getResultCode() == 0) {
                        mHallList = ((GetHallResponse) zbjResponseData.getResponseInnerParams()).getList();
                        getLocalData(false);
                    }
                }
            }, true);
        }
    }

    /**
     * Assumes mHallList is non-null; it is called only after a successful load or from reSet's
     * null-checked path.
     */
    @Override
    protected void getLocalData(boolean isReset) {
        String hallString = getLocalSavePreference().getString(mCateSaveListName, "");
        if (isReset) {
            hallString = "";
        }

        if (!TextUtils.isEmpty(hallString)) {
            // "-1" is what setLocalData writes for an empty selection. It restores nothing, unlike
            // "" (never saved), which triggers the default selection below.
            if (hallString.equals("-1")) {
                mHallIdList.clear();
            } else {
                String[] str = hallString.split(",");
                for (int i = 0; i < str.length; i++) {
                    mHallIdList.add(Integer.parseInt(str[i]));
                }
            }
            // Each item whose getSpecialId appears in the saved ids is selected. For example,
            // saved "4,9" selects the items with ids 4 and 9, and ids with no matching item are
            // kept in the list but ignored.
            for (HallItem item : mHallList) {
                if (mHallIdList.contains(item.getSpecialId())) {
                    item.setClicked(true);
                    mSelectList.add(item);
                }
            }
        } else {
            // With no saved string, the default selection is every item flagged
            // isHasSettledZhongbao. If none are flagged, nothing is selected.
            if (getSettledNum() != 0) {
                for (HallItem item : mHallList) {
                    if (item.isHasSettledZhongbao()) {
                        item.setClicked(true);
                        mSelectList.add(item);
                        mHallIdList.add(item.getSpecialId());
                    }
                }
            }
        }
        // Runs last, so the grid is built or refreshed only after each item's clicked flag has
        // been set.
        createHallItem();
    }

    /**
     * Counts the items flagged isHasSettledZhongbao, so the default-selection loop runs only when
     * at least one is flagged.
     */
    private int getSettledNum() {
        int i = 0;
        for (HallItem item : mHallList) {
            if (item.isHasSettledZhongbao()) {
                i++;
            }
        }
        return i;
    }

    @Override
    protected void setLocalData() {
        // Rebuilds the id list from the current selection in selection order, so the saved order
        // follows the order of clicks.
        mHallIdList = getSelectList();

        if (mHallIdList.size() > 0) {
            StringBuffer hallString = new StringBuffer();
            for (int i = 0; i < mHallIdList.size(); i++) {
                if (i == mHallIdList.size() - 1) {
                    hallString.append(mHallIdList.get(i));
                } else {
                    hallString.append(mHallIdList.get(i) + ",");
                }
            }
            getEditor().putString(mCateSaveListName, hallString.toString());
        } else {
            // An empty selection is saved as "-1" rather than "", so it is not mistaken for "never
            // saved" and replaced by the default selection on the next load.
            getEditor().putString(mCateSaveListName, "-1");
        }
        getEditor().commit();
    }

    /**
     * The grid is created and attached to mHallLinear only once; later calls refresh the same grid
     * instead of adding another view.
     */
    private void createHallItem() {
        if (mHallGrid == null) {
            mHallGrid = new GridviewByLinearLayout<HallItem>(getmContext(), mHallList, 3,
                    ConvertUtils.dip2px(getmContext(), 15)) {
                @Override
                protected View getView(final Context mContext, int position, View view) {
                    // Reuses a passed-in view when one is given and inflates screen_text only when
                    // it is null.
                    if (view == null) {
                        view = LayoutInflater.from(mContext).inflate(R.layout.screen_text, null);
                    }

                    final TextView tv = (TextView) view.findViewById(R.id.screen_textview);
                    final HallItem item = mDataList.get(position);

                    if (item.isClicked()) {
                        tv.setTextColor(mContext.getResources().getColor(com.just.library.R.color.white));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            tv.setBackground(getmLanDrawable());
                        } else {
                            tv.setBackgroundDrawable(getmLanDrawable());
                        }
                    } else {
                        tv.setTextColor(mContext.getResources().getColor(com.telnoren.platform.R.color.text_9));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            tv.setBackground(getmHuiDrawable());
                        } else {
                            tv.setBackgroundDrawable(getmHuiDrawable());
                        }
                    }

                    tv.setText(item.getSpecialName());
                    // Stores the bound TextView on the item so clickItem can restyle just that
                    // view without refreshing the whole grid.
                    item.setTv(tv);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickItem(item);
                        }
                    });
                    return view;
                }
            };
            mHallLinear.addView(mHallGrid.getAllView());
        } else {
            // The new clicked flags set by getLocalData are applied by refreshing the grid.
            mHallGrid.refresh();
        }
    }

    private List<Integer> getSelectList() {
        ArrayList<Integer> ids = new ArrayList<Integer>(0);
        if (mSelectList != null) {
            for (HallItem item : mSelectList) {
                ids.add(item.getSpecialId());
            }
        }
        return ids;
    }

    /**
     * Joins the selected names in selection order and drops the trailing comma. For example, items
     * "A" and "B" give "A,B", and no selection gives "".
     */
    public String getSelectStrList() {
        String nameStr = "";
        if (mSelectList != null) {
            for (HallItem item : mSelectList) {
                nameStr += item.getSpecialName() + ",";
            }
        }
        return !TextUtils.isEmpty(nameStr) ? nameStr.substring(0, nameStr.length() - 1) : "";
    }

    /**
     * The clicked flag and mSelectList membership are flipped together, which keeps them in step
     * for later saves.
     */
    private void clickItem(HallItem item) {
        item.setClicked(!item.isClicked());
        if (mSelectList.contains(item)) {
            mSelectList.remove(item);
        } else {
            mSelectList.add(item);
        }
        setTVBackgroud(item);
    }

    private void setTVBackgroud(HallItem item) {
        // Skips items that have not been bound to a view yet through getView.
        if (item != null && item.getTv() != null) {
            if (item.isClicked()) {
                item.getTv().setTextColor(getmContext().getResources().getColor(com.just.library.R.color.white));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    item.getTv().setBackground(getmLanDrawable());
                } else {
                    item.getTv().setBackgroundDrawable(getmLanDrawable());
                }
            } else {
                item.getTv().setTextColor(getmContext().getResources().getColor(com.telnoren.platform.R.color.text_9));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    item.getTv().setBackground(getmHuiDrawable());
                } else {
                    item.getTv().setBackgroundDrawable(getmHuiDrawable());
                }
            }
        }
    }
}
