/*
 * Lists the signed-in user's favorited forum posts in a paged refresh list and lets each one be
 * deleted after a confirmation dialog. Page 0 is requested as soon as the view exists.
 * Pull-to-refresh sets curPage back to 0, and load-more advances it, so curPage is shared by the
 * list listener, getRefreshData and del. Each response either replaces the adapter's rows (page 0)
 * or appends to them. A successful delete removes the row locally and, if that empties the list,
 * requests page 0 again.
 */
package com.alvatia.witkey.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.devin.refreshview.MarsRefreshView;
import com.devin.refreshview.VenusOnLoadListener;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.MyBBSListAdapter;
import com.alvatia.witkey.mine.entity.QueryAndDeletePostEntity;
import com.alvatia.witkey.mine.logic.DynamicLogic;

/**
 * 我的收藏帖子
 */
public class MyBBSFragment extends Fragment {
    private MarsRefreshView bundle_forum_bbs_recycleview;
    /**
     * Zero-based page index of the last page requested; it is reset to 0 by refresh and by a
     * delete that empties the list.
     */
    int curPage = 0;
    private View emptyView;
    private View errorView;
    private MyBBSListAdapter bbsListAdapter;
    /**
     * Obtained in onViewCreated and used only by del to cover the delete request.
     */
    private ZBJLoadingProgress loading = null;

    private DynamicLogic dynamicLogic = new DynamicLogic();

    public static MyBBSFragment getInstance() {
        MyBBSFragment myBBSFragment = new MyBBSFragment();
        return myBBSFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bundle_mine_fragment_my_bbs, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loading = ZBJLoadingProgress.getLoadingObject(getContext());
        initView(view);
        getRefreshData(0);
    }

    private void initView(View parentView) {
        bundle_forum_bbs_recycleview = (MarsRefreshView) parentView.findViewById(R.id.bundle_forum_bbs_recycleview);
        bundle_forum_bbs_recycleview.setLinearLayoutManager();
        emptyView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.base_layout_empty, null);
        errorView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.base_layout_error, null);
        bundle_forum_bbs_recycleview.setEmptyView(emptyView, false);
        // Each row's delete action in the adapter is routed back here so the confirmation dialog
        // is owned by the fragment.
        bbsListAdapter = new MyBBSListAdapter(parentView.getContext(), new MyBBSListAdapter.Callback() {
            @Override
            public void onShowDialog(QueryAndDeletePostEntity.PostFavorite postFavorite) {
                showDialog(postFavorite);
            }
        });
        bundle_forum_bbs_recycleview.setAdapter(bbsListAdapter);
        // curPage is still 0 here, so the listener starts from the first page.
        bundle_forum_bbs_recycleview.setVenusOnLoadListener(curPage, new VenusOnLoadListener() {


            @Override
            public void onRefresh(int indexPage) {
                curPage = 0;
                getRefreshData(curPage);
            }

            @Override
            public void onLoadMore(int page) {
                // The counter is advanced before the request is sent, and the new value is the
                // page that getRefreshData asks for.
                curPage += 1;
                getRefreshData(curPage);
            }
        });
    }

    /**
     * Page 0 replaces the adapter's rows, and any later page appends. Pages are taken to hold 10
     * rows, so the list is marked complete once totalNum <= 10 * (pageNo + 1). For example,
     * totalNum 25 on page 1 gives 25 <= 20, which is false, so load-more stays on; on page 2 it
     * gives 25 <= 30, so the list is marked complete.
     */
    private void getRefreshData(final int pageNo) {
        dynamicLogic.getBBSList(getActivity(), pageNo, new ZBJCallback<QueryAndDeletePostEntity>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                    QueryAndDeletePostEntity queryAndDeletePostEntity = (QueryAndDeletePostEntity) zbjResponseData.getResponseBSData().getData();
                    if (queryAndDeletePostEntity != null
                            && queryAndDeletePostEntity.getPostFavoriteList() != null
                            && !queryAndDeletePostEntity.getPostFavoriteList().isEmpty()) {
                        if (pageNo == 0) {
                            bbsListAdapter.resetDatas(queryAndDeletePostEntity.getPostFavoriteList());
                        } else {
                            bbsListAdapter.addItems(queryAndDeletePostEntity.getPostFavoriteList());
                        }
                        if (queryAndDeletePostEntity.getTotalNum() <= 10 * (pageNo + 1)) {
                            bundle_forum_bbs_recycleview.onComplete();
                        }
                    } else {
                        // An empty later page leaves the rows already shown; only page 0 switches
                        // to the empty view.
                        if (pageNo == 0) {
                            bundle_forum_bbs_recycleview.showEmptyView();
                        }
                    }
                } else {
                    if (pageNo == 0) {
                        bundle_forum_bbs_recycleview.showEmptyView();
                    }
                }
                // The refresh indicator is cleared on every outcome, including errors and empty
                // pages.
                bundle_forum_bbs_recycleview.setRefreshing(false);
            }
        });
    }

    /**
     * Only the confirm button triggers the delete; cancelling or dismissing does nothing.
     */
    private void showDialog(final QueryAndDeletePostEntity.PostFavorite postFavorite) {
        ZBJMessageBox.Builder builder = new ZBJMessageBox.Builder(getActivity());
        ZBJMessageBox dialog = null;
        builder.setText("你确定要删除此收藏吗?");
        builder.setButtonText(new String[]{"确定", "取消"});
        builder.setListener(new BaseNoticeWindow.OnButtonListener() {
            @Override
            public void onSureListener(View v) {
                del(postFavorite);
            }

            @Override
            public void onDiscardListener(View v) {
            }

            @Override
            public void onDismissListener(View v, int nType) {
            }
        });
        dialog = builder.build();
        dialog.showBox();
    }

    /**
     * Blocks the screen with the loading indicator while the delete request for the post's id
     * runs. On success the row is removed locally. When no rows remain, page 0 is reloaded so the
     * empty view or any remaining server rows appear. On failure only the indicator is dismissed
     * and the list is unchanged.
     */
    private void del(final QueryAndDeletePostEntity.PostFavorite postFavorite) {
        loading.showLoading(false);
        dynamicLogic.delBBS(getContext(), postFavorite.getPostId(), new ZBJCallback<QueryAndDeletePostEntity>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                    ToastUtils.show(getContext(), "删除成功");
                    bbsListAdapter.deleteData(postFavorite);
                    if (bbsListAdapter.getItemCount() == 0) {
                        curPage = 0;
                        getRefreshData(curPage);
                    } else {
                        bbsListAdapter.notifyDataSetChanged();
                    }
                }
                loading.dismisLoading();
            }
        });
    }
}
