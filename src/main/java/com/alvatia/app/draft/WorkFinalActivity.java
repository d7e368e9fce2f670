/*
 * Shows one submitted work of a task with its comment thread, lets the work's author post replies,
 * and moves through the works list passed in by the launching intent. onCreate reads the task, the
 * works list, the start index and the work count from the extras, then initView, initTopBar and
 * updateWork build the screen for the selected work. updateWork installs a fresh comment adapter
 * and requests the first comment page. Each page goes to updateComment, which appends it and
 * decides whether paging goes on. gotoSpecifyWork moves to another index and, past the end of the
 * local list, first fetches more works through the request object shared in TaskCache.
 */
package com.alvatia.app.draft;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.ClimbListView;
import com.alvatia.witkey_utils.ZBJLinkMovementMethod;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.order.CharacterBrandSubWorkWebActivity;
import com.alvatia.app.order.logic.WorkLogic;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.draft.WorkComment;
import com.alvatia.model.draft.WorkCommentListResponse;
import com.alvatia.model.draft.WorkList;
import com.alvatia.model.draft.WorkListResponse;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.DataAdapter;
import com.alvatia.widget.TaskCache;
import com.alvatia.widget.WorkListView;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the ClimbListView pull callbacks: refresh only stops both indicators, while load-more
 * fetches the next comment page.
 */
public class WorkFinalActivity extends ZbjBaseActivity implements ClimbListView.IXListViewListener {
    
    
    public static final int REQUEST_TYPE_WORK_REPLAY = 1100;
    /**
     * Extra keys read in onCreate: WORK_NUM must be positive, WORK_INDEX must be a valid index
     * into the WORK_LIST list, and TASK_DETAIL must hold a serialized TaskInfoJava, otherwise the
     * screen closes.
     */
    public final static String WORK_NUM = "work_num";
    public final static String WORK_INDEX = "work_index";
    public final static String WORK_LIST = "work_list";
    public final static String TASK_DETAIL = "task_detail";
    
    /**
     * Comment page size: a page with fewer items than this counts as the last one, and
     * updateComment turns load-more off.
     */
    public static final int PAGE_COUNT = 10;
    
    public static final int REQUEST_PAY = 2200; // 付款请求
    
    /**
     * Used as the Context for the loading dialog in doWorkReply.
     */
    WorkFinalActivity self = null;
    private WorkListView mWorkListView = null;
    private WorkCommentAdapter workCommentAdapter;
    private ArrayList<WorkList> mWorkList;
    
    /**
     * 回复框
     */
    private EditText editComment;
    private TextView sendTextView;
    
    /*
     * 提示信息
     */
    private LinearLayout workTipLayout;
    
    private RelativeLayout bottomFrameLayout;
    
    private WorkLogic workLogic;
    /**
     * Id of the work whose comments are loaded and replied to; onCreate and gotoSpecifyWork keep
     * it in step with mWork.
     */
    private long selectWorkId = 0;
    
    private int mWorkNum = 0; // 作品个数
    private int mWorkIndex = 0; // 作品位置
    private WorkList mWork = null; // 当前显示的作品
    
    private TaskInfoJava mTaskInfo;
    
    /**
     * 是否还有更多评论
     */
    private boolean mHaveMoreComment = true;
    private boolean isWorkListNext = true;
    
    private View mBack;
    private ImageView mWriteImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_final_layout);
        workLogic = new WorkLogic(this);
        // finish() only schedules the close, so the rest of onCreate still runs after this toast.
        if (null == UserCache.getInstance().getUser()) {
            ToastUtils.show(this, "亲，请先登录", 1);
            finish();
        }
        self = this;
        
        Bundle bundle = getIntent().getExtras();
        // All four values are checked together; for example WORK_INDEX 3 with a two-item list, or
        // a missing task, closes the screen before any view is built.
        if ( bundle != null ) {
            mWorkNum = bundle.getInt(WORK_NUM);
            mTaskInfo = (TaskInfoJava) bundle.getSerializable(TASK_DETAIL);
            mWorkIndex = bundle.getInt(WORK_INDEX);
            mWorkList = (ArrayList<WorkList>) bundle.getSerializable(WORK_LIST);
            if (null == mTaskInfo || mWorkList == null || mWorkList.size() <= 0
                    || mWorkIndex < 0 || mWorkIndex >= mWorkList.size()
                    || mWorkNum <= 0) {
                ToastUtils.show(this, "获取数据失败", 1);
                finish();
                return;
            } else {
                // The selected work fixes selectWorkId, which every comment request and reply
                // uses.
                mWork = mWorkList.get(mWorkIndex);
                selectWorkId = mWork.getWorksId();
            }
        } else {
            // Without extras the fields still hold their defaults (null task and list, zero
            // count), so this check always closes the screen.
            if (null == mTaskInfo || mWorkList == null || mWorkList.size() <= 0
                    || mWorkIndex < 0 || mWorkIndex >= mWorkList.size()
                    || mWorkNum <= 0) {
                ToastUtils.show(this, "获取数据失败", 1);
                finish();
                return;
            }
        }
        
        // The order matters: initView needs mWork and mTaskInfo, initTopBar binds mWriteImg, and
        // updateWork then sets that image's visibility.
        initView();
        initTopBar();
        updateWork();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The global flag is reset before finishing, so it closes the screen only once.
        if ( ApplicationGlobal.isRewriteWork ) {
            ApplicationGlobal.isRewriteWork = false;
            this.finish();
        }
    }
    
    private void initTopBar() {
        mWriteImg = (ImageView)findViewById(R.id.rewrite_img);
        // The click branches on the task's third-level category id: 1243 and 1244 open the web
        // submission page, with the task and current work passed as separate extras; every other
        // id passes the serialized task and work to SubWorkActivityNew.
        mWriteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //类目1244、1243走网页提交
                if(mTaskInfo.getTask().getBasicCategory3Id() == 1244 || mTaskInfo.getTask().getBasicCategory3Id() == 1243) {
                    Intent intentToWeb = new Intent(WorkFinalActivity.this,CharacterBrandSubWorkWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("taskid", mTaskInfo.getTask().getTaskId());
                    bundle.putLong("cateid", mTaskInfo.getTask().getBasicCategory3Id());
                    bundle.putInt("hallId", mTaskInfo.getTask().getHallId());
                    bundle.putInt("taskType", mTaskInfo.getTask().getMode());
                    bundle.putLong("goodsId", mTaskInfo.getTask().getGoodsId());
                    bundle.putString("taskWrite", mWork.getContent());
                    bundle.putLong("worksId", mWork.getWorksId());
                    intentToWeb.putExtras(bundle);
                    startActivity(intentToWeb);
                }else {
                    Intent intent = new Intent(WorkFinalActivity.this,SubWorkActivityNew.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("task", mTaskInfo);
                    bundle.putSerializable("work_item", mWork);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // The back view's id comes from the platform library's resources, not from this module's
        // R.
        mBack = findViewById(com.telnoren.platform.R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                WorkFinalActivity.this.finish();
            }
        });
        
    }
    
    /**
     * Receives one page of comments. A null or empty page ends paging and sets the shown count to
     * 0; if nothing has been loaded yet, the comment title and the bottom frame are also hidden. A
     * non-empty page shows the frame, sets the count to this page's size and appends the page to
     * the adapter.
     */
    private void updateComment(List<WorkComment> list) {
        if (mWorkListView != null) {
            // Both indicators are stopped first, so the list leaves its loading state whatever the
            // page holds.
            mWorkListView.stopLoadMore();
            mWorkListView.stopRefresh();
            if (null == list || 0 == list.size()) {
                mHaveMoreComment = false;
                mWorkListView.setEvaluateSum(0);
                if (workCommentAdapter == null || 0 == workCommentAdapter.getCount()) {
                    mWorkListView.setCommentTitleStatus(false);
                    bottomFrameLayout.setVisibility(View.GONE);
                }
                return;
            } 

            bottomFrameLayout.setVisibility(View.VISIBLE);
            mWorkListView.setEvaluateSum(list.size());
            
            // Example: with PAGE_COUNT 10, a page of 7 comments turns load-more off, while a full
            // page of 10 leaves it on and keeps mHaveMoreComment true for onLoadMore.
            if (list.size() < PAGE_COUNT) {
                mWorkListView.setPullLoadEnable(false);
            } else {
                mHaveMoreComment = true;
            }
            
            
            mWorkListView.setCommentTitleStatus(true);
            
            // initView and updateWork normally create the adapter; this branch only covers the
            // case where it is still null.
            if (null == workCommentAdapter) {
                workCommentAdapter = new WorkCommentAdapter(this,
                        new ArrayList<WorkComment>(), mWorkListView, R.layout.workcomment_item);
                workCommentAdapter.addListItems(list);
                mWorkListView.setAdapter(workCommentAdapter);
            } else {
                workCommentAdapter.addListItems(list);
            }
        }
    }

    /**
     * Binds the comment list, the reply box and the send button for the current mWork and installs
     * an empty comment adapter. gotoSpecifyWork calls it again on each change of work, so the
     * listeners are set again on the same views each time.
     */
    private void initView() {
        
        mWorkListView = (WorkListView)findViewById(R.id.work_info_list);
        mWorkListView.initHeaderView(mWork, mTaskInfo.getTask().getMode());
        mWorkListView.setPullLoadEnable(true);
        mWorkListView.setXListViewListener(this);
        workCommentAdapter = new WorkCommentAdapter(this, new ArrayList<WorkComment>(), mWorkListView,
                R.layout.workcomment_item);
        mWorkListView.setAdapter(workCommentAdapter);
        
        editComment = (EditText) findViewById(R.id.et_comment);
        workTipLayout = (LinearLayout) findViewById(R.id.work_tip_layout);
        bottomFrameLayout = (RelativeLayout) findViewById(R.id.bottom_frame);
        sendTextView = (TextView) findViewById(R.id.send_tv);
        sendTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty box only shows a prompt and sends no request.
                if (TextUtils.isEmpty(editComment.getText().toString())) {
                    ToastUtils.show(WorkFinalActivity.this, "还是说点什么吧", 1);
                } else {
                    doWorkReply();
                }
            }
        });

        // userId stays empty when there is no work, which fails the author check below and hides
        // the input box.
        String userId = "";
        if (mWork != null) {
            userId = "" + mWork.getUserId();
            // Work status 4 is the only value that shows the tip layout.
            if (mWork.getWorkStatus() == 4) {
                workTipLayout.setVisibility(View.VISIBLE);
            } else {
                workTipLayout.setVisibility(View.GONE);
            }
        }
        
        //当前用户是作品作者时显示评论输入框
        if ( UserCache.getInstance().getUser() != null  &&  !TextUtils.isEmpty(userId) && userId.equals(UserCache.getInstance().getUser().getUser_id())) {
            // The bottom frame starts hidden in both branches, and updateComment shows it once a
            // non-empty comment page arrives. Only the editor's visibility depends on whether the
            // logged-in user is the work's author; the ids are compared as text.
            bottomFrameLayout.setVisibility(View.GONE);
            editComment.setVisibility(View.VISIBLE);
        } else {
            bottomFrameLayout.setVisibility(View.GONE);
            editComment.setVisibility(View.GONE);
        }

        editComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                
                boolean bHandled = false; // false键盘自行关闭隐藏
                // Runs the send button's empty check and reply for the keyboard's send action.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    bHandled = true;// 不关闭键盘
                    if (TextUtils.isEmpty(editComment.getText().toString())) {
                        ToastUtils.show(WorkFinalActivity.this, "还是说点什么吧", 1);
                    } else {
                        doWorkReply();
                    }
                }
                
                return bHandled;
            }
        });
                
        editComment.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
    }

    /**
     * Posts the text in the reply box as a comment on selectWorkId while a loading dialog is
     * shown. On result code 0 it clears the box, empties the adapter and reloads the first comment
     * page, so the new comment comes back from the server rather than being added locally. Any
     * other result code only dismisses the dialog.
     */
    private void doWorkReply() {
        final ZBJLoadingProgress progress =  ZBJLoadingProgress.getLoadingObject(self);
        progress.showLoading();
        workLogic.doWorkReply(selectWorkId, editComment.getText().toString(), 0L, 0,
                new ZBJCallback<BaseResponse>() {

                    @Override
                    public void onComplete(ZBJResponseData data) {
                        progress.dismisLoading();
                        if (data.getResultCode() == 0) {
                            ToastUtils.show(WorkFinalActivity.this, "点评成功", 2);
                            editComment.setText("");
                            if (workCommentAdapter != null) {
                                workCommentAdapter.removeAllListData();
                                doWorkCommentList(false);
                            }
                        }
                    }
                }, true);
    }

    /**
     * Fetches the next page of works through the shared TaskCache request, with page size 10 and
     * type 1. Task modes 13, 10, 99 and 16 set request modes 1, 2, 3 and 6; any other mode leaves
     * the request's mode as it was. On success the works are added to the cache and to mWorkList,
     * and the screen moves on by one index.
     */
    private void doWorkList() {
        
        TaskCache.getInstance().getWorkListRequest().setPageSize(10);
        if (mTaskInfo.getTask().getMode() == 13) {
            TaskCache.getInstance().getWorkListRequest().setMode(1);
        } else if (mTaskInfo.getTask().getMode() == 10) {
            TaskCache.getInstance().getWorkListRequest().setMode(2);
        } else if (mTaskInfo.getTask().getMode() == 99) {
            TaskCache.getInstance().getWorkListRequest().setMode(3);
        } else if (mTaskInfo.getTask().getMode() == 16) {
            TaskCache.getInstance().getWorkListRequest().setMode(6);
        }
        TaskCache.getInstance().getWorkListRequest().setType(1);
        workLogic.doWorkList(TaskCache.getInstance().getWorkListRequest(), new ZBJCallback<WorkListResponse> () {

            @Override
            public void onComplete(ZBJResponseData data) {
                if (data.getResultCode() == 0) {
                    // The page counter moves on before the list is checked, so an empty page still
                    // advances the request.
                    TaskCache.getInstance().getWorkListRequest().next();
                    WorkListResponse response = (WorkListResponse) data.getResponseInnerParams();
                    List<WorkList> list = response.getWorks();
                    if (list == null || list.size() == 0) {
                        // With no new works, the current work stays on screen.
                        return;
                    }
                    TaskCache.getInstance().addWorkList(list);
                    mWorkList.addAll(list);
                    // When this fetch started because mWorkIndex + 1 reached the end of the list,
                    // that index now points at the first newly loaded work.
                    gotoSpecifyWork(mWorkIndex + 1);
                }
            }
            
        });
    }
    
    

    /**
     * Requests a comment page for selectWorkId. false asks for the first page and true for the
     * next one; no page number is passed. Only result code 0 reaches updateComment.
     */
    private void doWorkCommentList(boolean bIsNextPage) {
        workLogic.doWorkCommentList(selectWorkId, bIsNextPage,
                new ZBJCallback<WorkCommentListResponse>() {

                    @Override
                    public void onComplete(final ZBJResponseData data) {
                        if (data.getResultCode() == 0) {
                            WorkCommentListResponse response = (WorkCommentListResponse) data.getResponseInnerParams();
                            updateComment(response.getComments());
                        }
                    }
                }, false);
    }

    /**
     * Holds the three text views of a comment row, so a recycled row does not look them up again.
     */
    static class ViewHolder {

        public TextView mContentText = null;
        public TextView mNickNameText = null;
        public TextView mcommentTime = null;

    }

    /**
     * Comment adapter over DataAdapter's dataList; updateComment appends rows page by page, and
     * doWorkReply clears them after a reply.
     */
    class WorkCommentAdapter extends DataAdapter<WorkComment> {

        private LayoutInflater inflater = null;

        public WorkCommentAdapter(Context context, List<WorkComment> itemList,
                ListView listView, int itemId) {
            super(context, itemList, listView, itemId);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Appends the items in order and refreshes the list once for the whole page.
         */
        public void addListItems(List<WorkComment> itemList) {

            int nSize = itemList.size();
            for (int i = 0; i < nSize; i++) {
                dataList.add(itemList.get(i));
            }
            this.notifyDataSetChanged();
        }

        /**
         * Replaces the backing list with a new empty one instead of clearing the old list.
         */
        public void removeAllListData() {
            dataList = new ArrayList<WorkComment>();
            this.notifyDataSetChanged();
        }

        public void removeList(long evalId) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getCommentId() == evalId) {
                    dataList.remove(i);
                    this.notifyDataSetChanged();
                }
            }
        }

        @Override
        public View getView(Context context, int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = inflater.inflate(itemId, null);
                
                holder.mContentText = (TextView) convertView.findViewById(R.id.ass_pingjia);

                holder.mNickNameText = (TextView) convertView.findViewById(R.id.ass_user_name);

                holder.mcommentTime = (TextView) convertView
                        .findViewById(R.id.ass_comment_time);
                convertView.setTag(holder);
                
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            WorkComment item = dataList.get(position);
            String url = item.getFace();
            if (url == null || url.equals("")) {

                UserInfo user = UserCache.getInstance().getUser();
                long id = item.getUserId();
                
                if ( user != null  && user.getUser_id().equals("" + id)) {
                    url = user.getFace();
                } else if (mWork.getUserId() == id) {
                    url = mWork.getFace();
                }

            }
            // Literal "/r/n" and "/n" sequences (forward slash) become HTML line breaks before
            // parsing. "/r/n" is replaced first, so it becomes one break instead of "/r" followed
            // by a break.
            holder.mContentText.setText(Html.fromHtml(item.getContent().replace("/r/n", "<br/>")
                    .replace("/n", "<br/>")));
            // Makes the links in the parsed HTML respond to taps.
            holder.mContentText.setMovementMethod(ZBJLinkMovementMethod.getInstance());

            holder.mNickNameText.setText(item.getNickname());
            holder.mcommentTime.setText(item.getCreatetime());

            // The divider is hidden only on the last row; with 5 rows, only position 4 loses it.
            if (position >= dataList.size() - 1) {
                convertView.findViewById(R.id.ass_line).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.ass_line).setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }

    @Override
    public void onRefresh() {
        mWorkListView.stopLoadMore();
        mWorkListView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (null != workCommentAdapter && mHaveMoreComment) {
            doWorkCommentList(true);
        } else {
            mWorkListView.setPullRefreshEnable(false);
            mWorkListView.setPullLoadEnable(false);
        }
    }

    
    /**
     * Resets the list for the current mWork. The rewrite icon shows only when the work's update
     * time is above zero. The header and content are redrawn, and a new empty adapter replaces the
     * old one before the first comment page is requested, so comments from the previous work never
     * mix in.
     */
    private void updateWork() {
        mWorkListView.doCdCancle();
        if(mWork.getUpdateworktime() <= 0){
            mWriteImg.setVisibility(View.GONE);
        }else{
            mWriteImg.setVisibility(View.VISIBLE);
        }
        mWorkListView.updateWorkViewContent(mWork);
        mWorkListView.setPullLoadEnable(true);
        mWorkListView.setXListViewListener(this);
        mWorkListView.initHeaderView(mWork, mTaskInfo.getTask().getMode());
        workCommentAdapter = new WorkCommentAdapter(this, new ArrayList<WorkComment>(), mWorkListView,
                R.layout.workcomment_item);
        mWorkListView.setAdapter(workCommentAdapter);
        
        doWorkCommentList(false);
    }
    
    /**
     * Applies updateWork's rewrite-icon rule to the given work.
     */
    public void updateRewrite(WorkList work){
      //有修改时间时显示重写图标
        if(work.getUpdateworktime() <= 0){
            mWriteImg.setVisibility(View.GONE);
        }else{
            mWriteImg.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Shows the work at nIndex when it is already in mWorkList, rebuilding the views and reloading
     * the comments. An index at or past the end calls doWorkList instead, which calls back here
     * with mWorkIndex + 1 once new works arrive.
     */
    private void gotoSpecifyWork(int nIndex) {
        
        if (mWorkList != null && nIndex < mWorkList.size()) {
            
            mWorkIndex = nIndex;
            mWork = mWorkList.get(mWorkIndex);
            selectWorkId = mWork.getWorksId();
            initView();
            initTopBar();
            updateWork();
        } else {
            if (mWorkList == null) {
                // doWorkList appends into mWorkList, so the list must exist first.
                mWorkList = new ArrayList<WorkList>(0);
            }
            // 本地列表已到末尾，获取下一页作品
            doWorkList();
        }
    }

    /**
     * Sets a page arrow's image and click target. For the down arrow (bUp false) it also turns
     * load-more on or off to match bEnable. A disabled arrow keeps its image but loses its click
     * listener.
     */
    private void setPageTurningStatus(ImageView view, boolean bEnable,
            boolean bUp, int nGotoIndex) {

        int upDrawable = R.drawable.shang;
        if (!bEnable && !bUp) {
            mWorkListView.setPullLoadEnable(false);
        } else if (bEnable && !bUp) {
            mWorkListView.setPullLoadEnable(true);
        }
        if (view != null) {
            if (bEnable) {
                view.setBackgroundResource(!bUp ? R.drawable.xia : upDrawable);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        gotoSpecifyWork(nGotoIndex);
                    }
                });
            } else {
                view.setBackgroundResource(!bUp ? R.drawable.xia : upDrawable);
                view.setOnClickListener(null);
            }
        }
    }
    
}
