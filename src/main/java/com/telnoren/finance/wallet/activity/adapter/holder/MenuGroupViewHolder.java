/*
 * Renders one titled menu section as a row that holds a nested three-column grid. The grid's
 * MainMenuAdapter is built once per holder, receives the WithdrawView, and gets the section's
 * items on every bind.
 */
package com.telnoren.finance.wallet.activity.adapter.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.adapter.MainMenuAdapter;
import com.telnoren.finance.wallet.listener.WithdrawView;
import com.telnoren.finance.wallet.model.MainMenu;

/**
 * 主菜单组
 */
public class MenuGroupViewHolder extends BaseViewHolder2<MainMenu> {

    private TextView titleView;  //主菜单标题
    private MainMenuAdapter adapter; //内容适配器

    public MenuGroupViewHolder(View itemView,WithdrawView listener) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.main_menu_group_title);
        RecyclerView menuContent = (RecyclerView) itemView.findViewById(R.id.main_menu_group_content);
        // With three columns, seven items lay out as rows of 3, 3 and 1.
        menuContent.setLayoutManager(new GridLayoutManager(itemView.getContext(),3));
        adapter = new MainMenuAdapter(itemView.getContext(),listener);
        menuContent.setAdapter(adapter);
    }

    @Override
    public void bind(MainMenu data) {
        String name = data.getSection();
        titleView.setText(name);
        // On rebind the same adapter is reused and only its items are replaced.
        adapter.setItems(data.getData());
    }
}
