/*
 * Subclass of HotChooseServiceActivity that wires its views through the AndroidAnnotations
 * runtime. onCreate installs this activity's own OnViewChangedNotifier while super.onCreate runs,
 * then sets the layout, and every setContentView triggers onViewChanged. onViewChanged stores the
 * title, list, ok, count, filter and empty views into the superclass fields, attaches click
 * handlers for okReturn, pulishService and filter, and then calls init. onActivityResult hands the
 * result for request code 150 to result, and IntentBuilder_ starts this screen.
 */
package com.alvatia.app.hot_shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.widget.SwitchIconView;
import com.alvatia.witkey.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HotChooseServiceActivity_
  extends HotChooseServiceActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The notifier is swapped in only around init_ and super.onCreate, so registrations made there
    // go to this activity's notifier. The previous notifier is then restored for anything created
    // afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after super.onCreate, so the fields and init are ready only once the
    // superclass onCreate has returned.
    setContentView(R.layout.activity_hot_choose_service);
  }

  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Each layout change reruns onViewChanged, so setting content twice rebinds the fields,
    // reattaches the handlers and calls init again.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * The cast to T is unchecked, so a wrong type fails only where the caller uses the result, as
   * with the explicit casts in onViewChanged.
   */
  public <T extends View> T internalFindViewById(int id)
  {
    return ((T) findViewById(id));
  }

  public static HotChooseServiceActivity_.IntentBuilder_ intent(Context context)
  {
    return new HotChooseServiceActivity_.IntentBuilder_(context);
  }

  public void onViewChanged(HasViews hasViews)
  {
    this.mTitle = ((TopTitleView)hasViews.internalFindViewById(R.id.toptitle));
    this.mListView = ((ClimbListView)hasViews.internalFindViewById(R.id.hot_choose_list));
    this.mOkText = ((SwitchIconView)hasViews.internalFindViewById(R.id.hot_choose_ok_text));
    this.mNumText = ((TextView)hasViews.internalFindViewById(R.id.hot_choose_num_text));
    this.mFilterText = ((TextView)hasViews.internalFindViewById(R.id.hot_choose_filter_text));
    this.mNoDataView = ((RelativeLayout)hasViews.internalFindViewById(R.id.not_data_view));
    {
      // Each lookup is null-checked, so a layout without this view simply gets no handler.
      View view = hasViews.internalFindViewById(R.id.hot_choose_ok_text);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View view)
          {
            HotChooseServiceActivity_.this.okReturn();
          }
        });
      }
    }
    {
      // The lookup searches the whole content view, so toptitle_right_image is found even though
      // it sits inside the title view.
      View view = hasViews.internalFindViewById(R.id.toptitle_right_image);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View view)
          {
            HotChooseServiceActivity_.this.pulishService();
          }
        });
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.hot_choose_filter_text);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View view)
          {
            HotChooseServiceActivity_.this.filter();
          }
        });
      }
    }
    // Runs last, after all fields and click handlers are in place.
    init();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 150 is routed; any other code reaches only the superclass handler.
    switch (requestCode) {
      case 150:
        HotChooseServiceActivity_.this.result(resultCode);
        break;
    }
  }

  public static class IntentBuilder_
    extends ActivityIntentBuilder<HotChooseServiceActivity_.IntentBuilder_>
  {

    public IntentBuilder_(Context context)
    {
      super(context, HotChooseServiceActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // An Activity context gets a start that returns a result. Any other context can only start
      // the screen plainly, so requestCode is not used there.
      if (context instanceof Activity) {
        Activity activity = ((Activity) context);
        activity.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }
  }
}
