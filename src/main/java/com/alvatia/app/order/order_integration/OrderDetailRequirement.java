/*
 * Builds two views that show an order's requirement. The detail view holds the task's content
 * text, its attached files, and a buyer-intro entry shown when isWasMaryGradan is true. The works
 * view lists the task's additionals, each with its content, a formatted time and up to five
 * attachments. The constructor looks up and wires the views in initView, then fills them in
 * setData, and callers take the roots through getDetailView and getWorksView. The isBid flag picks
 * the visible section, limits the works list to the first additional, and enables the tap that
 * opens OrderRequairementDetailActivity. Image attachments share mImageUrlList so the image
 * browser can page through every image added so far, while other files go to a download screen.
 */
package com.alvatia.app.order.order_integration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.witkey.activity.BrowseImageActivity;
import com.alvatia.app.overplus.DownFilesActivity;
import com.alvatia.model.order.TaskAdditionalFromTaskInfoJava;
import com.alvatia.model.order.TaskFileFromTaskAddtionFromTaskInfoJava;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.widget.TaskFinalAttachmentButton;
import com.alvatia.widget.VoicePlayView;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailRequirement {
	private RelativeLayout mDetailLayout;
	private LinearLayout mDetailAllLayout;
	private LinearLayout mAllWorksLayout;
	private LinearLayout mDetailWorksLayout;
	private LinearLayout mWorksLayout;
	private LinearLayout mLevelLayout;
	private TextView mDetailTextView;
	private RelativeLayout mWorkLayout;
	private TextView mBuyerIntroduceTextView;
	/**
	 * Image URLs in the order their attachments are rendered. Each image button gets its own index
	 * into this list, and downloadFile hands the whole list to the image browser.
	 */
	private ArrayList<String> mImageUrlList;
	
	/**
	 * Set once in the constructor. It picks which section initView shows, limits setAdditionWorks
	 * to the first additional, and is the only case in which a tap opens the full requirement
	 * screen.
	 */
	private boolean mIsBid=false; 
	private Context mContext;
	private TaskInfoJava mTaskInfoJava;
	/**
	 * Download callback shared by every attachment button. It is created by initDownLoadListener
	 * at the start of setData.
	 */
	private  TaskFinalAttachmentButton.OnDownListener listener;
	/**
	 * initView must run before setData, because setData fills the views that initView looks up.
	 * Both run here, so both views are complete when the constructor returns.
	 */
	public OrderDetailRequirement(Context context,TaskInfoJava taskInfoJava,
			boolean isBid) {
		mContext=context;
		mTaskInfoJava = taskInfoJava;
		mIsBid=isBid;
		initView();
		setData();
	}

	private void initView() {
		// Both roots are inflated without a parent. Nothing here attaches them, so the caller adds
		// them through getDetailView and getWorksView.
		mDetailLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.view_order_requiement, null);
		mWorkLayout= (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.view_detail_works_layout, null);
		
		 mDetailAllLayout=(LinearLayout) mDetailLayout.findViewById(R.id.reqirment_detail_all_linear);
		 mLevelLayout=(LinearLayout) mDetailLayout.findViewById(R.id.requirment_authorization_level_linear);
		 mDetailTextView=(TextView) mDetailLayout.findViewById(R.id.reqirment_detail_textview);
		 mDetailWorksLayout=(LinearLayout) mDetailLayout.findViewById(R.id.reqirment_detail_works_layout);
		 mBuyerIntroduceTextView=(TextView)mDetailLayout.findViewById(R.id.look_buyer_introduce_tv);
		 mAllWorksLayout=(LinearLayout) mWorkLayout.findViewById(R.id.reqirment_addition_works_all_layout);
		 mWorksLayout=(LinearLayout) mWorkLayout.findViewById(R.id.reqirment_addition_works_layout);
		// In bid mode the works section replaces the detail section when at least one additional
		// exists. Outside bid mode the detail section is always shown, and the works section only
		// when additionals exist. The buyer-intro entry is only set when the detail section is
		// shown.
		if(mIsBid){
			//判断是否有补充
			if(mTaskInfoJava.getTaskAdditionals()!=null&&mTaskInfoJava.getTaskAdditionals().size()>0){
				//详细需求不可见
				mDetailAllLayout.setVisibility(View.GONE);
				//补充需求图片作品可见
				mAllWorksLayout.setVisibility(View.VISIBLE);
			}
			else{
				mDetailAllLayout.setVisibility(View.VISIBLE);
				mAllWorksLayout.setVisibility(View.GONE);
				setBuyerIntroduceViewVisible(mTaskInfoJava.getTask()
						.isWasMaryGradan(), mBuyerIntroduceTextView);
			}
		}
		else{
			//详细需求可见
			mDetailAllLayout.setVisibility(View.VISIBLE);
			setBuyerIntroduceViewVisible(mTaskInfoJava.getTask()
					.isWasMaryGradan(), mBuyerIntroduceTextView);
			if(mTaskInfoJava.getTaskAdditionals()!=null&&mTaskInfoJava.getTaskAdditionals().size()>0){
				mAllWorksLayout.setVisibility(View.VISIBLE);
			}
			else{
				//补充需求图片作品不可见
				mAllWorksLayout.setVisibility(View.GONE);
			}
		}
		
		mBuyerIntroduceTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				goBuyerIntroduce();
			}
		});
		// Taps on either whole view go to gotoRequirementActivity, which ignores them unless in
		// bid mode.
		mWorkLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				gotoRequirementActivity();
			}
		});
		
		mDetailLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				gotoRequirementActivity();
			}
		});
	}
	/**
	 * 根据是否是买手花园项目显示或隐藏买手攻略入口
	 * @param wasMaryGardan
	 */
	private void setBuyerIntroduceViewVisible(boolean wasMaryGardan,TextView tv){
		if(wasMaryGardan){
			tv.setVisibility(View.VISIBLE);
		}else{
			tv.setVisibility(View.GONE);
		}
	}
	/**
	 * 跳转买手攻略h5页面
	 */
	private void goBuyerIntroduce(){
		// Opens the in-app web page with a fixed title and url, and passes is_have_url as true in
		// the same bundle.
		Intent intent = new Intent(mContext, BridgeWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "买手攻略");
		bundle.putString("url", "http://zt.example/ztold/20160801_malagarden");
		bundle.putBoolean("is_have_url", true);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
	
	/**
	 * 跳转到需求详细页
	 */
	private void gotoRequirementActivity(){
		// Only bid mode navigates, and only when the additionals list is non-null; an empty list
		// still passes. The whole TaskInfoJava is sent as a Serializable. The detail screen
		// rebuilds this class with isBid false, so there every additional and the detail section
		// are shown, and these taps do nothing.
		if(mIsBid){
		if(mTaskInfoJava.getTaskAdditionals()!=null){
			Intent intent = new Intent(mContext, OrderRequairementDetailActivity.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable(OrderRequairementDetailActivity.TASKINFO_JAVA, mTaskInfoJava);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}
		}
	}

	private void setData() {
		// The listener must exist before any attachment button is built, because setOneFileView
		// hands the current field value to each button.
		initDownLoadListener();
		mImageUrlList=new ArrayList<String>(0);
		mImageUrlList.clear();
		// Detail files are rendered before additionals, so their images take the lowest indices in
		// mImageUrlList. With two task images and one additional image, the additional image gets
		// index 2.
		setDetailOrder();
		setAdditionWorks();
	}

	private void setAdditionWorks() {
		List<TaskAdditionalFromTaskInfoJava> additionList=mTaskInfoJava.getTaskAdditionals();
		// A null or empty list leaves the works section as initView set it.
		if(additionList!=null&&additionList.size()>0){
			mAllWorksLayout.setVisibility(View.VISIBLE);
			//移除所有作品部分
			mWorksLayout.removeAllViews();
			for(TaskAdditionalFromTaskInfoJava item : additionList){
				setAdditionView(item,mWorksLayout);
				
				// in bid mode only the first addition is shown
				if(mIsBid){
					break;
				}
			}
		}
	}

	/**
	 * Builds one row for an additional: its content, its dateline reformatted by getTime, and its
	 * attachments. The row is then added at full width.
	 */
	private void setAdditionView(TaskAdditionalFromTaskInfoJava addition,LinearLayout mWorksLayout2) {
		LinearLayout additionLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_addition_line,null);
		((TextView) additionLayout.findViewById(R.id.addtion_content_textview)).setText(addition.getContent());
		((TextView) additionLayout.findViewById(R.id.addtion_time_textview)).setText(getTime(addition.getDateline()));
		if(addition.getTaskFiles()!=null&&addition.getTaskFiles().size()>0){
			setFilesView(additionLayout,addition.getTaskFiles());
		}
		additionLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mWorksLayout2.addView(additionLayout);
		
	}


	private void setFilesView(LinearLayout view,
			List<TaskFileFromTaskAddtionFromTaskInfoJava> files) {
		// Only files with a non-empty file name get a slot number, so the slots stay contiguous:
		// files named a, empty and b fill slots 1 and 2. Numbers above five reach setOneFileView
		// but have no slot. An exception anywhere in the loop ends it early and skips making the
		// attachment area visible.
		try{
			LinearLayout additionLayout = (LinearLayout) view.findViewById(R.id.addition_layout);
			int num=0;
			for(TaskFileFromTaskAddtionFromTaskInfoJava item : files){
				if(TextUtils.isEmpty(item.getFileName())){
					continue;
				}
				num++;
				setOneFileView(num,view,item);
			}
			// The attachment area is shown once the loop finishes, even if every file had an empty
			// name.
			additionLayout.setVisibility(View.VISIBLE);
		}catch(Exception e){
		}
	}

	private void setOneFileView(int num, LinearLayout view, TaskFileFromTaskAddtionFromTaskInfoJava item) {
		RelativeLayout itemLayout = null;
		// Maps slot numbers 1 to 5 onto the five fixed attachment containers of the row. Any other
		// number leaves itemLayout null, and the file is not shown.
		switch (num) {
		case 1:
			itemLayout = (RelativeLayout) view.findViewById(R.id.addtion_one_attach_layout);
			break;
		case 2:
			itemLayout = (RelativeLayout) view.findViewById(R.id.addtion_two_attach_layout);
			break;
		case 3:
			itemLayout = (RelativeLayout) view.findViewById(R.id.addtion_three_attach_layout);
			break;
		case 4:
			itemLayout = (RelativeLayout) view.findViewById(R.id.addtion_four_attach_layout);
			break;
		case 5:
			itemLayout = (RelativeLayout) view.findViewById(R.id.addtion_five_attach_layout);
			break;

		default:
			itemLayout = null;
			break;
		}
		if(itemLayout!=null){
			String strName = item.getOfileName();
			String fileName = item.getFileName();
			String strExt = item.getFileExt();
			int defualt_ic = 0;
	
			// Extensions are matched exactly and are case-sensitive, so "JPG" falls through to the
			// generic icon. A null extension throws here, and setFilesView catches it.
			if (strExt.equals("jpg") || strExt.equals("png") || strExt.equals("bmp") || strExt.equals("jpeg")) {
				// The image list prefers the original file URL and falls back to the file name
				// when the original is empty.
				if(TextUtils.isEmpty(item.getOriginalFile())){
					mImageUrlList.add(item.getFileName());
				}
				else{
					mImageUrlList.add(item.getOriginalFile());
				}
				TaskFinalAttachmentButton ta = new TaskFinalAttachmentButton(mContext);
				// Size minus one is this image's own index in the shared list; for example, the
				// third image added gets index 2. The browser is later opened at that position.
				ta.setImageAText(defualt_ic, strExt, strName, 0, fileName, mImageUrlList, mImageUrlList.size() - 1);
				ta.setUpLoadListener(listener);
				itemLayout.addView(ta);
				// Returning here keeps the generic attachment button below from being added a
				// second time.
				return;
			} else if (strExt.equals("mp3")) {
				// Audio files get a player instead of an attachment button, so they carry no
				// download listener.
				VoicePlayView vp = new VoicePlayView(mContext);
				vp.setFile(fileName);
				itemLayout.addView(vp);
				return;
			} else if (strExt.equals("doc") || strExt.equals("docx")) {
				defualt_ic = R.drawable.doc;
			} else if (strExt.equals("pdf")) {
				defualt_ic = R.drawable.pdf;
			} else if (strExt.equals("rar")) {
				defualt_ic = R.drawable.rar;
			} else if (strExt.equals("txt")) {
				defualt_ic = R.drawable.txt;
			} else if (strExt.equals("xls") || strExt.equals("xlsx")) {
				defualt_ic = R.drawable.xls;
			} else if (strExt.equals("zip")) {
				defualt_ic = R.drawable.zip;
			} else {
				// Any extension not matched above gets the generic attachment icon.
				defualt_ic = R.drawable.fujian;
			}
			TaskFinalAttachmentButton ta = new TaskFinalAttachmentButton(mContext);
			// Non-image buttons get no image list and index 0.
			ta.setImageAText(defualt_ic, strExt, strName, 0, fileName, null, 0);
			ta.setUpLoadListener(listener);
			itemLayout.addView(ta);
		}
	}
	private void initDownLoadListener() {
		listener = new TaskFinalAttachmentButton.OnDownListener() {

			@Override
			public void onDownFile(String str_ext, String file_name,
					String url) {
				// Every attachment button reports its download here, and the values are forwarded
				// unchanged to downloadFile.
				downloadFile(str_ext,file_name,url);
			}
		};
	}
	
	private void downloadFile(String strExt,String fileName,String url){
		// Image extensions are tested with endsWith here, unlike the exact match in
		// setOneFileView. Images open the browser over the whole shared list, and other files go
		// to the download screen with their name and url.
		if (strExt.endsWith("jpg") || strExt.endsWith("jpeg") || strExt.endsWith("bmp") || strExt.endsWith("png")) {
			int len = mImageUrlList.size();
			// With no images collected there is nothing to browse, so nothing opens.
			if (len == 0) {
				return;
			}
			Intent intent = new Intent();
			intent.setClass(mContext, BrowseImageActivity.class);
			Bundle bundle = new Bundle();
			int position = 0;
			// Searches the list in order for the first entry equal to url. Duplicates resolve to
			// the earliest one, and a url not in the list leaves the position at 0.
			for (int i = 0; i < len; i++) {
				if (mImageUrlList.get(i).equals(url)) {
					position = i;
					break;
				}
			}
			bundle.putInt("img_postion", position);
			bundle.putStringArrayList("image_path_list", mImageUrlList);
			bundle.putBoolean("is_local_path", false);// 判断是本地路径还是网络路径.
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(mContext,DownFilesActivity.class);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
			// Activity. SINGLE_TOP reuses the download screen if it is already on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Bundle bundle = new Bundle();
			bundle.putString("filename", fileName);
			bundle.putString("url", url);
			bundle.putBoolean("is_show", false);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}
	}
	/**
	 * Makes the text selectable and renders the task content as HTML after turning line breaks
	 * into br tags, since Html.fromHtml does not keep raw newlines.
	 */
	private void setDetailOrder() {
		mDetailTextView.setTextIsSelectable(true);
		String tempStr;
		tempStr = mTaskInfoJava.getTask().getContent().replace("\n", "<br/>");
		
		tempStr = tempStr.replace("\t\n", "<br/>");
		// This replace targets a backslash followed by the letter n appearing literally in the
		// text, not a newline character.
		tempStr = tempStr.replace("\\n", "<br/>");
		mDetailTextView.setText(Html.fromHtml(tempStr));
		// The task's own files use the list overload, which lays them out in rows with no content
		// or time.
		if(mTaskInfoJava.getTaskFiles()!=null&&mTaskInfoJava.getTaskFiles().size()>0){
			setAdditionView(mTaskInfoJava.getTaskFiles(),mDetailWorksLayout);
		}
	}

	
	/**
	 * For example, 12 files give i values of 0, 5 and 10, and rows of 5, 5 and 2 files. Each row
	 * goes to setFilesView, which fills its slots from 1 upward.
	 */
	private void setAdditionView(List<TaskFileFromTaskAddtionFromTaskInfoJava> addition,LinearLayout mWorksLayout) {
		// files are laid out in rows of at most five
		for(int i=0;i<addition.size();i+=5){
			List<TaskFileFromTaskAddtionFromTaskInfoJava> files = new ArrayList<TaskFileFromTaskAddtionFromTaskInfoJava>(0);
			for(int count=0;count<addition.size()-i&&count<5;count++){
				files.add(addition.get(i+count));
			}
			LinearLayout additionLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_addition_line,null);
			// These rows carry only attachments, so the content and time texts of the reused line
			// layout are hidden.
			additionLayout.findViewById(R.id.addtion_content_textview).setVisibility(View.GONE);
			additionLayout.findViewById(R.id.addtion_time_textview).setVisibility(View.GONE);
			setFilesView(additionLayout,files);
			mWorksLayout.addView(additionLayout);
		}
		
	}

	/**
	 * 根据标识生成文字和相应图片
	 */
	private void setAuthorizationView() {
		// Turns the task's guarantee codes into labelled icons in mLevelLayout. Up to three
		// entries fill one row, and four to six fill two rows with the first three in the first
		// row. With more than six entries no row is added.
		List<String> tenderList=mTaskInfoJava.getTask().getEmployerGuarantees();
		if(tenderList!=null&&tenderList.size()>0){
			List<LevelObj> levelList =getListFromTender(tenderList);
			if(levelList!=null&&levelList.size()>0){
				if(levelList.size()<=3){
					LinearLayout oneLevelLayout=(LinearLayout) View.inflate(mContext, R.layout.view_three_reqirment, null);
					for(int i=0;i<levelList.size();i++){
						setReqirmentView(oneLevelLayout,i,levelList.get(i));
					}
					oneLevelLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					mLevelLayout.addView(oneLevelLayout);
				}else if(levelList.size()<=6){
					LinearLayout oneLevelLayout=(LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_three_reqirment, null);
					LinearLayout twoLevelLayout=(LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_three_reqirment, null);
					for(int i=0;i<levelList.size();i++){
						if(i<3){
							setReqirmentView(oneLevelLayout,i,levelList.get(i));
						}else{
							setReqirmentView(twoLevelLayout,i,levelList.get(i));
						}
					}
					oneLevelLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					twoLevelLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					mLevelLayout.addView(oneLevelLayout);
					mLevelLayout.addView(twoLevelLayout);
				}
			}
		}
		
	}

	/**
	 * Keeps the input order. Codes not listed here, and "3", add no entry, so the result can be
	 * shorter than the input or empty.
	 */
	private List<LevelObj> getListFromTender(List<String> tenderList) {
		List<LevelObj> levelList = new ArrayList<LevelObj>(0);
		levelList.clear();
		for (String str : tenderList) {
			if (str.equals("1")) {
				LevelObj obj = new LevelObj();
				obj.txt = " 保证完成";
				obj.img = R.drawable.baozhengwancheng_lan;
				levelList.add(obj);
			} else if (str.equals("2")) {
				LevelObj obj = new LevelObj();
				obj.txt = " 保证原创";
				obj.img = R.drawable.baozhengyuanchuang_lan;
				levelList.add(obj);
			} else if (str.equals("3")) {
				// "3" adds no entry
			} else if (str.equals("4")) {
				LevelObj obj = new LevelObj();
				obj.txt = " 保证维护";
				obj.img = R.drawable.baozhengweihu_lan;
				levelList.add(obj);
			} else if (str.equals("5")) {
				LevelObj obj = new LevelObj();
				obj.txt = " 保证源码";
				obj.img = R.drawable.baozhengtigongyuanma_lan;
				levelList.add(obj);

			} else if (str.equals("6")) {
				LevelObj obj = new LevelObj();
				obj.txt = " 保证推广";
				obj.img = R.drawable.baozhengxiaoguo_lan;
				levelList.add(obj);

			} else if (str.equals("101")) {
				LevelObj obj = new LevelObj();
				obj.txt = " 实名认证";
				obj.img = R.drawable.shimingrenzheng_lan;
				levelList.add(obj);
			} else if (str.equals("102")) {
				LevelObj obj = new LevelObj();
				obj.txt = " 手机认证";
				obj.img = R.drawable.shoujirenzheng_lan;
				levelList.add(obj);
			}
		}
		return levelList;
	}

	/**
	 * Label text and drawable resource id for one guarantee entry.
	 */
	private class LevelObj {
		public String txt;
		public int img;
	}
	private void setReqirmentView(LinearLayout oneLevelLayout,int num,LevelObj obj) {
		// num is the index in the whole list, so indexes 3 and 4 map back to the first and second
		// slots of the second row.
		switch (num) {
		case 0:
		case 3:
			oneLevelLayout.findViewById(R.id.reqirment_one_level_first_textview).setVisibility(View.VISIBLE);
			((TextView) oneLevelLayout.findViewById(R.id.reqirment_one_level_first_textview)).setText(obj.txt);
			oneLevelLayout.findViewById(R.id.reqirment_one_level_first_imageview).setVisibility(View.VISIBLE);
			((ImageView) oneLevelLayout.findViewById(R.id.reqirment_one_level_first_imageview)).setImageResource(obj.img);
			break;

		case 1:
		case 4:
			oneLevelLayout.findViewById(R.id.reqirment_one_level_second_textview).setVisibility(View.VISIBLE);
			((TextView) oneLevelLayout.findViewById(R.id.reqirment_one_level_second_textview)).setText(obj.txt);
			oneLevelLayout.findViewById(R.id.reqirment_one_level_second_imageview).setVisibility(View.VISIBLE);
			((ImageView) oneLevelLayout.findViewById(R.id.reqirment_one_level_second_imageview)).setImageResource(obj.img);
			break;
		case 2:
			oneLevelLayout.findViewById(R.id.reqirment_one_level_third_textview).setVisibility(View.VISIBLE);
			((TextView) oneLevelLayout.findViewById(R.id.reqirment_one_level_third_textview)).setText(obj.txt);
			oneLevelLayout.findViewById(R.id.reqirment_one_level_third_imageview).setVisibility(View.VISIBLE);
			((ImageView) oneLevelLayout.findViewById(R.id.reqirment_one_level_third_imageview)).setImageResource(obj.img);
			break;
					}
		
	}

	/**
	 * Both getters return the roots built in the constructor.
	 */
	public View getDetailView(){
		return mDetailLayout;
	}
	public View getWorksView(){
		return mWorkLayout;
	}
	/**
	 * 处理时间
	 * @param timeIn
	 * @return
	 */
	private String getTime(String timeIn){
		// Slices the input at fixed offsets, so "ABCDEFGHIJKL" becomes "ABCD-EF-GH IJ:KL". A
		// shorter input keeps whatever was built before the failing substring: "ABCDEFGH" gives
		// "ABCD-EF-GH". A null input gives an empty string.
		String timeOut = "";
		try {
			timeOut += timeIn.substring(0,4);
			timeOut += "-" + timeIn.substring(4, 6);
			timeOut += "-" +timeIn.substring(6, 8);
			timeOut += " " +timeIn.substring(8, 10);
			timeOut += ":" + timeIn.substring(10, 12);
		} catch (Exception e) {
		}
		return timeOut;
	}
}
