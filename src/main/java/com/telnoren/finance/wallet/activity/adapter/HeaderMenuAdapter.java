/*
 * Builds the main wallet list: one header row showing a balance text, followed by one row per menu
 * group. getItemViewType maps position 0 to the header and later positions to menus.
 * createItemHolder inflates the matching holder and passes the WithdrawView to both header and
 * menu holders. bindItemHolder feeds each holder its data, and setMenus and setHeaderText replace
 * the data and redraw the whole list.
 */
package com.telnoren.finance.wallet.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telnoren.finance.wallet.R;
import com.telnoren.finance.wallet.activity.adapter.holder.BalanceViewHolder;
import com.telnoren.finance.wallet.activity.adapter.holder.BaseViewHolder2;
import com.telnoren.finance.wallet.activity.adapter.holder.MenuGroupViewHolder;
import com.telnoren.finance.wallet.listener.WithdrawView;
import com.telnoren.finance.wallet.model.MainMenu;

import java.util.ArrayList;
import java.util.List;

public class HeaderMenuAdapter extends HeaderFooterAdapter {
    private WithdrawView listener = null;
    LayoutInflater mInflater = null;
    private List<MainMenu> menus = new ArrayList<MainMenu>();
    /**
     * Shown in the header until setHeaderText supplies a value.
     */
    private String headerText = "--";
    private final int headerType = 1;
    private final int menuType = 1;


    public HeaderMenuAdapter(Context context, WithdrawView listener) {
        super(context, null);
        this.listener = listener;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // 1 = header, 2 = menu, 3 = footer message
    @Override
    public int getItemViewType(int position) {
        // Example: with 2 menus getItemCount is 3, so position 0 returns 1 and positions 1 and 2
        // return 2.
        if (position >= 1) {
            if (position - 1 < menus.size())
                return 2;
            if (position < menus.size() + 1)
                return 3;
        } else
            return 1;
        return super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        bindItemHolder(holder, position);
    }

    public BaseViewHolder2 createItemHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new BalanceViewHolder(mInflater.inflate(R.layout.wallet_main_header_item, parent, false), listener);
        } else if (viewType == 3) {
            return new FooterViewHolder(mInflater.inflate(R.layout.wallet_msgtext_item, parent, false));
        } else if (viewType == 2) {
            return new MenuGroupViewHolder(mInflater.inflate(R.layout.wallet_main_menu_item, parent, false), listener);
        }
        // Any other view type falls back to the footer message layout.
        return new FooterViewHolder(mInflater.inflate(R.layout.wallet_msgtext_item, parent, false));
    }


    public void bindItemHolder(BaseViewHolder2 holder, int position) {
        if (holder.getItemViewType() == 1) {
            holder.bind(headerText);
        } else if (holder.getItemViewType() == 2) {
            // The header takes position 0, so menu rows are shifted by one: position 1 binds
            // menus.get(0).
            holder.bind(menus.get(position - 1));
        } else {
            holder.bind(null);
        }
    }

    @Override
    public int getItemCount() {
        return menus.size() + 1;
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list are
     * not seen. The list must be non-null.
     */
    public void setMenus(List<MainMenu> menus) {
        super.setLoading(false);
        this.menus.clear();
        this.menus.addAll(menus);
        notifyDataSetChanged();
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
        notifyDataSetChanged();
    }


}
