/*
 * Provides a panel that lists cities in a three-column grid and reports the one the user taps.
 * setDataList wraps each city in a bean with a checked flag, marks the first one, drops it, and
 * hands the rest to the inner adapter. After that the dialog's list and the adapter's list share
 * the same bean objects, so flags set through either one are seen by both. A tap on an unchecked
 * city checks only that city, hides the panel and calls the listener with an index one higher than
 * the grid position, and itemSelected takes that same index back.
 */
package com.renratia.client.biz_space.book.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.renratia.client.biz_space.R;
import com.alvatia.witkey.bespeak.workshopCitys.CityInfoNoPage;

import java.util.ArrayList;
import java.util.List;

public class CityListDialog extends LinearLayout {

    private Context context;
    private Animation showAction;
    private Animation hideAction;

    private RecyclerView recyclerView;

    /**
     * Beans for the shown cities, in grid order; the adapter's list holds the same objects, since
     * addAll copies references.
     */
    private List<CityInfoBean> arrayList = new ArrayList<>();

    /**
     * May be null, in which case a tap only changes the checked state and hides the panel.
     */
    private OnItemSelectedListener listener;

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public CityListDialog(Context context) {
        super(context);
        init(context);
    }

    public CityListDialog(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CityListDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        View view = View.inflate(context, R.layout.module_biz_space_dialog_city_list, this);

        initView(view);
        initAnimation();
    }

    public void show() {
        // Starts the show animation and then makes the panel visible; hide() does the same with
        // its own animation and GONE.
        startAnimation(showAction);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        startAnimation(hideAction);
        setVisibility(View.GONE);
    }

    private void initAnimation() {
        showAction = AnimationUtils.loadAnimation(context, R.anim.module_biz_space_city_dialog_show);
        hideAction = AnimationUtils.loadAnimation(context, R.anim.module_biz_space_city_dialog_hide);
    }

    private void initView(View view) {
        if (recyclerView == null) {
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            // Lays out three cities per row.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            List<CityInfoBean> cityInfoList = new ArrayList<>();
            // The adapter owns this list from here on, and the adapter's setDataList fills it
            // later.
            recyclerView.setAdapter(new CityListAdapter(context, cityInfoList));
        }

        // The close image hides the panel without changing any selection.
        view.findViewById(R.id.image_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    /**
     * The first city is marked checked and then left out of the shown list.
     */
    public void setDataList(List<CityInfoNoPage> cityInfoList){
        // cityInfoList must hold at least one city, because the remove(0) below throws on an empty
        // list. arrayList is cleared before entries are added.
        arrayList.clear();
        for(int i = 0; i < cityInfoList.size(); i++){
            CityInfoNoPage cityInfo = cityInfoList.get(i);
            CityInfoBean cityInfoBean = new CityInfoBean();
            cityInfoBean.setCityInfo(cityInfo);
            if(i == 0){
                cityInfoBean.setCheck(true);
            }else{
                cityInfoBean.setCheck(false);
            }
            arrayList.add(cityInfoBean);
        }
        // For cities [A, B, C], A is checked and then removed, so the grid shows B and C with
        // neither of them checked.
        arrayList.remove(0);
        ((CityListAdapter)recyclerView.getAdapter()).setDataList(arrayList);
    }

    /**
     * Takes an index into the list given to setDataList, the same value the listener reports, and
     * subtracts one to find the grid item: itemSelected(2) checks grid position 1. An index of 0,
     * or one past the end, leaves every item unchecked.
     */
    public void itemSelected(int position){
        position = position-1;
        for(int i = 0; i < arrayList.size(); i++){
            CityInfoBean cityInfoBean = arrayList.get(i);
            if(i == position){
                cityInfoBean.setCheck(true);
            }else{
                cityInfoBean.setCheck(false);
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.Holder>{

        private Context context;
        private List<CityInfoBean> cityInfoList;

        public void setDataList(List<CityInfoBean> dataList){
            // Clears and then copies, so the adapter keeps using the list object it got in its
            // constructor.
            if(!cityInfoList.isEmpty()){
                cityInfoList.clear();
            }
            cityInfoList.addAll(dataList);
            notifyDataSetChanged();
        }

        public CityListAdapter(Context context, List<CityInfoBean> cityInfoList) {
            this.context = context;
            this.cityInfoList = cityInfoList;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.module_biz_space_adapter_city_list, parent, false);
            Holder holder = new Holder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final Holder holder, final int position) {
            final CityInfoBean cityInfoBean = cityInfoList.get(position);
            holder.textView.setText(cityInfoBean.cityInfo.cityName);
            holder.textView.setChecked(cityInfoBean.isCheck);
            holder.textView.setGravity(Gravity.CENTER);
            holder.textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the city that is already checked does nothing: the panel stays open
                    // and no callback runs.
                    if(!cityInfoBean.isCheck){
                        cityInfoBean.setCheck(true);
                        ((CheckedTextView)v).setChecked(true);
                        // Unchecks every other bean and redraws the grid.
                        noticeRefresh(position);
                        hide();
                        if(listener != null){
                            // Adds one to make up for the removed first city: for input [A, B, C],
                            // tapping C at grid position 1 reports 2, which is C's index in that
                            // input.
                            listener.onItemSelected(position+1, cityInfoBean.cityInfo);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports 0 when the list is null, since the constructor stores whatever list it is
            // given.
            return cityInfoList!=null?cityInfoList.size():0;
        }

        private void noticeRefresh(int position){
            for(int i = 0; i < cityInfoList.size(); i++){
                CityInfoBean cityInfoBean = cityInfoList.get(i);
                if(i == position){
                    cityInfoBean.setCheck(true);
                }else{
                    cityInfoBean.setCheck(false);
                }
            }
            notifyDataSetChanged();
        }

        class Holder extends RecyclerView.ViewHolder{
            CheckedTextView textView;
            public Holder(View itemView) {
                super(itemView);
                textView = (CheckedTextView) itemView.findViewById(R.id.text_view);
                textView.setGravity(Gravity.CENTER);
            }
        }
    }

    public interface OnItemSelectedListener{
        void onItemSelected(int position, CityInfoNoPage cityInfoNoPage);
    }

    /**
     * Pairs a city with its checked flag; the adapter reads the fields directly rather than
     * through the getters.
     */
    private class CityInfoBean{
        private boolean isCheck;
        private CityInfoNoPage cityInfo;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public CityInfoNoPage getCityInfo() {
            return cityInfo;
        }

        public void setCityInfo(CityInfoNoPage cityInfo) {
            this.cityInfo = cityInfo;
        }
    }
}
