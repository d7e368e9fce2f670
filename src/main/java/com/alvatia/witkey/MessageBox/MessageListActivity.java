/*
 * Shows one category of notice letters in a pull-to-refresh list and lets the user mark them read
 * or delete them in an edit mode. initData builds a query from the LetterType passed in the intent
 * extras. getData then pages through the results, stripping ignore sections from each letter and
 * taking its first image URL before the adapter shows it. The adapter reports back through
 * changeBottomText and doReadMessage. Edit mode, the adapter's checked-id list and mIsReadAll
 * together decide what the bottom buttons do. On leaving through the title back button or a key
 * press, autoRead marks the unread letters the user has seen as read, and a local broadcast asks
 * listeners to refresh unread counts when something changed.
 */
package com.alvatia.witkey.MessageBox;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.MessageBox.adapter.MessageListAdapter;
import com.alvatia.witkey.MessageBox.logic.NoticeLogic;
import com.alvatia.witkey.MessageBox.model.LetterType;
import com.alvatia.witkey.MessageBox.model.NoticeItem;
import com.alvatia.model.im.NoticeItemRequest;
import com.alvatia.witkey.MessageBox.model.NoticeItemResponse;
import com.alvatia.witkey.MessageBox.model.NoticeReadAllLetter;
import com.alvatia.witkey.im.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the adapter's IMessageListener, so checkbox changes and single-row reads made inside
 * list rows come back to this activity.
 */
public class MessageListActivity extends ZbjBaseActivity implements MessageListAdapter.IMessageListener {
    private TopTitleView mTitleView;
    private ListView mListView;
    /**
     * Extras key for the serializable LetterType; if the extras carry none, initData returns
     * before the title, the adapter and the first query are set up.
     */
    public static final String LETTER_TYPE_MODEL = "letter_type_model";
    private LetterType letterType;
    private RelativeLayout mBottomContainer; //编辑状态下，底部已读/删除此条消息
    private TextView mReadAllText; //已读
    private TextView mDeleteText;  //删除
    private MessageListAdapter mAdapter;
    private NoticeLogic mNoticeLogic;
    private List<NoticeItem> dataList = new ArrayList<>();
    private NoticeItemRequest mRequest;
    private SmartRefreshLayout refreshLayout;
    /**
     * Zero-based page index sent with each query. It is reset to 0 on refresh, incremented before
     * a load-more, and decremented again when that load fails.
     */
    private int currentPage = 0;
    /**
     * True while rows show checkboxes; checkMode reads it so that pages loaded during edit mode
     * also arrive checkable.
     */
    private boolean isEditMod = false;
    /**
     * Set by any successful read or delete; on exit it decides whether the unread-count broadcast
     * is sent.
     */
    private boolean isNeedUpdate = false;
    /**
     * True while no row is checked, which makes the read button mark the whole category read;
     * changeBottomText keeps it in step with the checked list.
     */
    public AtomicBoolean mIsReadAll = new AtomicBoolean(true); //是否全部已读
    private ZBJLoadingProgress mProgress = ZBJLoadingProgress.getLoadingObject(this);
    /**
     * Largest first-plus-visible count seen while scrolling, which is how many rows from the top
     * have been on screen. For example, first row 3 with 5 visible gives 8, so autoRead treats
     * rows 0 to 7 as seen.
     */
    private int maxVisibleItemPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_im_activity_message_list);
        // Order matters: initData writes into views that initView looks up, and the listeners use
        // letterType and mRequest, which initData sets.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mTitleView = (TopTitleView) findViewById(R.id.message_list_topTitleView);
        mListView = (ListView) findViewById(R.id.message_list_listView);
        mBottomContainer = (RelativeLayout) findViewById(R.id.message_list_bottom_read_delete_container);
        mReadAllText = (TextView) findViewById(R.id.message_list_read_all_message);
        mDeleteText = (TextView) findViewById(R.id.message_list_delete);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.message_list_refresh_layout);
        // 不开启上拉刷新
        refreshLayout.setEnableLoadmore(false);
    }

    private void initData() {
        mRequest = new NoticeItemRequest();
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            letterType = (LetterType) bundle.getSerializable(LETTER_TYPE_MODEL);
            if (null == letterType) return;
            // The same mRequest object is reused for every later query, so refresh and load-more
            // only change its page.
            mRequest.setPage(currentPage);
            mRequest.setOpenId(letterType.getOpenId());
            mRequest.setLetterType(letterType.getTypeId());
        }

        mTitleView.setLeftTextWithBackImg("返回");
        mTitleView.setRightText("编辑");
        mTitleView.setMiddleText(letterType.getTypeTitle() + "消息");

        mNoticeLogic = new NoticeLogic(this);
        // The adapter is handed dataList itself, so getData only needs to change that list and
        // call notifyDataSetChanged for rows to appear.
        getData(true);
        mAdapter = new MessageListAdapter(this, dataList);
        mListView.setAdapter(mAdapter);
        mAdapter.setBottomTextListener(this);
    }

    private void initListener() {
        mTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                ZbjClickManager.getInstance().setPageValue(letterType.getTypeTitle());
                ZbjClickManager.getInstance()
                        .insertNormalLog(new ZbjClickElement("button", "返回"));
                // autoRead runs first; its callback broadcasts only while isNeedUpdate is still
                // false, so when the next line broadcasts, the callback does not send the same
                // update again.
                autoRead();
                if (isNeedUpdate) notifyUpdate();
                finish();
            }

            @Override
            public void onRightClick(View view) {
                // Sub-accounts only get a toast and never enter edit mode.
                if (UserCache.getInstance().isSubAccount()) {
                    ToastUtils.show(MessageListActivity.this, "子账号不能编辑");
                } else {
                    // 编辑事件上报
                    ZbjClickManager.getInstance().setPageValue(letterType.getTypeTitle());
                    ZbjClickManager.getInstance()
                            .insertNormalLog(new ClickElement("button", mTitleView.returnRightText()));
                    // Entering edit mode makes every loaded item checkable and shows the bottom
                    // bar. Leaving also empties the adapter's checked ids so that the next edit
                    // session starts with nothing selected.
                    if (!isEditMod) {
                        for (NoticeItem item : dataList) {
                            item.setCheckAble(true);
                        }
                        mAdapter.notifyDataSetChanged();
                        mBottomContainer.setVisibility(View.VISIBLE);
                        mTitleView.setRightText("完成");
                    } else {
                        clearCheckAble();
                        mAdapter.getCheckedList().clear();
                        mAdapter.notifyDataSetChanged();
                        mBottomContainer.setVisibility(View.GONE);
                        mTitleView.setRightText("编辑");
                    }
                    // Toggled after the branch, so the branch acts on the state before the click.
                    isEditMod = !isEditMod;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 0, and getData(true) replaces dataList instead of
                // appending to it.
                currentPage = 0;
                mRequest.setPage(currentPage);
                getData(true);

            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request; if the result code is non-zero, getData
                // lowers it again so the next load-more asks for the same page.
                mRequest.setPage(++currentPage);
                 getData(false);
            }
        });

        mDeleteText.setOnClickListener(v -> {
            ZbjClickManager.getInstance().setPageValue(letterType.getTypeTitle());
            ZbjClickManager.getInstance()
                    .insertNormalLog(new ZbjClickElement("button", mDeleteText.getText().toString()));
            deleteMessage();
        });

        mReadAllText.setOnClickListener(v -> {
            ZbjClickManager.getInstance().setPageValue(letterType.getTypeTitle());
            ZbjClickManager.getInstance()
                    .insertNormalLog(new ZbjClickElement("button", mReadAllText.getText().toString()));
           doRead();
        });
        // Only onScroll does anything here: it records how far down the user has scrolled, for
        // autoRead.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                int hasVisibleCount = firstVisibleItem + visibleItemCount;
                if (hasVisibleCount > maxVisibleItemPosition) {
                    maxVisibleItemPosition = hasVisibleCount;
                }
            }
        });
    }

    private void getData(final boolean isRefresh) {
        mNoticeLogic.doQueryLettersByType(mRequest, new ZBJCallback<NoticeItemResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Both spinners stop before the result is checked, so a failed request never
                // leaves one running.
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadmore(0);
                if (zbjResponseData.getResultCode() == 0) { //success
                    NoticeItemResponse response = (NoticeItemResponse) zbjResponseData.getResponseInnerParams();
                    // A missing or empty page turns load-more off and returns without touching
                    // dataList, so a refresh that comes back empty keeps the rows already shown.
                    if (response == null || response.getLetters() == null || response.getLetters().isEmpty()) {
                        refreshLayout.finishLoadmore(0);
                        refreshLayout.setEnableLoadmore(false);
                        return;
                    }
                    //如果此页有数据,能刷新
                    refreshLayout.setEnableLoadmore(true);
                    List<NoticeItem> noticeItems = response.getLetters();
                    // Runs on the new items before they join dataList, so rows added while editing
                    // show checkboxes like the others.
                    checkMode(noticeItems);
                    if (isRefresh) {
                        dataList.clear();
                        // parseContent edits the items in place and returns the same list.
                        dataList.addAll(0,parseContent(response.getLetters()));
                    } else {
                        dataList.addAll(parseContent(response.getLetters()));
                    }
                    mAdapter.notifyDataSetChanged();
                    //如果:总页数 > 当前页+1, 再可上拉加载
                    if (currentPage < response.getTotalPage() - 1) {
                        refreshLayout.setEnableLoadmore(true);
                    } else {
                        refreshLayout.setEnableLoadmore(false);
                    }
                } else if (!isRefresh) {
                    currentPage--;
                }
            }
        }, false);
    }

    /**
     * Deletion happens only after the confirm button in the message box; discarding or dismissing
     * the box does nothing.
     */
    private void deleteMessage() {
        String[] buttonTexts = {"确定", "取消"};
        BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {
            @Override
            public void onSureListener(View v) {
                ZbjClickManager.getInstance().setPageValue(letterType.getTypeTitle());
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "删除"));
                implementsDoDeleteLetterBatch();
            }

            @Override
            public void onDiscardListener(View v) {

            }

            @Override
            public void onDismissListener(View v, int nType) {

            }
        };

        ZBJMessageBox box = new ZBJMessageBox.Builder(this)
                .setText("是否删除此条消息")
                .setButtonText(buttonTexts)
                .setListener(listener)
                .build();
        box.showBox();

    }

    private void implementsDoDeleteLetterBatch() {
        // The callback must call clearCheckedFromDataList before it clears the checked list,
        // because that method uses those ids to decide which rows to drop.
        mNoticeLogic.doDeleteLetterBatch(mAdapter.getCheckedList(), new ZBJCallback<ZbjBaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    clearCheckedFromDataList();
                    mAdapter.getCheckedList().clear();
                    isEditMod = false;
                    clearCheckAble();
                    mAdapter.notifyDataSetChanged();
                    mTitleView.setRightText("编辑");
                    mBottomContainer.setVisibility(View.GONE);
                    isNeedUpdate = true;
                }
            }
        }, true);
    }

    private void clearCheckedFromDataList() {
        // 删除之后checkedList就没用了
        List<NoticeItem> targetList = new ArrayList<>();
        for (NoticeItem noticeItem : dataList) {
            // The checked list holds letter ids, so each row is kept only when its letterId is not
            // among them.
            if (!mAdapter.getCheckedList().contains(noticeItem.getLetterId())) {
                targetList.add(noticeItem);
            }
        }
        dataList.clear();
        dataList.addAll(targetList);
    }

    private void doRead() {
        mProgress.showLoading();
        // With no selection, the request covers the whole category by type id and openId, and
        // every loaded row is then marked read locally. With a selection, only the checked ids are
        // sent.
        if (mIsReadAll.get()) { //全部已读
            NoticeReadAllLetter request = new NoticeReadAllLetter();
            request.setLetterType(letterType.getTypeId());
            request.setOpenId(letterType.getOpenId());
            mNoticeLogic.doReadAllLetter(request, new ZBJCallback<ZbjBaseResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    if (zbjResponseData.getResultCode() == 0) {
                        mAdapter.getCheckedList().clear();
                        for (NoticeItem item : dataList) {
                            // Rows are updated locally instead of reloading; autoRead later
                            // collects only rows whose status is 0.
                            item.setStatus(1);
                        }
                        clearCheckAble();
                        mAdapter.notifyDataSetChanged();
                        isNeedUpdate = true;
                        isEditMod = false;
                        mTitleView.setRightText("编辑");
                        mBottomContainer.setVisibility(View.GONE);
                    }
                    mProgress.dismisLoading();
                }
            });
        } else { // 选中
            if (mAdapter.getCheckedList() == null || mAdapter.isEmpty()) return;
            mNoticeLogic.doReadLetterBatch(mAdapter.getCheckedList(), new ZBJCallback<ZbjBaseResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    if (zbjResponseData.getResultCode() == 0) {
                        // setReadStatus reads the checked ids, so it has to run before that list
                        // is cleared.
                        setReadStatus();
                        mAdapter.getCheckedList().clear();
                        clearCheckAble();
                        mAdapter.notifyDataSetChanged();
                        isNeedUpdate = true;
                        isEditMod = false;
                        mTitleView.setRightText("编辑");
                        mBottomContainer.setVisibility(View.GONE);
                    }
                    mProgress.dismisLoading();
                }
            }, false);
        }
    }

    /**
     * Compares every row with every checked id and marks the matching rows with status 1.
     */
    private void setReadStatus() {
        for (int i = 0; i < dataList.size(); i++) {
            for (Long messageId : mAdapter.getCheckedList()) {
                if (dataList.get(i).getLetterId() == messageId) {
                    dataList.get(i).setStatus(1);
                }
            }
        }
    }


    /**
     * Ignore sections are stripped before the search for images, so an image inside an ignore
     * section is never picked. Only the first image found becomes the item's imgUrl; items without
     * an image keep their current imgUrl.
     */
    private List<NoticeItem> parseContent(List<NoticeItem> letters) {
        // 1、去除<ignore></ignore>标签 2、获取图片
        for (NoticeItem noticeItem : letters) {
            noticeItem.setLetterContent(trimIgnoreLabel(noticeItem.getLetterContent()));
            List<String> imgUrlList = getImgUrlFromContent(noticeItem.getLetterContent());
            if (imgUrlList != null && !imgUrlList.isEmpty()) {
                noticeItem.setImgUrl(imgUrlList.get(0));
            }
        }
        return letters;
    }

    private String trimIgnoreLabel(String letterContent) {
        // The lazy match removes each ignore pair on its own, so
        // "a<ignore>x</ignore>b<ignore>y</ignore>c" becomes "abc" and b survives. Without DOTALL,
        // a section that spans a line break is not matched.
        String reg = "<ignore>.*?</ignore>";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(letterContent);
        // The find check only skips replaceAll when nothing matches; the returned text is the same
        // either way.
        if (matcher.find()) {
            letterContent = matcher.replaceAll("");
        }
        return letterContent;
    }

    /**
     * 提取html字符串中的图片地址
     *
     * @param content 要提取的字符串
     * @return 图片地址列表
     */
    private List<String> getImgUrlFromContent(String content) {
        List<String> imgUrlList = new ArrayList<String>();
        // This outer pattern finds each img tag; the inner pattern then pulls the src value out of
        // the tag text.
        Pattern pImg = Pattern.compile("<img.*src\\s*=\\s*(.*?)[^>]*?>", Pattern.CASE_INSENSITIVE);
        Matcher mImg = pImg.matcher(content);
        boolean result = mImg.find();
        while (result) {
            String imgLabel = mImg.group();
            // Captures lazily up to a quote, a > or whitespace. `<img src="a.png">` yields a.png,
            // and the unquoted `<img src=a.png>` also yields a.png because the capture stops at >.
            Pattern pImgSrc = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)");
            for (Matcher m = pImgSrc.matcher(imgLabel); m.find(); ) {
                imgUrlList.add(m.group(1));
            }
            result = mImg.find();
        }
        return imgUrlList;
    }


    /**
     * Called by the adapter whenever the checked set changes. It switches the read button between
     * read-selected and read-all, and turns the delete text red or gray.
     */
    @Override
    public void changeBottomText() {
        if (mAdapter.mCheckedList.size() > 0) {
            mReadAllText.setText("已读");
            mDeleteText.setTextColor(getResources().getColor(R.color._ff3f3f));
            //当不是点击的全部已读时，改变mIsReadAll的状态
            mIsReadAll.set(false);
        } else {
            mReadAllText.setText("全部已读");
            mDeleteText.setTextColor(getResources().getColor(R.color.graytopbar));
            //当没有选中项时，改变mIsReadAll的状态
            mIsReadAll.set(true);
        }
    }

    @Override
    public void doReadMessage(final NoticeItem noticeItem, final int position) {
        List<Long> messageIdList = new ArrayList<>();
        messageIdList.add(noticeItem.getLetterId());
        mNoticeLogic.doReadLetterBatch(messageIdList, new ZBJCallback<ZbjBaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    dataList.get(position).setStatus(1);
                    mAdapter.notifyDataSetChanged();
                    isNeedUpdate = true;
                }
            }
        }, false);
    }

    private void clearCheckAble() {
        for (NoticeItem item : dataList) {
            item.setCheckAble(false);
        }
    }

    /**
     * Only makes the new items checkable while edit mode is on; outside edit mode their flags stay
     * as the server sent them.
     */
    private void checkMode(List<NoticeItem> noticeItems) {
        if (isEditMod) {
            for (NoticeItem item : noticeItems) {
                item.setCheckAble(true);
            }
        }
    }

    /**
     * Receivers must register this action on LocalBroadcastManager to hear unread-count updates.
     */
    private static final String ACTION_NOTIFY_UPDATE_UNREAD_MESSAGE_NUMBER = "com_telnoren_notify_update_unread_message_number";

    private void notifyUpdate() {
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent(ACTION_NOTIFY_UPDATE_UNREAD_MESSAGE_NUMBER));
    }

    /**
     * Runs for every key before the default handling, so autoRead and the broadcast start before
     * the back key closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        autoRead(); // 自动已读
        if (isNeedUpdate) {
            notifyUpdate();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 自动已读
     */
    private void autoRead() {
        try {
            List<Long> list = new ArrayList<Long>();
            // Clamps maxVisibleItemPosition to the number of loaded rows, so get(i) stays in
            // range. With 12 rows seen but only 10 loaded, the loop stops at 10.
            for (int i = 0; i < maxVisibleItemPosition && dataList.size() > 0; i++) {
                if (maxVisibleItemPosition > dataList.size()) {
                    maxVisibleItemPosition = dataList.size();
                }
                NoticeItem item = dataList.get(i);
                // Only rows without a type and with status 0 are read automatically.
                if (item.getType() == null) {
                    if (item.getStatus() == 0) {// 未读
                        list.add(item.getLetterId());
                    }
                }
            }
            if (!list.isEmpty()) {
                mNoticeLogic.doReadLetterBatch(list, new ZBJCallback<ZbjBaseResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData zbjResponseData) {
                        if (zbjResponseData.getResultCode() == 0) {
                            // Broadcasts only when isNeedUpdate is false, because the exit paths
                            // send the broadcast themselves when it is true.
                            if (!isNeedUpdate) {
                                notifyUpdate();
                            }
                        }
                    }
                }, true);
            }
        } catch (Exception e) {
            // Errors are only printed, so the activity still finishes or handles the key.
            e.printStackTrace();
        }
    }
}
