/*
 * Shows one menu entry's name and icon, and opens the entry's link in the web page screen when
 * tapped. bind stores the item, sets the name, and gives DisplayUtils a Message carrying the image
 * URL; that Message's target Handler puts the result into the icon view. onClick reads the stored
 * item for the title and URL.
 */
package com.telnoren.finance.wallet.activity.adapter.holder;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.model.MainMenuItem;
import com.telnoren.finance.wallet.navigation.ActivityNavigator;
import com.telnoren.finance.wallet.util.DisplayUtils;

/**
 * 主菜单条目视图Holder
 */
public class MenuItemViewHolder extends BaseViewHolder2<MainMenuItem> implements View.OnClickListener{

    private TextView nameView;  //菜单名称
    private ImageView iconView; //菜单图标

    private MainMenuItem item;

    public MenuItemViewHolder(View itemView) {
        super(itemView);
        // The holder itself listens for taps on the whole row.
        itemView.setOnClickListener(this);
        nameView = (TextView) itemView.findViewById(R.id.main_menu_item_name);
        iconView = (ImageView) itemView.findViewById(R.id.main_menu_item_icon);
    }

    @Override
    public void bind(MainMenuItem data) {
        // onClick reads the link from this field, so it depends on bind having run first.
        item = data;
        String name = data.getContent();
        nameView.setText(name);

        //创建消息,显示图标
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("url",data.getImgSrc());
        message.setData(bundle);
        // The Handler is created with the Looper of the thread that calls bind, so the callback
        // runs on that thread.
        message.setTarget(new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A Bitmap in obj is shown; a message without obj falls back to the default menu
                // icon.
                if(msg.obj!=null){
                        Bitmap bitmap = (Bitmap)msg.obj;
                        iconView.setImageBitmap(bitmap);
                    }else{
                        iconView.setImageResource(R.mipmap.menu_default_icon);
                    }

                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        }));
        DisplayUtils.loadImage(message);

    }

    @Override
    public void onClick(View v) {
        //跳转,到webview
        Bundle bundle = new Bundle();
        // The web page route "wallet_webview_page" reads the title and URL under the keys
        // intent_title and intent_url.
        bundle.putString("intent_title",item.getContent());
        bundle.putString("intent_url",item.getHref());
        ActivityNavigator.getInstance().navigate(itemView.getContext(),"wallet_webview_page",bundle);
    }
}
