/*
 * Builds one page of the channel pager: an inflated grid of channel items, where a click hands the
 * tapped module to ModuleManager. Although it is a View subclass, it is never drawn itself;
 * callers use getView() to get the inflated layout.
 */
package com.alvatia.app.main_frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.alvatia.app.main_frame.adapter.BenchChannelAdapter;
import com.alvatia.model.main_frame.ChannelModule;
import com.alvatia.widget.ZBJGridView;
import com.alvatia.witkey.R;

import java.util.List;

public class OfficialChannelPage<T extends ChannelModule> extends View {

	private ZBJGridView mGridView;
	private View mPage;
	private ModuleManager mModuleManager;
	private List<T> datas;

	public OfficialChannelPage(Context context) {
		super(context);
		init();
	}

	public OfficialChannelPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OfficialChannelPage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public void setDatas(List<T> datas) {
		this.datas = datas;
		// The items are also kept in datas because the click listener looks up the tapped module
		// by position in this same list.
		mGridView.setAdapter(new BenchChannelAdapter(getContext(), (List) datas));
	}

	private void init() {
		mPage = LayoutInflater.from(getContext()).inflate(R.layout.official_channel_page_layout, null);
		mGridView = mPage.findViewById(R.id.official_channel_page_gridView);
		mGridView.setOnItemClickListener(new MyOnItemClickListener());
		mModuleManager = new ModuleManager(getContext(), true);
	}

	public View getView() {
		return mPage;
	}

	private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mModuleManager.doClickEvent(datas.get(position));
		}
	}
}
