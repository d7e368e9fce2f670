/*
 * Shows grouped attention-data fields as one flat RecyclerView list: each group gives a title row,
 * then one row per entry in getShowData(). Positions map to rows by walking the groups in order,
 * counting one for the title and one per item. Each item row shows add or remove according to
 * whether its field name is in the current user's list in selectedDataMap. That map is loaded from
 * WitkeySettings JSON at construction, toggled on click, saved back and announced by broadcast.
 * getItemViewType also stores the row's group title and item in fields that onBindViewHolder then
 * reads.
 */
package com.alvatia.app.main_frame.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.main_frame.AttentionData;
import com.alvatia.model.main_frame.AttentionDataItem;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Desc: 关注数据的分组选择列表，按用户保存已选数据项
 *
 */
public class AttentionDataRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CHANNEL = 1;
    private Context mContext;
    /**
     * Written as a side effect of getItemViewType for title rows and read by onBindViewHolder.
     */
    private String title;
    /**
     * Written by getItemViewType for item rows; onBindViewHolder takes the row label from it.
     */
    private AttentionDataItem mItem;
    private List<AttentionData> attentionDataList;
    private ModuleViewHolder moduleViewHolder;
    /**
     * Keyed by user id, each value being that user's selected field names; replaced by the stored
     * map when the saved JSON is non-empty.
     */
    private HashMap<String, List<String>> selectedDataMap = new HashMap<>();

    public AttentionDataRecyclerViewAdapter(Context context, List<AttentionData> attentionDataList) {
        // Both are required because the position walkers and getItemCount read the list directly.
        if (context == null || attentionDataList == null) {
            throw new IllegalArgumentException("context and ModuleBean can not be null");
        }
        mContext = context;
        this.attentionDataList = attentionDataList;
        final String selectedDataJson = WitkeySettings.getAttentionDataSelected();
        if (!TextUtils.isEmpty(selectedDataJson)) {
            // The stored JSON is the map that updateSelectedData writes, so it has the same
            // user-id keys and field-name lists.
            selectedDataMap = JSON.parseObject(selectedDataJson, HashMap.class);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder titleViewHolder;
        if (viewType == TYPE_TITLE) {
            final View rootView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_attention_data_title, parent, false);
            titleViewHolder = TitleViewHolder.getTitleViewHolder(rootView);
        } else {
            final View rootView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_attention_data, parent, false);
            titleViewHolder = ModuleViewHolder.getModuleViewHolder(rootView);
        }
        return titleViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // This call runs first so that title or mItem already hold this position's group title or
        // item before they are read below.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_TITLE) {
            TitleViewHolder tholder = (TitleViewHolder) holder;
            tholder.groupTitle.setText(title);
        } else {
            final AttentionDataItem item = getModuleByPosition(position);
            moduleViewHolder = (ModuleViewHolder) holder;
            // The label comes from mItem, while item from getModuleByPosition drives selection and
            // the click; both resolve the same position by the same walk.
            moduleViewHolder.moduleTitle.setText(mItem.getShowName());
            if (isSelected(item)) {
                moduleViewHolder.mOperation.setText("移除");
                moduleViewHolder.mOperation.setTextColor(ContextCompat.getColor(mContext, com.telnoren.platform.R.color.text_9));
                moduleViewHolder.mOperation.setBackgroundResource(R.drawable.round_corner_border);
            } else {
                moduleViewHolder.mOperation.setBackgroundResource(R.drawable.round_corner_blue_bg);
                moduleViewHolder.mOperation.setTextColor(ContextCompat.getColor(mContext, com.just.library.R.color.white));
                moduleViewHolder.mOperation.setText("添加");
            }
            // The divider is hidden under the last item of each group, so groups are separated
            // only by their title rows.
            if (isLastItemInGroup(item)) {
                moduleViewHolder.mDiver.setVisibility(View.GONE);
            } else {
                moduleViewHolder.mDiver.setVisibility(View.VISIBLE);
            }
            // A new listener is attached on every bind and captures this row's item; the logged
            // text is the button label before the toggle.
            moduleViewHolder.mOperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZbjClickManager.getInstance().setPageValue("" + item.getShowName());
                    ZbjClickManager.getInstance()
                            .insertNormalLog(new ClickElement("button", "" + ((ModuleViewHolder)holder).mOperation.getText()));
                    updateSelectedData(item);
                }
            });
        }
    }

    private boolean isSelected(AttentionDataItem item) {
        boolean result = false;
        if (selectedDataMap != null) {
            // With no map or no entry for the current user, the item counts as not selected.
            final List<String> userSelectedItemArr = selectedDataMap.get(UserCache.getInstance().getUser().getUser_id());
            if (userSelectedItemArr != null) {
                result = userSelectedItemArr.contains(item.getFieldName());
            }
        }
        return result;
    }

    /**
     * Toggles the field name in the current user's list, creating the list if needed, then redraws
     * all rows, saves the whole map as JSON and broadcasts a refresh so other screens reload their
     * data.
     */
    private void updateSelectedData(AttentionDataItem item) {
        if (selectedDataMap != null) {
            List<String> userSelectedItemArr = selectedDataMap.get(UserCache.getInstance().getUser().getUser_id());
            if (userSelectedItemArr == null) {
                userSelectedItemArr = new ArrayList<>();
                selectedDataMap.put(UserCache.getInstance().getUser().getUser_id(), userSelectedItemArr);
            }
            if (userSelectedItemArr.contains(item.getFieldName())) {
                userSelectedItemArr.remove(item.getFieldName());
            } else {
                userSelectedItemArr.add(item.getFieldName());
            }
            notifyDataSetChanged();
            WitkeySettings.setAttentionDataSelected(JSON.toJSONString(selectedDataMap));
            Intent intent = new Intent();
            intent.setAction("com.alvatia.app.main_frame.shop.data.refresh.action");
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Matches by field name across all groups and is true if the match sits at its group's last
     * index; for a group [a, b], b gives true and a false.
     */
    private boolean isLastItemInGroup(AttentionDataItem attentionDataItem) {
        boolean result = false;
        if (attentionDataList != null) {
            for (AttentionData group : attentionDataList) {
                List<AttentionDataItem> items = group.getShowData();
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        AttentionDataItem item = items.get(i);
                        if (item.getFieldName().equals(attentionDataItem.getFieldName())) {
                            if (i == items.size() - 1) {
                                result = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    public List<AttentionData> getAttentionDataList() {
        return attentionDataList;
    }

    public void setAttentionDataList(List<AttentionData> attentionDataList) {
        this.attentionDataList = attentionDataList;
    }

    /**
     * With group A holding 2 items and group B holding 1, positions run 0 title A, 1 A0, 2 A1, 3
     * title B, 4 B0. For position 4 the count reaches 3 after A, becomes 4 on B's title, and B0 is
     * returned. A title position returns null.
     */
    private AttentionDataItem getModuleByPosition(int position) {
        int count = 0;
        for (int i = 0; i < attentionDataList.size(); i++) {
            count++;
            for (int j = 0; j < attentionDataList.get(i).getShowData().size(); j++) {
                if (position == count) {
                    return attentionDataList.get(i).getShowData().get(j);
                } else {
                    count++;
                }
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return getListCount();
    }

    @Override
    public int getItemViewType(int position) {
        int count = 0;
        for (int i = 0; i < attentionDataList.size(); i++) {
            if (position == count) {
                title = attentionDataList.get(i).getGroupName();
                return TYPE_TITLE;
            } else {
                count++;
                List<AttentionDataItem> moduleList = attentionDataList.get(i).getShowData();
                for (int j = 0; j < moduleList.size(); j++) {
                    if (position == count) {
                        mItem = moduleList.get(j);
                        return TYPE_CHANNEL;
                    } else {
                        count++;
                    }
                }
            }
        }
        return TYPE_TITLE;
    }

    /**
     * One row per group plus one per item: for the example above, 2 + 2 + 1 = 5.
     */
    private int getListCount() {
        int count = attentionDataList.size();
        for (int i = 0; i < attentionDataList.size(); i++) {
            final AttentionData attentionData = attentionDataList.get(i);
            count += attentionData.getShowData().size();
        }
        return count;
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView groupTitle;

        private TitleViewHolder(View itemView) {
            super(itemView);
            groupTitle = (TextView) itemView.findViewById(R.id.item_channel_title);
        }

        /**
         * Reuses a holder stored in the view's tag, otherwise creates one and tags the view;
         * freshly inflated rows always take the create branch.
         */
        public static TitleViewHolder getTitleViewHolder(View convertView) {
            TitleViewHolder holder = (TitleViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new TitleViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

    private static class ModuleViewHolder extends RecyclerView.ViewHolder {
        private TextView moduleTitle;
        private TextView mOperation;
        private View mDiver;
        private ModuleViewHolder(View itemView) {
            super(itemView);
            moduleTitle = (TextView) itemView.findViewById(R.id.item_channel_module_title);
            mOperation = (TextView) itemView.findViewById(R.id.item_channel_module_operation);
            mDiver = itemView.findViewById(R.id.item_data_diver);

        }

        public static ModuleViewHolder getModuleViewHolder(View convertView) {
            ModuleViewHolder holder = (ModuleViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ModuleViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
