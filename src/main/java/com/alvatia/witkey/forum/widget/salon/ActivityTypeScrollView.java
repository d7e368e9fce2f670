/*
 * Shows activity types as a row of tabs that scrolls sideways, and tracks which one is selected.
 * setData copies the list, and refreshItem rebuilds one inflated item per entry inside a single
 * horizontal LinearLayout, then selects the first. setSelect clears every item, marks the chosen
 * one by disabling its views and enlarging its name, stores that item's tag as the current data
 * and scrolls it toward the middle. A tap selects an item only when a listener is set, and then
 * reports the entry and its position.
 */
package com.alvatia.witkey.forum.widget.salon;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.witkey.circle.listActivityType.ActivityTypeResData;
import com.alvatia.witkey.forum.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityTypeScrollView extends HorizontalScrollView {

    /**
     * Own copy of the entries, refilled by setData, so later changes to the caller's list do not
     * reach the tabs.
     */
    private List<ActivityTypeResData> typeDatas = new ArrayList<>();

    /**
     * The only direct child of the scroll view; every tab item is added to it.
     */
    private LinearLayout rootContainer = null;

    /**
     * Stays null until a non-empty list has been set; taken from the tag of the selected item.
     */
    private ActivityTypeResData currentItemData = null;

    private OnItemSelectedListener onItemSelectedListener = null;

    public ActivityTypeScrollView(Context context) {
        super(context);
        init();
    }

    public ActivityTypeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActivityTypeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ActivityTypeScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor calls this, so the container exists before setData or setSelect can run.
     */
    private void init() {
        rootContainer = new LinearLayout(getContext());
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootContainer.setLayoutParams(fl);
        rootContainer.setOrientation(LinearLayout.HORIZONTAL);
        rootContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(rootContainer);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Any earlier selection is replaced, because refreshItem selects position 0 when the list is
     * not empty.
     */
    public void setData(List<ActivityTypeResData> typeDatas) {
        this.typeDatas.clear();
        this.typeDatas.addAll(typeDatas);
        refreshItem();
    }

    /**
     * Position must be an existing child index. The selected look is the disabled state of the
     * item, its name and its line view, plus a 1.15 scale on the name.
     */
    public void setSelect(int position) {
        clearItemState();
        View temp = rootContainer.getChildAt(position);
        temp.setEnabled(false);
        TextView name = temp.findViewById(R.id.bundle_forum_fragment_salon_list_layout_type_item_name);
        name.setEnabled(false);
        name.setScaleX(1.15f);
        name.setScaleY(1.15f);
        temp.findViewById(R.id.bundle_forum_fragment_salon_list_layout_type_item_line).setEnabled(false);
        // The tag is the ActivityTypeResData that addItem attached, so this stays in step with the
        // visible selection.
        currentItemData = (ActivityTypeResData) temp.getTag();
        moveToMid(temp);
    }

    public ActivityTypeResData getCurrentItemData() {
        return currentItemData;
    }

    private void refreshItem() {
        // With an empty list the row stays empty and currentItemData keeps its previous value.
        rootContainer.removeAllViews();
        if (!typeDatas.isEmpty()) {
            for (int i = 0; i < typeDatas.size(); i++) {
                addItem(i);
            }
            setSelect(0);
        }
    }

    private void addItem(final int position) {
        final ActivityTypeResData atd = typeDatas.get(position);
        // The item is inflated without a parent, so its layout params come from
        // rootContainer.addView.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.bundle_forum_fragment_salon_list_layout_sort_item, null);
        TextView tv = item.findViewById(R.id.bundle_forum_fragment_salon_list_layout_type_item_name);
        tv.setText(atd.activityTypeName);
        item.setTag(atd);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing, and the highlight does not move either.
                if (onItemSelectedListener != null) {
                    setSelect(position);
                    onItemSelectedListener.onSelected(atd, position);
                }
            }
        });
        rootContainer.addView(item);
    }

    private void clearItemState() {
        // Resets every child to the normal enabled, unscaled state before setSelect marks one
        // item.
        for (int i = 0; i < rootContainer.getChildCount(); i++) {
            View temp = rootContainer.getChildAt(i);
            temp.setEnabled(true);
            TextView name = temp.findViewById(R.id.bundle_forum_fragment_salon_list_layout_type_item_name);
            name.setScaleX(1f);
            name.setScaleY(1f);
            name.setEnabled(true);
            temp.findViewById(R.id.bundle_forum_fragment_salon_list_layout_type_item_line).setEnabled(true);
        }
    }

    private void moveToMid(View view) {
        // The scroll target puts the item's centre at the view's centre; for example, x=300 and
        // width 100 give 350, and a view 400 wide gives mid 200, so the scroll is to 150.
        int viewMid = (int) view.getX() + (view.getWidth() >> 1);
        int mid = getWidth() >> 1;
        smoothScrollTo(viewMid - mid, 0);
    }

    public interface OnItemSelectedListener {
        void onSelected(ActivityTypeResData activityTypeData, int position);
    }
}
