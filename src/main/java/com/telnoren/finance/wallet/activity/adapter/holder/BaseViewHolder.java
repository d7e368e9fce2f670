/*
 * Base for RecyclerView view holders that each receive one item of type D through bind after
 * construction.
 */
package com.telnoren.finance.wallet.activity.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<D> extends RecyclerView.ViewHolder{

	public BaseViewHolder(View itemView) {
		super(itemView);
	}

	/**
	 * 把adapter里面的数据绑定到holder中
	 */
	public abstract void bind(D data);

}
