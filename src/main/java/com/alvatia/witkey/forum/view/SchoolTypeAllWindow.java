/*
 * A full-screen popup that shows class types in a grid and reports the user's pick to a listener.
 * setOrderDatas has to be called before the popup is shown, because it stores the list and builds
 * the content view. The grid adapter calls back into typeClick, which forwards the chosen type,
 * clears isOpen and dismisses. A tap on the backdrop view also clears isOpen and dismisses. Every
 * dismissal calls typeAllDismiss on the listener, so setTypeAllClickListener must be called before
 * the popup can close.
 */
package com.alvatia.witkey.forum.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.adapter.SchoolListTypeAdapter;
import com.alvatia.witkey.forum.model.ClassTypeResponse;

import java.util.ArrayList;
import java.util.List;

public class SchoolTypeAllWindow extends PopupWindow implements SchoolListTypeAdapter.TypeClick {

    private GridView typePopListView;
    /**
     * Starts as an empty list so it is not null before setOrderDatas, which then replaces it with
     * the caller's own list.
     */
    private List<ClassTypeResponse.ClassType> listVal = new ArrayList<ClassTypeResponse.ClassType>();
    private SchoolListTypeAdapter schoolListTypeAdapter;
    private TypeAllClickListener typeAllClickListener;
    private Context mContext;
    private View bgView;
    /**
     * Lets callers track whether the popup is showing; this class only ever sets it to false, on a
     * backdrop tap or a pick, so setting it true is up to the caller.
     */
    public boolean isOpen = false;

    public interface TypeAllClickListener {
        void typeAllDismiss();

        void typeAllClick(ClassTypeResponse.ClassType typeModel);
    }

    public void setTypeAllClickListener(TypeAllClickListener listener) {
        typeAllClickListener = listener;
    }

    public SchoolTypeAllWindow(Context context) {
        this.mContext = context;
    }

    /**
     * Each call inflates a new layout and a new adapter, so calling it again replaces the content
     * rather than updating it.
     */
    public void setOrderDatas(List<ClassTypeResponse.ClassType> listVal) {
        this.listVal = listVal;

        initView();
    }

    private void initView() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The transparent background lets the backdrop view show through, and together with
        // setOutsideTouchable it lets a touch outside the content close the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        View view = LayoutInflater.from(mContext).inflate(R.layout.bundle_forum_school_list_type_all_pop, null);
        typePopListView = (GridView) view.findViewById(R.id.bundle_forum_school_pop_type_all_gridview);
        bgView = view.findViewById(R.id.bundle_forum_school_pop_type_all_bg);
        schoolListTypeAdapter = new SchoolListTypeAdapter(mContext);
        typePopListView.setAdapter(schoolListTypeAdapter);
        schoolListTypeAdapter.resetData(listVal);
        schoolListTypeAdapter.setTypeClick(this);

        // The backdrop fills the popup, so a tap on it closes the popup without reporting a pick.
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
        // The window closes first, then the listener is told, then the grid, backdrop and adapter
        // references are dropped; the content view stays set on the window.
        super.dismiss();
        typeAllClickListener.typeAllDismiss();
        typePopListView = null;
        bgView = null;
        schoolListTypeAdapter = null;
    }

    @Override
    public void typeClick(ClassTypeResponse.ClassType model) {
        // The listener gets the pick before dismiss runs, so it hears typeAllClick and then
        // typeAllDismiss, in that order.
        typeAllClickListener.typeAllClick(model);
        isOpen = false;
        dismiss();
    }
}
