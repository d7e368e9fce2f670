/*
 * Lets the user pick a region by drilling down a list from province to city to town. On creation
 * it loads the region tree through ShopLogic.getRegion, reads the top-level list from ShopCache,
 * and shows a copy of it in a ListView through a single adapter. Tapping a row records its name
 * and id at the level reported by getLevel. If the row has children, the adapter's contents are
 * replaced with them; if not, the chosen values go to the static Callback set by open. The back
 * key is intercepted so it steps the selection back up one level before the screen closes.
 */
package com.alvatia.witkey.mine.activity.address;

import android.app.Activity;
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

import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.activity.MineBaseActivity;
import com.alvatia.witkey.mine.entity.GetRegionResponse;
import com.alvatia.model.shop.ShopAddressItem;
import com.alvatia.witkey.mine.logic.ShopLogic;
import com.alvatia.witkey.mine.utils.ShopCache;

import java.util.ArrayList;
import java.util.List;

public class EditShopAddressActivity extends MineBaseActivity {
    /**
     * 提供提交请求结果的做任务接口
     */
    public interface Callback {
        /**
         * Called from a row click when the tapped region has no children. Levels not chosen arrive
         * with code 0 and a null name, or an empty name for a province or city cleared by the back
         * key.
         */
        void onSubmit(Activity context, int mProvinceCode, String mProvinceName,
                      int mCityCode, String mCityName, int mTownCode, String mTownName);
    }
    /**
     * Holds the listener passed to open(). Because it is static it outlives the activity and is
     * replaced only by the next open call.
     */
    private static Callback callback = null;

    public static final String KEY_PROVINCE_CODE = "provice_code";
    public static final String KEY_PROVINCE_NAME = "provice_name";
    public static final String KEY_CITY_CODE = "city_code";
    public static final String KEY_CITY_NAME = "city_name";
    public static final String KEY_TOWN_CODE = "town_code";
    public static final String KEY_TOWN_NAME = "town_name";

    public static final int RESULT_CODE_SUCCESS = 10086;
    private ShopLogic shopLogic;
    private ListView mListView;

    /**
     * Top-level region list taken from ShopCache. It stays null until the first load succeeds,
     * which is what initDate tests, and onBack rebuilds the lists from it.
     */
    private List<ShopAddressItem> addressAlls = null;
    /**
     * The list actually bound to the adapter. Clearing and refilling the adapter works on this
     * list, so the cached top-level list in addressAlls is left intact.
     */
    private List<ShopAddressItem> copyAddres = new ArrayList<>();
    private mAdapter mAdapter = null;
    /**
     * Shared across getView calls; each call assigns it before use, so it only ever refers to the
     * row currently being bound.
     */
    private ViewHolder holder = null;

    /**
     * Labels in the selection bar, filled by the click handler according to the tapped row's
     * level.
     */
    private TextView tvProvince, tvCtiy, tvTown;
    /**
     * Ids and names of the current selection; onBack clears the city before the province.
     */
    private int mProvinceCode, mCityCode, mTownCode;
    private String mProvinceName, mCityName, mTownName;
    private LinearLayout mLayout;

    /**
     * Stores the callback before starting the screen, so it is in place by the time a leaf row is
     * tapped.
     */
    public static void open(final Context context, Callback callback2) {
        callback = callback2;
        Intent intent = new Intent(context, EditShopAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_mine_edit_shop_address);
        shopLogic = new ShopLogic(this);
        initView();
        initDate();
    }

    @Override
    protected String fillTitle() {
        return "选择地址";
    }

    private void initView() {
        mListView = (ListView) this.findViewById(R.id.mListView);
        tvProvince = (TextView) this.findViewById(R.id.add_province);
        tvCtiy = (TextView) this.findViewById(R.id.add_city);
        tvTown = (TextView) this.findViewById(R.id.add_town);
        mLayout = (LinearLayout) this.findViewById(R.id.mLayoutAdd);
    }

    /**
     * Shows the bar holding the chosen province, city and town, or removes it from the layout.
     */
    private void isAddLayout(boolean isAdd) {
        if (isAdd) {
            mLayout.setVisibility(View.VISIBLE);
        } else {
            mLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads regions only while addressAlls is null; otherwise it just rebinds the existing data.
     */
    private void initDate() {
        if (this.addressAlls == null) {
            final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
            progress.showLoading();
            shopLogic.getRegion(this, new ZBJCallback<GetRegionResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjReponseData) {
                    // The spinner is dismissed on every outcome. A non-zero result code leaves the
                    // list empty.
                    progress.dismisLoading();
                    if (zbjReponseData.getResultCode() == 0) {
                        // The result is read from ShopCache rather than from the response. This
                        // relies on getRegion having stored it there before onComplete runs with
                        // code 0.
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

    /**
     * Builds the adapter once over copyAddres and reuses it on later calls.
     */
    private void listViewData() {
        if (mAdapter == null) {
            mAdapter = new mAdapter(EditShopAddressActivity.this, copyAddres);
        }
        mListView.setAdapter(mAdapter);

    }

    static class ViewHolder {
        private TextView tvAddName;
    }

    /**
     * One instance serves the whole drill-down; its list is emptied and refilled in place instead
     * of a new adapter being created for each level.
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
            // Inflates a row only when no recycled view is given, and caches the TextView in the
            // view's tag.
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
            // A new listener is set on each bind so it captures the item now shown in this
            // recycled row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isAddLayout(true);
                    // Levels 2, 3 and 4 fill province, city and town. Any other level records
                    // nothing but still drills down or submits below. Example: tapping a level-3
                    // item that has towns sets the city and then lists those towns.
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
                    //当前街道不能再进行获取，不为空时
                    if (shopAddressItem.getList() != null && shopAddressItem.getList().size() > 0) {
                        if (mAdapter == null) {
                            mAdapter = new mAdapter(EditShopAddressActivity.this, shopAddressItem.getList());
                        } else {
                            // Clears and refills the same list; addListItems triggers the redraw.
                            mAdapter.this.removeAllListData();
                            mAdapter.this.addListItems(shopAddressItem.getList());
                        }
                    } else {
                        //进行返回给商区管理
                        if (callback != null) {
                            // The screen does not finish itself after submitting; the receiver
                            // gets this activity as the first argument.
                            callback.onSubmit(EditShopAddressActivity.this, mProvinceCode,
                                    mProvinceName, mCityCode, mCityName, mTownCode, mTownName);
                        }
                    }
                }
            });

            return convertView;
        }

        /**
         * Empties the list in place, or creates one if it is null. It does not redraw on its own.
         */
        public void removeAllListData() {
            if (mList == null) {
                mList = new ArrayList<>();
            } else {
                mList.clear();
            }
        }

        /**
         * Null data is ignored, and no redraw is requested in that case.
         */
        public void addListItems(List<ShopAddressItem> data) {
            if (data != null) {
                mList.addAll(data);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Steps back one level. With a city chosen, it shows again the city list that contains that
     * city's name and clears the city. With only a province chosen, it hides the bar, shows the
     * top list and clears the province. Otherwise it closes. The town selection is not touched.
     * Example: after choosing P then C, the first back shows P's cities, the second shows the
     * provinces, and the third finishes.
     */
    private void onBack() {
        if (!TextUtils.isEmpty(mCityName)) {
            for (int i = 0; i < addressAlls.size(); i++) {

                if (addressAlls.get(i).getList() != null && addressAlls.get(i).getList().size() > 0) {
                    for (int j = 0; j < addressAlls.get(i).getList().size(); j++) {
                        // Matches by region name, not id; every matching child list replaces the
                        // adapter contents.
                        if (mCityName.equals(addressAlls.get(i).getList().get(j).getRegionName())) {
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
            this.finish();
        }

    }

    /**
     * The back key is always consumed here; all other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
