/*
 * A row of equally wide text tabs, 30 dp tall, where tapping a tab or calling click disables that
 * tab to mark it selected, re-enables the others and reports its index to the registered listener.
 * bindTitles rebuilds the row and the tvs list together, so each TextView's position in tvs
 * matches the index stored in its tag.
 */
package com.renratia.client.biz_space.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratia.client.base.utils.MeasureUtils;
import com.renratia.client.biz_space.R;

import java.util.ArrayList;
import java.util.List;

public class WorkshopAreasTabView extends FrameLayout {
    private Context context;
    private LinearLayout container;
    private List<String> titles = new ArrayList<>();
    /**
     * Holds the TextViews in display order; both selection methods walk it, so it is cleared and
     * refilled on each bindTitles.
     */
    private List<TextView> tvs = new ArrayList<>();
    private OnItemClickListener listener;

    public WorkshopAreasTabView(Context context) {
        super(context);
        init(context);
    }

    public WorkshopAreasTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context)
    {
        this.context = context;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, MeasureUtils.dp2px(30));
        setLayoutParams(lp);

        container = new LinearLayout(context);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, MeasureUtils.dp2px(30));
        container.setLayoutParams(lp);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    //加载标题
    public void bindTitles(List<String> titles)
    {
        // Clearing the old views and the tvs list first keeps repeated calls from duplicating
        // tabs.
        container.removeAllViews();
        tvs.clear();
        for(int i=0; i<titles.size(); i++) {
            View v = LayoutInflater.from(context).inflate(R.layout.bundle_space_workshop_areas_tab_view_element, null);
            // Zero width with weight 1 splits the row evenly, e.g. three titles each get a third
            // of the width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            lp.gravity = Gravity.CENTER;
            v.setLayoutParams(lp);
            container.addView(v);

            final TextView tv = (TextView) v.findViewById(R.id.tv);
            tv.setText(titles.get(i));
            tvs.add(tv);
            // The tag carries the index that switchTab later reports to the listener.
            tv.setTag(i);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    switchTab(tv);
                }
            });
        }
    }


    /**
     * Selects by index: e.g. click(1) with three tabs disables tab 1, enables tabs 0 and 2, and
     * fires onItemClick(1); an index outside the list enables every tab and fires nothing.
     */
    public void click(int position)
    {
        for(int i=0; i<tvs.size(); i++) {
            if(i == position) {
                tvs.get(position).setEnabled(false);
                if(listener != null) {
                    listener.onItemClick(position);
                }
            }else {
                tvs.get(i).setEnabled(true);
            }
        }
    }

    private void switchTab(TextView tv)
    {
        for(int i=0; i<tvs.size(); i++) {
            // Matching is by identity against the tapped TextView, and the reported index comes
            // from its tag rather than the loop counter.
            if(tvs.get(i) == tv) {
                tv.setEnabled(false);
                if(listener != null) {
                    listener.onItemClick((Integer)tv.getTag());
                }
            }else {
                tvs.get(i).setEnabled(true);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }


    public interface OnItemClickListener
    {
        void onItemClick(int i);
    }
}
