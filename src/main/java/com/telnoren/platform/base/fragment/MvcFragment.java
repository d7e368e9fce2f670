/*
 * Gives fragments a fixed set-up order and a lazy first load. onCreateView inflates the layout,
 * resets the lazy flag and runs initView before addListener. tryLazyLoad is called from both
 * onViewCreated and setUserVisibleHint, because either of the two may come last. mRootView also
 * serves as the flag that the view exists, and it is cleared in onDestroyView.
 */
package com.telnoren.platform.base.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base of the platform's fragments: inflates getRootLayoutResID(), then calls initView and
 * addListener; onLazyLoadOnce runs once, the first time the view exists while the fragment is
 * visible to the user (in a ViewPager: when its page is first shown).
 */
public abstract class MvcFragment extends RxFragment {

    private View mRootView;
    private boolean mLazyLoaded;

    protected abstract int getRootLayoutResID();

    protected abstract void initView(Bundle savedInstanceState, View rootView);

    protected void addListener() {
    }

    protected void onLazyLoadOnce() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getRootLayoutResID(), container, false);
        // Reset for each new view, so a recreated view gets onLazyLoadOnce again: the call happens
        // once per view, not once per fragment.
        mLazyLoaded = false;
        initView(savedInstanceState, mRootView);
        addListener();
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootView = null;
    }

    private void tryLazyLoad() {
        // For example, a page shown before its view exists: the hint call finds no view, and
        // onViewCreated then does the load.
        if (mRootView != null && getUserVisibleHint() && !mLazyLoaded) {
            mLazyLoaded = true;
            onLazyLoadOnce();
        }
    }

    /** The view of the root layout with that id. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(@IdRes int id) {
        // Works only between onCreateView and onDestroyView, while mRootView is set.
        return (T) mRootView.findViewById(id);
    }
}
