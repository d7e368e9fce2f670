/*
 * Shows a full-screen drop-down with a vertical list of strings in which one row is marked as
 * chosen. The adapter reads the window's checkedIndex while binding, so changing that field and
 * refreshing moves the highlight and the tick. A row tap closes the window, reports the position
 * and then records it, while a tap on the surrounding root closes the window without a choice.
 */
package com.alvatia.witkey.forum.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnoren.platform.widget.pop.ResloverDropDownPopWindow;
import com.alvatia.witkey.forum.R;

import java.util.List;

public class SingleTextChoosePopWindow extends ResloverDropDownPopWindow {
    RecyclerView bundleForumRecycleview;
    private View view;
    private List<String> data;
    private SingleTextChooseListener listener;
    private SingleTextAdapter singleTextAdapter;
    /**
     * Starts at 0, so the first row shows as chosen until setDefaultIndex or a tap changes it; -1
     * turns off the styling branch in convert.
     */
    private int checkedIndex = 0;

    public SingleTextChoosePopWindow(Context context,List<String> data,SingleTextChooseListener listener) {
        super(context);
        this.data = data;
        this.listener = listener;
        init(context);
    }
    /**
     * Without a listener, taps still close the window and move the highlight, and setListener can
     * add a listener later.
     */
    public SingleTextChoosePopWindow(Context context,List<String> data) {
        this(context,data,null);
    }

    public interface SingleTextChooseListener{
        void choose(int chooseIndex);
    }

    public void setListener(SingleTextChooseListener listener) {
        this.listener = listener;
    }

    public void setDefaultIndex(int index) {
        // Can be called any time after construction because init has already created the adapter;
        // the index is not range-checked, so a value past the end marks no row.
        checkedIndex = index;
        singleTextAdapter.notifyDataSetChanged();
    }
    private void init(Context context) {
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x7d000000));
        setOutsideTouchable(true);
        setFocusable(false);
        view = LayoutInflater.from(context).inflate(R.layout.bundle_forum_pop_single_text_choose, null);
        bundleForumRecycleview = (RecyclerView) view.findViewById(R.id.bundle_forum_recycleview);
        singleTextAdapter = new SingleTextAdapter(data);
        bundleForumRecycleview.setLayoutManager(new LinearLayoutManager(context));
        bundleForumRecycleview.setAdapter(singleTextAdapter);
        singleTextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Closes the window first, then reports the tap, then stores the position and
                // refreshes, so the tick is already on the new row the next time the window opens.
                dismiss();
                if (listener != null) listener.choose(position);
                checkedIndex = position;
                singleTextAdapter.notifyDataSetChanged();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);
    }

    private class SingleTextAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

        public SingleTextAdapter(@Nullable List<String> data) {
            super(R.layout.bundle_forum_cell_single_text_choose_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.bundle_forum_single_tv, item);
            // With -1 the text colour and tick visibility are not set here, so rows keep whatever
            // the layout or an earlier binding gave them. Otherwise the matching row gets the
            // highlight colour and a visible tick, and every other row gets the normal colour and
            // no tick.
            if (checkedIndex != -1) {
                if (checkedIndex == helper.getAdapterPosition()) {
                    helper.setTextColor(R.id.bundle_forum_single_tv, Color.parseColor("#ff0088ff"))
                            .setVisible(R.id.bundle_foru_checked_iv, true);
                } else {
                    helper.setTextColor(R.id.bundle_forum_single_tv,Color.parseColor("#ff333333"))
                            .setVisible(R.id.bundle_foru_checked_iv, false);
                }
            }


        }
    }
}
