/*
 * Shows a paged list of tasks, filtered by selections saved in shared preferences, and handles the
 * login and captcha steps that can come up while the list loads. loadInitialData creates the
 * controllers with this fragment as their result listener and sends the first page as request 86,
 * so every result comes back through onSuccess or onFailed, keyed by request id. Refresh,
 * load-more, network retry, search and reset all change the one shared filterRequest (page, size,
 * latestStartTime) before sending request 86 again. A successful id 86 either replaces the list or
 * appends to it in showResults. A login result (id 1) either opens the captcha dialog or asks for
 * the user profile.
 */
package com.alvatia.witkey.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvatia.clazz.NewFilterItem;
import com.alvatia.clazz.NewFilterRequst;
import com.alvatia.click.ClickElement;
import com.alvatia.click.ClickPage;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.config.Config;
import com.alvatia.config.ConfigManager;
import com.alvatia.controller.OnResultListener;
import com.alvatia.im.utils.IMUtils;
import com.alvatia.model.user.UserInfo;
import com.alvatia.net.ErrorResponse;
import com.alvatia.net.IResponse;
import com.alvatia.utils.Log;
import com.alvatia.utils.Settings;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.AlertCallback;
import com.alvatia.witkey.BaseApplication;
import com.alvatia.witkey.R;
import com.alvatia.witkey.activity.MainFragmentActivity;
import com.alvatia.witkey.activity.NewOrderFinalActivity;
import com.alvatia.witkey.adapters.NewRecommendListAdapter;
import com.alvatia.witkey.model.category.AllCategoryRequest;
import com.alvatia.witkey.model.mainuser.MainUserRequest;
import com.alvatia.witkey.model.user.DeviceInfoRequest;
import com.alvatia.witkey.model.user.LoginRequest;
import com.alvatia.witkey.model.user.SystemTimeRequest;
import com.alvatia.witkey.model.version.SystemVersionRequest;
import com.alvatia.witkey.model.zbj.GetImageCaptChaRequest;
import com.alvatia.witkey.utils.AppTracker;
import com.alvatia.witkey.utils.ClimbListView;
import com.alvatia.witkey.utils.ListLoadingView;
import com.alvatia.witkey.utils.UserInfoStore;
import com.alvatia.witkey.widgets.NoContentView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import unnamed.CacheUtil;
import unnamed.CaptchaManager;
import unnamed.CategoryController;
import unnamed.DealManagerController;
import unnamed.FavoriteCache;
import unnamed.PushController;
import unnamed.UserSession;

/**
 * Each controller is built with this fragment as its OnResultListener, so its asynchronous results
 * arrive here, told apart only by the integer request id passed to request().
 */
public class NewRequirementFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnResultListener, ClimbListView.ClimbListener {
    /**
     * Set to the host activity in onCreate and null before then. It is used for inflating views,
     * for the broadcast receiver and for building controllers.
     */
    Context context = null;

    /* ---------- 控制层 ---------- */
    private CategoryController categoryManager = null;
    /**
     * Rebuilt on each successful login whose verification value is null or "0", then sent as
     * request 14.
     */
    private MainUserRequest mainUserRequest = null;
    private DeviceInfoRequest deviceInfoRequest = null;
    private NewRecommendListAdapter adapter = null;
    private PushController taskListManager = null;
    /**
     * Like the other controllers, it is created lazily in loadInitialData and kept for the
     * fragment's lifetime.
     */
    private DealManagerController homeDataManager;
    //请求登录
    UserSession userManager = null;
    /* -------------------------------- */

    private NewFilterRequst filterRequest;
    private ClimbListView listView;
    private ListLoadingView loadingView;
    private ImageView headerImage;
    private FavoriteCache requirementManager;
    /**
     * Cleared after the first re-login with stored credentials. Because the flag lives on the
     * instance, a later onCreateView on the same fragment does not log in again.
     */
    private boolean firstLoad = true;

    private TextView filterButton;
    private ImageView refreshButton;


    /**
     * Rebuilt as a fresh string on each requestCaptcha call and sent with the captcha image
     * request.
     */
    String captchaTimestamp = null;
    String captchaId = null;
    /**
     * Replaced each time showVerifyDialog builds a dialog. The id 64 success writes the bitmap
     * into whichever dialog was built last.
     */
    private ImageView captchaImage = null;
    private CaptchaManager captchaManager;

    private View rootView;
    /**
     * Records a setRefreshing call made before the list view existed, so that onViewCreated can
     * replay it.
     */
    private boolean pendingRefresh = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getActivity();
		// If a newly created task order id is pending, the detail screen opens at once with the
		// same extras a list tap uses: task type 0 and not favourited.
		String newTaskOrderId = AppTracker.getInstance().getNewTaskOrderId();
        if (newTaskOrderId != null) {
        	Intent intent = new Intent();
            Bundle bundle = new Bundle();
            
            bundle.putString("task_id", newTaskOrderId);
            bundle.putInt("task_type", 0);
            bundle.putString("isFav", "0");
            intent.setClass(context, NewOrderFinalActivity.class);
            intent.putExtras(bundle);
            
            startActivity(intent);
        }
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main_new, container, false);
        rootView = view;
        // The views are bound before loadInitialData sends any request, because its results end in
        // showResults or onFailed, which touch listView and loadingView.
        initViews(view);
        loadInitialData();

        listView.setClimbListener(this);
        // Registered on every onCreateView. It is unregistered only in onDestroy.
        registerFavReceiver();
        return view;
    }

    private void initViews(View view) {
        listView = (ClimbListView) view.findViewById(R.id.list);
        headerImage = (ImageView) LayoutInflater.from(context).inflate(R.layout.activity_main_new_header, null);
        // The header height is 252/720 of the screen width, with full width (-1). For a 1080 px
        // wide screen that gives 252*1080/720 = 378 px. The multiply comes before the divide so
        // integer division loses less.
        headerImage.findViewById(R.id.bid_introduce).setLayoutParams(new AbsListView.LayoutParams(-1, 252 * BaseApplication.screenWidth / 720));
        headerImage.setOnClickListener(headerClickListener);
        listView.addHeaderView(headerImage);
        listView.setLoadMoreEnabled(true);
        listView.setClimbListener(this);
        listView.setOnItemClickListener(this);
        
        refreshButton = ((ImageView)view.findViewById(R.id.main_refresh));
        refreshButton.setOnClickListener(refreshClickListener);
        // The manual refresh button shows only in debug builds.
        if (Config.DEBUG) {
        	refreshButton.setVisibility(View.VISIBLE);
        }
        else {
        	refreshButton.setVisibility(View.GONE);
        }
        
        filterButton = (TextView) view.findViewById(R.id.main_filter);
        filterButton.setOnClickListener(filterClickListener);

        loadingView = (ListLoadingView) view.findViewById(R.id.show_loading_main);
        // The loading view's network buttons are handled by this fragment's onClick, under the ids
        // network_res and network_set.
        loadingView.setNetworkClickListener(this);
    }


    @Override
    public void onDestroy() {
        // The receiver is removed before the fragment is torn down, matching the registration in
        // onCreateView.
        unregisterFavReceiver();
        super.onDestroy();
    }

    private BroadcastReceiver favReceiver = new FavReceiver(this);

    private void registerFavReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this custom action reach FavReceiver, which is given this fragment.
        filter.addAction("android.intent.action.favority");
        context.registerReceiver(favReceiver, filter);
    }

    private void unregisterFavReceiver() {
        try {
            // unregisterReceiver throws when the receiver is not registered. The exception is
            // printed rather than passed on, so onDestroy still reaches super.onDestroy.
            context.unregisterReceiver(favReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSuccess(int requestId) {
        switch (requestId) {
            case 1:
                if (UserSession.getCurrentUser() != null) {
                    // The login result branches on the verification value. Null or "0" fetches the
                    // profile and finishes login, "1" shows the captcha dialog and asks for an
                    // image, and any other value does nothing.
                    if (UserSession.getCurrentUser().getVerification() != null && !UserSession.getCurrentUser().getVerification().equals("0")) {
                        if (UserSession.getCurrentUser().getVerification().equals("1")) {
                            showVerifyDialog();
                            requestCaptcha();
                        }
                    } else {
                        mainUserRequest = new MainUserRequest();
                        mainUserRequest.setToken(UserSession.getCurrentUser().getToken());
                        // A comma-separated list of profile fields to return. It is sent as
                        // request 14, and onUserLoggedIn runs straight away without waiting for
                        // that response.
                        mainUserRequest.setField("vip,username,address,balance,mobile,bigface,usermobile,nickname,face,selfinfo,good_eval,lastestIncome,ability_num,isprovider,user_id,skill,webtoken,ability,isfws,isgold,month_sub_num,month_bid_num,month_amount_sub,month_amount_employ,month_amount_all,month_amount_pai,ability_score,ability_diff,realstatus,vipname,viptime,is_mall,signlevel");
                        mainUserRequest.setHasProcessDialog("0");
                        userManager.request(14, mainUserRequest);
                        onUserLoggedIn();
                    }

                }
                break;

            case 64:
                // The captcha bitmap held by captchaManager goes into the image view of the most
                // recently shown verify dialog.
                Bitmap bm = captchaManager.getCaptchaBitmap();
                captchaImage.setImageBitmap(bm);
                break;

            case 86:
                // Page 0 means a fresh result, so the list scrolls to the top and the old rows are
                // dropped before showResults adds the new ones. Without this a refresh would
                // append duplicates.
                if (filterRequest.getPage() == 0 && adapter != null) {
                	if (listView != null && listView.getAdapter() != null) {
                		listView.setSelection(0);
                	}
                    adapter.removeAllListData();
                }
                if (filterRequest.getPage() == 0) {
                    // The first page's start time is kept on the request. requestTaskList resets
                    // it only when page <= 0, so later pages send this value.
                    filterRequest.setLatestStartTime(PushController.filterResult.getStartTime());
                }
                // Any page above 0 is treated as load-more. For example, page 2 appends and stops
                // the load-more animation.
                showResults(PushController.filterResult.getList(), filterRequest.getPage() > 0);
                break;
        }
    }

    @Override
    public void onFailed(int requestId, IResponse response) {
        switch (requestId) {
            // A failed task list hides the list and shows the error state, whose buttons lead back
            // to onClick. Id 2031 is handled the same way.
            case 86:
                listView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.hideProgress();
                loadingView.showError();
                break;
            case 2031:
                listView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.hideProgress();
                loadingView.showError();
                break;
            case 1:
                // The response for id 1 is cast to ErrorResponse. Result 402 opens the captcha
                // flow, 20001 shows the server message in an alert, and other codes are ignored.
                ErrorResponse rsp = (ErrorResponse) response;
                if (rsp.getResult() == 402) {
                    showVerifyDialog();
                    requestCaptcha();
                } else if (rsp.getResult() == 20001) {
                    showAlertDialog("温馨提示", rsp.getMsg(), "确认", null);
                }
                break;
        }
    }

    /**
     * Like the filter, refresh and header listeners below, it is a per-instance helper object that
     * receives this fragment.
     */
    private View.OnClickListener captchaClickListener = new CaptchaClickListener(this);


    private View.OnClickListener filterClickListener = new FilterClickListener(this);


    private View.OnClickListener refreshClickListener = new RefreshClickListener(this);


    private void showAlertDialog(String messageTitle, String messageTxt, String buttonTxt, AlertCallback callback) {
        // Skipped when the fragment is detached, since the builder needs an activity.
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(messageTitle);
            builder.setMessage(messageTxt);
            builder.setPositiveButton(buttonTxt, new AlertOkListener(this, callback));
            builder.show();
        }
    }

    final void requestCaptcha() {
        // A new timestamp on each call gives a new captcha request. The image comes back through
        // onSuccess with id 64.
        captchaTimestamp = "" + SystemClock.currentThreadTimeMillis();
        GetImageCaptChaRequest getImageCaptChaRequest = new GetImageCaptChaRequest(captchaTimestamp);
        getImageCaptChaRequest.setHasProcessDialog("0");
        captchaManager.request(64, getImageCaptChaRequest);
    }


    /**
     * Hides the loading view and then adjusts the list. A null list changes nothing else. Page 0
     * rows have already been cleared by onSuccess, so this method only adds rows.
     */
    private void showResults(List<NewFilterItem> list, boolean append) {
        loadingView.setVisibility(View.GONE);
        if (list != null) {
            // An empty result turns load-more off. An empty later page ends the load-more
            // animation and keeps the loaded rows; an empty first page hides the list. Only a
            // non-empty result ends the refresh animation.
            if (list.size() == 0) {
                listView.setLoadMoreEnabled(false);
                if (append) {
                    listView.stopLoadMore();
                } else {
                    listView.setVisibility(View.GONE);
                    showNoContent();
                }
            } else {
                // A short page means no more pages. With a page size of 10, a page of 7 rows turns
                // load-more off, while a full page of 10 leaves it on.
                if (list.size() < filterRequest.getSize()) {
                    listView.setVisibility(View.VISIBLE);
                    hideNoContent();
                    listView.setLoadMoreEnabled(false);
                    Log.e("listsize", list.size() + "");
                } else {
                    listView.setVisibility(View.VISIBLE);
                    hideNoContent();
                    listView.setLoadMoreEnabled(true);
                }

                // The first non-empty result creates the adapter. Later results go into that same
                // adapter, which reloadList and resetAndReload depend on.
                if (listView.getAdapter() == null) {
                    adapter = new NewRecommendListAdapter(context, list);
                    listView.setAdapter(adapter);
                } else {
                    adapter.addListItems(list);
                }

                // append picks which pull animation ends: load-more for later pages, refresh for
                // page 0.
                if (append) {
                    listView.stopLoadMore();
                } else {
                    listView.stopRefresh();
                }
            }
        }
    }

    /**
     * 展示暂时无内容
     */
    private void showNoContent() {
        // The view is looked up from rootView on each call, so it needs onCreateView to have run.
        NoContentView view = (NoContentView) rootView.findViewById(R.id.no_requirement_content);
        view.setTipImage(R.drawable.no_task_content).setTipText("暂无符合条件的小差事");
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏暂时无内容
     */
    private void hideNoContent() {
        NoContentView view = (NoContentView) rootView.findViewById(R.id.no_requirement_content);
        view.setVisibility(View.GONE);
    }

    private void loadFilterFromPrefs() {
        // Reads the saved screen selections as JSON text. A missing value, null JSON or a parse
        // failure all leave map as an empty HashMap, so no filter is applied.
        SharedPreferences preferences = getActivity().getSharedPreferences("map", Context.MODE_PRIVATE);
        String filterData = preferences.getString("save_screen_data", "");
        HashMap<String, String> map = new HashMap<String, String>();

        try {
            // The token supplies the generic type that Gson uses to build the map.
            Type type = new ScreenDataTypeToken(this).getType();
            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.create();

            map = gson.fromJson(filterData, type);
            if (map == null) {
                map = new HashMap<String, String>();
            }
        } catch (Exception e) {
            Log.w("json", "json转换失败");
        }
        ArrayList<Integer> categoryIds = new ArrayList<Integer>();
        String modeFilter = null;
        String trustFilter = null;
        int minPrice = 0;
        int maxPrice = 0;

        // Keys "1", "2" and "3" hold the mode, trust and price choices. Every other key must be a
        // numeric category id, where a value other than "0" means selected. For example,
        // {"1":"2","3":"2","45":"1"} gives mode "9", price 101 to 300 and categories [45]. Values
        // must be non-null.
        if (map != null) {
            if (map.get("1") != null) {//获取模式筛选数据
                modeFilter = (String) map.get("1");
                // "0" clears the mode. "1", "2" and "3" map to "13", "9" and "10". Any other value
                // is sent unchanged, so "4" stays "4".
                if (modeFilter.equals("0")) {
                    modeFilter = null;
                } else if (modeFilter.equals("1")) {
                    modeFilter = "13";
                } else if (modeFilter.equals("2")) {
                    modeFilter = "9";
                } else if (modeFilter.equals("3")) {
                    modeFilter = "10";
                }
            }
            if (map.get("2") != null) {
                trustFilter = (String) map.get("2");
                // "0" clears the trust filter. "1" becomes "trusted", "2" becomes "none", and
                // other values pass through unchanged.
                if (trustFilter.equals("0")) {
                    trustFilter = null;
                } else if (trustFilter.equals("1")) {
                    trustFilter = "trusted";
                } else if (trustFilter.equals("2")) {
                    trustFilter = "none";
                }
            }
            if (map.get("3") != null) {
                String price = map.get("3");
                // The price buckets are: "0" gives 0/0, "1" gives 0 to 100, "2" gives 101 to 300,
                // "3" gives 301 to 1000, "4" gives 1001 to 10000, and "5" gives a minimum of 10001
                // with a maximum of 0. An unknown value keeps 0/0.
                if (price.equals("0")) {
                    minPrice = 0;
                    maxPrice = 0;
                } else if (price.equals("1")) {
                    minPrice = 0;
                    maxPrice = 100;
                } else if (price.equals("2")) {
                    minPrice = 101;
                    maxPrice = 300;
                } else if (price.equals("3")) {
                    minPrice = 301;
                    maxPrice = 1000;
                } else if (price.equals("4")) {
                    minPrice = 1001;
                    maxPrice = 10000;
                } else if (price.equals("5")) {
                    minPrice = 10001;
                    maxPrice = 0;
                }
            }
            Set<String> sets = map.keySet();
            if (sets != null) {
                for (String key : sets) {
                    String value = map.get(key);
                    if (!value.equals("0")) {
                        // Integer.parseInt throws on a non-numeric key, and that call is outside
                        // the try above, so saved keys must be digits.
                        int cateId = Integer.parseInt(key);
                        if (cateId != 1 && cateId != 2 && cateId != 3) {//过滤掉前3个选择项
                            categoryIds.add(cateId);
                        }
                    }
                }
            }

            // The category list and price are overwritten on every call. Mode and trust are set
            // only when non-null, so a "0" choice leaves any earlier value on the request.
            if (filterRequest == null) {
                filterRequest = new NewFilterRequst();
            }

            if (categoryIds != null) {
                filterRequest.setCategoryList(categoryIds);
            }
            filterRequest.setMinprice(minPrice);
            filterRequest.setMaxprice(maxPrice);
            if (modeFilter != null) {
                filterRequest.setModefilter(modeFilter);
            }
            if (trustFilter != null) {
                filterRequest.setTrustfilter(trustFilter);
            }

        }
    }

    /**
     * Callers set the page first. Saved preference filters are applied again on every call, the
     * start time is cleared for the first page, and the request goes out as id 86.
     */
    private void requestTaskList() {
        if (UserSession.getCurrentUser() != null) {
            filterRequest.setSize(filterRequest.getSize());
            filterRequest.setPage(filterRequest.getPage());
            loadFilterFromPrefs();

        } else {
            filterRequest.setSize(filterRequest.getSize());
            filterRequest.setPage(filterRequest.getPage());
            loadFilterFromPrefs();

        }
        if (filterRequest.getPage() <= 0) {
            filterRequest.setLatestStartTime(0);
        }
        taskListManager.request(86, filterRequest);
    }

    /**
     * 重新刷新列表
     */
    private void reloadList() {
        // Does nothing until an adapter exists, meaning a non-empty result has arrived. Before
        // that, pull-to-refresh sends no request.
        if (adapter != null) {
            filterRequest.setSize(10);
            filterRequest.setPage(0);
            requestTaskList();
        }
    }

    /**********************************
     * ClimbListener
     **********************************/
    @Override
    public void onLoadMore() {
        // Runs only when rows are loaded. The page number is raised before sending, so page 0
        // leads to page 1.
        if (listView.getAdapter() != null && filterRequest != null && listView.getAdapter().getCount() > 0) {
            filterRequest.setPage(filterRequest.getPage() + 1);
            requestTaskList();
        }
    }

    public void searchTasks(ArrayList<Integer> categoryIds, String keyWords, int minPrice, int maxPrice, String modeFilter, int time, String trustFilter) {
        // Builds a fresh request from the arguments alone. An empty string skips its field, as
        // does 0/0 price and a time of 0. Later refreshes and load-more go through
        // requestTaskList, which re-applies the saved preference filters on top of this request.
        filterRequest = new NewFilterRequst();
        filterRequest.setPage(0);
        filterRequest.setSize(10);
        if (categoryIds != null) {
            filterRequest.setCategoryList(categoryIds);
        }
        if (!"".equals(keyWords)) {
            filterRequest.setKeyword(keyWords);
        }
        if (!"".equals(modeFilter)) {
            filterRequest.setModefilter(modeFilter);
        }
        if (minPrice != 0 || maxPrice != 0) {
            filterRequest.setMinprice(minPrice);
            filterRequest.setMaxprice(maxPrice);
        }
        if (time != 0) {
            filterRequest.setTime(time);
        }
        if (!"".equals(trustFilter)) {
            filterRequest.setTrustfilter(trustFilter);
        }

        filterRequest.setLatestStartTime(0);


        taskListManager.request(86, filterRequest);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 0 with size 10.
        reloadList();
    }


    public void loadInitialData() {
        // Each controller is created only once, so a repeated onCreateView reuses the existing
        // ones.
        if (null == homeDataManager) {
            homeDataManager = new DealManagerController(context, this);
        }
        if (requirementManager == null) {
            requirementManager = new FavoriteCache(context, this);
        }

        if (null == taskListManager) {
            taskListManager = new PushController(context, this);
        }

        if (null == userManager) {
            userManager = new UserSession(context, this);
        }
        if (captchaManager == null) {
            captchaManager = new CaptchaManager(context, this);
        }

        SystemTimeRequest systemTimeRequest = new SystemTimeRequest();
        // Request 75 carries a SystemTimeRequest through userManager.
        userManager.request(75, systemTimeRequest);

        filterRequest = new NewFilterRequst();
        UserInfo info = UserInfoStore.loadUserInfo();
        // Re-login happens only when a session user already exists, stored info exists and this is
        // the first load. The stored info replaces the current user, and request 1 is sent with
        // the stored account and password. Its result is handled in onSuccess/onFailed case 1.
        if (UserSession.getCurrentUser() != null && info != null && firstLoad) {
            firstLoad = false;
            UserSession.setCurrentUser(info);
            String userName = UserInfoStore.getUserName();
            String userPsw = UserInfoStore.getMyPwd();
            if (!StringUtils.isEmpty(userName) && !StringUtils.isEmpty(userPsw)) {
                LoginRequest loginRequest = new LoginRequest();
                loginRequest.setAccount(userName);
                loginRequest.setPwd(userPsw);
                loginRequest.setHasProcessDialog("0");

                userManager.request(1, loginRequest);
            }

        } else {
            // Without a re-login, device info is sent with no token, and only when the configured
            // push user id is non-empty.
            if (!StringUtils.isEmpty(ConfigManager.getInstance().getDk().getBaidu_userid())) {
                sendDeviceInfo("");
            }
        }

        filterRequest.setSize(10);
        filterRequest.setPage(0);

        // The first load is page 0 of size 10 with time 6. Only this method and searchTasks set
        // time.
        filterRequest.setTime(6);
        filterRequest.setLatestStartTime(0);
        loadFilterFromPrefs();
        taskListManager.request(86, filterRequest);

        //获取最新的分类信息
        categoryManager = new CategoryController(getActivity(), this);
        AllCategoryRequest categoryRequest = new AllCategoryRequest();
        categoryManager.request(2059, categoryRequest);
        SystemVersionRequest versionRequest = new SystemVersionRequest();
    }
    /**
     * 重新刷新数据
     */
    public void resetAndReload() {
        // Clears the rows, shows the loading view and requests page 0. It does nothing before the
        // first adapter exists.
        if (adapter != null) {
            adapter.removeAllListData();
            filterRequest.setSize(10);
            filterRequest.setPage(0);
            filterRequest.setLatestStartTime(0);

            loadingView.setVisibility(View.VISIBLE);
            requestTaskList();
        }
    }

    public void setRefreshing() {
    	// Before the view exists, only the flag is set, and onViewCreated applies it later.
    	if (listView != null) {	// view initialized
            listView.showRefreshing(true);
            pendingRefresh = false;
    	}
    	else {
    		pendingRefresh = true;
    	}
    }

    @Override
    public void onClick(View v) {
        // The retry button clears the rows and asks for page 0 again when a list already exists.
        if (v.getId() == R.id.network_res) {//重新请求网络
            if (adapter != null) {
                adapter.removeAllListData();
                filterRequest.setSize(10);
                filterRequest.setPage(0);
                loadingView.hideError();
                loadingView.showProgress();
                requestTaskList();
            } else {
                // With no adapter yet, it resends the current page with the saved filters,
                // following the same steps as requestTaskList.
                loadingView.hideError();
                loadingView.showProgress();
                if (UserSession.getCurrentUser() != null) {
                    filterRequest.setSize(filterRequest.getSize());
                    filterRequest.setPage(filterRequest.getPage());
                    loadFilterFromPrefs();

                } else {
                    filterRequest.setSize(filterRequest.getSize());
                    filterRequest.setPage(filterRequest.getPage());
                    loadFilterFromPrefs();

                }
                if (filterRequest.getPage() <= 0) {
                    filterRequest.setLatestStartTime(0);
                }
                taskListManager.request(86, filterRequest);

            }
        } else if (v.getId() == R.id.network_set) {//设置网络
            // Opens the system Wi-Fi settings screen through its intent action.
            startActivity(new Intent("android.settings.WIFI_SETTINGS"));
        }
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Replays a refresh requested before the view was built, now that listView is bound.
		if (pendingRefresh) {
			setRefreshing();
			pendingRefresh = false;
		}
	}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The static flag is consumed when the tab becomes visible. It is cleared even when
        // resetAndReload does nothing because there is no adapter yet.
        if (isVisibleToUser && PushController.needsRefresh) {
            resetAndReload();
            PushController.needsRefresh = false;
        }
    }

    /**
     * Marks the activity's notices for refresh, saves the user, sends device info with the login
     * token, sets the IM model to 3 and clears the cached nearby data and system notices.
     */
    private void onUserLoggedIn() {
    	MainFragmentActivity.needsNoticeRefresh = true;
        Settings.saveUserInfo(UserSession.getCurrentUser());
        sendDeviceInfo(UserSession.getCurrentUser().getToken());

        IMUtils.setModel(3);
        CacheUtil.clearNearbyData();
        CacheUtil.clearSystemNotices();
    }

    /**
     * 上报设备信息
     *
     * @param token
     */
    private void sendDeviceInfo(String token) {
        deviceInfoRequest = new DeviceInfoRequest();
        // The token is attached only when non-empty, so the anonymous call from loadInitialData
        // sends none. Location comes from Config.
        if (!StringUtils.isEmpty(token)) {
            deviceInfoRequest.setToken(token);
        }
        deviceInfoRequest.setLongitude(Config.longitude);
        deviceInfoRequest.setLatitude(Config.latitude);
        deviceInfoRequest.setHasProcessDialog("0");
        userManager.request(74, deviceInfoRequest);
    }

    /**
     * 显示验证码对话框
     */
    private void showVerifyDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // Back presses and outside touches cannot dismiss the dialog. It needs showVerifyDialog's
        // captchaImage to be bound before the id 64 result arrives.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        View verifyLayout = View.inflate(getActivity(), R.layout.activity_release_verify, null);
        View okButton = verifyLayout.findViewById(R.id.ok_bt);
        View cancelButton = verifyLayout.findViewById(R.id.cancel_bt);
        captchaImage = (ImageView) verifyLayout.findViewById(R.id.enter_captcha_image);
        captchaImage.setOnClickListener(captchaClickListener);
        final EditText numEt = (EditText) verifyLayout.findViewById(R.id.num_edit);
        dialog.setView(verifyLayout, 0, 0, 0, 0);
        dialog.show();

        // The buttons get their listeners after show(), and both receive the dialog so they can
        // act on it.
        okButton.setOnClickListener(new VerifyOkListener(this, numEt, dialog));
        cancelButton.setOnClickListener(new VerifyCancelListener(this, dialog));

        // The dialog opens with the soft keyboard hidden.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Positions count the header rows. Taps on the header are ignored, and other positions are
    	// shifted down before the lookup. With one header, position 3 reads item 2.
    	if (position < listView.getHeaderViewsCount()) {
    		return;
    	}
        NewFilterItem model = (NewFilterItem) listView.getAdapter().getItem(position - listView.getHeaderViewsCount());
        if (model != null) {
            Intent taskDetailActivity = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("task_id", model.taskId + "");
            bundle.putInt("task_type", 0);
            bundle.putString("isFav", "0");
            taskDetailActivity.setClass(context, NewOrderFinalActivity.class);
            taskDetailActivity.putExtras(bundle);

            startActivity(taskDetailActivity);
            // Logs the tap with page "index", element "task_list" and the task id.
            ZbjClickManager.getInstance().insertNormalLog(new ClickPage("index", ""), new ClickElement("task_list", model.taskId + ""));
        }
    }

    /**
     * The header tap listener is created per instance and attached to headerImage in initViews.
     */
    private View.OnClickListener headerClickListener = new HeaderClickListener(this);



}
