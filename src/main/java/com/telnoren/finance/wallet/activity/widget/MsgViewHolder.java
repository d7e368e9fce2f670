/*
 * Holds one message row for a RecyclerView and looks up its msg_text TextView once, when the
 * holder is created; the getter and setter expose that view, and getParentView returns the whole
 * row.
 */
package com.telnoren.finance.wallet.activity.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;

public class MsgViewHolder extends RecyclerView.ViewHolder {
    // 子布局
    private TextView contentView = null;

    public MsgViewHolder(View itemView) {
        super(itemView);
        contentView = (TextView) itemView.findViewById(R.id.msg_text);
    }

    // 获取父布局
    public View getParentView() {
        return itemView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public void setContentView(TextView contentView) {
        this.contentView = contentView;
    }
}
