/*
 * A full-screen popup that lists ClassHotModel items and reports a tap to a HotClickListener.
 * setOrderDatas has to come before the popup is shown, because it stores the list and builds the
 * content view. The list adapter calls back into hotClick, which forwards the model, clears isOpen
 * and dismisses, and a backdrop tap also clears isOpen and dismisses. Every dismissal calls
 * hotDismiss, so a listener must be set before the popup closes.
 */
package com.alvatia.witkey.forum.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.adapter.SchoolHotAdapter;
import com.alvatia.witkey.forum.model.ClassHotModel;

import java.util.List;

public class SchoolTypePopuWindow extends PopupWindow implements SchoolHotAdapter.HotClick {

    private ListView typePopListView;
    /**
     * Null until setOrderDatas stores the caller's own list here.
     */
    private List<ClassHotModel> listVal;
    private SchoolHotAdapter schoolHotAdapter;
    private HotClickListener hotClickListener;
    private Context mContext;
    private View bgView;
    /**
     * Only this class sets it to false, on a backdrop tap or a pick; callers set it true
     * themselves.
     */
    public boolean isOpen = false;

    public interface HotClickListener {
        void hotDismiss();

        void hotClickListener(ClassHotModel hotModel);
    }

    public void setHotClickListener(HotClickListener listener) {
        hotClickListener = listener;
    }

    public SchoolTypePopuWindow(Context context) {
        this.mContext = context;
    }

    /**
     * Each call inflates a fresh layout and adapter, so a second call replaces the content rather
     * than updating it.
     */
    public void setOrderDatas(List<ClassHotModel> listVal) {
        this.listVal = listVal;

        initView();
    }

    private void initView() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background lets the backdrop view show through and lets a touch outside
        // the content close the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        View view = LayoutInflater.from(mContext).inflate(R.layout.bundle_forum_school_list_type_pop, null);
        typePopListView = (ListView) view.findViewById(R.id.bundle_forum_school_pop_type_listview);
        bgView = view.findViewById(R.id.bundle_forum_school_pop_type_bg);
        schoolHotAdapter = new SchoolHotAdapter(mContext);
        typePopListView.setAdapter(schoolHotAdapter);
        // The click callback is attached before the data is loaded into the adapter.
        schoolHotAdapter.setHotClick(this);
        schoolHotAdapter.resetData(listVal);

        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpen = false;
                dismiss();
            }
        });
        setContentView(view);
    }

    @Override
    public void dismiss() {
        // Order here: the window closes, then hotDismiss fires, then the list view and adapter are
        // released; bgView keeps its reference.
        super.dismiss();
        hotClickListener.hotDismiss();
        typePopListView = null;
        schoolHotAdapter = null;
    }

    @Override
    public void hotClick(ClassHotModel model) {
        // The listener gets the model before dismiss runs, so it sees the pick and then
        // hotDismiss.
        hotClickListener.hotClickListener(model);
        isOpen = false;
        dismiss();
    }
}
