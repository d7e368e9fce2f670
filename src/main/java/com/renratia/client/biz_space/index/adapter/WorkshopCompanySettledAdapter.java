/*
 * Supplies an AdapterView with settled company cards built from UserInfoData, inflating the same
 * card layout that SettledUsersAdapter uses. bindData and clear replace or empty the adapter's own
 * list and notify, and getItem returns the typed entry. getView reuses rows through a ViewHolder
 * kept as the view tag. Each bind fills logo, shop and workshop names, level, deal count, card
 * badge and up to three category tags. Tapping the logo records a click event through
 * ZbjClickManager and then opens the user home page route.
 */
package com.renratia.client.biz_space.index.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.config.ClickElement;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.biz_space.R;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.workshop.listWorkshopUser.UserInfoData;

import java.util.ArrayList;
import java.util.List;

public class WorkshopCompanySettledAdapter extends BaseAdapter {

    private Context context;
    /**
     * Adapter-owned list changed only by bindData and clear. Both notify observers so the list
     * redraws.
     */
    private List<UserInfoData> data = new ArrayList<>();
    public WorkshopCompanySettledAdapter(Context context) {
        this.context = context;
    }

    public void bindData (List<UserInfoData> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void clear () {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Narrows BaseAdapter's Object return to UserInfoData, so callers get the entry without a
     * cast. An out-of-range position throws from ArrayList.get.
     */
    @Override
    public UserInfoData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation and child lookup happen only when no recycled row is offered. Otherwise the
        // ViewHolder stored as the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.module_space_index_company_settled_item,parent,false);
            ViewHolder vh = new ViewHolder();
            vh.iv_space_order = (ImageView) convertView.findViewById(R.id.iv_space_order);
            vh.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            vh.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            vh.tv_tag_container = (TextView) convertView.findViewById(R.id.tv_tag_container);
            vh.tv_company_level = (TextView) convertView.findViewById(R.id.tv_company_level);
            vh.tv_company_card = (TextView) convertView.findViewById(R.id.tv_company_card);
            vh.tv_company_order = (TextView) convertView.findViewById(R.id.tv_company_order);
            convertView.setTag(vh);
        }
        ViewHolder vh = (ViewHolder) convertView.getTag();
        final UserInfoData dto = data.get(position);

        ImageLoader.get(context, vh.iv_space_order, dto.logo, R.mipmap.module_space_default_face);
        // A new listener is set on each bind so a recycled row opens the home page of the entry
        // now at this position.
        vh.iv_space_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 统计跟踪
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("company_list","查看个人主页"));
                ARouter.getInstance().build("/bundle_mine/user_home_page").withString("userId",dto.userId+"").withBoolean("isSubUser",false).navigation();
            }
        });
        vh.tv_company_name.setText(dto.shopName);
        vh.tv_address.setText(dto.workshopName);
        // TextUtils.isEmpty treats null and an empty string alike, so the level label hides in
        // both cases. Visibility is set both ways because rows are recycled.
        if (!TextUtils.isEmpty(dto.levelName)) {
            vh.tv_company_level.setVisibility(View.VISIBLE);
            vh.tv_company_level.setText(dto.levelName);
        } else {
            vh.tv_company_level.setVisibility(View.GONE);
        }

        // The deal count shows only when order is positive; for example, order 12 puts 12 into the
        // label. A value of 0 or less hides it.
        if (dto.order <= 0) {
            vh.tv_company_order.setVisibility(View.GONE);
        } else {
            vh.tv_company_order.setText("成交" + dto.order + "笔");
            vh.tv_company_order.setVisibility(View.VISIBLE);
        }

        setCardView(vh, dto);
        // Joins at most the first three categories with " | " between them. For example, [A, B, C,
        // D] gives "A | B | C" and [A] gives "A". A null or empty list hides the tag view.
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

        return convertView;
    }


    /**
     * Child-view cache stored as the row's tag. Its package-private fields are read by getView and
     * setCardView in this class.
     */
    public static class ViewHolder{
        public ImageView iv_space_order;
        public TextView tv_company_name;
        public TextView tv_address;
        public TextView tv_tag_container;
        TextView tv_company_level;
        TextView tv_company_card;
        TextView tv_company_order;
    }

    /**
     * Chooses the card badge background for cardLevel 0 to 4, from normal through diamond. Any
     * other value sets nothing and leaves the view's current background.
     */
    private void setCardView(ViewHolder holder, UserInfoData userInfoData) {
        if (userInfoData != null) {
            if (userInfoData.cardLevel == 0) {
                holder.tv_company_card.setBackground(context.getResources().getDrawable(R.mipmap.bundle_platform_normal_card_icon));
            } else if (userInfoData.cardLevel == 1) {
                holder.tv_company_card.setBackground(context.getResources().getDrawable(R.mipmap.bundle_platform_silver_card_icon));
            } else if (userInfoData.cardLevel == 2) {
                holder.tv_company_card.setBackground(context.getResources().getDrawable(R.mipmap.bundle_platform_gold_card_icon));
            } else if (userInfoData.cardLevel == 3) {
                holder.tv_company_card.setBackground(context.getResources().getDrawable(R.mipmap.bundle_platform_platinum_card_icon));
            } else if (userInfoData.cardLevel == 4) {
                holder.tv_company_card.setBackground(context.getResources().getDrawable(R.mipmap.bundle_platform_diamond_card_icon));
            }
        }
    }
}
