/*
 * Lists the chat history with one contact in a pull-to-refresh list, ten rows per page. onCreate
 * builds the views and loads the first page. onRefresh and onLoadMore decide whether to call
 * getData again; getData asks ImLogic for the page, and updateData replaces or appends rows in
 * ImHistoryAdapter. getView picks names and avatars by which side sent each message and turns
 * image messages into tappable thumbnails opened by viewImage. checkMsgIsImage is a separate
 * static helper that turns a picture tag in message text into a full image address.
 */
package com.alvatia.imbundle;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.cache.ImageUtils;
import com.alvatia.cache.ZbjDataCacheManager;
import com.alvatia.config.DataCacheConfig;
import com.alvatia.imbundle.data.IMUser;
import com.alvatia.imbundle.data.ImHistory;
import com.alvatia.imbundle.data.ImHistoryResponse;
import com.alvatia.imbundle.view.ViewImageView;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.TextImageView;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ImUtils;
import com.alvatia.witkey_utils.WitkeyStringUtils;

import io.rong.imlib.RongIMClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IMHistoryActivity extends BaseActivity implements ClimbListView.IXListViewListener {
    private ListLoadingView mLoadingLy;
    private ClimbListView mListView;
    private View mNoDataView;
    private View mBack;
    private ImHistoryAdapter mAdapter;
    private ImLogic mImLogic;
    /**
     * Prefix that checkMsgIsImage puts before the path it extracts from a picture tag.
     */
    public static String IMG_URL = "http://p6.images.example/";
    /**
     * Contact's user id, 0 when the cached IMUser is missing; getView also compares message
     * recipients against it.
     */
    private long userid;
    private IMUser toUser;
    private String toUserId;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_imhistory);
        mImLogic = new ImLogic(this);
        initView();
        getData(false);
    }

    private void initView() {
        mLoadingLy = (ListLoadingView) this.findViewById(R.id.show_loading);
        mListView = (ClimbListView) this.findViewById(R.id.list);
        mNoDataView = findViewById(R.id.nodata_tv);

        mBack = this.findViewById(com.telnoren.school.R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMHistoryActivity.this.finish();
            }
        });

        mListView.setRefreshLayout((SmartRefreshLayout) mListView.getParent());
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mAdapter = new ImHistoryAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // Refresh reloads the first page only when rows are already shown; with an empty list it
        // just stops the indicators.
        if ((mAdapter != null && mAdapter.getCount() > 0)) {
            getData(false);
        } else {
            mListView.stopLoadMore();
            mListView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more runs only when the row count is a whole number of ten-row pages. Example: 20
        // rows gives 20 % 10 == 0 and fetches the next page, while 23 rows stops. 0 rows also
        // passes, but then isNext is false and the first page is requested.
        if (mAdapter != null && mAdapter.getCount() % 10 == 0) {
            getData(mAdapter.getCount() > 0);
        } else {
            mListView.stopLoadMore();
            mListView.stopRefresh();
        }
    }

    private void getData(final boolean isNext) {
        // The contact is read from the intent and the data cache on every call. When the cache has
        // no IMUser for toUserId, calling getUserId on null throws and the catch leaves userid at
        // 0.
        toUserId = this.getIntent().getStringExtra("toUserId");
        toUser = (IMUser) ZbjDataCacheManager.getInstance().getModelData(DataCacheConfig.IM_USER_KEY + toUserId);
        userid = 0;
        try {
            userid = toUser.getUserId();
        } catch (Exception e) {
        }
        mImLogic.doHistory(userid, isNext, new ZBJCallback<ImHistoryResponse>() {
            @Override
            public void onComplete(ZBJResponseData requestData) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                mLoadingLy.setVisibility(View.GONE);
                // Success needs result code 0 and a response body; anything else shows the loading
                // view in its network-error state.
                if (requestData.getResultCode() == 0 && requestData.getResponseInnerParams() != null) {
                    ImHistoryResponse response = (ImHistoryResponse) requestData.getResponseInnerParams();
                    updateData(response.getCloudList(), isNext);
                } else {
                    mLoadingLy.setVisibility(View.VISIBLE);
                    mLoadingLy.setLoadingGone();
                    mLoadingLy.setNetWorkVisible();
                }
            }
        }, false);
    }

    private void updateData(List<ImHistory> data, boolean isNext) {
        // A next page is appended, and fewer than ten rows or none means the last page was
        // reached, so load-more is switched off. A first page replaces the rows and re-enables
        // load-more; if it is empty the no-data view is shown.
        if (isNext) {
            if (data.size() > 0) {
                mAdapter.addData(data);
                if (data.size() < 10) {
                    mListView.setPullLoadEnable(false);
                }
            } else {
                mListView.setPullLoadEnable(false);
            }
        } else {
            mListView.setPullLoadEnable(true);
            if (data.size() == 0) {
                mNoDataView.setVisibility(View.VISIBLE);
            } else {
                mAdapter.setData(data);
            }
        }
    }

    /**
     * Keeps a row's child views in the layout tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextImageView mFace;
        TextView mName;
        TextView mTime;
        ImageView mIvImage;
        TextView mContent;
    }

    class ImHistoryAdapter extends BaseAdapter {
        private List<ImHistory> data = new ArrayList<ImHistory>();

        public ImHistoryAdapter() {
        }

        public void addData(List<ImHistory> data) {
            this.data.addAll(data);
            this.notifyDataSetChanged();
        }

        public void setData(List<ImHistory> data) {
            this.data.clear();
            this.data.addAll(data);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public ImHistory getItem(int index) {
            return data.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int index, View layout, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row brings its holder with it; only a new row is inflated and looked up.
            if (layout == null) {
                holder = new ViewHolder();
                layout = View.inflate(IMHistoryActivity.this, R.layout.item_imhistory, null);
                holder.mFace = (TextImageView) layout.findViewById(R.id.face);
                holder.mName = (TextView) layout.findViewById(com.telnoren.school.R.id.name);
                holder.mTime = (TextView) layout.findViewById(com.telnoren.lib.R.id.time);
                holder.mContent = (TextView) layout.findViewById(R.id.content);
                holder.mIvImage = (ImageView) layout.findViewById(R.id.content_image);
                layout.setTag(holder);
            } else {
                holder = (ViewHolder) layout.getTag();
            }

            ImHistory item = getItem(index);
            if (item != null) {
                IMUser user;
                String showNameStr;
                if (item != null) {
                    String fromUserId = item.getFromUserId() + "";
                    // A message counts as sent by the current user when its sender is the
                    // logged-in user or its recipient is this contact. Such rows use the current
                    // RongIM user's name and avatar.
                    if (fromUserId.equals(UserCache.getInstance().getUserId()) || item.getToUserId() == userid) { //是自己
                        user = ZBJImEvent.getInstance().getUserInfo(RongIMClient.getInstance().getCurrentUserId());
                        holder.mName.setText(user.getName());
                        ImUtils.setImageState(IMHistoryActivity.this, user.getName(), user.getLocolBgColor(), user.getState(), user.getFace(),
                                holder.mFace);
                    } else {
                        // For the contact, softName chooses the name from remark, brand name and
                        // nickname. The avatar comes from the message's portrait address, falling
                        // back to the user's face when the cached contact has one.
                        showNameStr = WitkeyStringUtils.softName(item.getRemark(), item.getBrandName(), item.getNickName());
                        user = ZBJImEvent.getInstance().getUserInfo(item.getContactRongCloudId(), item.getToUserId(), showNameStr, item.getPortraitUri(), 1);
                        holder.mName.setText(showNameStr);
                        if (!TextUtils.isEmpty(item.getPortraitUri())) {
                            ImUtils.setImageState(IMHistoryActivity.this, showNameStr, user.getLocolBgColor(), user.getState(), item.getPortraitUri(), holder.mFace);
                        } else if (toUser != null && !TextUtils.isEmpty(toUser.getFace())) {
                            ImUtils.setImageState(IMHistoryActivity.this, user.getName(), user.getLocolBgColor(), user.getState(), user.getFace(), holder.mFace);
                        }
                    }
                }
                holder.mTime.setText(sdf.format(new Date(item.getTimestamp())));
                String msg = item.getContent();
                String imgurl = "";
                // Image messages show the picture instead of text, and voice and file messages
                // replace their content with a label. Every other type shows its content as is.
                if (item.getObjectName().equals("RC:ImgMsg")) {
                    imgurl = item.getImageUri();
                } else if (item.getObjectName().equals("RC:VcMsg")) {
                    msg = "[语音]";
                } else if (item.getObjectName().equals("RC:FileMsg")) {
                    msg = "[文件]";
                }
                if (TextUtils.isEmpty(imgurl)) {
                    holder.mContent.setVisibility(View.VISIBLE);
                    holder.mIvImage.setVisibility(View.GONE);
                    holder.mContent.setText(msg);
                } else {
                    // The address is copied into a final local so the click listener can capture
                    // it.
                    final String img = imgurl;
                    holder.mContent.setVisibility(View.GONE);
                    holder.mIvImage.setVisibility(View.VISIBLE);
                    ImageUtils.displayImage(holder.mIvImage, img, com.telnoren.school.R.drawable.default_file);
                    holder.mIvImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewImage(img);
                        }
                    });
                }
            }
            return layout;
        }
    }

    private void viewImage(String imgurl) {
        // Opens the image in a dialog with a transparent style, shown only while the activity is
        // not finishing.
        Dialog dialog = new Dialog(this, R.style.IM_Transparent);
        ViewImageView imageView = new ViewImageView(this);

        dialog.setContentView(imageView);
        imageView.setData(imgurl);
        if (!this.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 判断消息是否为图片
     *
     * @return 消息图片的URL,null不是图片
     */
    public static String checkMsgIsImage(String msg) {
        // Accepts only text that starts with the picture-tag prefix and ends in a png, jpg, jpeg
        // or bmp name followed by a closing bracket. Example: "[pic-task/a.png]" loses "[pic-" to
        // give "task/a.png]", then every "]" to give "task/a.png", which is appended to IMG_URL.
        // Null or any other text returns null.
        if (msg != null && msg.startsWith("[pic-task/")
                && (msg.endsWith(".png]") || msg.endsWith(".jpg]")
                || msg.endsWith(".jpeg]") || msg.endsWith(".bmp]"))) {
            msg = IMG_URL + msg.replace("[pic-", "").replace("]", "");
            return msg;
        }
        return null;
    }

}
