/*
 * Builds a header view for the hot shop detail screen by inflating its layout into itself and then
 * binding the child views. Each constructor registers the view as a listener on its own private
 * notifier. onFinishInflate inflates the layout once and fires that notifier, which calls
 * onViewChanged to look up the fields, attach the two time-text click handlers and finally run
 * init.
 */
package com.alvatia.app.hot_shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnoren.platform.widget.EditTextDeleteView;
import com.alvatia.witkey.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HotDetailHeaderView_
  extends HotDetailHeaderView
  implements HasViews, OnViewChangedListener
{
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public HotDetailHeaderView_(Context context)
  {
    super(context);
    init_();
  }
  
  public HotDetailHeaderView_(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init_();
  }
  
  /**
   * A view made in code is not inflated from XML, so build calls onFinishInflate itself to inflate
   * the layout and bind the fields before returning the view.
   */
  public static HotDetailHeaderView build(Context context)
  {
    HotDetailHeaderView_ instance = new HotDetailHeaderView_(context);
    instance.onFinishInflate();
    return instance;
  }
  
  public static HotDetailHeaderView build(Context context, AttributeSet attrs)
  {
    HotDetailHeaderView_ instance = new HotDetailHeaderView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }
  
  /**
   * Swaps this view's notifier in as the current one so the registration lands on it, then
   * restores the previous one so other views keep theirs.
   */
  private void init_()
  {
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
    // The flag stops a second call from inflating the layout again and adding duplicate children;
    // the super call runs either way.
    if (!this.alreadyInflated_)
    {
      this.alreadyInflated_ = true;
      inflate(getContext(), R.layout.hotshop_detial_header, this);
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  public void onViewChanged(HasViews hasViews)
  {
    this.mNameEdit = ((EditTextDeleteView)hasViews.internalFindViewById(R.id.hot_name_edit));
    this.mStartTimeText = ((TextView)hasViews.internalFindViewById(R.id.hot_starttime_text));
    this.mEndTimeText = ((TextView)hasViews.internalFindViewById(R.id.hot_endtime_text));
    this.mNumByOneEdit = ((EditText)hasViews.internalFindViewById(R.id.hot_numbyone_edit));
    this.mTagEdit = ((EditText)hasViews.internalFindViewById(R.id.hot_tag_edit));
    this.mNumText = ((TextView)hasViews.internalFindViewById(R.id.hot_shop_num_text));
    // A handler is attached only when its id was found.
    if (this.mStartTimeText != null) {
      this.mStartTimeText.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          HotDetailHeaderView_.this.selectStartTime();
        }
      });
    }
    if (this.mEndTimeText != null) {
      this.mEndTimeText.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          HotDetailHeaderView_.this.selectEndTime();
        }
      });
    }
    // init runs last, so it sees every field bound above.
    init();
  }
}
