/*
 * Binds UserInfoData entries to RecyclerView cards, with a title header shown only above the first
 * card. bindData copies the list into the adapter's own list and notifies, onCreateViewHolder
 * inflates the card layout, and Holder looks up its child views once. onBindViewHolder fills logo,
 * shop and workshop names, level, deal count, card badge and up to three category tags. Tapping
 * the logo opens the user home page route for that entry.
 */
package com.renratia.client.biz_space.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.biz_space.R;
import com.alvatia.witkey.workshop.listWorkshopUser.UserInfoData;

import java.util.ArrayList;
import java.util.List;

public class SettledUsersAdapter extends RecyclerView.Adapter<SettledUsersAdapter.Holder> {

    private Context mContext;
    /**
     * Adapter-owned list that only bindData changes, by clearing and refilling it, so getItemCount
     * never sees null.
     */
    private List<UserInfoData> data = new ArrayList<>();

    public SettledUsersAdapter(Context context) {
        mContext = context;
    }

    /**
     * The caller's list is copied rather than kept, so later changes to it don't reach the adapter
     * until bindData runs again. notifyDataSetChanged then rebinds every visible holder.
     */
    public void bindData(List<UserInfoData> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.module_space_index_company_settled_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder vh, int position) {
        final UserInfoData dto = data.get(position);
        // Visibility is set in both directions because holders are recycled. A holder that showed
        // the header at position 0 must hide it when reused further down.
        if (position == 0) {
            vh.tv_title_txt_settled.setVisibility(View.VISIBLE);
        }else{
            vh.tv_title_txt_settled.setVisibility(View.GONE);
        }

        ImageLoader.get(mContext, vh.iv_space_order, dto.logo, R.mipmap.module_space_default_face);
        vh.iv_space_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userId becomes a string through concatenation, and isSubUser is always false
                // from this list.
                ARouter.getInstance().build("/bundle_mine/user_home_page").withString("userId",dto.userId+"").withBoolean("isSubUser",false).navigation();
            }
        });
        vh.tv_company_name.setText(dto.shopName);
        vh.tv_address.setText(dto.workshopName);
        // TextUtils.isEmpty treats both null and an empty string as empty, so the level label is
        // hidden in either case.
        if (!TextUtils.isEmpty(dto.levelName)) {
            vh.tv_company_level.setVisibility(View.VISIBLE);
            vh.tv_company_level.setText(dto.levelName);
        } else {
            vh.tv_company_level.setVisibility(View.GONE);
        }

        // The deal-count label shows only for a positive order count; zero or a negative count
        // hides it.
        if (dto.order <= 0) {
            vh.tv_company_order.setVisibility(View.GONE);
        } else {
            vh.tv_company_order.setText("成交" + dto.order + "笔");
            vh.tv_company_order.setVisibility(View.VISIBLE);
        }

        setCardView(vh, dto);
        // Joins at most the first three categories, with " | " between them and none after the
        // last. For example, [A, B, C, D] gives "A | B | C" and [A, B] gives "A | B". A null or
        // empty list hides the tag view.
        if (dto.categorys != null && dto.categorys.size() > 0) {
            vh.tv_tag_container.setVisibility(View.VISIBLE);
            StringBuilder showTagSB = new StringBuilder();
            int showTagSize;
            if (dto.categorys.size() >= 3) {
                showTagSize = 3;
            } else {
                showTagSize = dto.categorys.size();
            }
            for (int i = 0; i < showTagSize; i++) {
                if (i == showTagSize - 1) {
                    showTagSB.append(dto.categorys.get(i));
                } else {
                    showTagSB.append(dto.categorys.get(i) + " | ");
                }
            }
            vh.tv_tag_container.setText(showTagSB.toString());
        } else {
            vh.tv_tag_container.setVisibility(View.GONE);
        }
    }


    /**
     * Picks the card badge background for cardLevel 0 to 4, from normal through diamond. Any other
     * value leaves the current background untouched.
     */
    private void setCardView(Holder holder, UserInfoData userInfoData) {
        if (userInfoData != null) {
            if (userInfoData.cardLevel == 0) {
                holder.tv_company_card.setBackground(mContext.getResources().getDrawable(R.mipmap.bundle_platform_normal_card_icon));
            } else if (userInfoData.cardLevel == 1) {
                holder.tv_company_card.setBackground(mContext.getResources().getDrawable(R.mipmap.bundle_platform_silver_card_icon));
            } else if (userInfoData.cardLevel == 2) {
                holder.tv_company_card.setBackground(mContext.getResources().getDrawable(R.mipmap.bundle_platform_gold_card_icon));
            } else if (userInfoData.cardLevel == 3) {
                holder.tv_company_card.setBackground(mContext.getResources().getDrawable(R.mipmap.bundle_platform_platinum_card_icon));
            } else if (userInfoData.cardLevel == 4) {
                holder.tv_company_card.setBackground(mContext.getResources().getDrawable(R.mipmap.bundle_platform_diamond_card_icon));
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up each child view once when the card is inflated, so binding makes no findViewById
     * calls.
     */
    class Holder extends RecyclerView.ViewHolder{
        public TextView tv_title_txt_settled;
        public RelativeLayout layout;
        public ImageView iv_space_order;
        public TextView tv_company_name;
        public TextView tv_address;
        public TextView tv_tag_container;
        TextView tv_company_level;
        TextView tv_company_card;
        TextView tv_company_order;
        public Holder(View convertView) {
            super(convertView);
            tv_title_txt_settled = (TextView) convertView.findViewById(R.id.tv_title_txt_settled);
            layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            iv_space_order = (ImageView) convertView.findViewById(R.id.iv_space_order);
            tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            tv_tag_container = (TextView) convertView.findViewById(R.id.tv_tag_container);
            tv_company_level = (TextView) convertView.findViewById(R.id.tv_company_level);
            tv_company_card = (TextView) convertView.findViewById(R.id.tv_company_card);
            tv_company_order = (TextView) convertView.findViewById(R.id.tv_company_order);
        }
    }
}
