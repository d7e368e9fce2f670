/*
 * Shows one main menu entry: its text, an icon requested through ResourceUtil.loadImage, and a tap
 * that opens the entry's link in the wallet web view page through WalletRouter. bind must run
 * before any tap, since onClick reads the item stored by bind.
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
import com.telnoren.finance.wallet.util.ResourceUtil;
import com.telnoren.finance.wallet.model.MainMenuItem;
import com.telnoren.finance.wallet.navigation.WalletRouter;

/**
 * 菜单栏 ViewHolder
 */
public class MainMenuHolder extends BaseViewHolder<MainMenuItem> implements View.OnClickListener {

    private TextView nameText = null;
    private ImageView iconView = null;
    private MainMenuItem menuItem = null;

    public MainMenuHolder(View view) {
        super(view);
        view.setOnClickListener(this);
        nameText = (TextView) view.findViewById(R.id.main_menu_item_name);
        iconView = (ImageView) view.findViewById(R.id.main_menu_item_icon);
    }

    @Override
    public void bind(MainMenuItem item) {
        this.menuItem = item;
        nameText.setText(item.getContent());

        // The image URL goes in the message's data under "url". The callback below runs on the
        // Handler's looper, which for this constructor is the calling thread's.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("url", item.getImgSrc());
        msg.setData(bundle);
        msg.setTarget(new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A non-null obj is taken as the loaded Bitmap, and null shows the default menu
                // icon. Returning false lets the Handler's own handleMessage run as well.
                if (msg.obj != null) {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    iconView.setImageBitmap(bitmap);
                } else {
                    iconView.setImageResource(R.mipmap.menu_default_icon);
                }
                return false;
            }
        }));
        ResourceUtil.loadImage(msg);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The title and URL are passed to the web view route under intent_title and intent_url.
        bundle.putString("intent_title",menuItem.getContent());
        bundle.putString("intent_url",menuItem.getHref());
        WalletRouter.getInstance().navigate(itemView.getContext(),"wallet_webview_page",bundle);
    }


}
