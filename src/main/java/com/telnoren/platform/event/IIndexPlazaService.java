/*
 * ARouter provider contract for pushing per-forum changes, each keyed by forum id: hidden state,
 * added comments and praise state.
 */
package com.telnoren.platform.event;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IIndexPlazaService extends IProvider {

    void onChangeForumState(int forumId, boolean hide);

    void addCommentNum(int forumId, int commentNum);

    void refreashPraiseNum(int forumId, boolean praise);
}
