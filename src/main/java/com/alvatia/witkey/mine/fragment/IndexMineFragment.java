/*
 * Builds the mine tab as a ListView over mChannels, a list the fragment refills in place.
 * onCreateView sets up the adapter and click handling and then starts the first load, and
 * onGlobalRefresh repeats that load. Each load asks IndexMineLogic for the entries; on a success
 * code with a non-null list it replaces the contents of mChannels and notifies the adapter.
 * Tapping a non-divider entry that has a url opens that url through ARouter in the mine web
 * screen.
 */
package com.alvatia.witkey.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renratia.client.base.BaseFragment;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.IndexMineAdapter;
import com.alvatia.witkey.mine.entity.SuperWorkUserInfoBenchChannelsEntity;
import com.alvatia.witkey.mine.entity.SuperWorkUserInfoBenchChannelsEntity.UserCenterBenchChannel;
import com.alvatia.witkey.mine.logic.IndexMineLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * The mine tab of the main screen: the user-centre entries the server lists (IndexMineLogic), shown
 * by IndexMineAdapter; an entry opens its page in the mine web screen.
 */
public class IndexMineFragment extends BaseFragment {

    /**
     * Final: loads change its contents but never the reference, and notifyDataSetChanged then
     * redraws the list.
     */
    private final List<UserCenterBenchChannel> mChannels = new ArrayList<>();

    private IndexMineAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bundle_mine_fragment_index_mine, container, false);
        ListView listView = (ListView) view.findViewById(R.id.bundle_mine_fragment_index_mine_list);
        // The adapter must exist before loadChannels runs, because the callback skips the update
        // while mAdapter is null.
        mAdapter = new IndexMineAdapter(getContext(), mChannels);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // position indexes mChannels directly, since no header rows are added to this
                // ListView.
                UserCenterBenchChannel channel = mChannels.get(position);
                // Divider rows and entries whose url is null or empty do nothing when tapped.
                if (!channel.isDivider() && !TextUtils.isEmpty(channel.getUrl())) {
                    ARouter.getInstance().build("/bundle_mine/CommonWebActivity").withString("url", channel.getUrl()).navigation(getContext());
                }
            }
        });
        loadChannels();
        return view;
    }

    @Override
    public void onGlobalRefresh() {
        // Reloads in the same way as on creation; if the call fails, the current entries stay as
        // they are.
        loadChannels();
    }

    private void loadChannels() {
        // Skips the request while the fragment has no Activity, because getItem is given the
        // Activity.
        if (getActivity() == null) {
            return;
        }
        new IndexMineLogic().getItem(getActivity(), new ZBJCallback<SuperWorkUserInfoBenchChannelsEntity>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                SuperWorkUserInfoBenchChannelsEntity entity = (SuperWorkUserInfoBenchChannelsEntity) zbjResponseData.getResponseInnerParams();
                // Only a result code of 0 with a non-null list replaces the entries; otherwise,
                // for example when a refresh fails, the last list stays shown.
                if (zbjResponseData.getResultCode() == 0 && entity != null && entity.getList() != null && mAdapter != null) {
                    mChannels.clear();
                    mChannels.addAll(entity.getList());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
