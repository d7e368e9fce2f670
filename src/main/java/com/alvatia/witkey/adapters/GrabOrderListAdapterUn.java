package com.alvatia.witkey.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alvatia.witkey.model.graborder.GrabOrderListMainData;
import com.alvatia.witkey.views.GrabOrderListBottom;

import java.util.List;

public class GrabOrderListAdapterUn extends GrabOrderListBaseAdapter {

	public GrabOrderListAdapterUn(Context context, List<GrabOrderListMainData> list, IGrabOrderAdapterListener pListener) {
		super(context, list, pListener);
	}

	@Override
	protected int getListType() {
		return GetListType.TYPE_UN.getValue();
	}

	/**
	 * Adds a hint view and shows the split line only when the order has an action type or notes.
	 * For example, type "A" with notes "B" reads "A(B)". Relies on the base getView to set the
	 * Holder tag, hide the line and empty the operation layout.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		
		GrabOrderListMainData pMainData = arrDataList.get(position);
		
		if(null == pMainData) {
			return convertView;
		}
		
		String strActionType = pMainData.getActionType();
		String strActionNotes = pMainData.getActionNotes();
		
		if(TextUtils.isEmpty(strActionType) && TextUtils.isEmpty(strActionNotes)) {
			return convertView;
		}
		
		Holder tHolder = (Holder)convertView.getTag();
		
		tHolder.layoutOperation.removeAllViews();
		
		GrabOrderListBottom tView = new GrabOrderListBottom(mContext);
		
		if(TextUtils.isEmpty(strActionNotes)) {
			tView.setHint(strActionType);	
		} else {
			tView.setHint(strActionType + "(" + strActionNotes + ")");
		}
		
		tHolder.vLine.setVisibility(View.VISIBLE);
		tHolder.layoutOperation.addView(tView);
		
		return convertView;
	}
}
