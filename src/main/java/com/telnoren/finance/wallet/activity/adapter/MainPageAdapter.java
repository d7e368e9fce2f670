/*
 * Feeds a RecyclerView with one header row showing the balance text, followed by one row per
 * MainMenu entry, and gives each holder the MainView. getItemViewType maps positions to view types
 * 1 (header), 2 (menu) and 3; onCreateViewHolder turns each type into a holder. onBindViewHolder
 * hands the header the balance string and each menu row the entry at its position minus the
 * header. updateMainMenuData and updateBalance replace this shared state and redraw the whole
 * list.
 */
package com.telnoren.finance.wallet.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.adapter.holder.BaseViewHolder;
import com.telnoren.finance.wallet.activity.adapter.holder.MainHeaderHolder;
import com.telnoren.finance.wallet.activity.adapter.holder.MainMenuHolder;
import com.telnoren.finance.wallet.model.MainMenu;
import com.telnoren.finance.wallet.view.MainView;

import java.util.ArrayList;
import java.util.List;

public class MainPageAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    private MainView view = null;

    private List<MainMenu> datas = new ArrayList<>();
    /**
     * Shown in the header until updateBalance supplies a value.
     */
    private String balance = "--";
    private final int headerViewSize = 1;
    private final int footerViewSize = 1;

    LayoutInflater mInflater = null;

    public MainPageAdapter(Context context, MainView view) {
        super(context, null);
        this.view = view;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        // Example with two menu entries: position 0 is type 1, and positions 1 and 2 become
        // indexes 0 and 1 after subtracting the header, so both are type 2.
        if (position < headerViewSize) {
            return 1;
        }

        if(position - headerViewSize < datas.size()) {
            return 2;
        }

        if(position < datas.size() + footerViewSize) {
            return 3;
        }

        return super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;

        if(viewType == 1) {
            holder = new MainHeaderHolder(mInflater.inflate(R.layout.wallet_main_header_item, parent, false), view);
        }else if(viewType == 3) {
            holder = new FooterHolder(mInflater.inflate(R.layout.wallet_msgtext_item, parent, false));
        }else if(viewType == 2) {
            holder = new MainMenuHolder(mInflater.inflate(R.layout.wallet_main_menu_item, parent, false), view);
        }else {
            holder = new FooterHolder(mInflater.inflate(R.layout.wallet_msgtext_item, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if(holder.getItemViewType() == 1) {
            holder.bind(balance);
        }else if(holder.getItemViewType() == 2) {
            // The header takes position 0, so position 1 binds datas.get(0).
            holder.bind(datas.get(position - headerViewSize));
        }else {
            holder.bind(null);
        }
    }

    @Override
    public int getItemCount() {
        // Header plus menu rows: with three entries the list has four positions, 0 to 3.
        return datas.size() + headerViewSize;
    }

    public void updateMainMenuData(List<MainMenu> datas) {
        super.isInit(false);
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // do not show until the next update.
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void updateBalance(String balance) {
        this.balance = balance;
        notifyDataSetChanged();
    }
}
