/*
 * Dialog for picking registration categories. It lays 45 labels over four GridView pages in a
 * ViewPager, with a row of four dot indicators. Each grid has its own RegTypeAdapter, and the
 * picks are read from RegTypeAdapter's static mRegTypeSelectList rather than kept here. Sure joins
 * the picks into one string, hands it to SelectCompleteInterface, clears that shared list and
 * dismisses; with nothing picked it shows a toast and stays open. Page changes update the dots
 * through onPageSelected.
 */
package com.alvatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.app.draft.adapter.RegTypeAdapter;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RegisterTypeSelectDialog extends Dialog implements
        View.OnClickListener, ViewPager.OnPageChangeListener {
    private Context mContext;
    private TextView mRegTypeExplainTextView;

    private ViewPager mRegTypesViewPager; // 用于显示全部注册类别
    private LinearLayout mDotsLayout; // 滚动指示器
    /**
     * One indicator per page, built in initDotImg; index 0 starts selected.
     */
    private ImageView[] mDotsImgList; // 滚动指示器ImageView 列表

    private RegTypeAdapter mRegType1stAdapter;
    private RegTypeAdapter mRegType2ndAdapter;
    private RegTypeAdapter mRegType3rdAdapter;
    private RegTypeAdapter mRegType4thAdapter;
    private GridView mRegType1stGridView;
    private GridView mRegType2ndGridView;
    private GridView mRegType3rdGridView;
    private GridView mRegType4thGridView;

    private TextView mCancelTextView;
    private TextView mSureTextView;

    /**
     * Filled before the grids are sliced from it.
     */
    private List<String> mRegTypesList = new ArrayList<String>(); // 注册类别列表

    /**
     * Receives the joined selection string once Sure succeeds.
     */
    private SelectCompleteInterface mSelectCompleteInterface; // 选择完成时回调接口
    private List<View> pageViews = new ArrayList<View>(); // 注册类别widgets

    public RegisterTypeSelectDialog(Context context, int theme,
                                    SelectCompleteInterface selectCompleteInterface) {
        super(context, theme);
        mContext = context;
        mSelectCompleteInterface = selectCompleteInterface;

        // The labels must exist before initView slices them into pages.
        initRegTypes();
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_select_register_type);

        mRegTypeExplainTextView = (TextView) findViewById(R.id.delivery_reg_type_introduce_tv);

        mRegTypesViewPager = (ViewPager) findViewById(R.id.reg_type_view_pager);
        mDotsLayout = (LinearLayout) findViewById(R.id.dots_layout);

        mCancelTextView = (TextView) findViewById(R.id.cancel_tv);
        mSureTextView = (TextView) findViewById(R.id.sure_tv);

        View view1 = LayoutInflater.from(mContext).inflate(
                R.layout.view_reg_type_gridview, null);
        View view2 = LayoutInflater.from(mContext).inflate(
                R.layout.view_reg_type_gridview, null);
        View view3 = LayoutInflater.from(mContext).inflate(
                R.layout.view_reg_type_gridview, null);
        View view4 = LayoutInflater.from(mContext).inflate(
                R.layout.view_reg_type_gridview, null);

        mRegType1stGridView = (GridView) view1
                .findViewById(R.id.reg_type_gridview);
        mRegType2ndGridView = (GridView) view2
                .findViewById(R.id.reg_type_gridview);
        mRegType3rdGridView = (GridView) view3
                .findViewById(R.id.reg_type_gridview);
        mRegType4thGridView = (GridView) view4
                .findViewById(R.id.reg_type_gridview);

        // With 45 labels tempSize is 11, so the slices are [0,12), [12,24), [24,36) and [36,45).
        // That gives three pages of 12 and a last page of 9: each of the first three takes
        // tempSize+1 labels and the last takes the rest.
        int tempSize = mRegTypesList.size() / 4;
        setAdapter(mRegType1stAdapter, mRegType1stGridView,
                mRegTypesList.subList(0, tempSize + 1));
        setAdapter(mRegType2ndAdapter, mRegType2ndGridView,
                mRegTypesList.subList(tempSize + 1, tempSize * 2 + 2));
        setAdapter(mRegType3rdAdapter, mRegType3rdGridView,
                mRegTypesList.subList(tempSize * 2 + 2, tempSize * 3 + 3));
        setAdapter(mRegType4thAdapter, mRegType4thGridView,
                mRegTypesList.subList(tempSize * 3 + 3, mRegTypesList.size()));

        initDotImg();

        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);
        pageViews.add(view4);

        RegTypePageAdapter viewPagerAdapter = new RegTypePageAdapter();
        mRegTypesViewPager.setAdapter(viewPagerAdapter);
        // A limit of 4 over four pages keeps every page view alive while swiping.
        mRegTypesViewPager.setOffscreenPageLimit(4);

        mRegTypeExplainTextView.setOnClickListener(this);
        mCancelTextView.setOnClickListener(this);
        mSureTextView.setOnClickListener(this);

        mRegTypesViewPager.setOnPageChangeListener(this);
    }

    private void initRegTypes() {
        // Builds 45 labels numbered 1 to 45 in order.
        for (int i = 0; i < 45; i++) {
            mRegTypesList.add("第" + (i + 1) + "类");
        }
    }

    private void setAdapter(RegTypeAdapter regTypeAdapter,
                            GridView gridView, List<String> list) {
        // A new RegTypeAdapter over the given slice is attached to the grid only when the adapter
        // argument is null. The new adapter is not written back to the field the caller passed in.
        if (regTypeAdapter == null) {
            RegTypeAdapter adapter = new RegTypeAdapter(mContext, list);
            gridView.setAdapter(adapter);
        }
    }

    private void initDotImg() {
        mDotsImgList = new ImageView[4];
        for (int i = 0; i < mDotsImgList.length; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            mDotsImgList[i] = imageView;
            if (i == 0) {
                mDotsImgList[i].setBackgroundResource(R.drawable.gouxuanok);
            } else {
                mDotsImgList[i].setBackgroundResource(R.drawable.gouxuanno);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            // Margins are in pixels, 5 on each side of every dot.
            params.leftMargin = 5;
            params.rightMargin = 5;
            mDotsLayout.addView(imageView, params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_tv:
                // Picks live in RegTypeAdapter's static list, which all four grids share. A null
                // or empty list blocks completion and keeps the dialog open.
                if (RegTypeAdapter.mRegTypeSelectList == null
                        || RegTypeAdapter.mRegTypeSelectList.size() < 1) {
                    ToastUtils.show(mContext, "请至少选择一个注册类别",
                            Toast.LENGTH_LONG);
                } else {
                    mSelectCompleteInterface
                            .onComplete(stringList2String(RegTypeAdapter.mRegTypeSelectList));
                    this.dismiss();
                }
                break;
            case R.id.cancel_tv:
                // Cancel leaves RegTypeAdapter's static picks as they are.
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Joins items with "、" and no trailing separator, so ["第1类","第3类"] becomes "第1类、第3类". It then
     * clears the list passed in, here the static selection list, so a later dialog starts with no
     * picks.
     */
    private String stringList2String(List<String> list) {
        StringBuffer sb = new StringBuffer();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (i == (size - 1)) {
                sb.append(list.get(i));
            } else {
                sb.append(list.get(i) + "、");
            }
        }
        list.clear();

        return sb.toString();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setDotImgBackground(position);
    }

    /**
     * Only the dot at the selected index gets the checked drawable; all others get the unchecked
     * one.
     */
    private void setDotImgBackground(int selectItems) {
        for (int i = 0; i < mDotsImgList.length; i++) {
            if (i == selectItems) {
                mDotsImgList[i].setBackgroundResource(R.drawable.gouxuanok);
            } else {
                mDotsImgList[i].setBackgroundResource(R.drawable.gouxuanno);
            }
        }
    }

    /**
     * Serves the four prebuilt page views. instantiateItem returns the view itself as the page
     * key, which is why isViewFromObject compares by identity.
     */
    class RegTypePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        /**
         * Each page is inserted at child index 0 of the pager and looked up by position in
         * pageViews.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }

    }

    public interface SelectCompleteInterface {
        public void onComplete(String msg);
    }

}
