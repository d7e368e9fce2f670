/*
 * Subclass of HotMoneyView that inflates view_hot_money into itself on the first onFinishInflate,
 * binds the grid and price fields, and sends each grid tap to selectItem with the tapped
 * PriceList. The constructors register the view with its own notifier. build calls onFinishInflate
 * by hand, so a view created in code is inflated and bound the same way as one inflated from XML.
 */
package com.alvatia.app.hot_shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telnoren.platform.widget.NotMoveGridView;
import com.alvatia.model.hot_shop.HotShopMoneyItem;
import com.alvatia.witkey.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HotMoneyView_
  extends HotMoneyView
  implements HasViews, OnViewChangedListener
{
  /**
   * Guards against inflating twice, since onFinishInflate runs during XML inflation and can also
   * be called by build.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public HotMoneyView_(Context context)
  {
    super(context);
    init_();
  }

  public HotMoneyView_(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init_();
  }

  public static HotMoneyView build(Context context)
  {
    HotMoneyView_ instance = new HotMoneyView_(context);
    instance.onFinishInflate();
    return instance;
  }

  public static HotMoneyView build(Context context, AttributeSet attrs)
  {
    HotMoneyView_ instance = new HotMoneyView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  private void init_()
  {
    // Registration happens while this view's notifier is swapped in, and the previous one is
    // restored right after, so onViewChanged is reached only through this view's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }

  public void onFinishInflate()
  {
    if (!this.alreadyInflated_)
    {
      this.alreadyInflated_ = true;
      // Inflates with this view as the parent, attaching the layout's children to it before the
      // fields are bound.
      inflate(getContext(), R.layout.view_hot_money, this);
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  public void onViewChanged(HasViews hasViews)
  {
    this.mGridText = ((NotMoveGridView)hasViews.internalFindViewById(R.id.hot_money_grid));
    this.mPriceText = ((TextView)hasViews.internalFindViewById(R.id.hot_money_price_text));
    if (this.mGridText != null) {
      this.mGridText.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
          // The item is read from the grid's adapter at the tapped position, so that adapter must
          // hold HotShopMoneyItem.PriceList objects or the cast fails.
          HotMoneyView_.this.selectItem(((HotShopMoneyItem.PriceList)parent.getAdapter().getItem(position)));
        }
      });
    }
  }
}
