/*
 * Starts the hot-shop detail or edit screen with its hot_id, binds its views, and routes the back
 * key, the OK button and add-shop results to the parent's keyBack, ok and result methods. onCreate
 * makes this instance's notifier current while init_ and the parent's onCreate run, so every view
 * listener registered then lands on onViewChangedNotifier_. It restores the previous notifier
 * before setContentView. setContentView then fires that notifier, which calls onViewChanged to
 * fill the view fields and finally init(). IntentBuilder_ puts hot_id into the intent that
 * injectExtras_ reads back.
 */
package com.alvatia.app.hot_shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.widget.SwitchIconView;
import com.alvatia.witkey.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HotShopDetailOrEditActivity_
  extends HotShopDetailOrEditActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds the listeners registered during onCreate. Every setContentView call notifies them, so
   * the views are bound again whenever the content is replaced.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public static final String HOT_ID_EXTRA = "hot_id";

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Registration goes to whichever notifier is current, so the swap must come before init_.
    // Restoring it afterwards keeps later registrations away from this activity.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the notifier is restored, yet still reaches onViewChanged, because setContentView
    // notifies onViewChangedNotifier_ directly.
    setContentView(R.layout.activity_hotshop_detailoredit);
  }

  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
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

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    switch (keyCode) {
      // The back key is consumed on release and super.onKeyUp is skipped, so keyBack alone decides
      // what happens.
      case KeyEvent.KEYCODE_BACK:
        keyBack();
        return true;
      default:
        return super.onKeyUp(keyCode, event);
    }
  }

  public static HotShopDetailOrEditActivity_.IntentBuilder_ intent(Context context)
  {
    return new HotShopDetailOrEditActivity_.IntentBuilder_(context);
  }

  public void onViewChanged(HasViews hasViews)
  {
    this.mTitle = ((TopTitleView)hasViews.internalFindViewById(R.id.toptitle));
    this.mOkBtn = ((SwitchIconView)hasViews.internalFindViewById(R.id.hot_ok_btn));
    this.mHeaderView = ((HotDetailHeaderView)hasViews.internalFindViewById(R.id.hot_headerview));
    this.mListLinear = ((LinearLayout)hasViews.internalFindViewById(R.id.hot_linear));
    {
      View view = hasViews.internalFindViewById(R.id.hot_ok_btn);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View view)
          {
            HotShopDetailOrEditActivity_.this.ok();
          }
        });
      }
    }
    // Called last, so init() finds mTitle, mOkBtn, mHeaderView and mListLinear already set.
    init();
  }

  private void injectExtras_()
  {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      // An absent key leaves hot_id as it was, so a new intent without hot_id keeps the earlier
      // value.
      if (extras_.containsKey(HOT_ID_EXTRA)) {
        this.hot_id = extras_.getLong(HOT_ID_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    // Re-reads the extras so that hot_id follows any intent set later.
    injectExtras_();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case ADD_SHOP_REQUEST_CODE:
        HotShopDetailOrEditActivity_.this.result(resultCode);
        break;
    }
  }

  public static class IntentBuilder_
    extends ActivityIntentBuilder<HotShopDetailOrEditActivity_.IntentBuilder_>
  {

    public IntentBuilder_(Context context)
    {
      super(context, HotShopDetailOrEditActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // A non-Activity context cannot receive results, so the screen is then started plainly and
      // no result returns to the caller.
      if (context instanceof Activity) {
        Activity activity = ((Activity) context);
        activity.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }

    public HotShopDetailOrEditActivity_.IntentBuilder_ hot_id(long hot_id)
    {
      // Example: intent(ctx).hot_id(42).startForResult(code) makes injectExtras_ set hot_id to 42
      // before the parent's onCreate runs.
      return super.extra(HOT_ID_EXTRA, hot_id);
    }
  }
}
