/*
 * Drives a single-choice list of course categories in a ListView-style widget. resetData replaces
 * the category list, and getView recycles rows through an OrderHolder tag and colors each row by
 * its state, where 0 means unselected and any other value means selected. A tap marks only the
 * tapped category's id as selected, redraws, logs the choice and hands the category to the
 * TypeClick listener, so setTypeClick must be called before rows can be clicked.
 */
package com.alvatia.witkey.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.model.ClassTypeResponse;

import java.util.ArrayList;
import java.util.List;

public class SchoolListTypeAdapter extends BaseAdapter {

    private Context mContext;
    private TypeClick typeClick;
    private List<ClassTypeResponse.ClassType> listVal = new ArrayList<ClassTypeResponse.ClassType>();

    public SchoolListTypeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setTypeClick(TypeClick typeClick) {
        this.typeClick = typeClick;
    }


    /**
     * A null list is ignored and the current rows stay; otherwise the old rows are replaced and
     * the list is redrawn.
     */
    public void resetData(List<ClassTypeResponse.ClassType> listVa) {
        if (listVa != null) {
            if (listVal.size() != 0) {
                listVal.clear();
            }
            listVal.addAll(listVa);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {

        return listVal.size();
    }

    @Override
    public Object getItem(int position) {
        return listVal.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever resetData brings in a different
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderHolder holder = null;
        // New rows are inflated once and their views are cached in the tag; recycled rows reuse
        // that holder.
        if (convertView == null) {
            holder = new OrderHolder();
            convertView = View.inflate(mContext, R.layout.bundle_forum_school_list_type_pop_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.bundle_forum_school_pop_type_item_title);
            holder.signView = (ImageView) convertView.findViewById(R.id.bundle_forum_school_pop_type_item_sign);
            convertView.setTag(holder);
        } else {
            holder = (OrderHolder) convertView.getTag();
        }

        final ClassTypeResponse.ClassType classType = listVal.get(position);
        holder.titleView.setText(classType.getAssortmentName());
        // Both branches set visibility and color, so a recycled row never keeps another category's
        // look.
        if (classType.getState() == 0) {
            holder.signView.setVisibility(View.GONE);
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.bundle_forum_999999));
        } else {
            holder.signView.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.bundle_forum_0077FF));
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is matched by assortment id, not by position: with ids 5, 7 and 9 and
                // a tap on 7, the states become 0, 1, 0, and any item sharing the tapped id is
                // also set to 1.
                for (int i = 0; i < listVal.size(); i++) {
                    ClassTypeResponse.ClassType tempType = listVal.get(i);
                    if (tempType.getAssortmentId() == classType.getAssortmentId()) {
                        tempType.setState(1);
                    } else {
                        tempType.setState(0);
                    }
                }
                notifyDataSetChanged();
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("classification",classType.getAssortmentName()));

                typeClick.typeClick(classType);
            }
        });
        return convertView;
    }

    public interface TypeClick {
        void typeClick(ClassTypeResponse.ClassType type);
    }

}
