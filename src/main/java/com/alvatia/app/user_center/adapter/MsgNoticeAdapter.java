/*
 * Shows system notices as rows with an icon, a title chosen from the notice type, the notice
 * content and a formatted creation time.
 */
package com.alvatia.app.user_center.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnoren.platform.utils.TimeUtils;
import com.alvatia.model.user_center.UserMsgNoticeModel;
import com.alvatia.widget.CircleImageView;
import com.alvatia.witkey.R;

import java.util.List;

public class MsgNoticeAdapter extends BaseAdapter {

	/**
	 * Cached child views of one row, stored in that row's tag.
	 */
	static class ViewHolder {
		CircleImageView civFace;//头像
		TextView tvTitle;//标题
		TextView tvContent;//内容
		TextView tvTime;//时间
	}

	/**
	 * Shared field reassigned on every getView call; it holds the holder of the row bound last.
	 */
	ViewHolder holder = null;
	private Context context;
	private List<UserMsgNoticeModel> list;

	public MsgNoticeAdapter(Context context, List<UserMsgNoticeModel> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// New rows are inflated and their views looked up once; recycled rows get their holder
		// back from the tag.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.msg_notice_item_view, null);
			holder.civFace = (CircleImageView) convertView.findViewById(R.id.common_msg_head_img);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.common_msg_head_title);
			holder.tvContent = (TextView) convertView.findViewById(R.id.msg_notice_item_content);
			holder.tvTime = (TextView) convertView.findViewById(R.id.common_msg_head_time);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		UserMsgNoticeModel item = list.get(position);
		// 公告类型 1 违规处理 2 内容加精 3 内容置顶
		if(item.getAdviceType()!=null){
			if("1".equals(item.getAdviceType())){
				holder.tvTitle.setText("违规处理");
				holder.civFace.setImageResource(R.drawable.user_msg_notice_one_img);
			}else if("2".equals(item.getAdviceType())){
				holder.tvTitle.setText("内容加精");
				holder.civFace.setImageResource(R.drawable.user_msg_notice_two);
			}else if("3".equals(item.getAdviceType())){
				holder.tvTitle.setText("内容置顶");
				holder.civFace.setImageResource(R.drawable.user_msg_notice_three);
			}
		}else{
			holder.tvTitle.setText("违规处理");
			holder.civFace.setImageResource(R.drawable.user_msg_notice_one_img);
		}
		holder.tvContent.setText(item.getAdviceContent());
		// The creation time is formatted by TimeUtils.getCommuTimeFormat.
		holder.tvTime.setText(TimeUtils.getCommuTimeFormat(item.getCreateTime()));
		return convertView;
	}
}
