/*
 * Base for one screen of a multi-step form. The constructor logs a click-statistics event and
 * inflates the subclass's layout into root. Subclasses find their views in root, take input
 * through bindData and react to being shown in bind. The constants name the kinds of table flow.
 */
package com.telnoren.finance.wallet.activity.tables;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.telnoren.statistics.click.ZbjClickManager;

public abstract class BaseTableLayout<T> implements View.OnClickListener {
    //表格类型集合
    public static final int TABLE_SET_PAYPASS = 1001;
    public static final int TABLE_SET_PAYPASS_VERIFY = 1002;
    public static final int TABLE_CHANGE_PAYPASS = 1003;
    public static final int TABLE_WITH_DRAWAL = 1004;
    public static final int TABLES_ADD_BANKCARD = 1010;

    protected View root = null;

    public BaseTableLayout(Context context) {
        ZbjClickManager.getInstance().insertStarLog("icon");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater != null) {
            // getResource runs inside this constructor, before subclass fields are set, so it must
            // return a fixed id that does not depend on instance state. If no inflater is
            // available, root stays null.
            root = inflater.inflate(getResource(), null);
        }

    }

    /**
     * 获得当前 table的 View对象
     *
     * @return View
     */
    public View getRootView() {
        return root;
    }

    /**
     * 获取到当前表格的RESOURCE
     * @return 布局资源id
     */
    public abstract int getResource();

    /**
     * 初始化界面控件对象
     */
    public abstract void initView();

    /**
     * 对数据加载后的处理
     * @param data 界面所需要的Model数据
     */
    public abstract void bindData(T data);

    /**
     * 表格显示后对该表格的事件处理,如初始化按钮是否可点等
     */
    public abstract void bind();
}
