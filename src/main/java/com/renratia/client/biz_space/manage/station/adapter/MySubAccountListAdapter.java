/*
 * Lists child user accounts, each with an avatar, a name, an optional tag naming the office the
 * user already holds, and a switch that assigns or removes the current office through Tina network
 * calls. The adapter is tied to MySubAccountListActivity, reading its officeName and
 * orderOfficeTypeId and calling its showProgress, hideProgress and request methods. A switch tap
 * never flips the icon itself; only a successful call makes the activity reload, and the new list
 * arriving through bindData redraws the switch states.
 */
package com.renratia.client.biz_space.manage.station.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.base.widget.LikeiOSDialog;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.manage.station.MySubAccountListActivity;
import com.alvatia.witkey.office.closeOffice.CloseOfficePost;
import com.alvatia.witkey.office.listUser.ChildUserData;
import com.alvatia.witkey.office.openOffice.OpenOfficePost;

import java.util.ArrayList;
import java.util.List;

public class MySubAccountListAdapter extends RecyclerView.Adapter<MySubAccountListAdapter.Holder> {

    /**
     * Public; bindData replaces its contents rather than the list object, so an outside reference
     * to it stays current.
     */
    public List<ChildUserData> data = new ArrayList<>();

    private MySubAccountListActivity mContext;

    public MySubAccountListAdapter(MySubAccountListActivity context) {
        mContext = context;
    }

    /**
     * Clears the list, then copies the given items, so passing the adapter's own data list would
     * leave it empty.
     */
    public void bindData(List<ChildUserData> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MySubAccountListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder item = new Holder(LayoutInflater.from(mContext).inflate(
                R.layout.module_space_manage_sub_account_item, parent, false));
        return item;
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final ChildUserData user = data.get(position);
        ImageLoader.getCircle(mContext, holder.iv_avatar, user.avatar);
        holder.tv_name.setText(user.userName);

        // TextUtils.isEmpty treats both null and an empty officeName as no tag, and GONE hides the
        // view so it takes no space.
        if (TextUtils.isEmpty(user.officeName)) {
            holder.tv_tag.setVisibility(View.GONE);
        } else {
            holder.tv_tag.setVisibility(View.VISIBLE);
            holder.tv_tag.setText(user.officeName);
        }
        // Any isOpened value other than 0 is handled as open; each branch installs its own click
        // listener, replacing the one left by a recycled row.
        if (user.isOpened == 0) { //未开通

            holder.iv_switch.setImageResource(R.mipmap.module_biz_space_ic_switch_close);
            holder.iv_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { //打开
                    // A non-empty officeName means the user already holds another office, so
                    // switching on first asks for confirmation naming both that office and the
                    // activity's officeName; only the yes button proceeds, and no just closes the
                    // dialog.
                    if (!TextUtils.isEmpty(user.officeName)) { //如果已开通

                        new LikeiOSDialog(mContext).setYesClickListener(new LikeiOSDialog.YesClickListener() {
                            @Override
                            public void onClick() {
                                requestOpen(user, holder);
                            }
                        }).setNoClickListener(new LikeiOSDialog.NoClickListener() {
                            @Override
                            public void onClick() {

                            }
                        }).setContent("已为\"" + user.userName + "\"分配" + user.officeName
                                + ",\n是否取消" + user.officeName + "并为其分配" + mContext.officeName + "?")
                                .show();
                    } else {
                        requestOpen(user, holder);
                    }
                }
            });
            holder.iv_switch.setImageResource(R.mipmap.module_biz_space_ic_switch_close);
        } else { //已开通
            holder.iv_switch.setImageResource(R.mipmap.module_biz_space_ic_switch_open);
            holder.iv_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { //关闭

                    // Progress is hidden in both callbacks, so it is not left showing when the
                    // call fails.
                    mContext.showProgress();
                    CloseOfficePost.Request request = new CloseOfficePost.Request();
                    request.childUserId = user.userId;

                    Tina.build().call(request).callBack(new TinaSingleCallBack<CloseOfficePost>() {
                        @Override
                        public void onSuccess(CloseOfficePost response) {
                            mContext.hideProgress();
                            // A null response or success false only hides progress; the row keeps
                            // its open icon because nothing is reloaded.
                            if (response != null && response.success) {
                                mContext.request();
                            }
                        }

                        @Override
                        public void onFail(TinaException exception) {
                            mContext.hideProgress();
                        }
                    }).request();
                }
            });
        }
    }

    /**
     * Assigns the activity's office type to this user by sending orderOfficeTypeId and
     * childUserId; a successful response makes the activity reload, which flips the switch through
     * a fresh bind, while failures and unsuccessful responses only hide progress.
     */
    private void requestOpen(final ChildUserData user, final Holder holder) {
        mContext.showProgress();
        OpenOfficePost.Request request = new OpenOfficePost.Request();
        request.orderOfficeTypeId = mContext.orderOfficeTypeId;
        request.childUserId = user.userId;

        Tina.build().call(request).callBack(new TinaSingleCallBack<OpenOfficePost>() {
            @Override
            public void onSuccess(OpenOfficePost response) {
                mContext.hideProgress();
                if (response != null && response.success) {
                    mContext.request();
                }
            }

            @Override
            public void onFail(TinaException exception) {
                mContext.hideProgress();
            }
        }).request();
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_tag; //标签
        ImageView iv_switch; //开关按钮
        public Holder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            iv_switch = itemView.findViewById(R.id.iv_switch);
        }
    }

}
