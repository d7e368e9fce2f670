package com.alvatia.witkey.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.click.ClickElement;
import com.alvatia.click.ClickPage;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.controller.OnResultListener;
import com.alvatia.im.HuhuNewAdapter;
import com.alvatia.im.cache.ImageManager2;
import com.alvatia.im.im_jsonarray.IMOnLine;
import com.alvatia.im.im_people.IMPeopleData;
import com.alvatia.im.im_people.IMPeopleFace;
import com.alvatia.im.im_sockets.ImSocketConnect;
import com.alvatia.im.utils.ChatData;
import com.alvatia.im.utils.IMSocketListener;
import com.alvatia.im.utils.IMUtils;
import com.alvatia.model.user.UserInfo;
import com.alvatia.net.IResponse;
import com.alvatia.utils.Settings;
import com.alvatia.witkey.R;
import com.alvatia.witkey.activity.MainFragmentActivity;
import com.alvatia.witkey.activity.NoticeCenterActivity;
import com.alvatia.witkey.activity.WitkeyIMActivity;
import com.alvatia.witkey.model.fufu.GetUserFaceRequest;
import com.alvatia.witkey.model.fufu.UserFace;
import com.alvatia.witkey.model.fufu.WebUNConversationRequest;
import com.alvatia.witkey.model.fufu.WebUnStream;
import com.alvatia.witkey.model.news.UserNotice;
import com.alvatia.witkey.model.notice.GetNoticeRequest;
import com.alvatia.witkey.model.notice.GetNoticeResponse;
import com.alvatia.witkey.model.notice.Notice;
import com.alvatia.witkey.utils.ClimbListView;
import com.alvatia.witkey.utils.ListLoadingView;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import unnamed.ConversationFaceLoader;
import unnamed.UserSession;

public class MessageManagerFragment extends Fragment implements OnResultListener,
        IMSocketListener, View.OnClickListener, ClimbListView.ClimbListener {


    Context context = null;
    private LinearLayout rootLayout = null;
    private ClimbListView listView = null;
    private ListLoadingView loadingView = null;
    private LinearLayout systemHeader = null;

    private TextView officeLastMsgView = null;
    private TextView officeCountView = null;
    private TextView officeTimeView = null;

    private UserInfo currentUser = null;
    private ConversationFaceLoader conversationLoader = null;
    private UserSession noticeManager = null;
    private GetNoticeRequest noticeRequest = null;

    private HuhuNewAdapter adapter = null;
    private int pageOffset = 0;
    private int pageSize = 10;
    private String userId = "";

    private boolean firstVisit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup paramViewGroup,
                             Bundle paramBundle) {

        rootLayout = (LinearLayout) layoutInflater.inflate(
                R.layout.activity_list_content_layout, paramViewGroup, false);


        Settings.setInWebIm(true);
        initViews();
        return rootLayout;
    }


    private void updateOnlineStatus(IMOnLine imOnLine) {
        if (adapter != null && imOnLine != null) {
            adapter.setOnlineStatus(imOnLine);
            loadingView.setVisibility(View.GONE);
        }
    }

    int unreadOfficeCount = 0;

    private void handleOfficeMessages(ArrayList<IMPeopleData> list) {
        //数据处理
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        if (!loadingMore) {
            unreadOfficeCount = 0;
        }
        for (int i = 0; i < list.size(); i++) {
            IMPeopleData item = list.get(i);
            if (item.from.equals("11813174") || item.to.equals("11813174")) {
                if (item.unread > 0) {
                    unreadOfficeCount++;
                }
                officeLastMsgView.setText(item.msg);
                officeTimeView.setText(sdf.format(new Date(item.publishTime)));
                list.remove(i);
                i--;
            }
        }

        if (unreadOfficeCount > 0) {
            if (unreadOfficeCount < 10) {
                officeCountView.setText("" + unreadOfficeCount);
                officeCountView.setVisibility(View.VISIBLE);
                officeHeader.findViewById(R.id.contacts_more).setVisibility(View.GONE);
            } else {
                officeCountView.setText("");
                officeCountView.setVisibility(View.VISIBLE);
                officeHeader.findViewById(R.id.contacts_more).setVisibility(View.VISIBLE);
            }
        } else {
            officeCountView.setVisibility(View.GONE);
        }
    }


    private void showPeopleList(ArrayList<IMPeopleData> iMPeopleDataList, ArrayList<IMPeopleFace> iMPeopleFaceList) {
        Log.d("--setPeopleAndFace--", "" + Thread.currentThread().getId());

        if (null != adapter || (null != iMPeopleDataList && null != iMPeopleFaceList)) {
            if (null != iMPeopleDataList && null != iMPeopleFaceList) {
                handleOfficeMessages(iMPeopleDataList);
                if (null == adapter || adapter.getCount() == 0) {
                    adapter = new HuhuNewAdapter(context, iMPeopleDataList, userId);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new ConversationClickListener());
                    this.requestConversations();

                } else {
                    adapter.addListItems(iMPeopleDataList, loadingMore);
                    loadingMore = false;
                }
                adapter.setFaceList(iMPeopleFaceList);
                ((MainFragmentActivity) context).setNoticeBadgeCount(systemNoticeNum + unreadOfficeCount + adapter.getUnreadNum());
            }

            this.loadingView.setVisibility(View.GONE);
        }
    }

    private void initData() {
        this.setupConversationList();
        this.refreshSystemNotice();
    }

    private void initViews() {

        if (null != rootLayout) {
            listView = (ClimbListView) rootLayout.findViewById(R.id.data_content_list);
            listView.setPullLoadEnable(true);
            listView.setClimbListener(this);
            loadingView = (ListLoadingView) rootLayout.findViewById(R.id.show_loading);

            this.addSystemHeader();
            refreshSystemNotice();
            this.addOfficeHeader();
            requestOfficeFace();
        }
    }

    private void setupConversationList() {
        if (null == UserSession.getCurrentUser()) {
            loadingView.setVisibility(View.GONE);
            adapter = new HuhuNewAdapter(context, new ArrayList<IMPeopleData>(), "");
            listView.setAdapter(adapter);
        } else {
            currentUser = UserSession.getCurrentUser();
            //这里接口是为了获取系统消息列表数据；
            requestNotice();
        }
    }

    private int systemNoticeNum = 0;

    private void connectIm() {
        currentUser = UserSession.getCurrentUser();

        if (null != currentUser) {
            IMUtils.setModel(3);
            userId = "";
            if (null != currentUser.getUser_id()) {
                userId = currentUser.getUser_id();
            }
            String nickname = "";
            if (null != currentUser.getNickname()) {
                nickname = currentUser.getNickname();
            }
            if (!userId.equals("") && !nickname.equals("")) {
                String nick = URLEncoder.encode(nickname);
                String cookieValue = "userid=" + userId + ";nickname=" + nick
                        + ";userkey=" + "das";
                String socketUrl =
                        IMUtils.SOCKET_URL + "?user=" + userId + "&t="
                                + System.currentTimeMillis();

                List headers = Arrays.asList(new BasicNameValuePair(
                        "Cookie", cookieValue));

                ImSocketConnect.getInstence().registInterface(this);
                ImSocketConnect.getInstence().initSoket(userId, nick, socketUrl,
                        headers);

                //创建Socket链接
                boolean isOK = ImSocketConnect.getInstence().creatSocket();
                if (isOK) {
                    adapter = new HuhuNewAdapter(context, new ArrayList<IMPeopleData>(), userId);
                    //获取人员列表和在线状态；
                    requestPeopleList();
                    //获取当前消息记录；
                    ImSocketConnect.getInstence().getPeopleNewData();
                }
            }
        }
    }

    LinearLayout officeHeader = null;
    String officeIconUrl = "";

    private void addSystemHeader() {
        Log.w("sys", "userSys");
        systemHeader = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.webim_conversation_item, null);
        ((TextView) systemHeader.findViewById(R.id.contacts_nickname)).setText("系统消息");
        ((ImageView) systemHeader.findViewById(R.id.contacts_icon)).setImageResource(R.drawable.contact_noticeicon);
        systemHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                    ZbjClickManager.getInstance().insertNormalLog(
                            new ClickPage("my_huhu", ""),
                            new ClickElement("talking_list", "站内信"));
                    intent.setClass(context, NoticeCenterActivity.class);
                    MessageManagerFragment.this
                            .startActivityForResult(intent, 8);

            }
        });

        listView.addHeaderView(systemHeader);
    }


    private void refreshSystemNotice() {
        if (UserSession.getCurrentUser() == null) {
            systemHeader.findViewById(R.id.conversation_notice).setVisibility(View.GONE);
        } else {
            systemHeader.findViewById(R.id.conversation_notice).setVisibility(View.VISIBLE);
        }
        UserNotice userNotice = UserSession.getUserNotice();
        if (null != userNotice) {

            if ("0".equals(userNotice.getNoticeNum())) {
                systemHeader.findViewById(R.id.contacts_count).setVisibility(View.GONE);
            } else {
                systemHeader.findViewById(R.id.contacts_count).setVisibility(View.VISIBLE);

                if (userNotice.getHuhuNum().length() > 2) {
                    ((TextView) systemHeader.findViewById(R.id.contacts_count)).setText("...");
                } else {
                    ((TextView) systemHeader.findViewById(R.id.contacts_count))
                            .setText(userNotice.getNoticeNum());
                }
            }
        }
    }

    private void addOfficeHeader() {
        Log.w("sys", "userOffice");
        officeHeader = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.webim_conversation_item, null);
        officeLastMsgView = (TextView) officeHeader.findViewById(R.id.contacts_lastmsg);
        officeTimeView = (TextView) officeHeader.findViewById(R.id.contacts_time);

        officeCountView = (TextView) officeHeader.findViewById(R.id.contacts_count);
        ((TextView) officeHeader.findViewById(R.id.contacts_nickname)).setText("抢单宝无线客服");
        ((TextView) officeHeader.findViewById(R.id.contacts_lastmsg)).setText("有事儿您找我，马上帮您解决！");
        ((TextView) officeHeader.findViewById(R.id.contacts_time)).setText("");
        ((ImageView) officeHeader.findViewById(R.id.contacts_icon)).setImageResource(R.drawable.contact_noticeicon);
        listView.addHeaderView(officeHeader);
        if (null == UserSession.getCurrentUser()) {
            if (!Settings.getCustomServiceMsgRead()) {
                officeHeader.findViewById(R.id.contacts_more).setVisibility(View.GONE);
                officeHeader.findViewById(R.id.contacts_count).setVisibility(View.VISIBLE);
                ((TextView) officeHeader.findViewById(R.id.contacts_count)).setText("1");
            }
            officeHeader.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    unreadOfficeCount = 0;
                    Settings.setCustomServiceMsgRead(true);
                    officeHeader.findViewById(R.id.contacts_more).setVisibility(View.GONE);
                    officeHeader.findViewById(R.id.contacts_count).setVisibility(View.GONE);
                    Intent intent = new Intent();
                    intent.setClass(context, WitkeyIMActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Bundle bundle = new Bundle();
                    bundle.putString("TO_USERID", "11813174");
                    bundle.putString("TO_NICK", "抢单宝无线客服");
                    bundle.putString("officeIcon", officeIconUrl);

                    UserInfo currentUser = UserSession.getCurrentUser();

                    if (currentUser == null) {
                        bundle.putString("FROM_USERID", "0");
                        bundle.putString("FROM_NICK", "");
                    } else {
                        bundle.putString("FROM_USERID", currentUser.getUser_id());
                        bundle.putString("FROM_NICK", currentUser.getNickname());
                    }
                    bundle.putString("USER_KEY", "das");
                    intent.putExtras(bundle);
                    MessageManagerFragment.this.startActivity(intent);

                }
            });
        }
    }

    private void requestOfficeFace() {

        GetUserFaceRequest request = new GetUserFaceRequest();
        request.setStruids("11813174");
        request.setHasProcessDialog("0");
        if (null == conversationLoader) {
            conversationLoader = new ConversationFaceLoader(context, this);
        }


        conversationLoader.request(83, request);
    }


    private void handleNoticeResponse() {
        GetNoticeResponse serverResult = UserSession.getNoticeResponse();
        if (serverResult != null) {
            List<Notice> notices = serverResult.getData();
            if (notices.size() > 0) {
                ((TextView) systemHeader.findViewById(R.id.contacts_time)).setText(notices.get(0).getDatestr());
                ((TextView) systemHeader.findViewById(R.id.contacts_lastmsg)).setText(notices.get(0).getTitle());
            } else {
                ((TextView) systemHeader.findViewById(R.id.contacts_time)).setText("");
                ((TextView) systemHeader.findViewById(R.id.contacts_lastmsg)).setText("暂无消息");
            }
            if (serverResult.getNum() <= 0) {
                systemHeader.findViewById(R.id.contacts_count).setVisibility(View.GONE);
            } else {
                systemHeader.findViewById(R.id.contacts_count).setVisibility(View.VISIBLE);
                if (serverResult.getNum() > 99) {
                    ((TextView) systemHeader.findViewById(R.id.contacts_count)).setText("...");
                } else {
                    ((TextView) systemHeader.findViewById(R.id.contacts_count)).setText("" + serverResult.getNum());
                }
            }

            systemNoticeNum = serverResult.getNum();
            try {
                ((MainFragmentActivity) context).setNoticeBadgeCount(systemNoticeNum + unreadOfficeCount + adapter.getUnreadNum());
            } catch (Exception e) {
            }

        }
    }

    private void requestPeopleList() {

        if (null != currentUser && !"".equals(userId)) {
            //请求人员列表；
            ImSocketConnect.getInstence().getHuhuPeople(pageOffset, pageSize, userId);

        }
    }

    private void requestNotice() {
        if (null != currentUser) {
            if (null == noticeRequest) {
                noticeRequest = new GetNoticeRequest();
            }
            noticeRequest.setHasProcessDialog("0");
            noticeRequest.setLimit(1);
            noticeRequest.setToken(currentUser.getToken());
            if (null == noticeManager) {
                noticeManager = new UserSession(context, this);
            }
            noticeManager.request(11,
                    noticeRequest);
        }
    }

    private void requestConversations() {
        WebUNConversationRequest request = new WebUNConversationRequest();
        request.setUserid(currentUser.getUser_id());
        request.setHasProcessDialog("0");
        if (null == conversationLoader) {
            conversationLoader = new ConversationFaceLoader(context, this);
        }
        conversationLoader.request(25,
                request);
    }

    private boolean loadingMore = false;

    @Override
    public void onLoadMore() {
        loadingMore = true;
        pageOffset += 10;
        requestPeopleList();
    }

    @Override
    public void onRefresh() {
        unreadOfficeCount = 0;
        systemNoticeNum = 0;
        pageOffset = 0;
        setupConversationList();
        connectIm();
        if (null != adapter) {
            adapter.updateList(new ArrayList<IMPeopleData>());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (UserSession.getCurrentUser() != null) {
                listView.setPullRefreshEnable(true);
            } else {
                listView.setPullRefreshEnable(false);
            }

            //首次可见时初始化此Fragment的数据；
            if (firstVisit) {
                firstVisit = false;
                this.initData();
            }

            this.connectIm();
        }
    }


    class ConversationClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.w("id", "" + position);
            // position 1: system notice header, 2: customer service header, from 3 on: conversations
            if (position == 1) {
                ZbjClickManager.getInstance().insertNormalLog(
                        new ClickPage("my_huhu", ""),
                        new ClickElement("talking_list", "站内信"));
                Intent intent = new Intent();
                intent.setClass(context, NoticeCenterActivity.class);
                MessageManagerFragment.this
                        .startActivityForResult(intent, 8);
            } else if (position == 2) {
                unreadOfficeCount = 0;
                Settings.setCustomServiceMsgRead(true);
                officeHeader.findViewById(R.id.contacts_more).setVisibility(View.GONE);
                officeHeader.findViewById(R.id.contacts_count).setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setClass(context, WitkeyIMActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Bundle bundle = new Bundle();
                bundle.putString("TO_USERID", "11813174");
                bundle.putString("TO_NICK", "抢单宝无线客服");
                bundle.putString("officeIcon", officeIconUrl);

                UserInfo currentUser = UserSession.getCurrentUser();

                if (currentUser == null) {
                    bundle.putString("FROM_USERID", "0");
                    bundle.putString("FROM_NICK", "");
                } else {
                    bundle.putString("FROM_USERID", currentUser.getUser_id());
                    bundle.putString("FROM_NICK", currentUser.getNickname());
                }
                bundle.putString("USER_KEY", "das");
                intent.putExtras(bundle);
                MessageManagerFragment.this.startActivity(intent);
            } else {
                IMPeopleData peopleData = adapter.getItem(position - 3);
                peopleData.total = 0;
                peopleData.unread = 0;
                adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.setClass(context, WitkeyIMActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Bundle bundle = new Bundle();
                String recordId = "";
                if (peopleData.from.equals(currentUser.getUser_id())) {
                    bundle.putString("TO_USERID", peopleData.to);
                    bundle.putString("TO_NICK", peopleData.toNick);
                    recordId = peopleData.to;
                } else if (peopleData.to.equals(currentUser.getUser_id())) {
                    bundle.putString("TO_USERID", peopleData.from);
                    bundle.putString("TO_NICK", peopleData.fromNick);
                    recordId = peopleData.from;
                }

                UserInfo currentUser = UserSession.getCurrentUser();
                if (currentUser != null) {
                    bundle.putString("FROM_USERID", currentUser.getUser_id());
                    bundle.putString("FROM_NICK", currentUser.getNickname());
                    bundle.putString("USER_KEY", "das");
                    intent.putExtras(bundle);
                    MessageManagerFragment.this.startActivity(intent);
                    ZbjClickManager.getInstance().insertNormalLog(
                            new ClickPage("my_huhu", ""), new ClickElement("talking_list", recordId));

                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();

    }

    @Override
    public void onError(String requestUrl, boolean isIntenet) {

    }

    @Override
    public void onCreateState(String state) {
        if ("OK".equals(state)) {
            adapter = null;
            requestPeopleList();
            ImSocketConnect.getInstence().getPeopleNewData();
        }
    }

    @Override
    public void onDataSuccess(ArrayList<ChatData> localData, ArrayList<ChatData> newData) {
    }

    @Override
    public void onSuccess(int tag) {
        switch (tag) {
            case 25:
                List<WebUnStream> webUnStreams = conversationLoader.getUnreadStreams();
                if (null != adapter) {
                    adapter.setHuhuUnread(webUnStreams);
                    ((MainFragmentActivity) context).setNoticeBadgeCount(systemNoticeNum + unreadOfficeCount + adapter.getUnreadNum());
                }
                listView.stopRefresh();
                listView.stopLoadMore();
                break;
            case 11:
                handleNoticeResponse();
                break;
            case 83:
                if (null != conversationLoader.getUserFaces() && conversationLoader.getUserFaces().size() > 0) {
                    UserFace userFace = (UserFace) conversationLoader.getUserFaces().get(0);
                    officeIconUrl = userFace.getFaceurl();
                    ImageView imageView = (ImageView) officeHeader.findViewById(R.id.contacts_icon);
                    ImageManager2.from(context).displayImage(imageView, userFace.getFaceurl(), R.drawable.default_face);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int tag, IResponse errorInfo) {

        switch (tag) {
            default:
                return;
        }
    }

    @Override
    public void onOnLineSuccess(IMOnLine imOnLine) {
        listView.stopRefresh();
        listView.stopLoadMore();
        updateOnlineStatus(imOnLine);
    }

    @Override
    public void onPeopleListSuccess(ArrayList<IMPeopleData> iMPeopleDataList,
                                    ArrayList<IMPeopleFace> iMPeopleFaceList) {
        listView.stopRefresh();
        listView.stopLoadMore();
        if (iMPeopleDataList.size() > 0 && iMPeopleFaceList.size() > 0) {
            listView.setPullLoadEnable(true);
            showPeopleList(iMPeopleDataList, iMPeopleFaceList);
        } else {
            loadingView.setVisibility(View.GONE);
            listView.setPullLoadEnable(false);
            if (null == adapter || adapter.getCount() == 0) {
                adapter = new HuhuNewAdapter(context, new ArrayList<IMPeopleData>(), userId);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new ConversationClickListener());
            }
        }
    }

    @Override
    public void onHeadIconSuccess() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImSocketConnect.getInstence().removeInterface(this);
    }

    @Override
    public void onActivityResult(int reqstCode, int resultCode, Intent data) {
        super.onActivityResult(reqstCode, resultCode, data);
        if (reqstCode == 8) {
            requestNotice();
        }
    }
}
