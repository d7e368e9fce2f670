/*
 * Binds submitted-work entries to list rows: each row shows the submitter's avatar and name, a
 * rank badge chosen by modeType, the participation time, a status mark, the text body or a hidden
 * notice, a grid of attachments, and a remaining-edit-time line. getView reuses rows through
 * ViewHolder and hands filling to doUpdateWorkData, which calls the show*Level helpers and
 * createOtherFiles. An attachment whose path does not start with "http" first gets a download URL
 * through TaskLogic asynchronously. It then either loads the image or opens DownFilesActivity.
 * Image cells open BrowseImageActivity with the row's original-image list. Most other public
 * methods change dataList and then call notifyDataSetChanged.
 */
package com.alvatia.app.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.widget.ClimbListView;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.witkey.activity.BrowseImageActivity;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.app.overplus.DownFilesActivity;
import com.alvatia.log.Log;
import com.alvatia.model.draft.WorkFileList;
import com.alvatia.model.draft.WorkList;
import com.alvatia.model.order.GetFilePathResponse;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.CircleImageView;
import com.alvatia.widget.DataAdapter;
import com.alvatia.widget.FixGridLayout;
import com.alvatia.widget.VoicePlayView;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Each element of dataList is one row, and modeType together with that row's WorkList decides
 * which badges and tags appear.
 */
public class WorkListAdapter extends DataAdapter<WorkList> {

    /**
     * Every new row in getView inflates this layout, and the constructor's streamLayout argument
     * goes only to the superclass without changing this field.
     */
    private int streamLayout = R.layout.item_work_list;
    private LayoutInflater listContainer = null;
    private TaskInfoJava mTaskInfoJava = null;
    /**
     * Selects the display rules. Modes 10 and 16 favour zbLevel and xsLevel badges, 13 treats
     * zbLevel 4 specially, and 16 also swaps the status images for tag images. Any other value
     * uses the plain level badge.
     */
    private int modeType;

    /**
     * The context must also implement ZBJRequestHostPage whenever an attachment path needs
     * resolving, because getFilePath casts it.
     */
    public WorkListAdapter(Context context, List<WorkList> data,
            ClimbListView list, int streamLayout, int modeType, TaskInfoJava taskInfo) {
        super(context, data, list, streamLayout);
        this.listContainer = LayoutInflater.from(context);
        this.modeType = modeType;
        mTaskInfoJava = taskInfo;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        // position must be a valid index into dataList, otherwise get throws.
        WorkList work = this.dataList.get(position);
        ViewHolder holder;
        // A new row inflates the layout once and caches every child lookup in a ViewHolder stored
        // as the view's tag. Recycled rows read the holder back, so findViewById runs only when a
        // row is created.
        if (convertView == null) {
            convertView = listContainer.inflate(this.streamLayout, null);
            holder = new ViewHolder();
            holder.mUserFaceImage = (CircleImageView) convertView.findViewById(R.id.work_face_img);
            holder.mUserNameTextView = (TextView) convertView
                    .findViewById(R.id.work_username_text);
            holder.mLevelImage = (ImageView) convertView
                    .findViewById(R.id.work_name_level_imageview);
            holder.mLevelTextView = (TextView) convertView.findViewById(R.id.work_level_textview);
            holder.mTimeTextView = (TextView) convertView.findViewById(R.id.work_time_textview);
            holder.mStatusTextView = (TextView) convertView
                    .findViewById(R.id.work_status_textview);
            holder.mRewriteLeftTime = (TextView) convertView
                    .findViewById(R.id.work_list_lefttime_text);
            holder.mStatusImage = (ImageView) convertView.findViewById(R.id.work_status_img);
            holder.mContentTextView = (TextView) convertView.findViewById(R.id.work_content_text);
            holder.mHiddenView = (TextView)convertView.findViewById(R.id.work_is_hidden_img); //是否隐藏
            holder.mIsHidden = (TextView)convertView.findViewById(R.id.work_is_hidden_img); //是否隐藏

            holder.mWorkFiles = (RelativeLayout) convertView.findViewById(R.id.work_files);
            holder.mNormalXsLevelImageView = (ImageView) convertView.findViewById(R.id.normal_level_img_iv);
            holder.mSeniorXsLevelImageView = (ImageView) convertView.findViewById(R.id.senior_level_img_iv);
            holder.mBottomView = convertView.findViewById(R.id.work_bottom_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The first row hides its top divider and the last row hides its bottom view. Both are set
        // on every bind because a recycled row may carry the opposite state.
        if (position == 0 && convertView != null) {
            convertView.findViewById(R.id.work_top_line).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.work_top_line).setVisibility(View.VISIBLE);
        }
        doUpdateWorkData(holder, work);
        //获取最后一项,隐藏底部,对其他不造成影响
        if (position == (dataList.size() - 1)) {
            holder.mBottomView.setVisibility(View.GONE);
        } else {
            holder.mBottomView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    /**
     * Finds the first index whose dataList entry has workId, marks the entry at that index of data
     * as hidden, stops, and refreshes. position is not read.
     */
    public void updateView(int position,List<WorkList> data,long workId) {
    	for(int i=0;i<data.size();i++){
    		if(workId==dataList.get(i).getWorksId()){
    			data.get(i).setHedden(true);
    			break;
    		}
    	}
		notifyDataSetChanged();

	}

    /**
     * Fills one row from work. Visibilities are set explicitly because the holder's views may
     * still show a previously bound entry.
     */
    private void doUpdateWorkData(ViewHolder holder, WorkList work) {
        String url = work.getFace();
        ImageLoader.get(context, holder.mUserFaceImage, url, R.drawable.default_face);

        holder.mUserNameTextView.setText(work.getNickname());
        // In modes 10 and 16 the level image is hidden and a zbLevel above 4 wins over xsLevel.
        // For example, zbLevel 6 with xsLevel 2 shows the senior_member_tag drawable through
        // showZbLevel, not showXsLevel.
        if (10 == modeType || 16 == modeType) {
            holder.mLevelImage.setVisibility(View.GONE);
            if (work.getZbLevel() > 4) {
                showZbLevel(work, holder);
            } else if (work.getXsLevel() > 0) {
                showXsLevel(work, holder);
            } else {
                holder.mLevelTextView.setVisibility(View.GONE);
                holder.mNormalXsLevelImageView.setVisibility(View.GONE);
                holder.mSeniorXsLevelImageView.setVisibility(View.GONE);
            }
        } else if (13 == modeType) {
            if (work.getZbLevel() == 4) {
                holder.mLevelImage.setVisibility(View.GONE);
                showZbLevel(work, holder);
            } else {
                if (work.getLevel() == 0) {
                    holder.mLevelImage.setVisibility(View.GONE);
                    showXsLevel(work, holder);
                } else {
                    holder.mLevelTextView.setVisibility(View.GONE);
                    holder.mNormalXsLevelImageView.setVisibility(View.GONE);
                    holder.mSeniorXsLevelImageView.setVisibility(View.GONE);
                    holder.mLevelImage.setVisibility(View.VISIBLE);
                    showLevel(work, holder);
                }
            }
        } else {
            // Other modes ignore zbLevel and xsLevel: level 0 shows the ability text, and any
            // other level shows the image chosen by showLevel.
            if (work.getLevel() == 0) {
                holder.mLevelTextView.setVisibility(View.VISIBLE);
                holder.mNormalXsLevelImageView.setVisibility(View.GONE);
                holder.mSeniorXsLevelImageView.setVisibility(View.GONE);
                holder.mLevelImage.setVisibility(View.GONE);
                holder.mLevelTextView.setText(work.getAbility());
            } else {
                holder.mLevelTextView.setVisibility(View.GONE);
                holder.mNormalXsLevelImageView.setVisibility(View.GONE);
                holder.mSeniorXsLevelImageView.setVisibility(View.GONE);
                holder.mLevelImage.setVisibility(View.VISIBLE);
                showLevel(work, holder);
            }
        }
        holder.mTimeTextView.setText(work.getDateStr() + "参与");

        // Clearing the text first means cases that set only an image, such as 4, 5 and the mode-16
        // tags, show no status text left over from a recycled row.
        holder.mStatusTextView.setText("");
        // Status 0 and unlisted values show a transparent image and no text. 1 is marked as
        // winning, 2 as an alternative and 3 as eliminated, each with its own text colour outside
        // mode 16.
        switch (work.getWorkStatus()) {
            case 0:
                holder.mStatusImage.setImageResource(android.R.color.transparent);
                holder.mStatusTextView.setText("");
                break;
            case 1:
                if (modeType == 16) {
                    holder.mStatusImage.setImageResource(R.drawable.shang_tag);
                } else {
                    holder.mStatusImage.setImageResource(R.drawable.zhongbiao);
                    holder.mStatusTextView.setText("中标");
                    holder.mStatusTextView.setTextColor(context.getResources().getColor(
                            R.color.conditions_title));
                }
                break;
            case 2:
                holder.mStatusImage.setImageResource(R.drawable.beixuan);
                holder.mStatusTextView.setText("备选");
                holder.mStatusTextView.setTextColor(context.getResources().getColor(
                        R.color.work_beixuan));
                break;
            case 3:
                if (modeType == 16) {
                    holder.mStatusImage.setImageResource(R.drawable.eliminate_tag);
                } else {
                    holder.mStatusImage.setImageResource(R.drawable.taotai);
                    holder.mStatusTextView.setText("淘汰");
                    holder.mStatusTextView.setTextColor(context.getResources().getColor(
                            R.color.edit_hint_gray));
                }
                break;
            case 4:
                holder.mStatusImage.setImageResource(R.drawable.copyright_saled_tag);
                break;
            case 5:
                holder.mStatusImage.setImageResource(R.drawable.sub_work_succed_tag);
                break;
            default:
                holder.mStatusImage.setImageResource(android.R.color.transparent);
                holder.mStatusTextView.setText("");
                break;
        }

        // Either flag hides both the content and the attachment grid. If both are set, the blocked
        // notice is shown rather than the hidden one.
        if(work.isHedden()||work.isBand()){
        	holder.mWorkFiles.setVisibility(View.GONE);
        	holder.mContentTextView.setVisibility(View.GONE);
        	holder.mHiddenView.setVisibility(View.VISIBLE);
        	if(work.isBand()){
        		holder.mHiddenView.setText("交稿已屏蔽");
        	}else if(work.isHedden()){
        		holder.mHiddenView.setText("交稿已隐藏");
        	}
        }else{
        	holder.mWorkFiles.setVisibility(View.VISIBLE);
        	holder.mHiddenView.setVisibility(View.GONE);
            // Content that is null or empty hides the text view.
            if (TextUtils.isEmpty(work.getContent())) {
                holder.mContentTextView.setVisibility(View.GONE);
            } else {
                holder.mContentTextView.setVisibility(View.VISIBLE);
                // Real newlines and the literal marker "{n}" both become <br> before HTML parsing,
                // so "a\nb{n}c" becomes "a<br>b<br>c". If parsing throws, the raw content is shown
                // instead.
                try {
                    holder.mContentTextView
                            .setText(Html.fromHtml(work.getContent().replaceAll("\n", "<br>")
                                    .replaceAll("\\{n\\}", "<br>")));
                } catch (Exception e) {
                    Log.e("----Html.fromHtml----", e.getMessage());
                    holder.mContentTextView.setText(work.getContent());
                }
            }
            /***动态加载附件，存放到链表中***/
            holder.mWorkFiles.removeAllViews();
            // The grid was emptied just above and is rebuilt on each bind. Fresh picUrl and
            // origPicUrl lists are made whenever the entry has files, and this row's cell click
            // handlers capture them, so browsing stays within this row's images.
            List<WorkFileList> fileList= work.getFiles();
            if(fileList!=null && fileList.size()>0){
                holder.picUrl= new ArrayList<String>();
                holder.origPicUrl= new ArrayList<String>();
            	holder.mWorkFiles.addView(createOtherFiles(fileList,holder.picUrl,holder.origPicUrl));
            }
        }
        // A remaining edit time of zero or less hides the line. A positive value shows the grey
        // label followed by the text from getUpdateworktimetostring.
        if (work.getUpdateworktime() <= 0) {
            holder.mRewriteLeftTime.setText("");
            holder.mRewriteLeftTime.setVisibility(View.GONE);

        } else {
            String str = "<font color='#999999'>" + "稿件可修改，剩余：" + "</font>" + work.getUpdateworktimetostring();
            holder.mRewriteLeftTime.setText(Html.fromHtml(str));
            holder.mRewriteLeftTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * xsLevel 0 shows the ability text, 1 the normal image and 2 the senior image. Any other value
     * changes nothing and leaves the three views as they were.
     */
    private void showXsLevel(WorkList work, ViewHolder holder) {
        switch (work.getXsLevel()) {
            case 0:
                holder.mLevelTextView.setVisibility(View.VISIBLE);
                holder.mNormalXsLevelImageView.setVisibility(View.GONE);
                holder.mSeniorXsLevelImageView.setVisibility(View.GONE);
                holder.mLevelTextView.setText(work.getAbility());
                break;
            case 1:
                holder.mLevelTextView.setVisibility(View.GONE);
                holder.mNormalXsLevelImageView.setVisibility(View.VISIBLE);
                holder.mSeniorXsLevelImageView.setVisibility(View.GONE);
                break;
            case 2:
                holder.mLevelTextView.setVisibility(View.GONE);
                holder.mNormalXsLevelImageView.setVisibility(View.GONE);
                holder.mSeniorXsLevelImageView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * zbLevel 4 shows the ability text and 5 the normal image. 6 and 7 share the senior image view
     * but give it different drawables. Other values leave the views unchanged.
     */
    private void showZbLevel(WorkList work, ViewHolder holder) {
        switch (work.getZbLevel()) {
            case 4: // 全能工
                holder.mLevelTextView.setVisibility(View.VISIBLE);
                holder.mNormalXsLevelImageView.setVisibility(View.GONE);
                holder.mSeniorXsLevelImageView.setVisibility(View.GONE);
                holder.mLevelTextView.setText(work.getAbility());
                break;
            case 5: // 普通会员
                holder.mLevelTextView.setVisibility(View.GONE);
                holder.mNormalXsLevelImageView.setVisibility(View.VISIBLE);
                holder.mSeniorXsLevelImageView.setVisibility(View.GONE);
                break;
            case 6: // 高级会员
                holder.mLevelTextView.setVisibility(View.GONE);
                holder.mNormalXsLevelImageView.setVisibility(View.GONE);
                holder.mSeniorXsLevelImageView.setVisibility(View.VISIBLE);
                holder.mSeniorXsLevelImageView.setImageResource(R.drawable.senior_member_tag);
                break;
            case 7: // 企业版
                holder.mLevelTextView.setVisibility(View.GONE);
                holder.mNormalXsLevelImageView.setVisibility(View.GONE);
                holder.mSeniorXsLevelImageView.setVisibility(View.VISIBLE);
                holder.mSeniorXsLevelImageView.setImageResource(R.drawable.qiye_vip);
                break;
        }
    }

    /**
     * Maps level to a badge drawable. Level 0 and any unlisted value, such as 5, 7 and above, or
     * negatives, clear the image.
     */
    private void showLevel(WorkList work, ViewHolder holder) {
        switch (work.getLevel()) {
            case 0:
                holder.mLevelImage.setImageBitmap(null);
                break;
            case 1:
                holder.mLevelImage.setImageResource(R.drawable.user_level3);
                break;
            case 2:
                holder.mLevelImage.setImageResource(R.drawable.user_level4);
                break;
            case 3:
                holder.mLevelImage.setImageResource(R.drawable.user_level2);
                break;
            case 4:
                holder.mLevelImage.setImageResource(R.drawable.user_level1);
                break;
            case 6:
                holder.mLevelImage.setImageResource(R.drawable.tong);
                break;
            default:
                holder.mLevelImage.setImageBitmap(null);
                break;
        }
    }
    // 其他附件
    private View createOtherFiles(final List<WorkFileList> files, final ArrayList<String> picUrl, final ArrayList<String> origPicUrl){
        // Builds one FixGridLayout holding one cell per file in list order, with cell sizes as
        // fractions of w. For example, if WIDTH is 1080 and 20dp converts to 60px, w is 1020 and
        // each cell is 185 by 212 pixels. An exception from any cell stops further cells, and the
        // grid built so far is still returned.
        FixGridLayout mAttachItemLayout =new FixGridLayout(context);
        mAttachItemLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        int w = ApplicationGlobal.WIDTH - ConvertUtils.dip2px(context, 20);
        mAttachItemLayout.setCellWidth((int) (w / 5.5f));
        mAttachItemLayout.setCellHeight((int) (w / 4.8f));
        mAttachItemLayout.setScreenWidth(w);
        try {
            for (final WorkFileList file : files) {
                mAttachItemLayout.addView(getView(file,picUrl,origPicUrl));
            }
        } catch (Exception e) {
        }
        return mAttachItemLayout;
    }
    /**
     * Builds one attachment cell from a freshly inflated item_file layout that is never recycled.
     * The extension decides which of the voice, other-file or image sections becomes visible.
     */
    public View getView(final WorkFileList item,final ArrayList<String> picUrl,final ArrayList<String> origPicUrl) {
    	//convertView to be null every time
    	View convertView = View.inflate(context, R.layout.item_file, null);
        RelativeLayout file_other = (RelativeLayout)convertView.findViewById(R.id.file_other);
        ImageView iv_other_icon = (ImageView)convertView.findViewById(R.id.file_other_icon);
        TextView tv_other_name = (TextView)convertView.findViewById(R.id.file_other_name);
        RelativeLayout file_img= (RelativeLayout)convertView.findViewById(R.id.file_img);
        final ImageView iv_img = (ImageView)convertView.findViewById(R.id.file_img_icon);
        VoicePlayView vp_voice = (VoicePlayView)convertView.findViewById(R.id.file_voice);
        
        file_other.setVisibility(View.GONE);
        file_img.setVisibility(View.GONE);
        vp_voice.setVisibility(View.GONE);

        // Extension checks are exact and case-sensitive, so "JPG" or "MP3" fall into the
        // other-file branch. getFilext must not return null.
        if(item.getFilext().equals("mp3")) {
            String mFileName = item.getFilename();
            vp_voice.setVisibility(View.VISIBLE);
            vp_voice.setFile(mFileName);
        }
        else if(!item.getFilext().equals("jpg") && !item.getFilext().equals("bmp")
                && !item.getFilext().equals("png") && !item.getFilext().equals("jpeg")){
            file_other.setVisibility(View.VISIBLE);
            final String name = item.getOfilename();
            final String url = item.getFilename();
            final String filext = item.getFilext();
            // This generic icon stays when the extension matches none of the listed types.
            int ic = R.drawable.fujian;
            String ext = item.getFilext();
            if(ext.equals("doc") || ext.equals("docx")) {
                ic = R.drawable.doc;
            } else if(ext.equals("pdf")) {
                ic = R.drawable.pdf;
            } else if(ext.equals("rar")) {
                ic = R.drawable.rar;
            } else if(ext.equals("txt")) {
                ic = R.drawable.txt;
            } else if(ext.equals("xls") || ext.equals("xlsx")) {
                ic = R.drawable.xls;
            } else if(ext.equals("zip")) {
                ic = R.drawable.zip;
            }
            iv_other_icon.setImageResource(ic);
            tv_other_name.setText(name);
            // The name label stays hidden in the cell, but the name is still passed on to the
            // download screen when the cell is tapped.
            tv_other_name.setVisibility(View.GONE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                 	 getFilePath(url, name);
                }
            });
        } else {
        	file_img.setVisibility(View.VISIBLE);
            final String url = item.getFilename();
            // Appending makes this image's index picUrl.size() - 1, which getFilePath uses to
            // replace the entry in place with the resolved URL. origPicUrl grows in step but is
            // never rewritten.
            picUrl.add(url);
            final String origUrl= item.getOriginalFile();
            origPicUrl.add(origUrl);

            iv_img.setImageResource(R.drawable.tupian);

            getFilePath(url, picUrl, picUrl.size() - 1, iv_img);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// Opens the viewer at the first origPicUrl entry equal to this cell's origUrl,
                	// so a list [a, b, c] tapped on b gives img_postion 1. If nothing matches, the
                	// position stays 0.
                	int size = origPicUrl.size();
                    if (size == 0) {
                        return;
                    }
                    // 跳转到查看大图的页面
                    Intent intent = new Intent();
                    intent.setClass(context, BrowseImageActivity.class);
                    Bundle bundle = new Bundle();
                    int position = 0;
                    for (int i=0; i<size; i++) {
                    	if (origPicUrl.get(i).equals(origUrl)) {
                    		position = i;
                    		break;
                    	}
                    }
                    bundle.putInt("img_postion", position);
                    bundle.putStringArrayList("image_path_list", origPicUrl);
                    bundle.putBoolean("is_local_path", false);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }
    
    /**
     * Appends the entries in order and refreshes once. list must not be null.
     */
    public void addListItems(List<WorkList> list) {
        int length = list.size();
        for (int i = 0; i < length; i++) {
            dataList.add(list.get(i));
        }
        this.notifyDataSetChanged();
    }

    /**
     * 调用下载文件url接口获取图片下载路径，并填充ImageView
     * 
     * @param key
     * @param imgList
     * @param index
     * @param img
     */

    private void getFilePath(String key, final ArrayList<String> imgList, final int index, final ImageView img) {
        // A key starting with "http" loads directly. Any other key goes to doGetFilePath, and only
        // on resultCode 0 does the returned URL replace imgList at index and get loaded. Other
        // results leave the tupian placeholder and the unresolved key.
        if (key.startsWith("http")) {
            // 如果原本就是http图片 则直接加载
        	ImageLoader.get(context, img, key, R.drawable.tupian);
        	 
        } else {
            // context is cast to ZBJRequestHostPage here, so a context without that interface
            // throws ClassCastException.
            TaskLogic taskLogic = new TaskLogic((ZBJRequestHostPage)context);
            
            taskLogic.doGetFilePath(key, new ZBJCallback<GetFilePathResponse>(){
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                	if(zbjResponseData.getResultCode() == 0) {
                        GetFilePathResponse res = (GetFilePathResponse) zbjResponseData.getResponseInnerParams();
                        String url = res.getDownloadUrl();
                        if (imgList != null) {
                            imgList.set(index, url);
                        }
                        ImageLoader.get(context, img, url, R.drawable.tupian);
                    }
                }
            }, true);
        }
    }
    /**
     * Resolves non-image files the same way and ends in gotoDownload with the display name. A
     * non-zero result code does nothing, so that tap has no visible effect.
     */
    private void getFilePath(String key,final String name) {
        if (key.startsWith("http")) {
            gotoDownload(key,name);
        } else {
            TaskLogic taskLogic = new TaskLogic((ZBJRequestHostPage)context);
            
            taskLogic.doGetFilePath(key, new ZBJCallback<GetFilePathResponse>(){
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                	if(zbjResponseData.getResultCode() == 0) {
                        GetFilePathResponse res = (GetFilePathResponse) zbjResponseData.getResponseInnerParams();
                        String url = res.getDownloadUrl();
                        gotoDownload(url,name);
                    }
                }
            }, true);
        }
    }
    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context, and SINGLE_TOP reuses an
     * instance already on top. The receiver gets the name, the URL and is_show set to false.
     */
    private void gotoDownload(final String url,final String name){
        Intent intent = new Intent();
        intent.setClass(context, DownFilesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("filename", name);
        bundle.putString("url", url);
        bundle.putBoolean("is_show", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Assigns a new empty list instead of clearing, so the previous list object keeps its entries
     * for anything else still holding it.
     */
    public void removeAllListData() {
        this.dataList = new ArrayList<WorkList>();
        this.notifyDataSetChanged();
    }

    /**
     * Removes entries with a matching works id while scanning forward by index, then refreshes
     * once.
     */
    public void removeList(long worksId) {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getWorksId() == worksId) {
                dataList.remove(i);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns a shallow copy. Changing the returned list leaves dataList alone, but the WorkList
     * objects are shared.
     */
    public ArrayList<WorkList> getListItems() {
        ArrayList<WorkList> tmpDataList = new ArrayList<WorkList>(0);
        tmpDataList.addAll(dataList);
        return tmpDataList;
    }

     /**
      * Stored as each row's tag. Besides the cached views, it keeps the attachment URL lists from
      * the row's latest bind that had files.
      */
     static class ViewHolder {
        public CircleImageView mUserFaceImage;
        public ImageView mStatusImage;
        public ImageView mLevelImage;
        public TextView mUserNameTextView;
        public TextView mLevelTextView;
        public TextView mTimeTextView;
        public TextView mStatusTextView;
        public TextView mRewriteLeftTime;
        public TextView mContentTextView;
        public RelativeLayout mWorkFiles;
        
        public TextView mHiddenView;	//隐藏交稿
        public TextView mIsHidden;//是否隐藏
        public ImageView mNormalXsLevelImageView;
        public ImageView mSeniorXsLevelImageView;
        public View mBottomView;
        /**
         * These two lists are replaced only when a bound entry has files. Otherwise the previous
         * lists stay on the holder.
         */
        ArrayList<String> picUrl;
        ArrayList<String> origPicUrl;
    }


}
