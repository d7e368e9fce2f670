/*
 * Shows the detail of one feedback record. onCreate inflates the layout, initView looks up the
 * widgets, and initData fills the header from intent extras, builds a horizontal strip of the
 * feedback images and asks FeedbackLogic for the record. initListener then wires the clicks. The
 * reply arrives asynchronously in updateUI, which stores the service phone in tel and fills the
 * list of processing steps. initListener must run after initData, because the image adapter it
 * attaches a click listener to exists only when initData found images.
 */
package com.alvatia.witkey.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.TopTitleView;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.FeedbackStepAdapter;
import com.alvatia.witkey.mine.entity.FeedbackItemDetailRequest;
import com.alvatia.witkey.mine.entity.FeedbackItemDetailResponse;
import com.alvatia.witkey.mine.logic.FeedbackLogic;
import com.alvatia.witkey.mine.widget.expand_view.ExpandView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的反馈，反馈详情界面
 */
public class MyFeedbackDetailActivity extends ZbjBaseActivity {
    /**
     * Intent extra keys a caller fills before starting this screen: the id, type and status are
     * ints, the title is a string and the images are a string ArrayList.
     */
    public static final String FEEDBACK_ITEM_ID = "feedback_item_id";
    /**
     * 反馈项的 id
     */
    private int feedback_item_id;
    public static final String FEEDBACK_ITEM_TYPE = "feedback_item_type";
    public static final String FEEDBACK_ITEM_STATUS = "feedback_item_status";
    public static final String FEEDBACK_ITEM_TITLE = "feedback_item_title";
    public static final String FEEDBACK_ITEM_IMAGE_LIST = "feedback_item_image_list";
    /**
     * 顶部的 TopTitleView 控件
     */
    private TopTitleView mTopTitleView;
    /**
     * 类型的标签
     */
    private ImageView mLabel;
    /**
     * 反馈记录的编号
     */
    private TextView mNumber;
    /**
     * 反馈记录的处理情况
     */
    private TextView mStatus;
    /**
     * 反馈记录的标题
     */
    private ExpandView mTitle;
    /**
     * 客服的电话号码
     */
    private TextView mPhoneNumber;
    /**
     * RecyclerView 控件
     */
    private RecyclerView mRecyclerView;
    /**
     * ListView 控件
     */
    private ListView mListView;
    /**
     * 反馈的图片
     */
    private ArrayList<String> mImageList;
    /**
     * 添加 item 的点击事件，我们的反馈详情
     */
    private interface OnRecyclerViewItemClickListener {
        /**
         * Receives the adapter position of the tapped image, which is also its index in
         * mImageList.
         */
        public void onItemClicked(int position);
    }
    /**
     * RecyclerView 的适配器
     */
    private MyRecyclerAdapter myRecyclerAdapter;
    /**
     * 意见反馈的网络请求逻辑类
     */
    private FeedbackLogic mFeedbackLogic;
    /**
     * 客服的电话号码
     */
    private String tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bundle_mine_activity_my_feedback_detail);

        // The order matters: initData writes into views found by initView, and initListener reads
        // the adapter that initData may create.
        initView();
        initData();
        initListener();

    }

    private void initView(){
        mTopTitleView = (TopTitleView) findViewById(R.id.feedback_detail_top_title_view);
        mTopTitleView.setLeftTextWithImg("返回", R.drawable.img_back);
        mTopTitleView.setMiddleText("我的反馈");

        mLabel = (ImageView) findViewById(R.id.feedback_detail_label);
        mNumber = (TextView) findViewById(R.id.feedback_detail_serial_number);
        mStatus = (TextView) findViewById(R.id.feedback_detail_status);
        mTitle = (ExpandView) findViewById(R.id.feedback_detail_title);
        mPhoneNumber = (TextView) findViewById(R.id.feedback_detail_telephone_number);
        mRecyclerView = (RecyclerView) findViewById(R.id.feedback_detail_recycler_view);
        mListView = (ListView) findViewById(R.id.feedback_detail_list_view);
    }

    private void initData(){
        Intent intent = getIntent();

        if (intent!=null){
            // A missing id extra gives -1, which is still shown and still sent in the detail
            // request. For example, id 42 is displayed as the label text followed by 42.
            feedback_item_id = intent.getIntExtra(FEEDBACK_ITEM_ID, -1);
            mNumber.setText("意见反馈编号"+ feedback_item_id);
            mTitle.setText(intent.getStringExtra(FEEDBACK_ITEM_TITLE));

            // A type or status value outside the listed cases matches no branch and leaves the
            // label image or status text as the layout defines it.
            switch (intent.getIntExtra(FEEDBACK_ITEM_TYPE, -1)){
                // 服务端 0 代表其他，1代表功能异常，2代表产品意见
                case 0:
                    mLabel.setImageResource(R.drawable.bundle_mine_other_problems);
                    break;
                case 1:
                    mLabel.setImageResource(R.drawable.bundle_mine_func_exception);
                    break;
                case 2:
                    mLabel.setImageResource(R.drawable.bundle_mine_product_tips);
                    break;
            }

            switch (intent.getIntExtra(FEEDBACK_ITEM_STATUS, -1)){
                // 服务端给出的定义是 处理状态:0未处理  1已完成
                case 0:
                    mStatus.setTextColor(getResources().getColor(R.color.bundle_mine_FF963D));
                    mStatus.setText("处理中…");
                    break;
                case 1:
                    mStatus.setTextColor(getResources().getColor(R.color.bundle_mine_CCCCCC));
                    mStatus.setText("已完成");
                    break;
            }
        }

        // A null or empty image list hides the strip and creates no adapter, so initListener skips
        // the image click wiring.
        mImageList = intent.getStringArrayListExtra(FEEDBACK_ITEM_IMAGE_LIST);

        if (mImageList!=null && !mImageList.isEmpty()){
            mRecyclerView.setVisibility(View.VISIBLE);

            // Horizontal and not reversed, so the images scroll left to right in list order.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(MyFeedbackDetailActivity.this,LinearLayoutManager.HORIZONTAL,false));
            myRecyclerAdapter = new MyRecyclerAdapter(MyFeedbackDetailActivity.this, mImageList);
            mRecyclerView.setAdapter(myRecyclerAdapter);
        }else {
            mRecyclerView.setVisibility(View.GONE);
        }

        mFeedbackLogic = new FeedbackLogic();
        FeedbackItemDetailRequest request = new FeedbackItemDetailRequest();
        request.setFid(feedback_item_id);
        // The callback acts only on result code 0 with a non-null body. Any other outcome leaves
        // the phone and steps views as laid out and tel unset.
        mFeedbackLogic.getFeedbackDetail(MyFeedbackDetailActivity.this,request, new ZBJCallback<FeedbackItemDetailResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode()== 0){
                    FeedbackItemDetailResponse response = (FeedbackItemDetailResponse) zbjResponseData.getResponseInnerParams();

                    if (response!=null){
                        updateUI(response);
                    }
                }
            }
        });

    }

    private void updateUI(FeedbackItemDetailResponse response){
        // Kept in a field because the phone click listener, registered before this reply arrives,
        // reads it at click time.
        tel = response.getCustomPhone();

        mPhoneNumber.setText("客服中心："+response.getCustomPhone());
        // A null or empty step list hides the ListView instead of showing an empty one.
        if (response.getStepList()!=null && !response.getStepList().isEmpty()){

            mListView.setVisibility(View.VISIBLE);
            mListView.setAdapter(new FeedbackStepAdapter(MyFeedbackDetailActivity.this, response.getStepList()));

        }else {
            mListView.setVisibility(View.GONE);
        }
    }

    private void initListener(){
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        // Null when initData found no images, in which case there is nothing to click.
        if (myRecyclerAdapter!=null){
            myRecyclerAdapter.setListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClicked(int position) {
                    if (mImageList!=null && !mImageList.isEmpty()){
                        // Passes the tapped position and the full image list so the browse screen
                        // can open at that image, with is_local_path false.
                        ARouter.getInstance().build("/app/browse_image_activity")
                                .withBoolean("is_local_path", false)
                                .withInt("img_postion", position)
                                .withStringArrayList("image_path_list", mImageList)
                                .navigation();
                    }
                }
            });
        }

        mPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tel stays empty until updateUI has run, so taps before the detail reply arrives
                // do nothing.
                if (!TextUtils.isEmpty(tel)){
                    Intent callIntent = new Intent();
                    // The DIAL action opens the dialer with the number filled in; it does not
                    // place the call.
                    callIntent.setAction("android.intent.action.DIAL");
                    callIntent.setData(Uri.parse("tel:"+tel));
                    startActivity(callIntent);
                }
            }
        });

    }

    /**
     * 定义 RecyclerView 的适配器
     */
    private static class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.ViewHolder>{

        /**
         * Keeps the list reference given by the caller, which is the same list as mImageList, so
         * positions in both agree.
         */
        private Context mContext;
        private List<String> mList;
        private OnRecyclerViewItemClickListener listener;

        public MyRecyclerAdapter(Context context, List<String> list){
            this.mContext=context;
            this.mList=list;
        }

        /**
         * 给 RecyclerView 的 Item 设置的点击事件回调接口
         * @param listener
         */
        public void setListener(OnRecyclerViewItemClickListener listener){
            this.listener=listener;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.bundle_mine_item_my_feedback_image_list,null);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // A position outside the list bounds binds nothing.
            if (position>=0 && position < mList.size()){

                ImageLoader.get(mContext,holder.imageView,mList.get(position), R.drawable.image_placeholder);

                // The divider is hidden on the last image only. With three images, positions 0 and
                // 1 show it and position 2 does not.
                if (position == mList.size()-1){
                    // 是最后一个 item
                    holder.divider.setVisibility(View.GONE);
                }else {
                    holder.divider.setVisibility(View.VISIBLE);
                }

                // The click listener is attached only if one was set before binding. setListener
                // is called in onCreate, before RecyclerView binds items during its first layout.
                if (listener!=null){
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemClicked(position);
                        }
                    });
                }

            }

        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder{
            private ImageView imageView;
            private View divider;

            public ViewHolder(View itemView) {
                super(itemView);

                imageView = (ImageView) itemView.findViewById(R.id.item_my_feedback_image_view);
                divider = itemView.findViewById(R.id.item_my_feedback_divider);
            }
        }
    }
}
