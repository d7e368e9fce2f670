/*
 * Shows a user's certifications in a ListView, caching each row's views in a holder. Each row
 * first requests a circular image from the certificate URL, then sets a fixed title and drawable
 * according to the type. Status text comes from certResult, read through one code table for type 0
 * and a different one for all other types.
 */
package com.alvatia.witkey.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.GetUserCertListEntity.UserCert;

import java.util.List;

public class AuthenticationAdapter extends BaseAdapter {
	private List<UserCert> list = null;
	private LayoutInflater inflater = null;

	class ViewHolder {
		ImageView mine_auth_list_item_img;
		ImageView mine_auth_list_item_arrow;
		TextView mine_auth_list_item_name;
		TextView mine_auth_list_item_subtext;

	}

	public AuthenticationAdapter(Context context, List<UserCert> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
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
	public View getView(int position, View cv, ViewGroup parent) {
		// Reuses the tagged holder when the ListView supplies a recycled view.
		ViewHolder holder = null;
		if (cv == null) {
			cv = inflater.inflate(R.layout.activity_index_mine_authentication_item, null);
			holder = new ViewHolder();

			holder.mine_auth_list_item_img = (ImageView) cv.findViewById(R.id.mine_auth_list_item_img);
			holder.mine_auth_list_item_arrow = (ImageView) cv.findViewById(R.id.mine_auth_list_item_arrow);
			holder.mine_auth_list_item_name = (TextView) cv.findViewById(R.id.mine_auth_list_item_name);
			holder.mine_auth_list_item_subtext = (TextView) cv.findViewById(R.id.mine_auth_list_item_subtext);
			cv.setTag(holder);
		} else {
			holder = (ViewHolder) cv.getTag();
		}

		UserCert cert = (UserCert) getItem(position); // 取出一条数据

		// Requested before the type switch, which then also sets a drawable on the same ImageView.
		ImageLoader.getCircle(cv.getContext(), holder.mine_auth_list_item_img, cert.getUrl());

		// 通过类型确认是哪一条认证
		switch (Integer.parseInt(cert.getType())) {

		// The type is parsed as an int. Values other than 0, 1 and 2 leave the title and image as
		// the recycled view had them.
		case 0:// 实名认证
			holder.mine_auth_list_item_name.setText("实名认证");
			holder.mine_auth_list_item_img.setImageResource(R.drawable.temp);
			// In this branch only result 2 touches the arrow. Results outside the listed codes
			// leave the subtext from the recycled view.
			switch (Integer.parseInt(cert.getCertResult())) {
			case -1:// 未认证
				holder.mine_auth_list_item_subtext.setText("未认证");
				break;
			case 0:// 认证中
				holder.mine_auth_list_item_subtext.setText("申请中");
				break;
			case 7:// 认证过期
				holder.mine_auth_list_item_subtext.setText("已过期");
				break;
			case 2:// 已认证
				holder.mine_auth_list_item_subtext.setText("已实名");
				holder.mine_auth_list_item_arrow.setVisibility(View.INVISIBLE);
				break;

			}
			break;

			case 1:// 大学生认证
				holder.mine_auth_list_item_name.setText("大学生认证");
				holder.mine_auth_list_item_img.setImageResource(R.drawable.temp);
				break;

			case 2:// 残疾人认证
				holder.mine_auth_list_item_name.setText("残疾人认证");
				holder.mine_auth_list_item_img.setImageResource(R.drawable.temp);
				break;

		}

		// Every type except "0" first resets the arrow to visible and then uses a second code
		// table. Example: result 0 reads 未认证 here but 申请中 for type 0.
		if (!cert.getType().equalsIgnoreCase("0")) {
			holder.mine_auth_list_item_arrow.setVisibility(View.VISIBLE);

			switch (Integer.parseInt(cert.getCertResult())) {
			case 0:// 未认证
				holder.mine_auth_list_item_subtext.setText("未认证");
				break;
			case 1:// 认证中
				holder.mine_auth_list_item_subtext.setText("待审核");
				break;
			case 3:// 未通过
				holder.mine_auth_list_item_subtext.setText("未通过");
				break;
			case 2:// 已认证
				holder.mine_auth_list_item_subtext.setText("已认证");
				holder.mine_auth_list_item_arrow.setVisibility(View.INVISIBLE);
				break;

			}
		}
		return cv;
	}

}
