/*
 * Shows the user's spending in two ViewPager pages, chosen by two text tabs that each have their
 * own underline view. Tab clicks and page swipes both go through select, which keeps the enabled
 * state, the underline visibility and the current page consistent. Pages come from
 * OrderViewPagerAdapter, and the screen opens on page 1.
 */
package com.alvatia.witkey.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.OrderViewPagerAdapter;
import com.alvatia.witkey.mine.widget.SwipeRecyclerView;

@Route(path = "/my/order")
public class MyOrderActivity extends MineBaseActivity implements View.OnClickListener {

    /**
     * Starts the screen from any Context; no extras are needed.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        context.startActivity(intent);
    }

    private SwipeRecyclerView recyclerView;
    private TextView mine_order_tab_tools = null;
    private TextView mine_order_tab_community = null;
    private View mine_order_tab_tools_symbol = null;
    private View mine_order_tab_community_symbol = null;
    private ViewPager mine_order_viewpager = null;
    private OrderViewPagerAdapter adapter = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_mine_order);
        initView();
        // Opens on the second tab (index 1) rather than the first.
        select(1);
    }

    @Override
    protected String fillTitle() {
        return "我的消费";
    }

    private void initView() {
        showBack();
        mine_order_tab_tools = (TextView) findViewById(R.id.mine_order_tab_tools);
        mine_order_tab_community = (TextView) findViewById(R.id.mine_order_tab_community);
        mine_order_tab_tools_symbol = findViewById(R.id.mine_order_tab_tools_symbol);
        mine_order_tab_community_symbol = findViewById(R.id.mine_order_tab_community_symbol);
        mine_order_viewpager = (ViewPager) findViewById(R.id.mine_order_viewpager);

        // Each tag holds the page index its tab selects; onClick casts the tag back to Integer, so
        // it must stay an Integer.
        mine_order_tab_tools.setTag(0);
        mine_order_tab_community.setTag(1);

        mine_order_tab_tools.setOnClickListener(this);
        mine_order_tab_community.setOnClickListener(this);

        // The back control in the base title bar just closes this screen.
        setBackOtherClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new OrderViewPagerAdapter(getSupportFragmentManager());
        mine_order_viewpager.setAdapter(adapter);

        mine_order_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping also routes through select, so the tab state follows the visible page.
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The selected tab is disabled so it takes no clicks while current, and only its underline is
     * shown; indexes other than 0 and 1 change nothing.
     */
    private void select(int index) {
        switch (index) {
            case 0:
                mine_order_tab_tools.setEnabled(false);
                mine_order_tab_community.setEnabled(true);
                mine_order_viewpager.setCurrentItem(0);
                mine_order_tab_tools_symbol.setVisibility(View.VISIBLE);
                mine_order_tab_community_symbol.setVisibility(View.GONE);
                break;
            case 1:
                mine_order_tab_tools.setEnabled(true);
                mine_order_tab_community.setEnabled(false);
                mine_order_viewpager.setCurrentItem(1);
                mine_order_tab_tools_symbol.setVisibility(View.GONE);
                mine_order_tab_community_symbol.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        select((Integer) v.getTag());
    }
}
