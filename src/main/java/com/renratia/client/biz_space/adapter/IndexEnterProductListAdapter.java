package com.renratia.client.biz_space.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.entity.JoinInfoDto;

import java.util.List;

/**
 * Products the user holds in the shown community, one row each: name and end date.
 */
public class IndexEnterProductListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<JoinInfoDto> list = null;

	public IndexEnterProductListAdapter(Context context, List<JoinInfoDto> datas) {
		inflater = LayoutInflater.from(context);
		list = datas;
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
		ViewHolder holder = null;
		if (cv == null) {
			holder = new ViewHolder();
			cv = inflater.inflate(R.layout.bundle_space_index_space_enter_productlist_item, null);
			holder.bundle_space_index_enter_productlist_item_name = (TextView) cv.findViewById(R.id.bundle_space_index_enter_productlist_item_name);
			holder.bundle_space_index_enter_productlist_item_time = (TextView) cv.findViewById(R.id.bundle_space_index_enter_productlist_item_time);
			cv.setTag(holder);
		} else {
			holder = (ViewHolder) cv.getTag();
		}
		JoinInfoDto dto = list.get(position);
		holder.bundle_space_index_enter_productlist_item_name.setText(dto.getBusinessName());
		holder.bundle_space_index_enter_productlist_item_time.setText(TextUtils.isEmpty(dto.getEndTime()) ? "" : "到期时间：" + dto.getEndTime());
		return cv;
	}

	public static class ViewHolder {
		TextView bundle_space_index_enter_productlist_item_name = null;
		TextView bundle_space_index_enter_productlist_item_time = null;
	}
}
