/*
 * Inflates one placeholder layout into this LinearLayout and keeps handles on its loading panel,
 * its network-error panel and the two texts inside the error panel. Callers switch the panels with
 * the four visibility methods, and none of them touches the other panel. Moving from loading to
 * error therefore takes both setLoadingGone and setNetWorkVisible.
 */
package com.telnoren.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.R;

/**
 * List placeholder with a loading panel and a network-error panel with retry texts. Each panel is
 * shown and hidden on its own.
 */
public class ListLoadingView extends LinearLayout {

    private View loadingLayout;
    private View networkLayout;
    private TextView networkSetText;
    private TextView networkResText;

    public ListLoadingView(Context context) {
        super(context);
        initView();
    }

    public ListLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ListLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Inflated against this view with attachToRoot false so the layout's own layout params are
        // built, then added by hand. The layout has to contain all four ids, or the fields stay
        // null.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.loading_progress, this, false);
        loadingLayout = view.findViewById(R.id.loading_ly);
        networkLayout = view.findViewById(R.id.network_ly);
        networkResText = (TextView) view.findViewById(R.id.network_res);
        networkSetText = (TextView) view.findViewById(R.id.network_set);
        addView(view);
    }

    /**
     * Both retry texts share one listener; tell them apart by their ids network_res and
     * network_set.
     */
    public void setNetWorkListener(OnClickListener listener) {
        networkSetText.setOnClickListener(listener);
        networkResText.setOnClickListener(listener);
    }

    public void setLoadingVisible() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void setLoadingGone() {
        loadingLayout.setVisibility(View.GONE);
    }

    public void setNetWorkVisible() {
        networkLayout.setVisibility(View.VISIBLE);
    }

    public void setNetWorkGone() {
        networkLayout.setVisibility(View.GONE);
    }
}
