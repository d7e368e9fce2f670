/*
 * Shows a wallet web page inside an AgentWeb view. initWeb reads the URL and title from the
 * launching intent, sets login cookies for that URL, and only then starts the load. The
 * WebViewClient and WebChromeClient share the loadFailed flag: a load error or an error-like page
 * title raises it, and onPageFinished checks it. The pageLoaded flag decides whether the action
 * bar shows its close button. Back taps, key events and lifecycle calls are passed to AgentWeb, so
 * agentWeb must exist before onResume, which onCreate ensures by calling initWeb.
 */
package com.telnoren.finance.wallet.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.just.library.AgentWeb;
import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.ZbjWallet;
import com.telnoren.finance.wallet.navigation.WalletBaseActivity;
import com.telnoren.toolkit.ZbjToast;

import java.net.URLEncoder;

public class WebViewActivity extends WalletBaseActivity {
  /**
   * Built once in initWeb; every later handler dereferences it, so nothing may use it before
   * onCreate has run.
   */
  private AgentWeb agentWeb;

  LinearLayout container;

  private boolean loadFailed = false;
  private boolean pageLoaded = true;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wallet_webview_layout);

    initWeb();
  }

  protected void initWeb() {
    // Without extras the URL stays empty and the title keeps the my-account default; with extras,
    // a missing key yields null for that value.
    String loadurl = "";
    String title = getString(R.string.my_account);
    if (getIntent().getExtras() != null) {
      loadurl = getIntent().getExtras().getString("intent_url");
      title = getIntent().getExtras().getString("intent_title");
    }
    String domain = getCookieDomain(loadurl);

    setTitle(title);
    actionBar.setClick(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackClick();
      }
    });
    actionBar.setCloseClick(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onCloseClick();
      }
    });
    container = findViewById(R.id.container);
    requestStoragePermission();
    if (!pageLoaded) {
      actionBar.hideCloseButton();
    }

    // Cookies are set before go(loadurl) below so the first request already carries them, each
    // scoped to the shared domain for every path. An encoding failure skips the remaining cookies,
    // but the page still loads.
    try {
      String token = ZbjWallet.getInstance().getToken();
      if(!TextUtils.isEmpty(token)) {
        String cookie = "userkey=" + URLEncoder.encode(token, "UTF-8") + ";Domain=" + domain + ";Path=/;Version=1";
        CookieManager.getInstance().setCookie(loadurl, cookie);
      }

      String userId = ZbjWallet.getInstance().getUserId();
      if (!TextUtils.isEmpty(userId)) {
        String cookie = "userid=" + URLEncoder.encode(userId, "UTF-8") + ";Domain=" + domain + ";Path=/;Version=1";
        CookieManager.getInstance().setCookie(loadurl, cookie);
      }

      // The nickname is the fixed my-account text, so this check always passes.
      String nickname = "我的账户";
      if (!TextUtils.isEmpty(nickname)) {
        String cookie = "nickname=" + URLEncoder.encode(nickname, "UTF-8") + ";Domain=" + domain + ";Path=/;Version=1";
        CookieManager.getInstance().setCookie(loadurl, cookie);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }


    // The web view fills the container in both directions.
    LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

    // The two client fields wired in here are instance initialisers, so they are already built
    // when onCreate calls initWeb.
    agentWeb = AgentWeb.with(this)
        .setAgentWebParent(container, params)
        .useDefaultIndicator()
        .defaultProgressBarColor()
        .setReceivedTitleCallback(null)
        .setWebChromeClient(webChromeClient)
        .setWebViewClient(webViewClient)
        .setSecutityType(AgentWeb.SecurityType.strict)
        .createAgentWeb()
        .ready()
        .go(loadurl);

    String cookie = CookieManager.getInstance().getCookie(loadurl);

  }

  private WebViewClient webViewClient = new WebViewClient() {
    // The close button appears only when there is history to go back through. On a failed load a
    // toast asks the user to reload and the AgentWeb instance is destroyed instead of finishing
    // normally.
    @Override public void onPageFinished(WebView view, String url) {
      Log.e("LOAD_URL",url);
      if(pageLoaded && agentWeb.getWebCreator().get().canGoBack()) {
        actionBar.showCloseButton();
      } else {
        actionBar.hideCloseButton();
      }
      if (!loadFailed) {
        super.onPageFinished(view, url);
      } else {
        ZbjToast.show(WebViewActivity.this, "页面加载失败, 请重新加载");
        agentWeb.destroy();
      }

      pageLoaded = true;
    }
    @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      loadFailed = true;
    }
  };

  private WebChromeClient webChromeClient = new WebChromeClient() {
    @Override public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override public void onReceivedTitle(WebView view, String title) {
      // A title containing error in any letter case counts as a failed load, even if the request
      // itself raised no error.
      if(!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
        loadFailed = true;
      }
    }
  };

  public  void onBackClick(){
    // When back() returns true, the close button reappears once no earlier page remains; otherwise
    // the activity closes.
    if(agentWeb.back()){
      if(!agentWeb.getWebCreator().get().canGoBack())
        actionBar.showCloseButton();
    }else{
      finish();
    }
  }

  public  void onCloseClick(){
    finish();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // AgentWeb is offered each key first, so it can consume keys such as back within web history
    // before the activity's default handling runs.
    if (agentWeb.handleKeyEvent(keyCode, event)) {
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  //web 生命周期
  @Override protected void onResume() {
    super.onResume();
    agentWeb.getWebLifeCycle().onResume();
  }

  @Override protected void onPause() {
    super.onPause();
    agentWeb.getWebLifeCycle().onPause();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    agentWeb.getWebLifeCycle().onDestroy();
  }

  // Storage Permissions
  private static String[] storagePermissions = {
      "android.permission.READ_EXTERNAL_STORAGE",
      "android.permission.WRITE_EXTERNAL_STORAGE"
  };

  /**
   * Checks if the app has permission to write to device storage
   *
   * If the app does not has permission then the user will be prompted to grant permissions
   */
  private void requestStoragePermission() {
    // Only the write permission is checked, but read and write are both requested together under
    // request code 1.
    if (ActivityCompat.checkSelfPermission(this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(
          this,
          storagePermissions,
          1
      );
    }
  }

  /**
   * Returns the same cookie domain for any URL; a NullPointerException from parsing is caught and
   * a fixed address is parsed instead.
   */
  private String getCookieDomain(String url) {
    Uri httpUrl;
    try {
      httpUrl = Uri.parse(url);
    } catch (NullPointerException exception) {
      httpUrl = Uri.parse("www.wallet.example");
    }

    String host = httpUrl.getHost();

    return ".wallet.example";
  }

}
