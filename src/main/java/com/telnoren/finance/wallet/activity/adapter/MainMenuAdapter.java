/*
 * Shows a flat list of main menu items, with one MenuItemViewHolder per entry, all using the same
 * layout and view type. setItems copies new items into the adapter's own list and redraws, and
 * each position binds the item at the same index.
 */
package com.telnoren.finance.wallet.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.adapter.holder.BaseViewHolder2;
import com.telnoren.finance.wallet.activity.adapter.holder.MenuItemViewHolder;
import com.telnoren.finance.wallet.listener.WithdrawView;
import com.telnoren.finance.wallet.model.MainMenuItem;

import java.util.ArrayList;
import java.util.List;

public class MainMenuAdapter extends RecyclerView.Adapter<BaseViewHolder2> {
    private Context context;
    private List<MainMenuItem> menuItems = new ArrayList<>();
    private WithdrawView listener = null;

    public MainMenuAdapter(Context context, WithdrawView listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        bindItemHolder(holder, position);
    }

    public BaseViewHolder2<MainMenuItem> createItemHolder(ViewGroup parent, int viewType) {
        return new MenuItemViewHolder(LayoutInflater.from(context).inflate(R.layout.wallet_main_menu_view_item, parent, false));
    }

    public void bindItemHolder(BaseViewHolder2<MainMenuItem> holder, int position) {
        // Position maps straight to the list index because this adapter has no header or footer
        // rows.
        holder.bind(menuItems.get(position));
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    /**
     * Copies the given list rather than keeping it, so the caller may change it afterwards.
     * Passing null throws from addAll.
     */
    public void setItems(List<MainMenuItem> items) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        } else {
            menuItems.clear();
        }
        menuItems.addAll(items);
        notifyDataSetChanged();
    }
}
