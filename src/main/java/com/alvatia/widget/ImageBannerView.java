/*
 * Shows a swipeable row of images loaded from URLs, with a row of dots at the bottom centre that
 * marks the current page. Callers first pass the URLs to setImageUrls and then call showBanner,
 * which rebuilds the pages and dots from scratch each time. Page changes then move the marked dot
 * through setCurrentIndicator, and currentIndex holds the marked position.
 */
package com.alvatia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvatia.witkey.adapters.ViewPagerAdapter;
import com.alvatia.cache.ImageUtils;
import com.alvatia.utils.ConvertUtils;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加一个图片显示控制 
 */
public class ImageBannerView extends RelativeLayout{

    private Context context;

    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    
    /**
     * Width and height of each dot in dp, converted to pixels for every dot.
     */
    private final int dotSize = 8;
    
    private ArrayList<String> imageUrls;
    private ArrayList<ImageView> indicators;
    private ArrayList<View> pageViews;
    
    /**
     * Index of the dot with the circle background, kept in step with the pager only by the page
     * listener.
     */
    private int currentIndex;

    public ImageBannerView(Context context) {
        super(context);
        init(context);
    }
    
    public ImageBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public ImageBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    /**
     * Marks dot 0 with circle and every other dot with dot_current, matching the pager's first
     * page after a new adapter.
     */
    private void resetIndicators(){
        if(indicators.size() > 0){
            indicators.get(0).setBackgroundResource(R.drawable.circle);
            currentIndex = 0;
            for(int i = 1; i < indicators.size();i ++){
                indicators.get(i).setBackgroundResource(R.drawable.dot_current);
            }
        }
    }
    
    private void setCurrentIndicator(int index){
        if(indicators != null && indicators.size() > 0){
            // Indexes out of range, or equal to the marked one, are ignored; otherwise the two
            // dots swap backgrounds. Example: going from 0 to 2, dot 2 gets circle, dot 0 gets
            // dot_current, and currentIndex becomes 2.
            if(index >= 0 && index < indicators.size() && index != currentIndex){
                View view = indicators.get(index);
                view.setBackgroundResource(R.drawable.circle);
                view.postInvalidate();
                View curView = indicators.get(currentIndex);
                curView.setBackgroundResource(R.drawable.dot_current);
                curView.postInvalidate();
                currentIndex = index;
            }
        }
    }
    
    private void init(Context context){
        this.context = context;
        indicators = new ArrayList<ImageView>(0);
        pageViews = new ArrayList<View>(0);
        // The pager is added first and fills the view, so the dot row added after it is drawn on
        // top.
        viewPager = new ViewPager(this.context);
        LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layout);
        addView(viewPager);
        
        
        indicatorContainer = new LinearLayout(this.context);
        LayoutParams container = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // 10dp above the bottom edge, centred horizontally.
        container.bottomMargin = ConvertUtils.dip2px(this.context, 10);
        container.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicatorContainer.setLayoutParams(container);
        addView(indicatorContainer);
    }
    
    /**
     * Copies the list, so later changes to the caller's list do not reach the banner. Returns this
     * for chaining, but returns null for a null or empty list and keeps the previous URLs.
     */
    public ImageBannerView setImageUrls(List<String> urls){
        if(urls != null && urls.size() > 0){
            if(imageUrls == null){
                imageUrls = new ArrayList<String>(0);
            }
            imageUrls.clear();
            imageUrls.addAll(urls);
            return this;
        }
        return null;
    }
    
    /**
     * Needs an earlier successful setImageUrls, because imageUrls is read without a null check.
     */
    public ImageBannerView showBanner(final View.OnClickListener onClicklistener){
        pageViews.clear();
        viewPager.removeAllViews();
        indicators.clear();
        indicatorContainer.removeAllViews();
        
        int count = imageUrls.size();
        for(int i  = 0; i < count;i ++){
            final String url = imageUrls.get(i);
            ImageView imageView = new ImageView(context);
            // The page index is stored as the tag, so the click listener can tell which image was
            // tapped from v.getTag().
            imageView.setTag(i);
            imageView.setBackgroundColor(context.getResources().getColor(R.color.white));   
            ImageUtils.displayImage(imageView,url,R.drawable.ico_banner_default);
            pageViews.add(imageView);
            imageView.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(onClicklistener != null){
                        onClicklistener.onClick(v);
                    }
                }});
            ImageView indictor = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ConvertUtils.dip2px(context, dotSize),ConvertUtils.dip2px(context, dotSize));
            // 3dp on each side gives 6dp between neighbouring dots.
            params.leftMargin = ConvertUtils.dip2px(context, 3);
            params.rightMargin = ConvertUtils.dip2px(context, 3);
            indictor.setLayoutParams(params);
            indicators.add(indictor);
            indicatorContainer.addView(indictor);
        }
        // Called after the loop, so every dot exists before dot 0 is marked.
        resetIndicators();
        ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // With one image there is nothing to switch, so the dots stay as they are.
                if(imageUrls == null || imageUrls.size() <= 1){
                    return;
                }
                 setCurrentIndicator(position);
            }
        });
        return this;
    }
    
}
