/*
 * Base for the wallet's RecyclerView holders: subclasses find their views in the constructor and
 * fill them from one typed data item in bind.
 */
package com.telnoren.finance.wallet.activity.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder基类
 */
public abstract class BaseViewHolder2<D> extends RecyclerView.ViewHolder {
    public BaseViewHolder2(View itemView) {
        super(itemView);
    }

    /**
     * 绑定数据
     * @param data 数据
     */
    public abstract void bind(D data);

}
