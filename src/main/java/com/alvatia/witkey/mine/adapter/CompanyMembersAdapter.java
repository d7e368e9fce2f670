/*
 * List adapter that draws company members in one row layout and switches its sections on and off
 * by data and position. A member whose userId is 0 gets the empty view with the title header
 * instead of a member row. Otherwise the first row shows the header, middle rows show only the
 * member, and the last row adds the footer. Tapping a member row opens the user home page route.
 * The view fields are overwritten on every getItemView call, so setFooterState acts on the footer
 * of the row bound most recently.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.widget.CircleImageView;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.rake.listCompanyMember.CompanyMemberDTO;

import java.util.List;

public class CompanyMembersAdapter extends SimpleBaseAdapter<CompanyMemberDTO> {

    /**
     * These view fields hold the views of whichever row was bound last, not of one fixed row.
     */
    private LinearLayout companyBottomLayout;
    private TextView companyBottomTv;
    private View dividLine;
    private CircleImageView faceImg;
    private TextView nameTv;
    private TextView infoTv;
    private Context context;
    private LinearLayout companyMemberItemLayout;
    private LinearLayout titleLayout;
    private View topBlankLine;
    private FrameLayout emptyView;


    public CompanyMembersAdapter(Context context, List<CompanyMemberDTO> datas) {
        super(context, datas);
        this.context = context;
    }

    @Override
    public int getItemResource() {
        return R.layout.bundle_mine_company_member_item_view;
    }

    @Override
    public View getItemView(int position, View convertView, SimpleBaseAdapter<CompanyMemberDTO>.ViewHolder holder) {
        CompanyMemberDTO data = (CompanyMemberDTO) getItem(position);

        emptyView = (FrameLayout) holder.getView(R.id.empty_view);
        companyMemberItemLayout = (LinearLayout) holder.getView(R.id.company_member_item_layout);
        titleLayout = (LinearLayout) holder.getView(R.id.company_title_layout);
        dividLine = holder.getView(R.id.divide_line);
        faceImg = (CircleImageView) holder.getView(R.id.face_img);
        nameTv = (TextView) holder.getView(R.id.name_tv);
        infoTv = (TextView) holder.getView(R.id.info_tv);
        companyBottomLayout = (LinearLayout) holder.getView(R.id.company_bottom_layout);
        companyBottomTv = (TextView) holder.getView(R.id.company_bottom_tv);
        topBlankLine = holder.getView(R.id.top_blank_line);
        // A userId of 0 hides both the member row and the footer and binds no member data, so no
        // click listener is set on this path.
        if (data.userId == 0) {
            dividLine.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            topBlankLine.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            companyBottomLayout.setVisibility(View.GONE);
            companyMemberItemLayout.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            companyMemberItemLayout.setVisibility(View.VISIBLE);

            // Branch order matters when the list has one row: position 0 is also the last
            // position, so this branch wins and the footer stays hidden.
            if (position == 0) {
                dividLine.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.VISIBLE);
                topBlankLine.setVisibility(View.VISIBLE);
                companyBottomLayout.setVisibility(View.GONE);
                updateInfo(data);
            } else if (position != 0 && position < getCount() - 1) {
                dividLine.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                topBlankLine.setVisibility(View.GONE);
                companyBottomLayout.setVisibility(View.GONE);
                updateInfo(data);
            } else if (position == getCount() - 1) {
                dividLine.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                topBlankLine.setVisibility(View.GONE);
                companyBottomLayout.setVisibility(View.VISIBLE);
                updateInfo(data);
            }

            // The listener is replaced on every bind so a recycled row opens the member it
            // currently shows. isSubUser is passed as true only when it equals 1.
            companyMemberItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/bundle_mine/user_home_page")
                            .withString("userId", data.userId + "")
                            .withBoolean("isSubUser", data.isSubUser == 1)
                            .navigation(); // 进入个人主页
                }
            });
        }

        return convertView;
    }

    /**
     * 初始化用户个人信息后反显
     */
    private void updateInfo(CompanyMemberDTO data) {
        // Empty values clear the view's current content, including content from a recycled row.
        if (!TextUtils.isEmpty(data.avatarUrl)) {
            ImageLoader.get(context, faceImg, data.avatarUrl);
        } else {
            faceImg.setImageDrawable(null);
        }
        setView(nameTv, data.nickName);
        setView(infoTv, data.introduction);
    }

    /**
     * Null or empty text becomes "" so a recycled row never keeps a previous member's name or
     * introduction.
     */
    private void setView(TextView view, String string) {
        if (!TextUtils.isEmpty(string)) {
            view.setText(string);
        } else {
            view.setText("");
        }
    }

    /**
     * Footer states accepted by setFooterState.
     */
    public static final int STATE_IDLE = 0;// 正常
    public static final int STATE_LOADING = 1;// 加载中
    public static final int STATE_NO_MORE = 2;// 加载完毕

    /**
     * Before the first bind the footer field is null and the call does nothing. The text goes to
     * the footer of the last bound row, which is visible only if that row is last in the list.
     * Values other than the three states leave the text unchanged.
     */
    public void setFooterState(int state) {
        if (companyBottomTv != null) {
            switch (state) {
                case STATE_IDLE:
                    companyBottomTv.setText("上拉查看更多");
                    break;
                case STATE_LOADING:
                    companyBottomTv.setText("正在加载....");
                    break;
                case STATE_NO_MORE:
                    companyBottomTv.setText("没有更多了");
                    break;
            }
        }
    }
}
