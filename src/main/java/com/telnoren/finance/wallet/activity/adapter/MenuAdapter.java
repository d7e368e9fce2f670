/*
 * Drives a RecyclerView where position 0 is always the header, bound to the balance string, and
 * positions from 1 on are the MainMenu groups, shifted by one. The header's three buttons call
 * withdraw, openBalanceList and openPaymentDetail on the AccountView passed in, so the adapter
 * starts no screen itself. setBalance and setMenus are the only ways to change what is shown, and
 * each tells the RecyclerView which rows to redraw.
 */
package com.telnoren.finance.wallet.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.adapter.holder.BaseViewHolder2;
import com.telnoren.finance.wallet.activity.adapter.holder.MenuGroupViewHolder;
import com.telnoren.finance.wallet.model.MainMenu;
import com.telnoren.finance.wallet.view.AccountView;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet home list: one header row (the balance and the withdraw, balance and detail
 * entries), then one row per menu group.
 */
public class MenuAdapter extends RecyclerView.Adapter<BaseViewHolder2> {

    /**
     * View types returned by getItemViewType; onCreateViewHolder picks the layout by them.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_GROUP = 2;

    private Context context;
    private AccountView view;
    /**
     * Shown as "--" until setBalance is first called.
     */
    private String balance = "--";
    private List<MainMenu> menus = new ArrayList<>();

    public MenuAdapter(Context context, AccountView view) {
        this.context = context;
        this.view = view;
    }

    public void setBalance(String balance) {
        this.balance = balance;
        // Only the header row shows the balance, so only position 0 is redrawn.
        notifyItemChanged(0);
    }

    public void setMenus(List<MainMenu> menus) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // are not seen; null leaves the list empty and only the header shows.
        this.menus.clear();
        if (menus != null) {
            this.menus.addAll(menus);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_GROUP;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.wallet_main_header_item, parent, false));
        }
        // The menu items' adapter takes no withdraw listener: its items open their pages themselves.
        return new MenuGroupViewHolder(inflater.inflate(R.layout.wallet_main_menu_item, parent, false), null);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        // Position 0 gets the balance string; position n gets menus[n - 1], so position 3 binds
        // index 2.
        if (position == 0) {
            holder.bind(balance);
        } else {
            holder.bind(menus.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // Plus one for the header, so the count is 1 even with no menus.
        return menus.size() + 1;
    }

    /**
     * An inner class, so its click handlers can reach the adapter's AccountView.
     */
    class HeaderHolder extends BaseViewHolder2<String> {

        private TextView balanceText;

        HeaderHolder(View itemView) {
            super(itemView);
            balanceText = (TextView) itemView.findViewById(R.id.menu_balance_text);
            itemView.findViewById(R.id.withdraw_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.withdraw();
                }
            });
            itemView.findViewById(R.id.balance_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.openBalanceList();
                }
            });
            itemView.findViewById(R.id.detail_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.openPaymentDetail();
                }
            });
        }

        @Override
        public void bind(String data) {
            balanceText.setText(data);
        }
    }
}
