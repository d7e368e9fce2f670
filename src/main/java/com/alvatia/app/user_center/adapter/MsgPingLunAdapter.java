/*
 * Shows comment messages with the commenter's avatar, name and time, the original content and the
 * reply. Taps lead either to the related shop dynamic or to a reply popup. A row tap opens
 * ShopDynamicInfoActivity when the dynamic id parses to a nonzero long. The reply button does the
 * same when the comment's user is the logged-in user, and otherwise hands the tagged view to
 * MsgPingLunActivity.showPopup.
 */
package com.alvatia.app.user_center.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnoren.platform.utils.TimeUtils;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.app.shop_dynamic.ShopDynamicInfoActivity;
import com.alvatia.app.user_center.MsgPingLunActivity;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.cache.ImageUtils;
import com.alvatia.model.user_center.MsgPriseModel;
import com.alvatia.widget.CircleImageView;
import com.alvatia.witkey.R;

import java.util.List;

public class MsgPingLunAdapter extends BaseAdapter {

	static class ViewHolder {
		CircleImageView civFace;//头像
		TextView tvTitle;//标题
		TextView tvContent;//内容
		TextView repContent;//回复内容
		TextView tvTime;//时间
		TextView reply;//回复
	}

	ViewHolder holder = null;
	private List<MsgPriseModel> list;
	/**
	 * Typed as MsgPingLunActivity because the reply button calls its showPopup.
	 */
	private MsgPingLunActivity context;

	public MsgPingLunAdapter(MsgPingLunActivity context, List<MsgPriseModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.msg_pinglun_item_view, null);
			holder.civFace = (CircleImageView) convertView.findViewById(R.id.common_msg_head_img);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.common_msg_head_title);
			holder.tvContent = (TextView) convertView.findViewById(R.id.msg_pinglun_item_content);
			holder.tvTime = (TextView) convertView.findViewById(R.id.common_msg_head_time);
			holder.reply=(TextView)convertView.findViewById(R.id.msg_pinglun_reply);
			holder.repContent=(TextView)convertView.findViewById(R.id.msg_pinglun_item_reply);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final MsgPriseModel model = list.get(position);
		//头像
		ImageUtils.displayImage(holder.civFace, model.getFace(), R.drawable.default_shop);
		//标题
		holder.tvTitle.setText(model.getUserName());
		//时间
		holder.tvTime.setText(TimeUtils.getCommuTimeFormat(model.getCreateTime()));
		//内容
		holder.tvContent.setText(model.getParentsContent());

		// The parent content goes into tvContent and this message's own content into repContent.
		holder.repContent.setText(model.getContent());
		// Stores the row index on the model, which may be tagged onto the reply view below.
		model.setPosition(position);
		// The user is read once per bind, so the reply check uses the login state at bind time.
		final UserInfo user = UserCache.getInstance().getUser();
		holder.reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Nothing happens unless a user with a non-empty id is logged in and the comment
				// has a non-empty user id.
				if(user!=null&&!TextUtils.isEmpty(user.getUser_id())){
					if(model.getUserId()!=null&&!TextUtils.isEmpty(model.getUserId())){
						// The comment's user id is trimmed before comparing; a match opens the
						// dynamic instead of a reply popup.
						if(user.getUser_id().equals(model.getUserId().trim())){
							long dynamicId=0;
							// A null or non-numeric id is caught and leaves dynamicId at 0, which
							// skips navigation.
							try {
								dynamicId = Long.parseLong(model.getDynamicId());
							} catch (Exception e) {
							}
							if(0!=dynamicId){
								Intent intent=new Intent(context,ShopDynamicInfoActivity.class);
								Bundle bundle=new Bundle();
								bundle.putLong("dynamicId", dynamicId);
								bundle.putBoolean("flag", false);
								bundle.putBoolean("isRedPackage",false);
								bundle.putBoolean("isService", false);
								bundle.putInt("position", position);
								intent.putExtras(bundle);
								context.startActivity(intent);
							}
						}else{
							// The model reaches showPopup as the view's tag.
							v.setTag(model);
							context.showPopup(v);
						}
					}
				}
			}
		});

		// The whole row opens the dynamic with the same extras as the reply path, including the
		// row position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long dynamicId=0;
				try {
					dynamicId = Long.parseLong(model.getDynamicId());
				} catch (Exception e) {
				}
				if(0!=dynamicId){
					Intent intent=new Intent(context,ShopDynamicInfoActivity.class);
					Bundle bundle=new Bundle();
					bundle.putLong("dynamicId", dynamicId);
					bundle.putBoolean("flag", false);
					bundle.putBoolean("isRedPackage",false);
					bundle.putBoolean("isService", false);
					bundle.putInt("position", position);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

}
