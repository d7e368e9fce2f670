/*
 * Subclass of HotFilterActivity that binds its layout through the AndroidAnnotations runtime.
 * onCreate runs super.onCreate with this activity's notifier installed, then sets
 * activity_hot_filter, and each setContentView calls onViewChanged. onViewChanged stores the empty
 * view, search field, list, count and ok views into the superclass fields. It also gives the back
 * arrow, arrows and ok_result views handlers that call backReturn, loadData and okResult, and runs
 * init last. IntentBuilder_ starts the screen, for a result when given an Activity.
 */
package com.alvatia.app.hot_shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.alvatia.widget.NoContentView;
import com.alvatia.widget.SwitchIconView;
import com.alvatia.witkey.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HotFilterActivity_
  extends HotFilterActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Registrations made during init_ and super.onCreate go to this activity's notifier. Restoring
    // the previous notifier afterwards keeps later registrations off it.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_hot_filter);
  }

  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Calling setContentView again reruns onViewChanged, which rebinds the fields, replaces the
    // click handlers and calls init a second time.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public <T extends View> T internalFindViewById(int id)
  {
    return ((T) findViewById(id));
  }

  public static HotFilterActivity_.IntentBuilder_ intent(Context context)
  {
    return new HotFilterActivity_.IntentBuilder_(context);
  }

  public void onViewChanged(HasViews hasViews)
  {
    this.mEmptyView = ((NoContentView)hasViews.internalFindViewById(R.id.nocontent));
    this.mKeyEdit = ((EditTextDeleteView)hasViews.internalFindViewById(R.id.search_task_key));
    this.mListview = ((ClimbListView)hasViews.internalFindViewById(R.id.mListView));
    this.mNumText = ((TextView)hasViews.internalFindViewById(R.id.hot_choose_num_text));
    // This view is only bound to a field. The ok click is handled on ok_result below, not on
    // hot_choose_ok_text.
    this.mOkText = ((SwitchIconView)hasViews.internalFindViewById(R.id.hot_choose_ok_text));
    {
      View view = hasViews.internalFindViewById(R.id.backarrow);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View view)
          {
            HotFilterActivity_.this.backReturn();
          }
        });
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.arrows);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View view)
          {
            HotFilterActivity_.this.loadData();
          }
        });
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.ok_result);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View view)
          {
            HotFilterActivity_.this.okResult();
          }
        });
      }
    }
    // Called only after every field and handler above is set, so init can use them.
    init();
  }

  public static class IntentBuilder_
    extends ActivityIntentBuilder<HotFilterActivity_.IntentBuilder_>
  {

    public IntentBuilder_(Context context)
    {
      super(context, HotFilterActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Without an Activity context there is no caller to receive a result, so the screen is
      // started plainly and requestCode goes unused.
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
