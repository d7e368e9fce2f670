/*
 * Shows a list of registration type strings and lets the user toggle each row in or out of a
 * selection of at most five. The selection is a static list shared by every instance: getView
 * reads it to paint each row, and the row's click handler changes it.
 */
package com.alvatia.app.draft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RegTypeAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mList;
	/**
	 * Holds selected items by string value, not by position, so equal strings in mList share one
	 * state. Being static, its contents persist across adapter instances.
	 */
	public static List<String> mRegTypeSelectList = new ArrayList<String>();
	
	public RegTypeAdapter(Context mContext, List<String> mList) {
		this.mContext = mContext;
		this.mList = mList;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_reg_type, null);
			holder.regTypeDetailTextView = (TextView) convertView.findViewById(R.id.reg_type_detail_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.regTypeDetailTextView.setText(mList.get(position));
		// Set on every bind, because a recycled row would otherwise keep the highlight of the row
		// it last showed.
		holder.regTypeDetailTextView.setBackgroundResource(mRegTypeSelectList.contains(mList.get(position))
				? com.telnoren.platform.R.color.topbar : 0);
		
		// A final copy is needed so the click handler below can reach the row's text view.
		final ViewHolder finalHolder = holder;
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mRegTypeSelectList.contains(mList.get(position))){
					mRegTypeSelectList.remove(mList.get(position));
					finalHolder.regTypeDetailTextView.setBackgroundResource(0);
				}else{
					// A sixth pick is refused with a toast, and the selection is left as it was.
					if(mRegTypeSelectList.size() >= 5){
						ToastUtils.show(mContext,"最多只能选择5个注册类别", Toast.LENGTH_LONG);
					}else{
						mRegTypeSelectList.add(mList.get(position));
						finalHolder.regTypeDetailTextView.setBackgroundResource(com.telnoren.platform.R.color.topbar);
					}
				}
			}
		});
		return convertView;
	}
	
	 class ViewHolder {
        TextView regTypeDetailTextView;
   }

}
