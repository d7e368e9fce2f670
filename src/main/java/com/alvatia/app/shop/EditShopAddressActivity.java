/*
 * Lets the user pick a region by drilling down a tree whose items carry levels 2, 3 and 4, stored
 * as province, city and town, and returns the chosen names and ids as the activity result. On
 * create it calls shopLogic.getRegion; on success it reads the full tree from ShopCache into
 * addressAlls and copies it into copyAddres, which backs a single adapter. Tapping an item records
 * its name and id by level. It then either refills the adapter with that item's children or, at a
 * leaf, finishes with RESULT_CODE_SUCCESS and a bundle under the KEY_ constants. Back steps up one
 * level: first it clears the city, then the province, then it closes.
 */
package com.alvatia.app.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.model.shop.GetRegionResponse;
import com.alvatia.model.shop.ShopAddressItem;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.cache.ShopCache;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>
 * Class Name : EditShopAddressActivity.java<br>
 * Description : 编辑店铺地址页面<br>
 */
public class EditShopAddressActivity extends ZbjBaseActivity {

    /**
     * Bundle keys for the result; callers read the selected names (String) and codes (int) with
     * these same constants.
     */
    public static final String KEY_PROVINCE_NAME = "provice_name";
    public static final String KEY_PROVINCE_CODE = "provice_code";
    public static final String KEY_CITY_NAME = "city_name";
    public static final String KEY_CITY_CODE = "city_code";
    public static final String KEY_TOWN_NAME = "town_name";
    public static final String KEY_TOWN_CODE = "town_code";


    private ShopLogic shopLogic;
    private mAdapter mAdapter = null;
    private ListView mListView;
    private ViewHolder holder = null;
    private List<ShopAddressItem> addressAlls = null;
    /**
     * The adapter keeps this list by reference and clears it in place when switching levels.
     * Keeping it separate from addressAlls leaves the full tree intact for onBack to restore.
     */
    private List<ShopAddressItem> copyAddres = new ArrayList<ShopAddressItem>();
    private TextView tvProvince, tvCtiy, tvTown;
    private LinearLayout mLayout;
    private TopTitleView mTopTitleView;

    /**
     * An empty or null name means that level has not been chosen. onBack tests mCityName first and
     * then mProvinceName to decide how far to step back.
     */
    private String mProvinceName;
    private String mCityName;
    private String mTownName;

    private int mProvinceCode;
    private int mCityCode;
    private int mTownCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_shop_address);
        shopLogic = new ShopLogic(this);
        initView();
        initDate();
    }

    private void initView() {
        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTitleView.setMiddleText("选择地址");// 标题
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back); // 左侧按钮
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                onBack();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        mListView = (ListView) findViewById(R.id.mListView);
        tvProvince = (TextView) findViewById(R.id.add_province);
        tvCtiy = (TextView) findViewById(R.id.add_city);
        tvTown = (TextView) findViewById(R.id.add_town);
        mLayout = (LinearLayout) findViewById(R.id.mLayoutAdd);
    }

    /**
     * true shows the row of selected province, city and town names; onBack hides it again when
     * returning to the top level.
     */
    private void isAddLayout(boolean isTrue) {
        if (isTrue) {
            mLayout.setVisibility(View.VISIBLE);
        } else {
            mLayout.setVisibility(View.GONE);
        }
    }

    private void initDate() {
        // The region tree is fetched only while addressAlls is still null, that is, before the
        // first successful load. On a non-zero result the loading dialog is dismissed and the list
        // stays empty.
        if (addressAlls == null) {
            final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
            progress.showLoading();
            shopLogic.getRegion(new ZBJCallback<GetRegionResponse>() {
                @Override
                public void onComplete(ZBJResponseData responseData) {
                    progress.dismisLoading();
                    if (responseData.getResultCode() == 0) {
                        // The tree is taken from ShopCache rather than from responseData itself.
                        addressAlls = ShopCache.getInstance().getaddressAlls();
                        copyAddres.addAll(addressAlls);
                        listViewData();
                    }
                }
            });
        } else {
            listViewData();
        }
    }

    private void listViewData() {
        // Only one adapter is ever created here; later levels swap its contents instead of setting
        // a new adapter.
        if (mAdapter == null) {
            mAdapter = new mAdapter(this, copyAddres);
        }
        mListView.setAdapter(mAdapter);
    }

    /**
     * Walks one level up. When a city is selected, it searches every province's children for a
     * city with the same name and shows that province's children again. For example, with city X
     * under province P, P's child list is reloaded and the city fields are cleared. With only a
     * province selected, it shows the top-level list and hides the selection row. With nothing
     * selected, it finishes.
     */
    private void onBack() {
        if (!TextUtils.isEmpty(mCityName)) {
            // Cities are matched by name, not by id. Each match clears and refills the list, so if
            // two provinces held a city with the same name, the last one in addressAlls would be
            // shown.
            for (int i = 0; i < addressAlls.size(); i++) {
                if (addressAlls.get(i).getList()!=null && addressAlls.get(i).getList().size() > 0) {
                    for (int j = 0; j < addressAlls.get(i).getList().size(); j++) {
                        if (mCityName.equals(((ShopAddressItem) addressAlls.get(i).getList().get(j)).getRegionName())) {
                            mAdapter.removeAllListData();
                            mAdapter.addListItems(addressAlls.get(i).getList());
                        }
                    }
                }
            }
            tvCtiy.setText("");
            mCityName = "";
            mCityCode = 0;
        } else if (!TextUtils.isEmpty(mProvinceName)) {
            isAddLayout(false);
            mAdapter.removeAllListData();
            mAdapter.addListItems(addressAlls);
            tvProvince.setText("");
            mProvinceName = "";
            mProvinceCode = 0;
        } else {
            finish();
        }
    }

    /**
     * Holds one list and refills it in place. Initially mList is copyAddres itself, so
     * removeAllListData also empties copyAddres.
     */
    private class mAdapter extends BaseAdapter {

        private List<ShopAddressItem> mList;

        public mAdapter(Context context, List<ShopAddressItem> items) {
            LayoutInflater.from(context);
            mList = items;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public ShopAddressItem getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows through the ViewHolder in the tag; the activity-level holder
            // field is reassigned on every bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(EditShopAddressActivity.this, R.layout.item_list_adress, null);
                holder.tvAddName = (TextView) convertView.findViewById(R.id.tvAddName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ShopAddressItem shopAddressItem = getItem(position);
            holder.tvAddName.setText(shopAddressItem.getRegionName());
            // A new listener is set on each bind so that it captures the item now shown in this
            // row.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Level 2 sets the province, 3 the city and 4 the town. An item with any other
                    // level sets no field but still drills down or returns.
                    isAddLayout(true);
                    switch (shopAddressItem.getLevel()) {
                        case 2:
                            tvProvince.setText(shopAddressItem.getRegionName());
                            mProvinceName = shopAddressItem.getRegionName();
                            mProvinceCode = shopAddressItem.getRegionId();
                            break;
                        case 3:
                            tvCtiy.setText(shopAddressItem.getRegionName());
                            mCityName = shopAddressItem.getRegionName();
                            mCityCode = shopAddressItem.getRegionId();
                            break;
                        case 4:
                            tvTown.setText(shopAddressItem.getRegionName());
                            mTownName = shopAddressItem.getRegionName();
                            mTownCode = shopAddressItem.getRegionId();
                            break;
                    }
                    // Items that have children drill down in the same adapter. A childless item is
                    // a leaf and ends the selection.
                    if (shopAddressItem.getList() != null && shopAddressItem.getList().size() > 0) {
                        if (mAdapter == null) {
                            mAdapter = new mAdapter(EditShopAddressActivity.this, shopAddressItem.getList());
                        } else {
                            removeAllListData();
                            addListItems(shopAddressItem.getList());
                        }
                    } else {
                        // 已选到最末级，返回选中的地址
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // A level that was never chosen sends its field's current value. For
                        // example, picking a province and then a childless city returns a null
                        // town name and town code 0.
                        bundle.putString(KEY_PROVINCE_NAME,mProvinceName);
                        bundle.putInt(KEY_PROVINCE_CODE,mProvinceCode);
                        bundle.putString(KEY_CITY_NAME,mCityName);
                        bundle.putInt(KEY_CITY_CODE,mCityCode);
                        bundle.putString(KEY_TOWN_NAME,mTownName);
                        bundle.putInt(KEY_TOWN_CODE,mTownCode);
                        intent.putExtras(bundle);
                        setResult(RESULT_CODE_SUCCESS, intent);
                        finish();
                    }
                }
            });

            return convertView;
        }

        public void removeAllListData() {
            if (mList == null) {
                mList = new ArrayList<ShopAddressItem>();
            } else {
                mList.clear();
            }
        }

        public void addListItems(List<ShopAddressItem> items) {
            if (items != null) {
                mList.addAll(items);
                notifyDataSetChanged();
            }
        }
    }

    static class ViewHolder {
        private TextView tvAddName;
    }

    /**
     * Result code sent with the selection bundle; the caller compares it in onActivityResult.
     */
    public final static int RESULT_CODE_SUCCESS = 10086;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is sent to onBack so it steps up one level instead of closing; returning
        // true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
