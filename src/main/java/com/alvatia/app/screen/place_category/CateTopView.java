/*
 * Holds a filter panel with three mode toggles, three mutually exclusive host choices and a
 * min/max price pair, and saves them to SharedPreferences. The constructor inflates the layout and
 * then restores state under the key prefix passed in as pathName. Clicks change mModList or
 * mHostId and then restyle the affected text views through setTextView. setLocalData writes the
 * current state back, and reSet returns every control to its default. Missing values are stored as
 * -1, and "" in the mode key means all three modes.
 */
package com.alvatia.app.screen.place_category;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class CateTopView extends BaseScreenView implements View.OnClickListener {
    private TextView mModZhaoBiaoText;
    private TextView mModBiGaoText;
    private TextView mModJiJianText;
    private TextView mHostAllText;
    private TextView mHostYesText;
    private TextView mHostNoText;
    private EditText mPriceLeftEdit;
    private EditText mPriceRightEdit;

    /**
     * These mode codes are both the persisted values in the comma-separated "mModes" string and
     * the members of mModList.
     */
    private final int MOD_ZHAOBIAO = 1;
    private final int MOD_BIGAO = 2;
    private final int MOD_JIJIAN = 3;
    private final int HOST_ALL = -1;// 全部
    private final int HOST_YES = 1;// 可以托管
    private final int HOST_NO = 0;// 不可以托管

    /**
     * Outside a click the list is never left empty. A click cannot remove the last mode, and
     * controlModList refills an empty list with all three.
     */
    private List<Integer> mModList = new ArrayList<Integer>(0);// 1 招标 2 比稿 3 计件
    private int mHostId = -1;// 1 可以托管 0 不可以托管 -1 全部

    /**
     * initView must run before getCacheData, because restoring the cache writes into the text and
     * edit views that initView looks up.
     */
    public CateTopView(Context mContext, String pathName, int mType) {
        super(mContext, mType);
        setmSavePathHead(pathName);
        setModleName("top");
        initSharedPreferences();
        initDrawable();

        initView();
        getCacheData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A click on the only selected mode is ignored, so at least one mode always stays on.
            // For example, with mModList = [1], clicking this view does nothing, but with [1, 3]
            // it removes 1.
            case R.id.mode_zhaobiao_txt:
                // 判断是否最后一个状态
                if(mModList.size() == 1 && mModList.contains(MOD_ZHAOBIAO)){
                    break;
                }
                controlModList(MOD_ZHAOBIAO);
                setModTextView();
                break;
            case R.id.mode_bigao_txt:
                if(mModList.size() == 1 && mModList.contains(MOD_BIGAO)){
                    break;
                }
                controlModList(MOD_BIGAO);
                setModTextView();
                break;
            case R.id.mode_jijian_txt:
                if(mModList.size() == 1 && mModList.contains(MOD_JIJIAN)){
                    break;
                }
                controlModList(MOD_JIJIAN);
                setModTextView();
                break;
            // The host choices act like radio buttons: clicking the one already chosen skips a
            // redundant restyle.
            case R.id.tuoguan_all_txt:
                if (mHostId != HOST_ALL) {
                    mHostId = HOST_ALL;
                    setHostTextView();
                }
                break;
            case R.id.tuoguan_ok_txt:
                if (mHostId != HOST_YES) {
                    mHostId = HOST_YES;
                    setHostTextView();
                }
                break;
            case R.id.tuoguan_no_txt:
                if (mHostId != HOST_NO) {
                    mHostId = HOST_NO;
                    setHostTextView();
                }
                break;
        }
    }

    /**
     * Replaces the list instead of clearing it, then selects all three modes, the "all" host
     * choice and empty price boxes. The result is not saved until setLocalData is called.
     */
    @Override
    public void reSet() {
        mModList = new ArrayList<Integer>(0);
        mModList.add(MOD_ZHAOBIAO);
        mModList.add(MOD_BIGAO);
        mModList.add(MOD_JIJIAN);
        setModTextView();

        mHostId = HOST_ALL;
        setHostTextView();

        setInitPrice(-1, -1);
    }

    @Override
    protected void initView() {
        mView = LayoutInflater.from(getmContext()).inflate(R.layout.cate_top_view, null);

        mModZhaoBiaoText = (TextView) mView.findViewById(R.id.mode_zhaobiao_txt);
        mModBiGaoText = (TextView) mView.findViewById(R.id.mode_bigao_txt);
        mModJiJianText = (TextView) mView.findViewById(R.id.mode_jijian_txt);
        mHostAllText = (TextView) mView.findViewById(R.id.tuoguan_all_txt);
        mHostYesText = (TextView) mView.findViewById(R.id.tuoguan_ok_txt);
        mHostNoText = (TextView) mView.findViewById(R.id.tuoguan_no_txt);
        mPriceLeftEdit = (EditText) mView.findViewById(R.id.edtTxtLeft);
        mPriceRightEdit = (EditText) mView.findViewById(R.id.edtTxtRight);

        mModZhaoBiaoText.setOnClickListener(this);
        mModBiGaoText.setOnClickListener(this);
        mModJiJianText.setOnClickListener(this);
        mHostAllText.setOnClickListener(this);
        mHostYesText.setOnClickListener(this);
        mHostNoText.setOnClickListener(this);
    }

    /**
     * Restores state once at construction by reading the saved preferences without a reset.
     */
    @Override
    protected void getCacheData() {
        getLocalData(false);
    }

    /**
     * isReset is ignored here. Parsed modes are appended to the current mModList without clearing
     * it, so this relies on the list being empty when it is called.
     */
    @Override
    protected void getLocalData(boolean isReset) {

        // 模式
        String modesString = getLocalSavePreference().getString(getmSavePathHead() + "mModes",
                "");
        // An empty or absent "mModes" value means all three modes, matching setLocalData, which
        // stores "" whenever all three are selected.
        if (!TextUtils.isEmpty(modesString)) {
            String[] str = modesString.split(",");
            for (int i = 0; i < str.length; i++) {
                // Each comma-separated piece must be an int: "1,3" becomes [1, 3], and a
                // non-numeric piece throws NumberFormatException.
                mModList.add(Integer.parseInt(str[i]));
            }
        } else {
            mModList.add(MOD_ZHAOBIAO);
            mModList.add(MOD_BIGAO);
            mModList.add(MOD_JIJIAN);
        }
        setModTextView();

        // 托管
        mHostId = getLocalSavePreference().getInt(getmSavePathHead() + "mHost", -1);
        // A stored host id other than -1, 0 or 1 leaves none of the three host views highlighted.
        setHostTextView();

        // 价格
        int mMinPrice = getLocalSavePreference().getInt(getmSavePathHead() + "mMinPrice", -1);
        // A missing price reads as -1, which setInitPrice shows as an empty box.
        int mMaxPrice = getLocalSavePreference().getInt(getmSavePathHead() + "mMaxPrice", -1);
        setInitPrice(mMinPrice, mMaxPrice);
    }

    /**
     * Toggles one mode in or out of the list. Removal uses Integer.valueOf so List.remove(Object)
     * is called rather than remove-by-index. For example, with [1, 2, 3], removing 3 by index
     * would fail.
     */
    private void controlModList(int type) {
        if (mModList.contains(type)) {
            mModList.remove(Integer.valueOf(type));
        } else {
            mModList.add(Integer.valueOf(type));
        }

        // If a toggle empties the list, all three modes come back, keeping the non-empty rule even
        // for callers without the onClick guard.
        if (mModList.size() <= 0) {
            mModList.add(MOD_ZHAOBIAO);
            mModList.add(MOD_BIGAO);
            mModList.add(MOD_JIJIAN);
        }
    }

    private void setModTextView() {
        setTextView(mModList.contains(MOD_ZHAOBIAO), mModZhaoBiaoText);
        setTextView(mModList.contains(MOD_BIGAO), mModBiGaoText);
        setTextView(mModList.contains(MOD_JIJIAN), mModJiJianText);
    }

    /**
     * All three views are reset first, so only the one matching mHostId ends up highlighted.
     */
    private void setHostTextView() {
        setTextView(false, mHostAllText);
        setTextView(false, mHostYesText);
        setTextView(false, mHostNoText);

        if (mHostId == HOST_ALL) {
            setTextView(true, mHostAllText);
        }
        if (mHostId == HOST_YES) {
            setTextView(true, mHostYesText);
        }
        if (mHostId == HOST_NO) {
            setTextView(true, mHostNoText);
        }
    }

    /**
     * -1 is the "no price" marker and becomes an empty box; any other value, including 0, is shown
     * as its decimal text.
     */
    private void setInitPrice(int leftPrice, int rightPrice) {
        if (leftPrice != -1) {
            mPriceLeftEdit.setText(leftPrice + "");
        } else {
            mPriceLeftEdit.setText("");
        }

        if (rightPrice != -1) {
            mPriceRightEdit.setText(rightPrice + "");
        } else {
            mPriceRightEdit.setText("");
        }
    }

    /**
     * The selected style uses white text on the getmLanDrawable background, and the unselected
     * style uses text_9 on the getmHuiDrawable background. setBackground exists only from API 16
     * (JELLY_BEAN), so older devices fall back to setBackgroundDrawable.
     */
    private void setTextView(boolean isClick, TextView tmpTextView) {
        if (isClick) {
            tmpTextView.setTextColor(getmContext().getResources().getColor(com.just.library.R.color.white));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tmpTextView.setBackground(getmLanDrawable());
            } else {
                tmpTextView.setBackgroundDrawable(getmLanDrawable());
            }
        } else {
            tmpTextView.setTextColor(getmContext().getResources().getColor(com.telnoren.platform.R.color.text_9));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tmpTextView.setBackground(getmHuiDrawable());
            } else {
                tmpTextView.setBackgroundDrawable(getmHuiDrawable());
            }
        }
    }

    /**
     * Every value goes through one editor, and commit at the end writes them together.
     */
    @Override
    protected void setLocalData() {
        int minPrice = getLeftPrice();
        int maxPrice = getRightPrice();

        // Three or more modes are saved as "" instead of "1,2,3", and getLocalData reads both
        // forms as all three modes.
        if (mModList.size() >= 3) {
            getEditor().putString(getmSavePathHead() + "mModes", "");
        } else {
            // Joins the modes with commas and no trailing separator, so [1, 3] is saved as "1,3".
            StringBuffer modesString = new StringBuffer();
            for (int i = 0; i < mModList.size(); i++) {
                if (i == mModList.size() - 1) {
                    modesString.append(mModList.get(i));
                } else {
                    modesString.append(mModList.get(i) + ",");
                }
            }
            getEditor().putString(getmSavePathHead() + "mModes", modesString.toString());
        }

        getEditor().putInt(getmSavePathHead() + "mHost", mHostId);
        // When both prices are set they are stored in order. For example, min 500 and max 100 are
        // saved as min 100 and max 500, so a reversed entry is corrected on the next restore.
        if (minPrice > -1 && maxPrice > -1) {
            if (minPrice > maxPrice) {
                getEditor().putInt(getmSavePathHead() + "mMaxPrice", minPrice);
                getEditor().putInt(getmSavePathHead() + "mMinPrice", maxPrice);
            } else {
                getEditor().putInt(getmSavePathHead() + "mMaxPrice", maxPrice);
                getEditor().putInt(getmSavePathHead() + "mMinPrice", minPrice);
            }
        } else if (minPrice > -1) {
            // When only one bound was entered, the other is stored as -1 so a stale value from an
            // earlier save does not come back.
            getEditor().putInt(getmSavePathHead() + "mMinPrice", minPrice);
            getEditor().putInt(getmSavePathHead() + "mMaxPrice", -1);
        } else if (maxPrice > -1) {
            getEditor().putInt(getmSavePathHead() + "mMinPrice", -1);
            getEditor().putInt(getmSavePathHead() + "mMaxPrice", maxPrice);
        } else {
            getEditor().putInt(getmSavePathHead() + "mMinPrice", -1);
            getEditor().putInt(getmSavePathHead() + "mMaxPrice", -1);
        }

        getEditor().commit();
    }

    /**
     * Returns the live list itself, so changes made by a caller also change this panel's state.
     */
    public List<Integer> getModeList() {
        return mModList;
    }

    public int getHostId() {
        return mHostId;
    }

    /**
     * A blank box returns -1, the same "no price" value used in preferences, as does text that is
     * not a number in int range.
     */
    public int getLeftPrice() {
        String str = mPriceLeftEdit.getText().toString();
        return parsePrice(str);
    }

    /**
     * Reads the upper bound the same way getLeftPrice reads the lower one.
     */
    public int getRightPrice() {
        String str = mPriceRightEdit.getText().toString();
        return parsePrice(str);
    }
}
