/*
 * Shows the level rule web page in the base web activity, with a back button that closes the
 * screen and a right-button handler that shows a toast.
 */
package com.alvatia.app.user_center;

import android.os.Bundle;
import android.view.View;

import com.yalantis.ucrop.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.af.BaseWebActivity;
import com.alvatia.witkey_utils.ToastUtils;

public class LevelRuleActivity extends BaseWebActivity {

  private View.OnClickListener mRightBtnClick = null;
  private LevelRuleActivity self = null;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps a reference to the activity so the anonymous listener below can pass it to the toast
    // as its context.
    self = this;
    initTopBar();
    // The page address is the configured web base joined with the page file name; the second
    // argument is null.
    mBaseWebView.setData(Config.JAVA_WEB_BASE_RUL +"level_rule.html"
        , null);
  }


  private void initTopBar(){
    mBaseTopTitleView.setMiddleText("升级规则");
    mBaseTopTitleView.setLeftImage(R.drawable.img_back);
    mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
      @Override
      public void onLeftClick(View v) {
        finish();
      }

      @Override
      public void onRightClick(View v) {
        ToastUtils.show(self, "申请加入敬请期待", 3);
      }
    });
  }

}
