/*
 * Extends the table base with a second type parameter for each step's output and gives defaults:
 * no title, a null result, and empty bindData and bind, so subclasses override only what they use.
 */
package com.telnoren.finance.wallet.activity.tables;

import android.content.Context;
import android.view.View;

public abstract class BaseStepTableLayout<T, V> extends BaseTableLayout<T> implements View.OnClickListener {

    BaseStepTableLayout(Context context) {
        super(context);
    }

    /**
     * 获取当前context
     * @return 根视图的context，无根视图时为null
     */
    public Context getContext() {
        return root != null ? root.getContext() : null;
    }

    /**
     * 获取当前标题
     * @return 标题，默认为null
     */
    public String getTableTitle() {
        return null;
    }

    /**
     * 获取该表格的结果数据
     * @return GenericType
     */
    public V resultData() {
        return null;
    }

    @Override
    public void bindData(T t) {}

    @Override
    public void bind() {}

}
