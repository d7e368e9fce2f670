/*
 * Builds a task's detail panel at runtime: an inflated header shows which bid requirements the
 * task sets and which of them the current user has not met, followed by the task text with a
 * "more" button, and grids of image, audio and document attachments. Callers supply data through
 * setTaskInfoWithAuth, which stores the task and then builds the header, so taskInfo must be set
 * before bindAuthorization runs. Clicks on attachments go to onAttachmentClick, which opens an
 * image browser over the collected imagePaths or hands any other file to DownFilesActivity. Grid
 * cells are sized from BaseApplication.WIDTH.
 */
package com.alvatia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.af.BaseApplication;
import com.alvatia.witkey.activity.BrowseImageActivity;
import com.alvatia.app.overplus.DownFilesActivity;
import com.alvatia.cache.ImageDownloader;
import com.alvatia.net.BaseRequest;
import com.alvatia.witkey.model.task.Addition;
import com.alvatia.witkey.model.task.Attachment;
import com.alvatia.witkey.model.taskinfo.AttachmentsItems;
import com.alvatia.witkey.model.taskinfo.TaskInfoJava;
import com.alvatia.witkey.model.taskinfo.TenderCondition;
import com.alvatia.witkey.model.user.UserAuthorizationResponse;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.UserSessionManager;

@SuppressLint("DefaultLocale")
public class TaskFinalContentView extends LinearLayout implements TaskFinalAttachmentButton.OnAttachmentClickListener{
	Context hostContext;
	LinearLayout contentLayout;
	TextView contentView;
	
	boolean expanded;
	/**
	 * Created only in bindAuthorization; setTaskInfo shows or hides it, so it is null until the
	 * header has been inflated.
	 */
	ImageButton moreButton;
	boolean finished; //内容是否展示完毕
	private MediaPlayer mediaPlayer=null;
	TaskInfoJava taskInfo = null;
	
	String source;
	
	ImageView realNameMark; //实名认证标志
	ImageView mobileMark; //手机认证标志
	ImageView completeMark; //按质按量标志
	ImageView originalMark; //原创任务标志
	ImageView maintenanceMark; //售后无忧标志
	
	/**
	 * Target URLs of image items in the order createAttachmentItem built them; each image item's
	 * click looks its own URL up here to pick the starting page of the browser.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();
	
	List<Attachment> otherAttachments = new ArrayList<Attachment>();
	/**
	 * Image paths from both the "other" attachment grid and the addition grids, in build order, so
	 * one image browser pages across all of them.
	 */
	ArrayList<String> imagePaths = new ArrayList<String>();
	/**
	 * Holds the URL of the last mp3 item that createAttachmentItem built; each new mp3 item
	 * overwrites it.
	 */
	String mp3Url = "";
	
	TextView emptyView = null;
	
	/**
	 * Sets only the vertical orientation; no child is added until setTaskInfoWithAuth is called.
	 */
	public TaskFinalContentView(Context context, String source) {
		super(context);
		
		hostContext = context;
		this.source = source;
		
		initLayout();
	}
	
	private void initLayout()
	{
		this.setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * Adds nothing when there are no other attachments; otherwise adds a count header such as
	 * "其他附件:3个", then the grid.
	 */
	final void addOtherAttachments(LinearLayout parentLayout)
	{
		//添加首部
		if(otherAttachments.size()!=0){
			TextView headerTextView = new TextView(this.getContext());
			headerTextView.setLayoutParams(new LayoutParams(
			        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			headerTextView.setPadding(0, 16, 0, 0);
			headerTextView.setTextColor(Color.DKGRAY);
			headerTextView.setTextSize(16);
			headerTextView.setText("其他附件:"+otherAttachments.size()+"个");
			parentLayout.addView(headerTextView);
			
			//添加图片组
			addOtherAttachmentGrid(parentLayout);
		}
	}
	
	private void addOtherAttachmentGrid(LinearLayout parentLayout)
	{
		if(otherAttachments.size()==0)
			return;
		
	    // 格子尺寸按屏幕宽度计算
	    RelativeLayout parent = (RelativeLayout) View.inflate(hostContext, R.layout.view_fujian, null);
	    FixGridLayout imageGridLayout = (FixGridLayout) parent.findViewById(R.id.attachment_item_ly1); 
	    // Five cells and some slack fit across the width minus 20dp of margin; e.g. WIDTH 1080 and
	    // a density of 3 give (1080 - 60) / 5.1 = 200px per image, and 200 + 75 = 275px per cell
	    // for the name below it.
	    int imageHeight = (int) ((BaseApplication.WIDTH-ConvertUtils.dip2px(getContext(), 20)) / 5.1f);
	    imageGridLayout.setItemImageHeight(imageHeight);
	    imageGridLayout.setItemHeight(imageHeight+ConvertUtils.dip2px(getContext(), 25));
	    imageGridLayout.setLayoutWidth(BaseApplication.WIDTH-ConvertUtils.dip2px(getContext(), 20));
	    
	    try {
		    for (int i = 0; i < otherAttachments.size(); i++) {
		    		//添加条目
		    		Attachment attachment = otherAttachments.get(i);
		    		
		    		final TaskFinalAttachmentButton button = new TaskFinalAttachmentButton(this.hostContext);
		    		
		    		// The extension is taken after the last dot, so "photo.JPG" gives "jpg", and a
		    		// name with no dot gives "" and falls to the generic icon.
		    		String fileName = attachment.getOfilename().toLowerCase();
					String path = attachment.getSrc();
					String prefixName = fileName.lastIndexOf('.') < 0 ? "" : fileName.substring(fileName.lastIndexOf('.') + 1);
					int drawableId=0;
					if (prefixName.equals("jpg")||prefixName.equals("png")||prefixName.equals("bmp")||prefixName.equals("jpeg")) {
						drawableId=0;
						// Images get drawable id 0 and are also queued for the image browser;
						// every other type only gets an icon.
						imagePaths.add(path);//当文件是以上格式添加到点击查看大图集合中
					}else if(prefixName.equals("txt")){
						drawableId=R.drawable.txt;
					}else if(prefixName.equals("doc")){
						drawableId=R.drawable.doc_word;
					}else if(prefixName.equals("xls")||prefixName.equals("xlsx")){
						drawableId=R.drawable.excel;
					}else if(prefixName.equals("ppt")){
						drawableId=R.drawable.ppt;
					}else if(prefixName.equals("mp3")){
						drawableId=R.drawable.docmusic;
					}else{
						drawableId=R.drawable.docnull;
					}
					// This view listens to every button, so all clicks reach onAttachmentClick
					// with the file name and source path.
					button.setAttachment(drawableId, fileName, 0, path);
					button.setOnAttachmentClickListener(this);
					imageGridLayout.addView(button);
			}
		}catch (Exception e) {
			
		}
	    
	    parentLayout.addView(parent);
	}
	//遍历附件集合
	private void addAttachmentViews(TaskInfoJava taskInfo,LinearLayout parentLayout)
	{
		//构建附件容器
		List<AttachmentsItems> items =taskInfo.getAttachments();
		// Returns without adding any container when the task has no attachments.
		if(items==null || items.size()==0)
			return;
		int count = items.size();
		// Moving item i to the front keeps the size and the index of every later item, so the loop
		// visits each item once; images end up first in reverse order, e.g. [a.txt, b.png, c.jpg]
		// becomes [c.jpg, b.png, a.txt].
		for(int i=0;i<count;i++)
		{
			AttachmentsItems item = items.get(i);
			String fileName = item.getName().toLowerCase();
			if(fileName.endsWith("png")||fileName.endsWith("jpg")||fileName.endsWith("bmp")||fileName.endsWith("jpeg"))
			{
				items.remove(i);
				items.add(0, item);
			}
		}
		
		// A second pass puts mp3 items ahead of the images by the same move-to-front step, so the
		// final order is audio, images, then other files.
		for(int i=0;i<items.size();i++)
		{
			AttachmentsItems item = items.get(i);
			if(item.getName().toLowerCase().endsWith("mp3"))
			{
				items.remove(i);
				items.add(0, item);
			}
		}
		
		// Same cell sizing as the other grids, so items from every section line up at the same
		// size.
		LinearLayout linearView =(LinearLayout) View.inflate(getContext(), R.layout.layout_order_files, null);
		FixGridLayout attachPanel =(FixGridLayout) linearView.findViewById(R.id.attachment_item_ly1);
		
		int grid_item_height= (int)((BaseApplication.WIDTH-ConvertUtils.dip2px(getContext(), 20)) / 5.1f);
		attachPanel.setItemImageHeight(grid_item_height);//设置高度
		attachPanel.setItemHeight(grid_item_height+ConvertUtils.dip2px(getContext(), 25));//设置整个格子的高度
		attachPanel.setLayoutWidth(BaseApplication.WIDTH-ConvertUtils.dip2px(getContext(), 20));//设置宽度
		try {
		    // An exception stops the loop but the container is still added with the items built
		    // before it.
		    for(AttachmentsItems item : items)
		    {
		    		View view = createAttachmentItem(item);
		    		attachPanel.addView(view);
		    }
		}catch (Exception e) {
			
		}
		linearView.setPadding(ConvertUtils.dip2px(getContext(), 10),0,ConvertUtils.dip2px(getContext(), 10),0);
		
		//附加到容器
	    parentLayout.addView(linearView); // 将拼接体添加到父布局中
	}
	
	/**
	 * Only sets the flag; nothing else in this view changes.
	 */
	public void markFinished()
	{
		finished = true;	
	}
	
	/**
	 * Needs contentView and moreButton from bindAuthorization; "<br/>" tags in the content become
	 * line breaks before display.
	 */
	public void setTaskInfo(TaskInfoJava taskInfo)
	{	
		this.taskInfo = taskInfo;
		if(this.taskInfo.getContent() != null)
		{
			String content = this.taskInfo.getContent().replace("<br/>", "\n");
	    	contentView.setText(content);
	    	// Line count and height are known only after layout, so the check waits for the first
	    	// global layout and removes its listener so it runs once per call.
	    	contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
	            @Override  
	            public void onGlobalLayout() {  
	                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);  
	                
	                // The button shows when the text needs more than 90% of the view's height;
	                // e.g. height 300 gives 270, and 10 lines of 30px need 300, so the button is
	                // shown.
	                int visibleHeight = (int) (contentView.getHeight() * 0.9);
	                
	                if(visibleHeight < contentView.getLineCount() * contentView.getLineHeight())
	                {
	                	moreButton.setVisibility(View.VISIBLE);
	                }
	                else
	                {
	                	moreButton.setVisibility(View.GONE);
	                }
	            }  
	        });  
		}
		else
		{
        	// A task with no content never needs the "more" button.
        	moreButton.setVisibility(View.GONE);
		}	
	}
	
	//绑定认证信息
	@SuppressLint("NewApi")
	private void bindAuthorization(UserAuthorizationResponse authentication)
	{
		// Each call inflates and appends a new header layout, and reassigns the mark, content and
		// button fields to its views.
		View taskContentView = View.inflate(getContext(),
				R.layout.layout_task_content, null);
		this.addView(taskContentView);
		
		LinearLayout levelLayout = (LinearLayout) taskContentView.findViewById(R.id.taskContent_level);
		moreButton = (ImageButton) taskContentView.findViewById(R.id.taskContent_more);
		moreButton.setTag("0");
		ImageView shiming = (ImageView) taskContentView.findViewById(R.id.taskContent_shiming);
		ImageView shouji = (ImageView) taskContentView.findViewById(R.id.taskContent_shouji);
		ImageView complete = (ImageView) taskContentView.findViewById(R.id.taskContent_complete);
		ImageView original = (ImageView) taskContentView.findViewById(R.id.taskContent_original);
		ImageView maintenance = (ImageView) taskContentView.findViewById(R.id.taskContent_maintenance);
		// Indexes: 0 real name, 1 phone, 2 complete on time, 3 original, 4 after-sale; true means
		// the user's value reports that requirement as unmet.
		boolean authentications[] = new boolean[]{false, false, false, false, false};
		realNameMark = (ImageView) taskContentView.findViewById(R.id.taskContent_shiming_no);
		mobileMark = (ImageView) taskContentView.findViewById(R.id.taskContent_shouji_no);
		completeMark = (ImageView) taskContentView.findViewById(R.id.taskContent_complete_no);
		originalMark = (ImageView) taskContentView.findViewById(R.id.taskContent_original_no);
		maintenanceMark = (ImageView) taskContentView.findViewById(R.id.taskContent_maintenance_no);
		
		// With a null response every flag stays false, so no "not met" mark is shown and no icon
		// is clickable.
		if(authentication != null)
		{
			//0 : 未认证
			if("0".equals(authentication.getIsNameAuthorization()))
				authentications[0] = true;
			if("0".equals(authentication.getIsPhoneAuthorization()))
				authentications[1] = true;
			if("0".equals(authentication.getIsPromiseFinish()))
				authentications[2] = true;
			//0 : 未承诺
			if(authentication.getIsPromiseCreate()==0)
				authentications[3] = true;
			if("0".equals(authentication.getIsPromiseMaintain()))
				authentications[4] = true;
		}

		boolean hidden = true;
		// Only the first tender condition is read; when none requires anything, hidden stays true
		// and the whole level row is removed.
		List<TenderCondition> tenderCondition_List = taskInfo.getTenderCondition();
		if(tenderCondition_List != null && tenderCondition_List.size()>0)
		{
			TenderCondition condition = tenderCondition_List.get(0);
			// Each required item switches to its "yes" icon; if the user has not met it, the "no"
			// mark appears and a click opens the web page for that requirement, otherwise the
			// icon's click listener is cleared.
			if(condition.isRequireComplete())
			{
				hidden = false;
				complete.setImageResource(R.drawable.main_complete_yes);
				if(authentications[2])
				{
					completeMark.setVisibility(View.VISIBLE);
					complete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openBridgeWeb("按质完成", "http://webapp.example/templet/common/detail.html?id=102");
						}
					});
				}
				else
					complete.setOnClickListener(null);
			}
			if(condition.isRequireMaintain())
			{
				hidden = false;
				maintenance.setImageResource(R.drawable.main_maintenance_yes);
				if(authentications[4])
				{
					maintenanceMark.setVisibility(View.VISIBLE);
					maintenance.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openBridgeWeb("售后无忧", "http://webapp.example/templet/common/detail.html?id=101");
						}
					});
				}
				else
					maintenance.setOnClickListener(null);
			}
			if(condition.isRequireMobile())
			{
				hidden = false;
				shouji.setImageResource(R.drawable.main_phone_yes);
				if(authentications[1])
				{
					mobileMark.setVisibility(View.VISIBLE);
					shouji.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openBridgeWeb("手机认证", "http://webapp.example/templet/common/detail.html?id=97");
						}
					});
				}
				else
					shouji.setOnClickListener(null);
			}
			if(condition.isRequireRealname())
			{
				hidden = false;
				shiming.setImageResource(R.drawable.main_name_yes);
				if(authentications[0])
				{
					realNameMark.setVisibility(View.VISIBLE);
					shiming.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openBridgeWeb("实名认证", "http://webapp.example/templet/common/detail.html?id=98");
						}
					});
				}
				else
					shiming.setOnClickListener(null);
			}
			if(condition.isRequireOriginal())
			{
				hidden = false;
				original.setImageResource(R.drawable.main_original_yes);
				if(authentications[3])
				{
					originalMark.setVisibility(View.VISIBLE);
					original.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openBridgeWeb("原创任务", "http://webapp.example/templet/common/detail.html?id=100");
						}
					});
				}
				else
					original.setOnClickListener(null);
			}
		}
		// GONE rather than INVISIBLE, so the empty row takes no space.
		if(hidden)
		{
			levelLayout.setVisibility(View.GONE);
		}
		
		contentLayout = (LinearLayout) taskContentView.findViewById(R.id.taskContent_content_layout);
		contentView = (TextView) taskContentView.findViewById(R.id.taskContent_content);
		// Web addresses in the content become tappable links.
		contentView.setAutoLinkMask(Linkify.WEB_URLS);
		// Text selection is only set from API 11 upward.
		if(Build.VERSION.SDK_INT >= 11)
			contentView.setTextIsSelectable(true);
		
		// Runs now because contentView and moreButton have just been found, which setTaskInfo
		// needs.
		setTaskInfo(this.taskInfo);
	}
	
	@SuppressLint("NewApi")
	private TextView createContentView(boolean multiLine)
	{
		// With multiLine the text is cut to three lines; the task content must not be null, since
		// replace is called on it directly.
		TextView contentView = new TextView(this.getContext());
		if(multiLine)
			contentView.setMaxLines(3);
    	contentView.setLayoutParams(new LayoutParams(
		        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    	contentView.setTextSize(16);
    	contentView.setPadding(ConvertUtils.dip2px(getContext(), 10), 0, ConvertUtils.dip2px(getContext(), 10), 0);
    	contentView.setTextColor(hostContext.getResources().getColor(R.color.text_2));
    	// Every link type Linkify knows is made tappable here, while the header's content view
    	// links only web URLs.
    	contentView.setAutoLinkMask(Linkify.ALL);
    	
    	String content = this.taskInfo.getContent().replace("<br/>", "\n");
    	contentView.setText(content);
    	
    	if(Build.VERSION.SDK_INT >= 11)
    		contentView.setTextIsSelectable(true);
    	
    	return contentView;
	}

	/**
	 * 生成追加条目并添加到父布局
	 * @param parentLayout
	 */
	private void addAdditionViews(LinearLayout parentLayout)
	{
		// One addition_item view is added per addition, with its date, text and an attachment
		// grid; a null list adds nothing.
		List<Addition> additions = taskInfo.getAdditional();
		if(additions != null)
		{
			// Shared across all additions, so the date row and divider become visible only on the
			// first addition that has an attachment with a non-null source.
			boolean lineSet = true;    //先设置为true标识是第一次设置追击内容，后面的追击不需要设置，最后一次将此值改变即可。
			for(Addition addition : additions)
			{
				View addition_item = View.inflate(hostContext,	R.layout.addition_item, null);
				addition_item.setPadding(0, 12, 0, 0);
				LinearLayout time_linear = (LinearLayout) addition_item.findViewById(R.id.addition_name_linear);
				View defaultLine_view = addition_item.findViewById(R.id.default_line);
				TextView addition_time_tv = (TextView) addition_item.findViewById(R.id.time_tv);
				TextView addition_content_tv = (TextView) addition_item.findViewById(R.id.addition_content_tv);
				addition_time_tv.setText(addition.getDatestr());
				addition_content_tv.setText(addition.getContent());
				
				FixGridLayout attachment = (FixGridLayout) addition_item.findViewById(R.id.addition_content_attachment); 
			    int additionAttachmentHeight = (int) ((BaseApplication.WIDTH-ConvertUtils.dip2px(getContext(), 20)) / 5.1f);
			    attachment.setItemImageHeight(additionAttachmentHeight);
			    attachment.setItemHeight(additionAttachmentHeight+ConvertUtils.dip2px(getContext(), 25));
			    attachment.setLayoutWidth(BaseApplication.WIDTH-ConvertUtils.dip2px(getContext(), 20));
			    
			    try {
				    for(Attachment fujian : addition.getFile())
				    {
				    		// Attachments with no source are skipped and get no cell.
				    		if(fujian.getSrc()!=null)
				    		{
				    			if(lineSet)
				    			{
					    			lineSet = false;
					    			time_linear.setVisibility(View.VISIBLE);
					    			defaultLine_view.setVisibility(View.VISIBLE);
					    			lineSet = false;
				    			}
					    		
					    		final TaskFinalAttachmentButton attachmentBtn = new TaskFinalAttachmentButton(this.hostContext);
					    		
					    		String fileName = fujian.getOfilename().toLowerCase();
								String path = fujian.getSrc();
								String prefixName = fileName.lastIndexOf('.') < 0 ? "" : fileName.substring(fileName.lastIndexOf('.') + 1);
								int drawableId=0;
								// Images also go into imagePaths, next to the images from the
								// other attachment grid.
								if (prefixName.equals("jpg")||prefixName.equals("png")||prefixName.equals("bmp")||prefixName.equals("jpeg")) {
									drawableId=0;
									imagePaths.add(path);//当文件是以上格式添加到点击查看大图集合中
								}else if(prefixName.equals("txt")){
									drawableId=R.drawable.txt;
								}else if(prefixName.equals("doc")){
									drawableId=R.drawable.doc_word;
								}else if(prefixName.equals("xls")||prefixName.equals("xlsx")){
									drawableId=R.drawable.excel;
								}else if(prefixName.equals("ppt")){
									drawableId=R.drawable.ppt;
								}else if(prefixName.equals("mp3")){
									// Audio gets a player view in place of a button, and continue
									// skips the button setup below.
									VoicePlayView voicePlayView=new VoicePlayView(hostContext);
									voicePlayView.setFile(path);
									attachment.addView(voicePlayView);
									continue;
								}else{
									drawableId=R.drawable.docnull;
								}
								attachmentBtn.setAttachment(drawableId, fileName, 0, path);
								attachmentBtn.setOnAttachmentClickListener(this);
								attachment.addView(attachmentBtn);
				    		}
				    }
			    }catch (Exception e) {
				}
			    
				parentLayout.addView(addition_item);
			}
		}
	}
	/**
	 * Inflates one grid cell and shows exactly one of its three parts: the voice player for names
	 * ending in mp3, the image thumbnail for png, jpg, bmp or jpeg, and the icon with the name for
	 * everything else.
	 */
	public View createAttachmentItem(AttachmentsItems item)
	{
		View convertView = View.inflate(getContext(), R.layout.item_file, null);
		RelativeLayout file_other = (RelativeLayout) convertView.findViewById(R.id.file_other);
		ImageView file_other_icon = (ImageView) convertView.findViewById(R.id.file_other_icon);
		TextView file_other_name = (TextView) convertView.findViewById(R.id.file_other_name);
		RelativeLayout file_img = (RelativeLayout) convertView.findViewById(R.id.file_img);
		ImageView file_img_icon = (ImageView) convertView.findViewById(R.id.file_img_icon);
		VoicePlayView file_voice=(VoicePlayView) convertView.findViewById(R.id.file_voice);
		file_other.setVisibility(View.GONE);
		file_img.setVisibility(View.GONE);
		file_voice.setVisibility(View.GONE);
		String fileName = item.getName().toLowerCase();
		
		//判断音频
		if(fileName.endsWith("mp3"))
		{
			// The voice view plays from the item's target URL.
			mp3Url = item.getTargetUrl();
			file_voice.setVisibility(View.VISIBLE);
			file_voice.setFile(mp3Url);
		}
		//其他附件
		else if(!fileName.endsWith("png")&&!fileName.endsWith("jpg")&&!fileName.endsWith("bmp")&&!fileName.endsWith("jpeg"))
		{
			// A click on a document cell is passed to onAttachmentClick, which sends non-image
			// names to DownFilesActivity.
			file_other.setVisibility(View.VISIBLE);
			
			final String targetUrl = item.getTargetUrl();
			final String filename = fileName;
			String prefixName = fileName.lastIndexOf('.') < 0 ? "" : fileName.substring(fileName.lastIndexOf('.') + 1);
			int drawableId=0;
			if(prefixName.equals("txt")){
				drawableId=R.drawable.txt;
			}else if(prefixName.equals("doc")){
				drawableId=R.drawable.doc_word;
			}else if(prefixName.equals("xls")||prefixName.equals("xlsx")){
				drawableId=R.drawable.excel;
			}else if(prefixName.equals("ppt")){
				drawableId=R.drawable.ppt;
			}else if(prefixName.equals("mp3")){
				drawableId=R.drawable.main_voice;
			}else{
				drawableId=R.drawable.docnull;
			}
			file_other_icon.setImageResource(drawableId);
			file_other_name.setText(filename);
			
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onAttachmentClick(filename, targetUrl);
				}
			});
		}
		//判断图片
		else
		{
			file_img.setVisibility(View.VISIBLE);
			
			final String targetUrl = item.getTargetUrl();
			// Image cells add their URL in build order, so the browser's pages follow the grid.
			imageUrls.add(targetUrl);
			
			// The thumbnail loads from the URL, with default_file as the fallback drawable.
			ImageDownloader.getInstance().downloadImage(file_img_icon, targetUrl, R.drawable.default_file);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 打开大图浏览，定位到当前图片
					int position = imageUrls.indexOf(targetUrl);
					Intent intent = new Intent();
					intent.setClass(getContext(), BrowseImageActivity.class);
					Bundle bundle = new Bundle();
					// indexOf returns -1 when the URL is missing, which is clamped to 0; for a
					// repeated URL the first match is used.
					bundle.putInt("img_postion", position < 0 ? 0 : position);
					bundle.putStringArrayList("image_path_list", imageUrls);
					bundle.putBoolean("is_local_path", false);
					intent.putExtras(bundle);
					getContext().startActivity(intent);
				}
			});	
		}
		return convertView;
	}
	
	/**
	 * Images are matched against imagePaths, not imageUrls, so this browser pages over the
	 * button-grid images only.
	 */
	@Override
	public void onAttachmentClick(String fileName, String fileUrl)
	{	
		String tempName = fileName.toLowerCase();
		
		if(tempName.endsWith("jpg")||tempName.endsWith("jpeg") || tempName.endsWith("bmp") || tempName.endsWith("png"))
		{
			int nIndex = 0;
			int size = imagePaths.size();
			// If no image was collected the click does nothing.
			if(size == 0)
				return;
			Intent intent = new Intent();
			intent.setClass(getContext(), BrowseImageActivity.class);
			Bundle bundle = new Bundle();
			// Starts at the first path equal to the clicked URL, or at 0 when none matches.
			for(int i=0;i<size;i++)
			{
				String dst = imagePaths.get(i);
				if(dst.equals(fileUrl))
				{
					nIndex = i;
					break;
				}
			}
			bundle.putInt("img_postion", nIndex);
			bundle.putStringArrayList("image_path_list", imagePaths);
			bundle.putBoolean("is_local_path", false);
			intent.putExtras(bundle);
			getContext().startActivity(intent);
		}
		else
		{
			Intent it = new Intent();
			it.setClass(hostContext, DownFilesActivity.class);
			// FLAG_ACTIVITY_NEW_TASK allows starting the activity when hostContext is not an
			// Activity; SINGLE_TOP reuses the screen if it is already on top.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Bundle bundle = new Bundle();
			bundle.putString("filename", fileName);
			bundle.putString("url", fileUrl);
			bundle.putBoolean("is_show", false);
			it.putExtras(bundle);
			hostContext.startActivity(it);
		}
	}
	
	/**
	 * Opens BridgeWebActivity with the given title and URL, plus a query fragment carrying the dk
	 * value and the session token for the page to append.
	 */
	public void openBridgeWeb(String type,String addr) {
		String input_str = null;
		
		BaseRequest req = new BaseRequest();
		String dkName = "dk";
		String tokenName = "token";
		String dkValue = req.getDk();
		// Needs a logged-in user, since the token is read from the session's current user.
		String tokenValue = UserSessionManager.getInstance().getUser().getToken();
		try{
			// Each name and value is percent-encoded, e.g. a token "a b" becomes "a+b"; if
			// encoding throws, the values read before the try are kept as they are.
			dkName = URLEncoder.encode(dkName);
			tokenName = URLEncoder.encode(tokenName);
			dkValue = URLEncoder.encode(req.getDk());
			tokenValue = URLEncoder.encode(UserSessionManager.getInstance().getUser().getToken());
		}
		catch(Exception e){
			
		}
		// The fragment starts with "&", so the receiver can add it after an existing query string.
		input_str = "&" + dkName + "=" + dkValue + "&" + tokenName + "=" + tokenValue;

		Intent intent = new Intent(hostContext, BridgeWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("input_str", input_str);
		bundle.putString("title", type);
		bundle.putString("url", addr);
		intent.putExtras(bundle);
		hostContext.startActivity(intent);
	}
	
	/**
	 * The task must be stored first, since bindAuthorization reads its tender conditions and
	 * content.
	 */
	public void setTaskInfoWithAuth(TaskInfoJava taskInfo,UserAuthorizationResponse authentication) {
		this.taskInfo = taskInfo;
		bindAuthorization(authentication);
	}
	
	/**
	 * Y展开动画
	 * 
	 */
	public class ScaleYAnimation extends Animation {
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			final Matrix matrix = t.getMatrix();
			// Only the Y scale changes, with interpolatedTime running from 0 to 1 and the pivot at
			// (0, 0), so the view grows downward from its top.
			matrix.preScale(1, interpolatedTime, 0, 0);
		}
	
		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			// Duration and easing are set in initialize, so they take effect each time the
			// animation is prepared; without fill-after the view returns to normal size when it
			// ends.
			setDuration(300);
			setFillAfter(false);//true表示保持结束状态
			setInterpolator(new AccelerateDecelerateInterpolator());
		}
	}
}
