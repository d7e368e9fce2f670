/*
 * Fills a ListView with activity (salon) entries, one row each, showing a banner, title, start
 * time, venue, type and a time-state label and badge. getView reuses row views through a
 * ViewHolder stored in the view's tag. It then binds each field, using setView to clear text when
 * a value is empty. The activity state code (1 to 5) drives three things: the label from stateStr,
 * its highlight colour, and the badge from setStateImg. Tapping a row opens the salon detail route
 * with the entry's sId, and addMoreItemData appends further pages to the same list.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.utils.TimeUtils;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.rake.recommend.ListMyActivityData;

import java.util.ArrayList;
import java.util.List;

public class SalonAdapter extends BaseAdapter {

    /**
     * The constructor replaces this initial empty list with the caller's list, so the caller's
     * list is the one that is read and appended to.
     */
    private List<ListMyActivityData> data = new ArrayList<ListMyActivityData>();
    private Context context;

    public SalonAdapter(Context context, List<ListMyActivityData> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Views are looked up once when a row is first inflated and cached in the tag. Later calls
        // with a recycled convertView read them back from the tag instead of searching again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bundle_mine_salon_adapter_item_view, null);
            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.salon_adapter_item_layout);
            viewHolder.contentImg = (ImageView) convertView.findViewById(R.id.content_img);
            viewHolder.limitTv = (TextView) convertView.findViewById(R.id.limit_tv);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            viewHolder.flagTv = (TextView) convertView.findViewById(R.id.flag_tv);
            viewHolder.stateTv = (TextView) convertView.findViewById(R.id.state_tv);
            viewHolder.stateImg = (ImageView) convertView.findViewById(R.id.state_img);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.divideLine = convertView.findViewById(R.id.divide_line);
            viewHolder.locationTv = (TextView) convertView.findViewById(R.id.location_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ListMyActivityData info = data.get(position);
        // The banner is loaded only when a URL is present.
        if (!TextUtils.isEmpty(info.bannerUrl)){
            ImageLoader.get(context,viewHolder.contentImg,info.bannerUrl);
        }

            // setView clears the view for empty strings, so an empty field leaves no previous text
            // in place.
            setView(viewHolder.nameTv, info.activityTitle);
            setView(viewHolder.timeTv, TimeUtils.timestamp2String(info.beginTime));
            setView(viewHolder.locationTv, info.workshopName);
            // The divider separates time from venue, so it is shown only when both a begin time
            // and a venue name exist.
            if (info.beginTime != null&&!TextUtils.isEmpty(info.workshopName)){
                viewHolder.divideLine.setVisibility(View.VISIBLE);
            }else{
                viewHolder.divideLine.setVisibility(View.GONE);
            }
            setView(viewHolder.stateTv, stateStr(info.activityTimeState));
            // States 2 (sign-up open) and 4 (in progress) get the highlight text colour. Every
            // other state, including unknown ones, gets the muted colour.
            if (info.activityTimeState == 2||info.activityTimeState==4){
                viewHolder.stateTv.setTextColor(Color.parseColor("#dfb685"));
            }else {
                viewHolder.stateTv.setTextColor(Color.parseColor("#bebebe"));
            }
            setStateImg(viewHolder.stateImg,info.activityTimeState);
            setView(viewHolder.flagTv, info.activityTypeName);

        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler captures this row's data, so a recycled view opens the entry
                // it currently shows. The id is passed under the key "salonId".
                ARouter.getInstance().build("/bundle_forum/salon_detail").withInt("salonId", info.sId).navigation();
            }
        });


        return convertView;
    }

    /**
     * Codes 1 to 5 each map to their own badge drawable. Any other value leaves the ImageView's
     * current drawable in place.
     */
    private void setStateImg(ImageView stateImg, int activityTimeState) {
        switch (activityTimeState){
            case 1:
                stateImg.setImageDrawable(context.getResources().getDrawable(R.drawable.salon_not_start));
                break;
            case 2:
                stateImg.setImageDrawable(context.getResources().getDrawable(R.drawable.sign_up_ing));
                break;
            case 3:
                stateImg.setImageDrawable(context.getResources().getDrawable(R.drawable.sign_up_ok));
                break;
            case 4:
                stateImg.setImageDrawable(context.getResources().getDrawable(R.drawable.salon_ing));
                break;
            case 5:
                stateImg.setImageDrawable(context.getResources().getDrawable(R.drawable.salon_end));
                break;

        }
    }

    /**
     * Null and empty strings both become "", so a recycled row never keeps text from its previous
     * item.
     */
    private void setView(TextView view, String string) {
        if (!TextUtils.isEmpty(string)) {
            view.setText(string);
        } else {
            view.setText("");
        }

    }

    /**
     * Appends a further page to the end of the list and refreshes the view. A null page is
     * ignored, and a null backing list is replaced by a new one before appending.
     */
    public void addMoreItemData(List<ListMyActivityData> list) {
        if (list != null) {
            if (data == null) {
                data = new ArrayList<ListMyActivityData>();
            }
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Unknown states give "", which setView shows as empty text.
     */
    private String stateStr(int activityTimeState) {
        String str = "";
        // The codes follow the activity's life cycle: 1 sign-up not started, 2 sign-up open, 3
        // sign-up closed, 4 activity in progress, 5 activity ended.
        switch (activityTimeState) {
            case 1:
                str = "报名未开始";
                break;
            case 2:
                str = "活动报名中";
                break;
            case 3:
                str = "报名已结束";
                break;
            case 4:
                str = "活动进行中";
                break;
            case 5:
                str = "活动已结束";
                break;
        }
        return str;
    }


    private static class ViewHolder {

        RelativeLayout layout;
        ImageView contentImg;
        TextView limitTv;
        TextView nameTv;
        TextView flagTv;
        TextView stateTv;
        TextView timeTv;
        View divideLine;
        TextView locationTv;
        ImageView stateImg;

    }
}
