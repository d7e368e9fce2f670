package com.alvatia.witkey.MessageBox;

import android.content.Context;

import com.alvatia.witkey.MessageBox.adapter.MessageListAdapter;
import com.alvatia.witkey.MessageBox.model.NoticeItem;

/**
 * 通知列表 ItemClick 处理接口
 */
public interface HandleItemClickListener {
    void handleItemClicked(Context context, MessageListAdapter.ViewHolder holder, NoticeItem noticeItem);
}
