/*
 * Hosts a web page that is signed with the user id and a server-adjusted timestamp, and turns JSON
 * messages that page scripts send through prompt() into native actions. When a user is signed in,
 * onCreate first sends a system time request with key 75, and onSuccess then calls loadPage;
 * without a user, cookies are cleared and the raw url is loaded. Messages pass from onJsPrompt
 * through an origin check to handleWebMessage, which opens other screens, shows dialogs or calls
 * requestPromise. A key 96 reply in onSuccess opens the payment screen with the image stored
 * earlier in resId, and page titles come back through the titleHandler JavaScript interface and a
 * Handler.
 */
package com.alvatia.witkey.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.config.Config;
import com.alvatia.im.cache.MD5;
import com.alvatia.model.user.UserInfo;
import com.alvatia.net.BaseRequest;
import com.alvatia.utils.Log;
import com.alvatia.utils.Settings;
import com.alvatia.utils.StringUtils;
import com.alvatia.utils.ZbjUtils;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.activity.MainFragmentActivity;
import com.alvatia.witkey.activity.OfferPlanActivity;
import com.alvatia.witkey.activity.OfferPlanPreviewActivity;
import com.alvatia.witkey.activity.RealNameActivity;
import com.alvatia.witkey.activity.TurnIntoServerActivity;
import com.alvatia.witkey.activity.play.PaySureActivity;
import com.alvatia.witkey.model.condition.PromiseDoRequst;
import com.alvatia.witkey.model.user.MarkConnectionRequest;
import com.alvatia.witkey.model.user.SystemTimeRequest;
import com.alvatia.witkey.widgets.ProgressWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ServerRequester;
import unnamed.UserSession;

@SuppressLint({ "NewApi", "SetJavaScriptEnabled", "SimpleDateFormat" })
public class BridgeWebActivity extends BaseActivity {

	ProgressWebView webView;
	// Lets the anonymous dialog listener in showContactDialog reach this activity.
	BridgeWebActivity self = this;

	private final static int MODE_ROUTINE = 1;

	private int mode = MODE_ROUTINE;

	// Callbacks keyed by message token; handleWebMessage looks one up when a message has no name
	// and passes it the ret value.
	private Map<String, Handler.Callback> messageHandlers = new HashMap<String, Handler.Callback>();

	// inputStr, title and url come from the launching intent's extras; inputStr is appended as is
	// after the t parameter, and baseUrl is taken from Config.JAVA_WEB_BASE_RUL in onCreate.
	private String inputStr, title, url, baseUrl;
	private boolean isBreak;
	private SystemTimeRequest tsRequest;
	// Last URL loaded or navigated to, reloaded unchanged when result code 10000 comes back in
	// onActivityResult.
	private String currentUrl;

	private ServerRequester userController;

	ProgressBar pb;

	private LinearLayout layout;

	// Drawable picked by promise type just before requestPromise; onSuccess for key 96 forwards it
	// to PaySureActivity, or 0 if no branch set it.
	private int resId = 0;

	private ImageView backImageView;
	TextView titleTextView;
	private ImageButton shareImageButton;

	final void loadPage() {

		UserInfo userInfo = UserSession.getUserInfo();
		if (userInfo != null) {

			String userId = userInfo.getUser_id();

			StringBuffer strbuf = new StringBuffer();
			strbuf.append(baseUrl);
			try {
				strbuf.append(URLEncoder.encode(url.replace("http://", ""),
						"utf-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			strbuf.append("?u=");
			strbuf.append(userId);
			strbuf.append("&w=");
			
            String sign = "";
            long now = System.currentTimeMillis();
    	   	// With a known server time, now is that time plus the local time passed since
    	   	// Config.localtime: systime "5000", localtime 1000 and a clock of 1200 give 5200.
    	   	if (Config.systime != null) {
	           	now = ((Long.parseLong(Config.systime)+System.currentTimeMillis())-Config.localtime);
	        } 
            
            // The signature hashes the user id followed by now when the session has a user, or now
            // alone otherwise, after the UTF-8 bytes pass through ZbjUtils syjm; the same now goes
            // out as t.
            if (UserSession.getUserInfo() == null) {
                try {
                    sign = MD5.Md5(ZbjUtils.getInstance().syjm((now + "").getBytes("utf-8")));
                    strbuf.append(sign);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    sign = MD5.Md5(ZbjUtils.getInstance().syjm((userInfo.getUser_id() + now).getBytes("utf-8")));
                    strbuf.append(sign);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            
			strbuf.append("&t=");
			strbuf.append(now + "");
			strbuf.append(inputStr);
			currentUrl = strbuf.toString();
			Log.d("dddd", currentUrl);
			webView.loadUrl(currentUrl);
		} else {
			// Cookies are wiped and synced before the load, so no earlier cookies are sent with
			// this page request.
			CookieSyncManager.createInstance(this);
			CookieManager instance = CookieManager.getInstance();
			instance.setAcceptCookie(true);
			instance.removeAllCookie();
			CookieSyncManager.getInstance().sync();
			currentUrl = url;
			webView.loadUrl(url);
		}

	}

	// Sends the promise request with key 96 only for a signed-in user; otherwise nothing is sent
	// and no payment screen follows. onSuccess then needs userController.promiseResult to be set.
	// Every shown caller passes from as 2.
	private void requestPromise(int type, int policyNum, int payType, int from) {

		if (UserSession.getUserInfo() != null) {
			PromiseDoRequst requestData = new PromiseDoRequst();
			requestData.token = UserSession.getUserInfo().getToken();
			requestData.type = type;
			requestData.from = from;
			requestData.policyNum = policyNum;
			requestData.policyType = payType;
			userController.request(96, requestData);
		}

	}

	// Offers a single call item for info; nothing is shown when info is empty.
	private void showContactDialog(String taskId, String workId, String info) {

		// 弹框提供呼叫按钮
		if (!TextUtils.isEmpty(info)) {
			String[] items = { "呼叫" + info };
			
			ActionSheetDialog2 mDialog = new ActionSheetDialog2(this, items);
			mDialog.setConfirmListener(new ActionSheet.ConfirmListener() {

				@Override
				public void onSureListener(View view) {
					// Item tags are indexes. Index 0 places the call, then records the contact and
					// reloads through loadPage; taskId and workId must be numeric strings, since
					// Long.valueOf throws NumberFormatException otherwise.
					switch (Integer.valueOf(view.getTag().toString())) {
					case 0:
						self.contactByPhone(info);
						// 记录联系
						if(UserSession.getUserInfo() != null){
							MarkConnectionRequest markConnectionRequest = new MarkConnectionRequest();
							markConnectionRequest.setTaskId(Long.valueOf(taskId));
							markConnectionRequest.setWorksId(Long.valueOf(workId));
							markConnectionRequest.setToken(UserSession.getUserInfo().getToken());
							mUserController.markConnection(markConnectionRequest, false);
							loadPage();
						}
						break;
					default:
						break;
					}

				}

				@Override
				public void onDismissListener(View view, int which) {

				}

				@Override
				public void onDiscardListener(View view) {
					
				}

			});
			mDialog.setItemTextColor(getResources().getColor(R.color.button_blue));
			mDialog.show(webView);
		}
	}
	
	private boolean isBridgeOrigin(String pageUrl) {
		if (pageUrl == null || baseUrl == null) {
			return false;
		}
		Uri base = Uri.parse(baseUrl);
		Uri page = Uri.parse(pageUrl);
		return base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
				&& base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme());
	}

	// Request code 10000; onActivityResult reloads currentUrl when the result code is 10000.
	private void openRealName(){
		Intent realNameIntent = new Intent(this, RealNameActivity.class);
		startActivityForResult(realNameIntent, 10000);
	}

	// Builds "&dk=<dk>&token=<token>" from BaseRequest.getDk and the session token, each
	// URL-encoded, to hand to a child page as input_str. A signed-in user is required, since
	// getToken is called on the session user directly. The action names differ, so at most one
	// branch below runs.
	private void handlePromiseAction(String action) {
		BaseRequest baseRequest = new BaseRequest();
		String dk_name = "dk";
		String token_name = "token";
		String dk_value = baseRequest.getDk();
		String token_value = UserSession.getUserInfo().getToken();
		try {
			dk_name = URLEncoder.encode(dk_name);
			token_name = URLEncoder.encode(token_name);
			dk_value = URLEncoder.encode(baseRequest.getDk());
			token_value = URLEncoder.encode(UserSession.getUserInfo().getToken());
		} catch (Exception e) {
		}
		String http_fileds = "&" + dk_name + "=" + dk_value + "&" + token_name
				+ "=" + token_value;

		// Promise names open the matching agreement page in a new BridgeWebActivity and close this
		// one; the child appends http_fileds after its own t parameter. Agreement names send
		// requestPromise with types 1, 2 or 4.
		if (action.equals("finishPromise")) {
			resId = R.drawable.main_complete_yes;
			Intent it = new Intent(this, BridgeWebActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("input_str", http_fileds);
			bundle.putString("title", "保证完成");
			bundle.putString("url", "finish-agreement.html");
			it.putExtras(bundle);
			this.startActivity(it);
			this.finish();
		} else if (action.equals("finishAgreement")) {
			resId = R.drawable.main_complete_yes;
			requestPromise(1, 0, 2, 2);
		}

		if (action.equals("originalPromise")) {
			resId = R.drawable.main_original_yes;
			Intent it = new Intent(this, BridgeWebActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("input_str", http_fileds);
			bundle.putString("title", "保证原创");
			bundle.putString("url", "original-agreement.html");
			it.putExtras(bundle);
			this.startActivity(it);
			this.finish();
		} else if (action.equals("originalAgreement")) {
			resId = R.drawable.main_original_yes;
			requestPromise(2, 0, 2, 2);
		}

		if (action.equals("safeguardPromise")) {
			resId = R.drawable.main_maintenance_yes;
			Intent it = new Intent(this, BridgeWebActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("input_str", http_fileds);
			bundle.putString("title", "三个月维护");
			bundle.putString("url", "safeguard-agreement.html");
			it.putExtras(bundle);
			this.startActivity(it);
			this.finish();
		} else if (action.equals("safeguardAgreement")) {
			resId = R.drawable.main_maintenance_yes;
			requestPromise(4, 0, 2, 2);
		}
		// category reports success to the caller with result code 111 and closes.
		if (action.equals("category")) {
			Toast.makeText(this, "入驻成功", Toast.LENGTH_SHORT).show();
			setResult(111);
			this.finish();
		}

	}

	// A message is a JSON object with a required token, an optional name and usually a param
	// object; a missing field read with a get method or malformed JSON throws JSONException, which
	// is logged and the message dropped.
	void handleWebMessage(String input) {
		Log.i("Bridge", "handleWeb input: " + input);
		try {
			JSONObject jsonData = new JSONObject(input);
			String token = jsonData.getString("token");
			String functionName = jsonData.optString("name", "");
			// No name means a reply: ret goes into a Message bundle for the callback registered
			// under token, if there is one.
			if (functionName.equals("")) {
				String ret = jsonData.getString("ret");
				Bundle bundle = new Bundle();
				bundle.putString("ret", ret);
				Message message = new Message();
				message.setData(bundle);
				Handler.Callback callback = messageHandlers.get(token);
				if (callback != null) {
					callback.handleMessage(message);
				}
			} else if (functionName.equals("contact")) {
				
				JSONObject param = jsonData.getJSONObject("param");
				showContactDialog(param.optString("taskid"), param.optString("workid"), param.optString("info"));
				
			} else if (functionName.equals("cashPayment")) {
				JSONObject param = jsonData.getJSONObject("param");
				int type = param.getInt("type");
				switch (type) {
				case 1:
					resId = R.drawable.main_complete_yes;
					break;
				case 2:
					resId = R.drawable.main_original_yes;
					break;
				case 3:
					resId = R.drawable.main_maintenance_yes;
					break;
				default:
					break;
				}
				requestPromise(type, 0, 2, 2);
			} else if (functionName.equals("payforSecurity")) {
				JSONObject param = jsonData.getJSONObject("param");
				// info is URL-decoded JSON: {"policyNum":3,"policyType":1,"type":2} sends
				// requestPromise(2, 3, 1, 2).
				String info = URLDecoder.decode(param.getString("info"));
				JSONObject jsonInfo = new JSONObject(info);
				int policyNum = jsonInfo.getInt("policyNum");
				int payType = jsonInfo.getInt("policyType");
				int type = jsonInfo.getInt("type");
				switch (type) {
				case 1:
					resId = R.drawable.main_complete_yes;
					break;
				case 2:
					resId = R.drawable.main_original_yes;
					break;
				case 3:
					resId = R.drawable.main_maintenance_yes;
					break;
				default:
					break;
				}
				requestPromise(type, policyNum, payType, 2);
			} else if (functionName.equals("viewScheme")) {
				// info, workid and taskid are all required, but only the quote id from info is
				// passed to the preview.
				JSONObject param = jsonData.getJSONObject("param");
				long quoteId = param.getLong("info");
				long workId = param.getLong("workid");
				long taskId = param.getLong("taskid");
				
				Intent offerPlanPreviewIntent = new Intent(this, OfferPlanPreviewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putLong("offerPlanQuoteId", quoteId);
				offerPlanPreviewIntent.putExtras(bundle);
				startActivity(offerPlanPreviewIntent);
				
			} else if (functionName.equals("commitScheme")) {
				// commitScheme opens OfferPlanActivity with displayType 1 and the task and work
				// ids; editScheme below uses displayType 2 with the quote id.
				JSONObject param = jsonData.getJSONObject("param");
				long workId = param.getLong("workid");
				long taskId = param.getLong("taskid");
				
				Intent offerPlanPreviewIntent = new Intent(this, OfferPlanActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("displayType", 1);
				bundle.putLong("taskId", taskId);
				bundle.putLong("workId", workId);
				offerPlanPreviewIntent.putExtras(bundle);
				startActivity(offerPlanPreviewIntent);
			} else if (functionName.equals("editScheme")) {
				JSONObject param = jsonData.getJSONObject("param");
				long quoteId = param.getLong("info");
				long workId = param.getLong("workid");
				long taskId = param.getLong("taskid");
				
				Intent offerPlanIntent = new Intent(this, OfferPlanActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("displayType", 2);
				bundle.putLong("quoteId", quoteId);
				offerPlanIntent.putExtras(bundle);
				startActivity(offerPlanIntent);
			} else if (functionName.equals("identification")) {
				openRealName();
			} else if ("category".equals(functionName)) {
				JSONObject object = jsonData.optJSONObject("param");
				if ("1".equals(object.optString("result"))) {
				    Log.d("dddd", object.toString());
					String data = object.optString("data");
					Intent intent = new Intent();
					intent.putExtra("data", data);
					setResult(10001, intent);
					finish();
				} else {
					try {
						String info = URLDecoder.decode(object.optString("info"), "UTF-8");
						Toast.makeText(this, info, 2000).show();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			} else if("oneLevelCategory".equals(functionName)) {
				// Opens TurnIntoServerActivity with a null data extra and closes this page.
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", null);
				Intent main = new Intent(this, TurnIntoServerActivity.class);
				main.putExtras(bundle);
				startActivity(main);
				finish();
			} else {
				// Any other name is a promise action: result 1 runs handlePromiseAction, otherwise
				// a non-empty info is URL-decoded and shown.
				JSONObject param = jsonData.getJSONObject("param");
				if (param.optInt("result", 0) == 1) {
					handlePromiseAction(functionName);
				} else if (param.optString("info") == null || param.optString("info").equals("")) {

				} else {
					Toast.makeText(
							this,
							URLDecoder.decode(param.optString("info")),
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			 Log.e("Bridge", e.toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Result code 4660 with a signed-in user requests the server time again, so onSuccess key
		// 75 rebuilds and reloads the signed URL; result code 10000 reloads currentUrl unchanged.
		if (resultCode == 4660) {
			if(UserSession.getUserInfo() != null){
				tsRequest = new SystemTimeRequest();
				mUserController.request(75, tsRequest);
			}
		} else if (resultCode == 10000) {
			webView.loadUrl(currentUrl);	
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bridge);

		if (userController == null) {
			userController = new ServerRequester(this, this);
		}
		layout = (LinearLayout) this.findViewById(R.id.webViewLayout);
		webView = (ProgressWebView) this.findViewById(R.id.webView1);

		titleTextView = (TextView) findViewById(R.id.brige_title);
		backImageView = (ImageView) findViewById(R.id.brige_back);
		shareImageButton = (ImageButton) findViewById(R.id.brige_share);
		// The progress bar sits inside the WebView at (0,0), 6 pixels high and full width.
		pb = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		pb.setLayoutParams(new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.FILL_PARENT, 6, 0, 0));
		webView.addView(pb);

		// Moving the bar to the scroll offset keeps it at the top of the visible area while the
		// page scrolls.
		webView.setScrollListener(new ProgressWebView.OnScrollChangedListener() {

			@Override
			public void onSChanged(int l, int t, int oldl, int oldt) {
				AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) pb
						.getLayoutParams();
				params.x = l;
				params.y = t;
				pb.setLayoutParams(params);

			}
		});
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		webView.getSettings().setAppCachePath(
				getApplicationContext().getCacheDir().getAbsolutePath());
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口

		// Page scripts reach this as window.titleHandler; onPageFinished calls it with
		// document.title.
		webView.addJavascriptInterface(new TitleHandler(), "titleHandler");
		webView.requestFocus();
		webView.getSettings().setSupportZoom(true); // 支持缩放
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true); // 设置支持缩放
		webView.setScrollBarStyle(33554432);

		webView.setWebViewClient(new HelloWebViewClient());
		webView.setWebChromeClient(new MyChromeClient());
		webView.setDownloadListener(new MyWebViewDownLoadListener());
		// Remote debugging of page content is enabled only for debuggable builds on API 19 or
		// later.
		if (Build.VERSION.SDK_INT >= 19
				&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
		// Back steps through page history first and closes the activity only when there is none.
		backImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}

			}
		});

		// The launching intent must carry extras, since the bundle is read without a null check.
		Bundle bundle = this.getIntent().getExtras();
		inputStr = bundle.getString("input_str");
		title = bundle.getString("title");
		url = bundle.getString("url");
		isBreak = bundle.getBoolean("isbreak", false);
		
		boolean isShowShare = getIntent().getBooleanExtra("share", false);
		
		if (title == null) {
			title = "";
		}
		baseUrl = Config.JAVA_WEB_BASE_RUL;
		titleTextView.setText(title);
		
		if (!isShowShare) {
			shareImageButton.setVisibility(View.GONE);
		}

		// Signed-in users load only after the server time reaches onSuccess key 75, so the
		// signature uses server-adjusted time; others load at once.
		if (UserSession.getUserInfo() != null) {
			tsRequest = new SystemTimeRequest();
			mUserController.request(75, tsRequest);
		} else {
			loadPage();
		}

		TitleHandler titleHandler = new TitleHandler();
		titleHandler.changeTitle("");
	}

	// Created with the activity, so it runs on the main thread; JavaScript interface calls post
	// titles here with what 1 instead of touching titleTextView from the bridge thread.
	Handler titleHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int id = msg.what; // 是 message 的标识 what。
			Object obj = msg.obj; // obj是 message 的数据
			switch (id) {
			case 1:
				titleTextView.setText("" + obj);
				break;
			default:
				break;
			}
		}
	};

	private class TitleHandler {
		@JavascriptInterface
		public void changeTitle(String newTitle) {
			// Null or empty titles are ignored, so a page without a title keeps the title from the
			// intent.
			if (!StringUtils.isEmpty(newTitle)) {
				Message message = new Message();
				message.what = 1;
				message.obj = newTitle;
				titleHandler.sendMessage(message);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Starts MainFragmentActivity when Settings reports it is not open, then detaches, empties
		// and destroys the WebView before the base teardown.
		if (!Settings.isMainOpen()) {
			Intent it = new Intent(this, MainFragmentActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			this.startActivity(it);
		}
		layout.removeView(webView);
		webView.removeAllViews();
		webView.destroy();
		webView = null;
		super.onDestroy();

	}

	private class HelloWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			// Asks the loaded page to report document.title through the bridge so the header
			// follows it.
			view.loadUrl("javascript:window.titleHandler.changeTitle(document.title);");
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any SSL error cancels the load rather than proceeding.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation stays in this WebView and is recorded in currentUrl for later
			// reloads.
			currentUrl = url;
			view.loadUrl(url);
			return true;
		}
	}

	private class MyChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// Alerts become toasts and are dismissed at once, so the page script goes on without a
			// dialog.
			showToast(message);
			result.cancel();
			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			// prompt() is the bridge channel: a message is handled only when both the WebView's
			// current URL and the prompt's URL match the scheme and host of baseUrl, and the page
			// always gets an empty string back.
			if (isBridgeOrigin(view.getUrl()) && isBridgeOrigin(url)) {
				handleWebMessage(message);
			}
			result.confirm("");
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar hides; any lower value shows it again and sets its level.
			if (newProgress == 100) {
				pb.setVisibility(View.GONE);
			} else {
				if (pb.getVisibility() == View.GONE)
					pb.setVisibility(View.VISIBLE);
				pb.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

	}

	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {

			// Downloads go to whichever app views the URL, and this page then closes.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);

			BridgeWebActivity.this.finish();

		}

	}

	@Override
	public void onSuccess(int key) {
		super.onSuccess(key);
		// Key 75 is the reply to the system time request and triggers loadPage; key 96 opens
		// PaySureActivity with resId and the order id and closes this page, but only when
		// userController.promiseResult is set.
		switch (key) {
		case 75:
			loadPage();
			break;
		case 96:
			if (userController.promiseResult != null) {

				Intent it = new Intent(this, PaySureActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("resId", resId);
				bundle.putString("orderId", userController.promiseResult.orderId);
				it.putExtras(bundle);
				this.startActivity(it);
				this.finish();

			}
			break;
		default:
			break;
		}
	}
}
