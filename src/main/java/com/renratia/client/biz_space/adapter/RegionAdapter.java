/*
 * Renders region names in a list where one row at a time is marked as chosen, with bold text, a
 * blue marker view and a hidden divider line. The choice is held as a row position that starts at
 * the first row. It moves only through the click listener wrapper, which passes the click on and
 * then redraws every row.
 */
package com.renratia.client.biz_space.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.bean.RegionInfo;

import java.util.ArrayList;

public class RegionAdapter extends BaseQuickAdapter<RegionInfo, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row; starting at 0 means the first region shows as
     * chosen before any click.
     */
    private int choosePosition = 0;
    public RegionAdapter() {
        // Starts with an empty mutable list; rows arrive later through the base adapter's data
        // methods.
        super(R.layout.bundle_space_cell_community_name_item, new ArrayList<>());
    }

    protected void convert(BaseViewHolder helper, RegionInfo item) {
        // Matching is by position, so a row gains or loses the highlight by where it sits, not by
        // which region it holds.
        boolean isChoose = helper.getAdapterPosition() == choosePosition;
        TextView nameTv = helper.getView(R.id.name_tv);
        nameTv.setTypeface(isChoose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        // 0x000000 has alpha 0, so unchosen rows get a fully transparent marker.
        helper.setText(R.id.name_tv, item.getRegionName())
                .setBackgroundColor(R.id.choose_view, isChoose ? Color.parseColor("#ff0088ff") : 0x000000)
                .setVisible(R.id.line_view, !isChoose);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // wraps the caller's listener so the clicked row also becomes the selected one
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(listener!=null){
                    listener.onItemClick(adapter,view,position);
                }
                // The caller's listener has already run and still saw the old choosePosition; the
                // full redraw is needed because both the old and the new row change look.
                choosePosition = position;
                notifyDataSetChanged();
            }
        });
    }
}
