/*
 * Hosts a classroom web page and relays its title, share and bridge messages to native code. The
 * target URL arrives as an intent extra. Failing that, getUrl builds it from a type and id, or
 * from a "courseId" extra. The URL is wrapped by Util.generateCommonLoginUrl and loaded into the
 * base web view. The page drives the title bar through onTitle and the share listener, and
 * onMessage dispatches its JSON messages to native course-deletion or course-list actions.
 */
package com.alvatia.witkey.forum.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.event.ICourseDeleteService;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.activity.ClassRoomListActivity;
import com.alvatia.witkey.forum.entity.ClassRoomListRequest;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/bundle_forum/classroom_detail_web_event")
public class BridgeWebActivity extends ZbjBaseWebActivity implements ZbjWebView.ZbjWebViewListener {

    /**
     * Filled by ARouter injection from the "url" extra; null or empty means the URL is built from
     * type and id instead.
     */
    @Autowired
    public String url = null;

    @Autowired
    public int id = -1;

    @Autowired
    public int type = -1;

    private String shareParams = null;

    /**
     * Starts this activity with url and title extras; only url reaches a field through injection,
     * so id and type stay -1.
     */
    public static void open(Context context, String title, String url) {
        Intent intent = new Intent(context, BridgeWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the url check below, since the injected extras are what that check
        // reads.
        ARouter.getInstance().inject(this);

        initView();

        // Example: extras type=1 and id=7 give Config.CLASSROOM_URL + "tutor/home?id=7", and an
        // extra courseId=42 gives Config.CLASSROOM_URL + "course/42", whatever type is.
        if (TextUtils.isEmpty(url)) {
            // /bundle_forum/class_detail's callers pass only the course's courseId.
            url = getIntent().hasExtra("courseId") ? getUrl(0, getIntent().getIntExtra("courseId", id)) : getUrl(type, id);
        }

        // Called after initView, so the title and share listeners are in place before the page
        // starts loading.
        commonWebLogin(url);
    }

    /**
     * Type 0 builds a course page URL and type 1 a tutor home URL; any other type, such as the
     * default -1, returns the empty string.
     */
    public static String getUrl(int type, int id){
        String url = "";
        if (type == 0) {
            url = Config.CLASSROOM_URL + "course/" + id;
        } else if (type == 1) {
            url = Config.CLASSROOM_URL + "tutor/home?id=" + id;
        }
        return url;
    }

    private void initView() {
        mBaseTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                mBaseWebView.goBackView(false);
            }

            @Override
            public void onRightClick(View view) {
                // Does nothing until the page has shown the share option; a string that is not
                // valid JSON is logged and dropped.
                if (!TextUtils.isEmpty(shareParams)) {
                    try {
                        mBaseWebView.doShare(new JSONObject(shareParams));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Showing share both reveals the icon and stores the params that the right click will
        // parse later.
        mBaseWebView.setOnShowShareListener(new ZbjWebView.ZbjWebShowShareListener() {
            @Override
            public void onShowShare(String params) {
                mBaseTopTitleView.setRightImage(R.mipmap.bundle_forum_share_icon);
                shareParams = params;
            }

            @Override
            public void onHideShare() {
                mBaseTopTitleView.setRightImageVisible(View.GONE);
            }
        });
    }

    /**
     * Loads the login-wrapped URL and registers this activity as the listener for messages and
     * titles.
     */
    private void commonWebLogin(String url) {
        String finalUrl = Util.generateCommonLoginUrl(url);
        mBaseWebView.setData(finalUrl, this);
    }

    @Override
    public void onMessage(String msg) {
        // Empty messages are skipped; malformed JSON is caught by the outer catch and only logged.
        boolean status = TextUtils.isEmpty(msg);
        try {
            if (!status) {
                JSONObject jsonObject = new JSONObject(msg);
                String method = jsonObject.optString("functionName", "");
                JSONObject params = jsonObject.optJSONObject("params");
                switch (method) {
                    case "onCollectionCanceled":
                        ICourseDeleteService service = (ICourseDeleteService) ARouter.getInstance()
                                .build("/bundle_mine/course_delete_event").navigation();
                        if (service != null && params != null) {
                            // getInt throws if "id" is missing, which skips onSuccess and lands in
                            // the outer catch.
                            int id = params.getInt("id");
                            service.onSuccess(id);
                        }
                        break;
                    case "goCourseList":
                        if (params != null) {
                            ClassRoomListRequest re = new ClassRoomListRequest();
                            re.setCategory(params.optString("category"));
                            re.setSubCategory(params.optString("subCategory"));
                            re.setSelectedthirdLevelCategory(params.optString("selectedthirdLevelCategory"));
                            // optInt yields 0 when the key is absent, so a missing currentLevelId
                            // or tagTag is sent as the string "0", while missing string keys
                            // become "".
                            re.setCurrentLevelId(params.optInt("currentLevelId") + "");
                            re.setTagTag(params.optInt("tagTag") + "");
                            re.setOrderBy(params.optString("orderBy"));
                            ClassRoomListActivity.startActivity(this, re);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mBaseTopTitleView.setMiddleText(title);
        }
    }
}
