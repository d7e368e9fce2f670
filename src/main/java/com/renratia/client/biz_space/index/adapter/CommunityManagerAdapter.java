/*
 * Feeds an AdapterView with community managers, one inflated row per SuperWorkshopManager.
 * bindData copies the caller's list into the adapter's own list, and getCount reports its size.
 * getView reuses rows through a ViewHolder stored as the view tag, fills name, post and circular
 * avatar, and sets outer margins by position. Tapping the contact view opens a phone dialog built
 * from the manager's post name and phone.
 */
package com.renratia.client.biz_space.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.base.utils.MeasureUtils;
import com.renratia.client.base.widget.PhoneDialog;
import com.renratia.client.biz_space.R;
import com.alvatia.witkey.workshop.getSpaceHomeForSK.SuperWorkshopManager;

import java.util.ArrayList;
import java.util.List;

public class CommunityManagerAdapter extends BaseAdapter {

    /**
     * Adapter-owned copy of the bound managers. bindData replaces its contents but never the
     * reference, so the list stays non-null.
     */
    private List<SuperWorkshopManager> data = new ArrayList<>();
    private Context context;

    public CommunityManagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem (int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SuperWorkshopManager dto = data.get(position);
        // Only a fresh row is inflated and has its children looked up. A recycled row already
        // carries its ViewHolder as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.module_biz_space_community_maneger_item,parent,false);
            ViewHolder vh = new ViewHolder();
            vh.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            vh.avatar = (ImageView) convertView.findViewById(R.id.manager_avatar_img);
            vh.contact = (TextView) convertView.findViewById(R.id.manager_contact);
            vh.post = (TextView) convertView.findViewById(R.id.manager_post);
            vh.name = (TextView) convertView.findViewById(R.id.manager_name);
            convertView.setTag(vh);
        }
        ViewHolder vh = (ViewHolder) convertView.getTag();

        if (dto != null) {
            // A new listener is set on every bind. A recycled row therefore dials the manager now
            // at this position, captured through the final dto.
            vh.contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneDialog.showPhoneWindow(context,dto.postName+"：",dto.phone);
                }
            });
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vh.layout.getLayoutParams();
            // Margins depend on position. With 3 managers, row 0 gets an 18dp left margin, row 1 a
            // 5dp left margin and row 2 an 18dp right margin. With a single manager the position 0
            // branch wins, so only the left margin is set. The params object is edited in place,
            // so values from an earlier bind of a recycled row stay unless this branch overwrites
            // them.
            if (position == 0) {
                params.leftMargin = MeasureUtils.dp2px(18);
            } else if (position == data.size() - 1) {
                params.rightMargin = MeasureUtils.dp2px(18);
            } else {
                params.leftMargin = MeasureUtils.dp2px(5);
            }
            vh.layout.setLayoutParams(params);
            vh.name.setText(dto.username);
            vh.post.setText(dto.postName);
            ImageLoader.getCircle(context,vh.avatar,dto.avatarUrl);
        }
        return convertView;
    }

    /**
     * Replaces the contents without notifying observers, so a list already showing this adapter
     * picks up the change only on a later notifyDataSetChanged. A null argument makes addAll throw
     * after clear has already emptied the list.
     */
    public void bindData (List<SuperWorkshopManager> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    private class ViewHolder{
        LinearLayout layout;
        ImageView avatar;
        TextView contact;
        TextView post;
        TextView name;
    }
}
