/*
 * Routed service that forwards forum join changes to one registered listener. The listener lives
 * in a static field, so setting it through any instance replaces it for all instances, and the
 * remaining service calls do nothing.
 */
package com.alvatia.witkey.plaza.event;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telnoren.platform.event.IIndexPlazaService;
import com.alvatia.witkey.plaza.adapter.IndexPlazaAdapter;

@Route(path = "/plaza/forum_join_event")
public class IndexPlazaServiceImpl implements IIndexPlazaService {
    private static IndexPlazaAdapter.OnChangeForumState callback = null;

    public void setCallback(IndexPlazaAdapter.OnChangeForumState callback) {
        this.callback = callback;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void onChangeForumState(int forumId, boolean join) {
        if (callback != null) {
            callback.onChange(forumId, join);
        }
    }

    @Override
    public void addCommentNum(int todynamicid, int addnum) {

    }

    @Override
    public void refreashPraiseNum(int todynamicid, boolean praise) {

    }
}
