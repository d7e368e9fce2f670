/*
 * Lists the notification settings, each row showing an icon, title, description and an on/off
 * switch. A row's switch state comes from the item's setVal, where any non-zero value means on. A
 * tap writes the new state back into that same item as 1 or 0 and hands the item to the Callback
 * supplied at construction. The list objects therefore always hold the latest user choice.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.GetNewMsgSetEntity;

import java.util.List;

public class SettingNewsAdapter extends BaseAdapter {

    private Callback callback = null;
    private LayoutInflater inflater = null;
    /**
     * The caller's list. Taps change setVal on these objects directly.
     */
    private List<GetNewMsgSetEntity.NewMsgSetVo> list = null;

    public SettingNewsAdapter(Context context, List<GetNewMsgSetEntity.NewMsgSetVo> list, Callback callback){
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {

        ViewHolder holder = null;
        if(cv == null){
            holder = new ViewHolder();
            cv = inflater.inflate(R.layout.activity_index_mine_setting_news_item, null);
            holder.mine_setting_news_item_desc = (TextView)cv.findViewById(R.id.mine_setting_news_item_desc);
            holder.mine_setting_news_item_name = (TextView)cv.findViewById(R.id.mine_setting_news_item_name);
            holder.mine_setting_news_item_img = (ImageView)cv.findViewById(R.id.mine_setting_news_item_img);
            holder.mine_setting_news_item_switch = (Switch)cv.findViewById(R.id.mine_setting_news_item_switch);
            cv.setTag(holder);
        } else {
            holder = (ViewHolder)cv.getTag();
        }

        final GetNewMsgSetEntity.NewMsgSetVo msg = (GetNewMsgSetEntity.NewMsgSetVo)getItem(position);
        holder.mine_setting_news_item_desc.setText(msg.getDesc());
        holder.mine_setting_news_item_name.setText(msg.getTitle());
        // The switch is set from the data on every bind, so a recycled row does not show the
        // previous item's state.
        holder.mine_setting_news_item_switch.setChecked(msg.getSetVal() != 0);
        holder.mine_setting_news_item_switch.setTag(Integer.valueOf(msg.getSetId()));
        ImageLoader.get(cv.getContext(), holder.mine_setting_news_item_img, msg.getIcon());
        // The holder is copied into a final local so the anonymous listener can read this row's
        // switch.
        final ViewHolder holder1 = holder;
        // Switch, as a CompoundButton, toggles itself before onClick runs, so isChecked here is
        // already the new state. The item is updated and reported only when a callback exists.
        // Without one, the switch still flips but setVal stays as it was.
        holder.mine_setting_news_item_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) {
                    msg.setSetVal(holder1.mine_setting_news_item_switch.isChecked() ? 1 : 0);
                    callback.onClicked(msg, holder1.mine_setting_news_item_switch.isChecked());
                }
            }
        });
        return cv;
    }

    class ViewHolder{
        ImageView mine_setting_news_item_img = null;
        TextView mine_setting_news_item_name = null;
        TextView mine_setting_news_item_desc = null;
        Switch mine_setting_news_item_switch = null;
    }

    /**
     * Receives the changed item with setVal already updated, and the switch's new state.
     */
    public interface Callback{
        public void onClicked(GetNewMsgSetEntity.NewMsgSetVo msg, boolean isState);
    }
}
