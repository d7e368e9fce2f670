/*
 * Base dialog that loads the shared list layout and pins the window to the bottom edge at full
 * display width. Subclasses can show a title view, which is revealed only when the title is
 * non-empty.
 */
package com.telnoren.finance.wallet.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;

/**
 * 底部列表对话框基类
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    /**
     * This runs from the constructor, so subclasses can find views of wallet_list_dialog in their
     * own constructors.
     */
    private void init(){
        setContentView(R.layout.wallet_list_dialog);
        if(getWindow()!=null) {
                    getWindow().setGravity(Gravity.BOTTOM);
                }
        Display display = getWindow().getWindowManager().getDefaultDisplay();  //获取屏幕大小
        Point size = new Point();
        display.getSize(size);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width equals the display width in pixels, for example 1080 on a screen 1080 pixels wide.
        lp.width = size.x;
        getWindow().setAttributes(lp);
    }

    /**
     * 设置对话框标题
     * @param title 标题
     */
    public void setTitle(String title){
        // A null or empty title leaves the title view as the layout defines it.
        if(!TextUtils.isEmpty(title)){
            TextView titleLabel = (TextView) findViewById(R.id.dialog_title);
            titleLabel.setVisibility(View.VISIBLE);
            titleLabel.setText(title);
        }
    }
}
