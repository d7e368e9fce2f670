/*
 * Shows a paged list of notices for one letter type taken from the launching intent, and lets the
 * user mark them read or delete them in an edit mode. Pages come from NoticeLogic through getData,
 * which strips ignore-tagged content and extracts the first image source before filling dataList,
 * the list shared with MessageListAdapter. The adapter reports checked letter ids through
 * getCheckedList and calls back changeBottomText and doReadMessage; edit mode, the bottom bar and
 * the read-all flag all follow that checked list. When the user leaves through the title's left
 * button or presses any key, autoRead marks unread rows already scrolled into view as read, and a
 * local broadcast asks listeners to refresh unread counts when anything changed.
 */
package com.alvatia.app.MessageBox;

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
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.MessageBox.adapter.MessageListAdapter;
import com.alvatia.app.im.logic.NoticeLogic;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.im.LetterType;
import com.alvatia.model.im.NoticeItem;
import com.alvatia.model.im.NoticeItemRequest;
import com.alvatia.model.im.NoticeItemResponse;
import com.alvatia.model.im.NoticeReadAllLetter;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageListActivity extends BaseActivity implements MessageListAdapter.IMessageListener {

    /**
     * Extras key under which the launching intent stores the serialized LetterType.
     */
    public static final String LETTER_TYPE_MODEL = "letter_type_model";

    /**
     * Read from the intent extras; supplies the open id, type id and title used for requests,
     * click logging and the title bar.
     */
    private LetterType letterType;

    private TopTitleView mTitleView;
    private ListView mListView;
    private RelativeLayout mBottomContainer;
    private TextView mReadAllText;
    private TextView mDeleteText;

    private NoticeLogic mNoticeLogic;
    /**
     * Request object reused for every page query; after initData only its page field changes.
     */
    private NoticeItemRequest mRequest;

    private MessageListAdapter mAdapter;
    /**
     * Backing list shared with the adapter; it is changed in place (cleared, appended, filtered)
     * rather than replaced, so notifyDataSetChanged is enough to redraw.
     */
    private List<NoticeItem> dataList = new ArrayList<>();

    /**
     * Zero-based page index; refresh resets it to 0, load-more increments it before the request,
     * and a failed load-more decrements it back.
     */
    private int currentPage = 0;

    private SmartRefreshLayout refreshLayout;

    /**
     * True while checkboxes are shown; pages loaded during edit mode are made checkable by
     * checkMode.
     */
    private boolean isEditMod = false;
    /**
     * Set after any successful read or delete, so leaving the screen broadcasts an unread count
     * update.
     */
    private boolean isNeedUpdate = false;
    /**
     * True while nothing is checked, so the bottom read button reads every letter of this type;
     * changeBottomText flips it as the checked list empties or fills.
     */
    public AtomicBoolean mIsReadAll = new AtomicBoolean(true);

    private ZBJLoadingProgress mProgress = ZBJLoadingProgress.getLoadingObject(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // The order matters: initData uses the views found here, and initListener uses the request
        // and adapter created in initData.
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
        // Load-more stays off until a non-empty page arrives in getData.
        refreshLayout.setEnableLoadmore(false);
    }

    private void initData() {
        mRequest = new NoticeItemRequest();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            letterType = (LetterType) b.getSerializable(LETTER_TYPE_MODEL);
            // Without a letter type, initData returns before the title, NoticeLogic, adapter and
            // first query are set up.
            if (letterType == null) {
                return;
            }
            // currentPage is still 0 here, so the first query asks for the first page.
            mRequest.setPage(currentPage);
            mRequest.setOpenId(letterType.getOpenId());
            mRequest.setLetterType(letterType.getTypeId());
        }

        mTitleView.setLeftTextWithBackImg("返回");
        mTitleView.setRightText("编辑");
        mTitleView.setMiddleText(letterType.getTypeTitle() + "消息");
        mNoticeLogic = new NoticeLogic(this);
        // Starts the first page load; the adapter created next wraps the same dataList, so the
        // results appear once getData calls notifyDataSetChanged.
        getData(true);
        mAdapter = new MessageListAdapter(this, dataList);
        mListView.setAdapter(mAdapter);
        // Registers this activity for checked-list changes (changeBottomText) and single-item
        // reads (doReadMessage).
        mAdapter.setBottomTextListener(this);
    }

    private void initListener() {
        mTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                ZbjClickManager.getInstance().setPageValue(letterType.getTypeTitle());
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "返回"));
                // Marks visible unread rows as read before the broadcast check; autoRead's own
                // callback also broadcasts if isNeedUpdate is still false.
                autoRead();
                if (isNeedUpdate) {
                    notifyUpdate();
                }
                finish();
            }

            @Override
            public void onRightClick(View view) {

                // Sub-accounts only get a toast, and edit mode is not toggled.
                if (UserCache.getInstance().isSubAccount()) {
                    ToastUtils.show(MessageListActivity.this, "子账号不能编辑", 3);
                } else {
                    ZbjClickManager.getInstance().setPageValue(letterType.getTypeTitle());
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", mTitleView.returnRightText()));
                    // Entering edit mode makes every loaded item checkable and shows the
                    // read/delete bar; leaving it clears checkability and the checked ids, so the
                    // next edit session starts empty.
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
                    // The flag flips last, so the branch above acts on the mode that was active at
                    // the click.
                    isEditMod = !isEditMod;
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 0, and getData(true) replaces dataList instead of
                // appending.
                currentPage = 0;
                mRequest.setPage(currentPage);
                getData(true);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The pre-increment requests the next page, e.g. from page 2 the request asks for
                // page 3; getData rolls currentPage back if the result code is non-zero.
                mRequest.setPage(++currentPage);
                getData(false);
            }
        });

        mDeleteText.setOnClickListener((view) -> {
            ZbjClickManager.getInstance().setPageValue(letterType.getTypeTitle());
            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", mDeleteText.getText().toString()));
            deleteMessage();
        });

        mReadAllText.setOnClickListener((view) -> {
            ZbjClickManager.getInstance().setPageValue(letterType.getTypeTitle());
            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", mReadAllText.getText().toString()));
            doRead();
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Index one past the last visible row; the running maximum tells autoRead how many
                // leading rows the user has seen, e.g. first 4 plus 6 visible gives 10, meaning
                // rows 0 to 9.
                int hasVisibleCount = firstVisibleItem + visibleItemCount;
                if (hasVisibleCount > maxVisibleItemPosition) {
                    maxVisibleItemPosition = hasVisibleCount;
                }
            }
        });
    }

    /**
     * isRefresh chooses between replacing dataList and appending to it; the refresh and load-more
     * indicators are both finished on every response.
     */
    private void getData(boolean isRefresh) {
        mNoticeLogic.doQueryLettersByType(mRequest, new ZBJCallback<NoticeItemResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadmore(0);
                if (zbjResponseData.getResultCode() == 0) {
                    NoticeItemResponse response = (NoticeItemResponse) zbjResponseData.getResponseInnerParams();
                    // An empty or missing page disables load-more and leaves dataList unchanged,
                    // even on a refresh.
                    if (response != null && response.getLetters() != null && !response.getLetters().isEmpty()) {
                        refreshLayout.setEnableLoadmore(true);
                        List<NoticeItem> noticeItems = response.getLetters();
//                        设置编辑状态
                        checkMode(noticeItems);
//                        解析消息内容
                        if (isRefresh) {
                            dataList.clear();
                            // parseContent changes the same item objects checkMode already
                            // flagged, so their checkable state is kept.
                            dataList.addAll(0, parseContent(response.getLetters()));
                        } else {
                            dataList.addAll(parseContent(response.getLetters()));
                        }

                        mAdapter.notifyDataSetChanged();
                        // Load-more stays on while pages remain: with a total of 3 pages, pages 0
                        // and 1 enable it and page 2 disables it.
                        if (currentPage < response.getTotalPage() - 1) {
                            refreshLayout.setEnableLoadmore(true);
                        } else {
                            refreshLayout.setEnableLoadmore(false);
                        }
                    } else {
                        refreshLayout.finishLoadmore(0);
                        refreshLayout.setEnableLoadmore(false);
                    }
                } else if (!isRefresh) {
                    // Only load-more rolls back; a failed refresh keeps currentPage at 0 and the
                    // existing list.
                    currentPage--;
                }
            }
        }, false);
    }

    /**
     * Asks for confirmation first; only the confirm button starts the batch delete of checked ids,
     * and cancel or dismiss do nothing.
     */
    private void deleteMessage() {

        String[] str = {"确定", "取消"};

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
        ZBJMessageBox messageBox = new ZBJMessageBox.Builder(this).setText("是否删除此条消息").setButtonText(str)
                .setListener(listener)
                .build();
        messageBox.showBox();
    }

    private void implementsDoDeleteLetterBatch() {
        // Sends the adapter's checked ids. On success, clearCheckedFromDataList must run before
        // the checked list is cleared, because it filters by those ids.
        mNoticeLogic.doDeleteLetterBatch(mAdapter.getCheckedList(), new ZBJCallback<BaseResponse>() {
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

    /**
     * Rebuilds dataList, keeping only items whose letter id is not in the checked list, and
     * refills the same list object so the adapter's reference stays valid.
     */
    private void clearCheckedFromDataList() {
        List<NoticeItem> targetList = new ArrayList<>();
        for (NoticeItem noticeItem : dataList) {
            boolean checked = false;
            for (Long messageId : mAdapter.getCheckedList()) {
                if (noticeItem.getLetterId() == messageId) {
                    checked = true;
                    break;
                }
            }
            if (!checked) {
                targetList.add(noticeItem);
            }
        }
        dataList.clear();
        dataList.addAll(targetList);
    }

    /**
     * Shows the loading indicator first; each server callback dismisses it.
     */
    private void doRead() {
        mProgress.showLoading();
        // With nothing checked, all letters of this type are read on the server and every loaded
        // item is marked read locally; otherwise only the checked ids are sent.
        if (mIsReadAll.get()) {
//            全部已读
            NoticeReadAllLetter request = new NoticeReadAllLetter();
            request.setLetterType(letterType.getTypeId());
            request.setOpenId(letterType.getOpenId());
            mNoticeLogic.doReadAllLetter(request, new ZBJCallback<BaseResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    if (zbjResponseData.getResultCode() == 0) {
                        mAdapter.getCheckedList().clear();
                        for (NoticeItem item : dataList) {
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
        } else {
//            已读
            if (mAdapter.getCheckedList()==null || mAdapter.isEmpty()){
                return;
            }
            mNoticeLogic.doReadLetterBatch(mAdapter.getCheckedList(), new ZBJCallback<BaseResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    if (zbjResponseData.getResultCode() == 0) {
                        // Must run before the checked list is cleared on the next line, since it
                        // matches items by those ids.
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
     * Marks each loaded item whose id is in the checked list as read, using a nested loop over
     * items and checked ids.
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
     * Changes the items in place and returns the same list: ignore-tagged sections are removed
     * from the content, then the first image source found in the cleaned content becomes the
     * item's image url. Items without an image keep their existing image url.
     */
    private List<NoticeItem> parseContent(List<NoticeItem> letters) {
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
        // The reluctant match removes each ignore pair on its own, so
        // "a<ignore>x</ignore>b<ignore>y</ignore>c" becomes "abc"; since . does not match line
        // breaks, a section that spans lines is kept.
        String reg = "<ignore>.*?</ignore>";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(letterContent);
        // replaceAll resets the matcher, so the match already found by find is still replaced.
        if (matcher.find()) {
            return matcher.replaceAll("");
        }
        return letterContent;
    }

    private List<String> getImgUrlFromContent(String content) {
        List<String> imgUrlList = new ArrayList<>();
        // Each match is the text of an img tag; the inner pattern then pulls the src value out of
        // that text.
        Pattern pImg = Pattern.compile("<img.*src\\s*=\\s*(.*?)[^>]*?>", Pattern.CASE_INSENSITIVE);
        Matcher mImg = pImg.matcher(content);
        while (mImg.find()) {
            String imgLabel = mImg.group();
            // Captures the src value after an optional opening quote, ending at a quote, bracket
            // or whitespace; for src="a.png" the group is a.png.
            Pattern pSrc = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)");
            Matcher mSrc = pSrc.matcher(imgLabel);
            while (mSrc.find()) {
                imgUrlList.add(mSrc.group(1));
            }
        }
        return imgUrlList;
    }


    @Override
    public void changeBottomText() {
        if (mAdapter.mCheckedList.size() > 0) {
            mReadAllText.setText("已读");
            mDeleteText.setTextColor(getResources().getColor(R.color.red_bg01));
            mIsReadAll.set(false);
        } else {
            mReadAllText.setText("全部已读");
            mDeleteText.setTextColor(getResources().getColor(com.telnoren.platform.R.color.graytopbar));
            mIsReadAll.set(true);
        }
    }

    @Override
    public void doReadMessage(NoticeItem noticeItem, final int position) {
        List<Long> messageIdList = new ArrayList<>();
        messageIdList.add(noticeItem.getLetterId());
        mNoticeLogic.doReadLetterBatch(messageIdList, new ZBJCallback<BaseResponse>() {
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

    /**
     * Hides the checkboxes on every loaded item; callers follow this with notifyDataSetChanged.
     */
    private void clearCheckAble() {
        for (NoticeItem item : dataList) {
            item.setCheckAble(false);
        }
    }

    /**
     * Keeps newly loaded pages consistent with edit mode, so items that arrive while checkboxes
     * are shown are checkable as well.
     */
    private void checkMode(List<NoticeItem> noticeItems) {
        if (isEditMod) {
            for (NoticeItem item : noticeItems) {
                item.setCheckAble(true);
            }
        }
    }

    private void notifyUpdate() {
        // A local broadcast, so only receivers in this process registered for this action see it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com_telnoren_notify_update_unread_message_number"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key press, not only back, before the default key handling.
        autoRead();
        if (isNeedUpdate) {
            notifyUpdate();
        }
        return super.onKeyDown(keyCode, event);
    }

//    记录当前可见位置,和可见位置大小
    private int maxVisibleItemPosition = 0;

    /**
     * Collects the ids of rows among the first maxVisibleItemPosition that have a null type and
     * status 0, and sends them as read. The bound is clamped to dataList.size() inside the loop,
     * e.g. a maximum of 12 with 8 items checks rows 0 to 7. The callback broadcasts only when
     * isNeedUpdate was false, because the callers broadcast otherwise. Exceptions are printed and
     * swallowed, so leaving the screen goes ahead regardless.
     */
    private void autoRead() {
        try {
            List<Long> list = new ArrayList<>();
            for (int i = 0; i < maxVisibleItemPosition && dataList.size()>0; i++) {
                if (maxVisibleItemPosition>=dataList.size()){
                    maxVisibleItemPosition = dataList.size();
                }
                NoticeItem item = dataList.get(i);
                if (item.getType() == null && item.getStatus() == 0) {
                    list.add(item.getLetterId());
                }
            }
            if (!list.isEmpty()) {
                mNoticeLogic.doReadLetterBatch(list, new ZBJCallback<BaseResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData zbjResponseData) {
                        if (zbjResponseData.getResultCode() == 0) {
                            if (!isNeedUpdate) {
                                notifyUpdate();
                            }
                        }
                    }
                }, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
