/*
 * Shows the circle list screen: a title bar whose left button closes the screen and whose right
 * button opens ClubMyActivity, above a TabLayout bound to a ViewPager with one page per circle
 * type. onCreate wires the views, then getTypeDatas fetches the types. Only a non-empty result is
 * appended to listType and triggers setVal, which builds the pager. listType is shared state: the
 * pager adapter reads it on each call for the page count, the titles and each page's type
 * argument, so it must be filled before the adapter is set.
 */
package com.alvatia.witkey.forum.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.circle.circleLists.CircleListsGet;
import com.alvatia.witkey.circle.listCircleType.CircleTypeResDTO;
import com.alvatia.witkey.circle.listCircleType.ListCircleTypeGet;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.fragment.ClubFragmentHot;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@Deprecated
@Route(path = "/bundle_forum/circle_list")
public class ClubListActivity extends ZbjBaseActivity {

    /**
     * Filled by getTypeDatas; the adapter indexes into it by page position, so its order is the
     * tab order.
     */
    private List<CircleTypeResDTO> listType = new ArrayList<CircleTypeResDTO>();//类型列表数据
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View titleLayout;
    private TextView titleLeft;
    private TextView titleCenter;
    private TextView titleRight;
    private ClubFragmentHot clubFragmentHot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_forum_club_list_activity);
        initView();
        // initView must run first, because the success callback of getTypeDatas calls setVal,
        // which uses the viewPager and tabLayout found in initView.
        getTypeDatas();
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.module_forum_club_list_tablayout);
        viewPager = (ViewPager) findViewById(R.id.module_forum_club_list_viewpager);
        titleLeft = (TextView) findViewById(R.id.module_forum_club_common_left);
        titleCenter = (TextView) findViewById(R.id.module_forum_club_common_middle);
        titleRight = (TextView) findViewById(R.id.module_forum_club_common_right);
        Drawable leftPic = getResources().getDrawable(R.mipmap.bundle_forum_club_left_pic);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its own minimum size first.
        leftPic.setBounds(0, 0, leftPic.getMinimumWidth(), leftPic.getMinimumHeight());
        titleLeft.setCompoundDrawables(leftPic, null, null, null);
        titleLeft.setText("返回");
        titleRight.setTextSize(14);
        titleLeft.setTextColor(getResources().getColor(R.color.bundle_forum_0077FF));
        titleCenter.setText("圈子");
        titleCenter.setTextSize(17);
        titleCenter.setTextColor(getResources().getColor(R.color.bundle_forum_333333));
        titleRight.setText("我的圈子");
        titleRight.setTextSize(14);
        titleRight.setTextColor(getResources().getColor(R.color.bundle_forum_0077FF));
        titleRight.setVisibility(View.VISIBLE);
        titleLayout = findViewById(R.id.module_forum_club_list_titlelayout);
        titleLayout.setBackgroundResource(R.color.bundle_forum_FFFFFF);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClubListActivity.this.finish();
            }
        });
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClubListActivity.this,ClubMyActivity.class));
            }
        });
    }

    /**
     * Called only after listType holds at least one type. Builds the pager and ties the tabs to
     * it; the tab text comes from the adapter's getPageTitle.
     */
    private void setVal() {
        // The limit equals the number of types, so every page is kept once created; with 3 types
        // the limit is 3, more than the 2 neighbours any page can have.
        viewPager.setOffscreenPageLimit(listType.size());
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // setupWithViewPager creates the tabs from the adapter, so the adapter has to be set on
        // the line before.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection logs a Topmenu click. Positions 0, 1 and 2 get their own label;
                // any later position logs the same label as position 0.
                switch (tab.getPosition()){
                    case 0:
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("Topmenu", "热门圈子"));
                        break;
                    case 1:
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("Topmenu", "行业交流"));
                        break;
                    case 2:
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("Topmenu", "城市圈子"));
                        break;
                    default:
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("Topmenu", "热门圈子"));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Gives every tab view an equal share of the strip width with 36dp margins on both sides. The
     * strip is read by reflection from the TabLayout's private field named mTabStrip, so
     * NoSuchFieldException is thrown if the TabLayout class has no such field. A null tabLayout
     * does nothing.
     */
    private void changeWidth2Wrap(TabLayout tabLayout) throws NoSuchFieldException, IllegalAccessException {//给每个tab设置左右边距并平分宽度
        if (tabLayout != null) {
            // 36dp converted to pixels with the system display metrics; at a density of 2.0 this
            // is 72 pixels on each side.
            int padding = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 36,//单位为dip/dp
                    Resources.getSystem().getDisplayMetrics());
            Field mTabStrip = tabLayout.getClass().getDeclaredField("mTabStrip");//利用java反射去获取
            mTabStrip.setAccessible(true);
            LinearLayout mTabStripLinearLayout = (LinearLayout) mTabStrip.get(tabLayout);
            int count = mTabStripLinearLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = mTabStripLinearLayout.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 makes the LinearLayout split the free width evenly: with 3
                // tabs, each gets a third of the space left after the margins.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.setMargins(padding, 0, padding, 0);
                child.setLayoutParams(params);
                child.invalidate();
            }
        }
    }

    /**
     * Fetches the circle types. On success with a non-empty list, the types are appended to
     * listType and the pager is built; an empty result or a failure leaves the screen with no
     * tabs.
     */
    private void getTypeDatas() {
        ListCircleTypeGet.Request request = new ListCircleTypeGet.Request();
        Tina.build().callBack(new TinaSingleCallBack<ListCircleTypeGet>() {
            @Override
            public void onSuccess(ListCircleTypeGet result) {
                if (result != null && result.list.size() > 0) {
                    // addAll rather than replace: listType starts empty and this request is made
                    // from onCreate.
                    listType.addAll(result.list);
                    setVal();
                }
            }

            @Override
            public void onFail(TinaException e) {

            }
        }).call(request).request();
    }

    /**
     * Builds a request for page 1 of circle type 0, 10 per page, with countTotal set to 1; its
     * callbacks take no action on the result.
     */
    private void getListDatas() {
        CircleListsGet.Request getRequest = new CircleListsGet.Request();
        getRequest.circleType = 0;
        getRequest.currentPage = 1;
        getRequest.pageSize = 10;
        getRequest.countTotal = 1;
        Tina.build().callBack(new TinaSingleCallBack<CircleListsGet>() {
            @Override
            public void onSuccess(CircleListsGet result) {

            }

            @Override
            public void onFail(TinaException e) {

            }
        }).call(getRequest).request();
    }

    /**
     * Shows a bottom sheet whose content is the bundle_forum_club_public layout, inflated without
     * a parent.
     */
    private void showDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.bundle_forum_club_public, null);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Page adapter backed by listType. FragmentPagerAdapter calls getItem only when the fragment
     * manager does not already hold the fragment for a position, so a new ClubFragmentHot is made
     * per page, not per visit.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ClubFragmentHot clubFragment = new ClubFragmentHot();
            Bundle args = new Bundle();
            // The page's fragment learns its circle type through the type argument; for example,
            // position 1 gets listType.get(1).circleType.
            args.putInt("type", listType.get(position).circleType);
            clubFragment.setArguments(args);
            return clubFragment;
        }

        @Override
        public int getCount() {
            return listType.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // setupWithViewPager uses this as the tab text.
            return listType.get(position).circleTypeValue;
        }
    }
}
