/*
 * Base fragment for the app's screens: each lifecycle callback logs the concrete class name and
 * instance hash, and the visibility hint drives three hooks that subclasses override. When the
 * fragment becomes visible, fullViewByDataForFrist runs once per instance, then onVisible runs and
 * the page is registered with ZbjClickManager. When it is hidden, onInVisible runs instead.
 * onDetach unregisters the page from the same manager, so addPage and removePage pair up over the
 * fragment's life. As an RxFragment, subclasses can also bind streams to its lifecycle.
 */
package com.renratia.client.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.telnoren.platform.utils.notch.NotchHelper;
import com.renratia.client.base.utils.LogUtils;
import com.alvatia.data_report.ZbjClickManager;

public abstract class BaseFragment extends RxFragment {

    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * True until the fragment is first reported visible, then set to false, so the first-time hook
     * never runs twice for one instance however often the hint toggles.
     */
    private boolean isFristFullView = true;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Appending hashCode lets the log tell apart two live instances of the same fragment
        // class.
        LogUtils.d(TAG, ">>>>>>>>>>>>>>>onCreate: " + getClass().getSimpleName() + "     " + hashCode());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.d(TAG, ">>>>>>>>>>>>>>>onCreateView: " + getClass().getSimpleName() + "     " + hashCode());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d(TAG, ">>>>>>>>>>>>>>>onViewCreated: " + getClass().getSimpleName() + "     " + hashCode());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.d(TAG, ">>>>>>>>>>>>>>>onActivityCreated: " + getClass().getSimpleName() + "     " + hashCode());
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d(TAG, ">>>>>>>>>>>>>>>onStart: " + getClass().getSimpleName() + "     " + hashCode());
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, ">>>>>>>>>>>>>>>onResume: " + getClass().getSimpleName() + "     " + hashCode());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtils.d(TAG, ">>>>>>>>>>>>>>>onAttach: " + getClass().getSimpleName() + "     " + hashCode());
    }


    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.d(TAG, ">>>>>>>>>>>>>>>onDetach: " + getClass().getSimpleName() + "     " + hashCode());
        // Removes this page from ZbjClickManager, matching the addPage done each time the fragment
        // became visible.
        ZbjClickManager.getInstance().removePage(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogUtils.d(TAG, ">>>>>>>>>>>>>>>setUserVisibleHint: " + getClass().getSimpleName() + "     " +
                hashCode() + "    " + isVisibleToUser + "     " + isFristFullView);

        // Reads the hint back after super has stored it, so the branch follows the value just set.
        if (this.getUserVisibleHint()) {
            if (isFristFullView) {
                // Cleared before the hook is called, so a visibility change made from inside the
                // hook cannot trigger the first-time path again.
                isFristFullView = false;
                fullViewByDataForFrist();
            }

            onVisible();

            // Runs on every show, not just the first, so the manager can receive the same page
            // repeatedly until onDetach removes it.
            ZbjClickManager.getInstance().addPage(this);
        } else {
            onInVisible();
        }
    }

    protected void onInVisible() {
    }

    protected void onVisible() {
    }

    /**
     * Hook run once, on the first visible hint and before onVisible; subclasses override it for
     * one-time work.
     */
    protected void fullViewByDataForFrist() {

    }

    /**
     * 全站点刷新
     */
    public void onGlobalRefresh() {
    }

    /**
     * Delegates to NotchHelper with the host activity; getActivity() returns null while the
     * fragment is detached, so call this only while it is attached.
     */
    protected void setTranslucentStatusBarView(View view) {
        NotchHelper.setTranslucentStatusBarView(getActivity(), view);
    }
}
