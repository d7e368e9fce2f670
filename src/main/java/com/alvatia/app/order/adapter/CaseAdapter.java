/*
 * Shows a list of user case items, each with a picture, a title and a selection mark, and lets the
 * user pick up to four of them by directory id. The chosen ids live in the static list mCaseIds,
 * which every adapter instance shares, and getView reads it through setSelected to draw each row.
 * Tapping the picture toggles an id in that list. Tapping the content area asks UserLogic for a
 * logged-in web URL and opens it in BridgeWebActivity.
 */
package com.alvatia.app.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.model.order.UserCaseItem;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CaseAdapter extends BaseAdapter {
	private Context mContext;
	private List<UserCaseItem> mCaseList;
	/**
	 * Caches one inflated row per list position, so getView ignores convertView and re-binds the
	 * cached view for that position on later calls.
	 */
	private HashMap<Integer, View> mViewMap = new HashMap<Integer, View>();
	/**
	 * Static, so the selection outlives any one adapter instance; both the constructor and the tap
	 * handler check for the id first, so each directory id appears at most once.
	 */
	public static List<Long> mCaseIds = new ArrayList<Long>();
	public CaseAdapter(Context _context, List<UserCaseItem> _list){
		this.mContext = _context;
		this.mCaseList = _list;
	}
	/**
	 * Seeds the shared selection with the given ids and skips any already present; for example,
	 * ids [5, 7] with mCaseIds already [7] leave [7, 5]. The four-item limit of the tap handler is
	 * not applied here.
	 */
	public CaseAdapter(Context _context, List<Long> list, List<UserCaseItem> _list){
		this.mContext = _context;
		this.mCaseList = _list;
		for (Long id : list) {
			if (!mCaseIds.contains(id)) {
				mCaseIds.add(id);
			}
		}
	}
	class ViewHolder{
		private ImageView caseFaceImageView;
		private TextView caseTitleTextView;
		private RelativeLayout caseLayout;
		private ImageView caseSelectImageView;
		private RelativeLayout caseContentLayout;
	}

	@Override
	public int getCount() {
		return mCaseList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCaseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder finalHolder ;
		View finalView ; 
		final UserCaseItem userCaseItem = mCaseList.get(position);
		// Reuses the view built earlier for this position, whose holder was stored as its tag when
		// it was inflated.
		if(mViewMap.containsKey(position) && null != mViewMap.get(position)){
			finalView = mViewMap.get(position);
			finalHolder = (ViewHolder) finalView.getTag();
		}else{
			ViewHolder holder = new ViewHolder();
			finalView = LayoutInflater.from(mContext).inflate(R.layout.item_case, null);
			holder.caseFaceImageView = (ImageView) finalView.findViewById(R.id.case_face_iv);
			holder.caseTitleTextView = (TextView) finalView.findViewById(R.id.case_title_tv);
			holder.caseLayout = (RelativeLayout) finalView.findViewById(R.id.case_layout);
			holder.caseSelectImageView = (ImageView) finalView.findViewById(R.id.case_select_iv);
			holder.caseContentLayout = (RelativeLayout) finalView.findViewById(R.id.case_content_layout);
			finalView.setTag(holder);
			mViewMap.put(position, finalView);
			finalHolder = holder;
		}
		
		ImageLoader.get(mContext, finalHolder.caseFaceImageView, userCaseItem.getFileUrl(), R.drawable.default_file);
		finalHolder.caseTitleTextView.setText(userCaseItem.getTitle());
		// Selection state is redrawn from mCaseIds on every bind, because a cached view may still
		// show what an earlier bind set.
		setSelected(finalHolder, userCaseItem.getDirectoryId());
		//点击案例
		finalHolder.caseContentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String targetUrl = Config.JAVA_WEB_BASE_RUL + "dingpa-caseinfo.html?directoryId=" + userCaseItem.getDirectoryId();
				final ZBJLoadingProgress zbjLoadingProgress = ZBJLoadingProgress.getLoadingObject(mContext);
				zbjLoadingProgress.showLoading();
				CommonLoginWebRequest request = new CommonLoginWebRequest();
				request.setTargetUrl(targetUrl);
				// The context must implement ZBJRequestHostPage, or this cast throws
				// ClassCastException on tap.
				UserLogic ul = new UserLogic(((ZBJRequestHostPage) mContext));
				ul.getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
					@Override
					public void onComplete(ZBJResponseData zbjResponseData) {
						zbjLoadingProgress.dismisLoading();
						// Only result code 0 opens the page; with any other code the loading
						// indicator is dismissed and nothing else happens.
						if(zbjResponseData.getResultCode() == 0) {
							CommonLoginWebResponse response = (CommonLoginWebResponse) zbjResponseData.getResponseInnerParams();
							String url = response.getUrl();
							Intent intent2 = new Intent(mContext, BridgeWebActivity.class);
							Bundle bundle2 = new Bundle();
							bundle2.putBoolean("is_have_url", true);
							bundle2.putString("url", url);
							bundle2.putString("title", "案例详情");
							bundle2.putBoolean("need_screen_listener",  true);
							intent2.putExtras(bundle2);
							mContext.startActivity(intent2);
						}
					}
				});
			}
		});
		finalHolder.caseFaceImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mCaseIds.contains(userCaseItem.getDirectoryId())){
					// Long.valueOf boxes the id, so the matching Long element is removed by value
					// rather than by index.
					mCaseIds.remove(Long.valueOf(userCaseItem.getDirectoryId()));
					finalHolder.caseSelectImageView.setImageResource(android.R.color.transparent);
					finalHolder.caseLayout.setBackgroundResource(R.drawable.case_no_select_corner);
				}else {
					// With four ids already chosen, tapping an unchosen picture shows a toast and
					// leaves both the list and the row unchanged. Tapping a chosen one still
					// removes it, which drops the count to three.
					if(mCaseIds.size() >= 4){
						ToastUtils.show(mContext, "最多只能选择4个案例", Toast.LENGTH_LONG);
					}else {
						mCaseIds.add(userCaseItem.getDirectoryId());
						finalHolder.caseSelectImageView.setImageResource(R.drawable.choose_new);
						finalHolder.caseLayout.setBackgroundResource(R.drawable.case_selected_corner);
					}
				}
			}
		});
		return finalView;
	}
	/**
	 * Uses the same two resources as the tap handler: the check image and selected corner when
	 * caseId is in the shared list, and a transparent image and plain corner otherwise.
	 */
	private void setSelected(ViewHolder holder, long caseId){
		if(mCaseIds.contains(caseId)){
			holder.caseSelectImageView.setImageResource(R.drawable.choose_new);
			holder.caseLayout.setBackgroundResource(R.drawable.case_selected_corner);
		}else {
			holder.caseSelectImageView.setImageResource(android.R.color.transparent);
			holder.caseLayout.setBackgroundResource(R.drawable.case_no_select_corner);
		}
	}
	
	/**
	 * Empties the rows but leaves mCaseIds and the view cache untouched.
	 */
	public void removeAllListData(){
		if(null==mCaseList){
			mCaseList = new ArrayList<UserCaseItem>();
		}else{
			mCaseList.clear();
		}
		this.notifyDataSetChanged();
	}
	
	public void addList(List<UserCaseItem> list){
		// Null or empty input returns without a refresh; otherwise mCaseList must be non-null,
		// which holds after removeAllListData.
		if(null==list || list.size()<=0){
			return ;
		}
		mCaseList.addAll(list);
		this.notifyDataSetChanged();
	}

}
