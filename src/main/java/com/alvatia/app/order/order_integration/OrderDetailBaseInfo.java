/*
 * Builds the header block of an order detail screen from a TaskInfoJava and lets the user edit
 * their remark name for the employer. The constructor runs initView to inflate the layout and find
 * its views, then initData to fill them from the task: category, piece-count message, avatar,
 * names, price, mode icon, hosting badge, address, corner tag, hall name and the clickable refund
 * or package hint. Tapping the edit icon runs renameUser, which opens an edit dialog; confirming
 * calls doNetRename, whose success callback updates both the task model and the name views so they
 * stay in step. Callers take the finished view from getView, and the context must be a
 * ZBJRequestHostPage because initData casts it.
 */
package com.alvatia.app.order.order_integration;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.utils.WitkeyStringUtils;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.bundle_userinfo.logic.RenameRequest;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.order.TaskAllotFromTaskInfoJava;
import com.alvatia.model.order.TaskInfoFromTaskInfoJava;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.widget.CircleImageView;
import com.alvatia.witkey.R;

import java.text.NumberFormat;
import java.util.List;

/**
 * Implements the click listener only for the edit icon, which initView registers with this
 * instance.
 */
public class OrderDetailBaseInfo implements View.OnClickListener {

	/**
	 * Root container handed out by getView, created in initView with AbsListView layout params so
	 * it can sit inside a list as a header or row.
	 */
	private LinearLayout mBaseInfoLinear;
	private Context mContext;
	/**
	 * Shared model read by initData and the rename flow; doNetRename writes the new remark name
	 * back into it so a later dialog is prefilled with the current value.
	 */
	private TaskInfoJava mTaskInfoJava;
	private UserInfoLogic mUserLogic;
	
	private CircleImageView mFaceImageview;//头像
	private TextView mUserNameTextView;//昵称（用户名）
	private TextView mReNameTextView;//备注名
	private TextView mRightModeTextView;//各种牛逼的标签戳戳
	private ImageView mRightModeImageView;//标签图标
	private TextView mTitleTextView;//标题
	private TextView mPriceModeTextView;//价格模式textview，例如：固定价格：
	private TextView mPriceTextView;//价格
	private TextView mHostTextView;//托管
	private TextView mModeTextView;//模式
	private TextView mTimeTextView;//集稿时间
	private TextView mAddressTextView;//服务地点
	private RelativeLayout mHallMsgRelative;//大厅信息
	private RelativeLayout mJiJianMsgRelative;//集稿数量
	private TextView mHallMsgText;//大厅名称
	private LinearLayout mCategoryLinear;//类目列表
	private TextView mCategoryTextView;//类目textview
	private TextView mBackAnyTimeTextView;//随时退
	
	/**
	 * Kept in a field because the sure listener reads the edited text from it after the dialog is
	 * built; each renameUser call replaces it with a new dialog.
	 */
	private ZBJMessageBox box;//改备注名dig
	
	/**
	 * initView must run before initData, since initData writes into the views that initView looks
	 * up.
	 */
	public OrderDetailBaseInfo(Context context, TaskInfoJava taskInfoJava){
		mContext = context;
		mTaskInfoJava = taskInfoJava;
		initView();
		initData();
	}
	
	@Override
	public void onClick(View v) {
		// Only the edit icon is registered with this listener, so no other id reaches this switch.
		switch (v.getId()) {
		case R.id.detail_baseinfo_username_edit_img:
			renameUser();
			break;
		}
	}
	
	private void initView(){
		mBaseInfoLinear = new LinearLayout(mContext);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		mBaseInfoLinear.setLayoutParams(lp);
		mBaseInfoLinear.setOrientation(LinearLayout.VERTICAL);
		
		// Inflated with a null parent, so the XML root's layout params are dropped and the outer
		// vertical LinearLayout supplies default ones.
		LinearLayout infoLinear = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_bid_order_service_head, null);
		mBaseInfoLinear.addView(infoLinear);
		mFaceImageview = (CircleImageView) infoLinear.findViewById(R.id.detail_baseinfo_face_imageview);
		mUserNameTextView = (TextView) infoLinear.findViewById(R.id.detail_baseinfo_username_textview);
		mReNameTextView = (TextView) infoLinear.findViewById(R.id.detail_baseinfo_reamrkname_textview);
		mRightModeTextView = (TextView) infoLinear.findViewById(R.id.detail_baseinfo_right_mode_textview);
		mRightModeImageView = (ImageView) infoLinear.findViewById(R.id.detail_baseinfo_right_mode_image);
		mTitleTextView = (TextView) infoLinear.findViewById(R.id.detail_baseinfo_title_textview);
		mPriceModeTextView = (TextView) infoLinear.findViewById(R.id.detail_baseinfo_price_mode_textview);
		mPriceTextView = (TextView) infoLinear.findViewById(R.id.detail_baseinfo_price_textview);
		mHostTextView = (TextView) infoLinear.findViewById(R.id.detail_baseinfo_host_textview);
		mModeTextView = (TextView) infoLinear.findViewById(R.id.detail_baseinfo_type_textview);
		mTimeTextView = (TextView) infoLinear.findViewById(R.id.detail_baseinfo_time_textview);
		mAddressTextView = (TextView) infoLinear.findViewById(R.id.detail_baseinfo_address_textview);
		mJiJianMsgRelative = (RelativeLayout) infoLinear.findViewById(R.id.baseinfo_jijian_relative);
		mHallMsgRelative = (RelativeLayout) infoLinear.findViewById(R.id.detail_baseinfo_hall_relative);
		mHallMsgText = (TextView) infoLinear.findViewById(R.id.detail_baseinfo_hall_text);
		mCategoryLinear = (LinearLayout) infoLinear.findViewById(R.id.detail_baseinfo_category_linear);
		mCategoryTextView = (TextView) infoLinear.findViewById(R.id.detail_baseinfo_category_textview);
		
		mBackAnyTimeTextView = (TextView) infoLinear.findViewById(R.id.back_at_any_time_textview);
		
		// This is the only view wired to this instance's onClick.
		infoLinear.findViewById(R.id.detail_baseinfo_username_edit_img).setOnClickListener(this);
	}
	
	private void initData(){
	
		// The cast throws ClassCastException if the context is not a ZBJRequestHostPage; the logic
		// is created before the null check, so it exists even when the task is missing.
		mUserLogic = new UserInfoLogic((ZBJRequestHostPage) mContext);
		
		// With no task, every view keeps the text and visibility it was inflated with.
		if(mTaskInfoJava != null && mTaskInfoJava.getTask() != null){
			
			TaskInfoFromTaskInfoJava taskInfoJava = mTaskInfoJava.getTask();
			
			//设置类目
			initGuYongAndMaiFuWuView(taskInfoJava.getMode(), taskInfoJava.getBasicCategory1Name() + "—" + taskInfoJava.getBasicCategory2Name() + "—" + taskInfoJava.getBasicCategory3Name());
			
			//集稿信息
			initJiJianMsgView(taskInfoJava.getMode(), mTaskInfoJava.getTaskAllots());
			
			//设置头像图标
			ImageLoader.get(mContext, mFaceImageview, taskInfoJava.getAvatar(), R.drawable.default_face);
			
			//设置用户名，用户名展示：模式一：没备注名，就显示用户名；模式二：有备注名，展示备注名和隐藏的用户名
			if(TextUtils.isEmpty(taskInfoJava.getRemarkName())){
				// Without a remark only the nickname shows; with one, the remark shows and the
				// nickname is wrapped in parentheses, e.g. remark "Li" and nickname "abc" show
				// "Li" and "(abc)".
				mReNameTextView.setVisibility(View.GONE);
				mUserNameTextView.setText(WitkeyStringUtils.softName("", "", taskInfoJava.getNickname()));
			}else{
				mReNameTextView.setText(taskInfoJava.getRemarkName());
				mReNameTextView.setVisibility(View.VISIBLE);
				mUserNameTextView.setText("(" + WitkeyStringUtils.softName("", "", taskInfoJava.getNickname()) + ")");
			}
			
			//需求价格展示
			String priceStr;
			// Zero or negative amounts show the negotiable text; otherwise the amount is grouped
			// by the default locale, e.g. 1500 becomes the RMB unit followed by "1,500".
			if(taskInfoJava.getAmount() <= 0){
				priceStr = "可议价";
			}else{
				priceStr = Util.getRMBUnit() + NumberFormat.getInstance().format(taskInfoJava.getAmount());
			}
			mPriceTextView.setText(priceStr);//需求价格
			// The mode name doubles as the price label, followed by ": ".
			mPriceModeTextView.setText(taskInfoJava.getModeName() + ": ");//价格模式
			
			//需求模式名称和相对应的图标设置
			mModeTextView.setText("  " + taskInfoJava.getModeName());
			// Default icon, kept for modes 11 and 12 and for any mode not listed in the switch.
			Drawable d= mContext.getResources().getDrawable(R.drawable.zhaobiao);
			// Modes 16 and unlisted values leave the back-any-time hint with whatever visibility
			// it already had.
			switch(taskInfoJava.getMode()){
				case 10://悬赏
					d = mContext.getResources().getDrawable(R.drawable.bigao);
					mBackAnyTimeTextView.setVisibility(View.GONE);
					break;
				case 11:
					// Marks 27 or 30 override the permission text with the package message; the
					// click handler later tests for this exact text to choose which page to open.
					if(taskInfoJava.getMarkList()!=null && 
							(taskInfoJava.getMarkList().contains(27) || taskInfoJava.getMarkList().contains(30))){
						mBackAnyTimeTextView.setText("该订单为套餐需求");
						mBackAnyTimeTextView.setVisibility(View.VISIBLE);
					}else{
						if(!TextUtils.isEmpty(taskInfoJava.getAnyBackPermission())){
							mBackAnyTimeTextView.setText(taskInfoJava.getAnyBackPermission());
							mBackAnyTimeTextView.setVisibility(View.VISIBLE);
						}else{
							mBackAnyTimeTextView.setVisibility(View.GONE);
						}
					}
					break;
				case 12:
					mBackAnyTimeTextView.setVisibility(View.GONE);
					break;
				case 13:
					d = mContext.getResources().getDrawable(R.drawable.zhaobiao);
					// A workId of 0 hides the hint even when permission text exists.
					if(taskInfoJava.getWorkId() == 0){
						mBackAnyTimeTextView.setVisibility(View.GONE);
					}else {
						if(!TextUtils.isEmpty(taskInfoJava.getAnyBackPermission())){
							mBackAnyTimeTextView.setText(taskInfoJava.getAnyBackPermission());
							mBackAnyTimeTextView.setVisibility(View.VISIBLE);
						}else{
							mBackAnyTimeTextView.setVisibility(View.GONE);
						}
					}
					break;
				case 16://众包
					d = mContext.getResources().getDrawable(R.drawable.zhongbao);
					break;
				case 99://集稿计件
					d = mContext.getResources().getDrawable(R.drawable.jijian);
					mBackAnyTimeTextView.setVisibility(View.GONE);
					break;
			}
			// The relative-drawable setter only exists from API 17, so older devices set bounds by
			// hand and place the icon on the left; newer ones place it at the start edge.
			if(Build.VERSION.SDK_INT < 17){
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			    mModeTextView.setCompoundDrawables(d, null, null, null);
			}else
				mModeTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(d, null, null, null);
			
			//托管
			if(taskInfoJava.getAmount() < taskInfoJava.getHostedAmount() || !taskInfoJava.isHosted()){
				mHostTextView.setText("未托管");
				mHostTextView.setTextColor(mContext.getResources().getColor(R.color.red_bg01));
				mHostTextView.setBackgroundResource(R.drawable.weituoguan);
			}else{
				if(taskInfoJava.getHostedAmount() > 0){
					if(taskInfoJava.getAmount() == taskInfoJava.getHostedAmount()){
						mHostTextView.setText("已托管");
						mHostTextView.setTextColor(mContext.getResources().getColor(R.color.text_bg03));
						mHostTextView.setBackgroundResource(R.drawable.yituoguan);
					}else{
						mHostTextView.setText("已托管:" + taskInfoJava.getHostedAmount());
						mHostTextView.setTextColor(mContext.getResources().getColor(R.color.text_bg03));
						mHostTextView.setBackgroundResource(R.drawable.yituoguan);
					}
				}else{
					mHostTextView.setText("已托管");
					mHostTextView.setTextColor(mContext.getResources().getColor(R.color.text_bg03));
					mHostTextView.setBackgroundResource(R.drawable.yituoguan);
				}
			}
			
			//需求价格为不大于0的时候，对托管不做要求
			if(taskInfoJava.getAmount() <=0){
				mHostTextView.setVisibility(View.GONE);
			}else {
				mHostTextView.setVisibility(View.VISIBLE);
			}
			
			// Padding is set after the background because setting a background resource can
			// replace the view's padding with the drawable's own.
			mHostTextView.setPadding(ConvertUtils.dip2px(mContext, 8),0,ConvertUtils.dip2px(mContext, 8),0);
			
			//任务标题
			mTitleTextView.setText(taskInfoJava.getTitle());
			//创建集稿时间
			mTimeTextView.setText("  " + taskInfoJava.getDays());
			
			//任务地址
			if(TextUtils.isEmpty(taskInfoJava.getProvinceName()) && TextUtils.isEmpty(taskInfoJava.getCityName())){
				mAddressTextView.setText("  " + "中国");
			}else{
				String proviceName = taskInfoJava.getProvinceName();
				String cityName = taskInfoJava.getCityName();
				// A province equal to its city is shown once, e.g. "A" and "A" show "A" while "A"
				// and "B" show "A B".
				if(proviceName.equals(cityName)){
					mAddressTextView.setText("  " + proviceName);
				}else{
					mAddressTextView.setText("  " + proviceName + " " + cityName);
				}
			}
			
			//微标展示
			if(taskInfoJava.getMarkList() != null && taskInfoJava.getMarkList().contains(38)){//华为标签展示
				mRightModeTextView.setVisibility(View.VISIBLE);
				mRightModeImageView.setVisibility(View.GONE);
				mRightModeTextView.setHeight(ConvertUtils.dip2px(mContext, 13));
				mRightModeTextView.setWidth(ConvertUtils.dip2px(mContext, 52));
				mRightModeTextView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.huawei_tag));
			}else if(taskInfoJava.getMode() == 11 && need88tag(taskInfoJava.getMarkList())){//88节标签展示
				mRightModeTextView.setVisibility(View.VISIBLE);
				mRightModeImageView.setVisibility(View.GONE);
				mRightModeTextView.setHeight(ConvertUtils.dip2px(mContext, 13));
				mRightModeTextView.setWidth(ConvertUtils.dip2px(mContext, 44));
				mRightModeTextView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.festival_88_tag));
			}else if(taskInfoJava.getMode() == 12 && taskInfoJava.getMarkList()!=null && taskInfoJava.getMarkList().contains(5)){
				mRightModeTextView.setVisibility(View.VISIBLE);
				mRightModeImageView.setVisibility(View.GONE);
				mRightModeTextView.setHeight(ConvertUtils.dip2px(mContext, 12));
				mRightModeTextView.setWidth(ConvertUtils.dip2px(mContext, 45));
				mRightModeTextView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.zhongbao_copyright_tag));
			}else if(taskInfoJava.isWasPack()){//外服标签展示
				// These three branches show the image instead of the text; its picture is not set
				// here, so it comes from the layout.
				mRightModeTextView.setVisibility(View.INVISIBLE);
				mRightModeImageView.setVisibility(View.VISIBLE);
			}else if(taskInfoJava.isWasMaryGradan()){//MG标签展示
				mRightModeTextView.setVisibility(View.INVISIBLE);
				mRightModeImageView.setVisibility(View.VISIBLE);
			}else if(taskInfoJava.getSpecialType() == 4){
				mRightModeTextView.setVisibility(View.INVISIBLE);
				mRightModeImageView.setVisibility(View.VISIBLE);
			}else if(taskInfoJava.getTaskType() == 1){//天朋标签展示
				mRightModeTextView.setVisibility(View.VISIBLE);
				mRightModeImageView.setVisibility(View.GONE);
				mRightModeTextView.setHeight(ConvertUtils.dip2px(mContext, 25));
				mRightModeTextView.setWidth(ConvertUtils.dip2px(mContext, 65));
				mRightModeTextView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tianpeng_tag));
			}else if(taskInfoJava.getMode() == 13){//隐藏标签
				mRightModeTextView.setVisibility(View.INVISIBLE);
				mRightModeImageView.setVisibility(View.GONE);
			} else if(taskInfoJava.getMode() == 10){//悬赏的真值-投标当赢家
				mRightModeTextView.setVisibility(View.INVISIBLE);
				// Changes the existing layout params in place, which takes effect at the next
				// layout pass; the text and background are set but the view stays INVISIBLE, so it
				// keeps its space without being drawn.
				mRightModeTextView.getLayoutParams().width = ConvertUtils.dip2px(mContext, 70);
				mRightModeImageView.setVisibility(View.GONE);
				mRightModeTextView.setBackgroundResource(R.drawable.tounbiao0yingjin);
				mRightModeTextView.setText("  八戒悬赏");
			}else if(taskInfoJava.getMode() == 16){//众包的真值-投标当赢家
				mRightModeTextView.setVisibility(View.INVISIBLE);
				// Same setup as mode 10 with different text, and likewise left INVISIBLE.
				mRightModeTextView.getLayoutParams().width = ConvertUtils.dip2px(mContext, 70);
				mRightModeImageView.setVisibility(View.GONE);
				mRightModeTextView.setBackgroundResource(R.drawable.tounbiao0yingjin);
				mRightModeTextView.setText("  八戒众包");
			}else{//都不满足
				mRightModeTextView.setVisibility(View.INVISIBLE);
				mRightModeImageView.setVisibility(View.GONE);
			}
			
			//大厅名称展示
			if(TextUtils.isEmpty(taskInfoJava.getHallName())){
				// An empty hall name hides the row and clears its text.
				mHallMsgRelative.setVisibility(View.GONE);
				mHallMsgText.setText("");
			}else{
				mHallMsgRelative.setVisibility(View.VISIBLE);
				mHallMsgText.setText(taskInfoJava.getHallName());
			}
			
			//显示时可点击查看随时退或套餐介绍
			if(mBackAnyTimeTextView.getVisibility() == View.VISIBLE){
				mBackAnyTimeTextView.setClickable(true);
				mBackAnyTimeTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, BridgeWebActivity.class);
						Bundle bundle = new Bundle();
						// Matches the text set for marks 27 or 30; any other text, such as the
						// permission message, opens the refund page.
						if(mBackAnyTimeTextView.getText().toString().contains("该订单为套餐需求")){
							bundle.putString("title", "套餐介绍");
							bundle.putString("url", "package-introduce.html");
						}else{
							bundle.putString("title", "随时退");
							bundle.putString("url", "refund-detail.html");
						}
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				});
			}else{
				mBackAnyTimeTextView.setClickable(false);
			}
		}
	}

	/**
	 * @Description: 判断标签集合中是否包含88标签
	 * @param markList
	 * @return
	 */
	private boolean need88tag(List<Integer> markList) {//88节标签
		// True if any of marks 22 to 27 or 30 is present; null or empty lists return false. Marks
		// 27 and 30 also trigger the package hint in mode 11.
		return (markList != null && markList.size() >0 &&
				( markList.contains(22) || markList.contains(23) || markList.contains(24) ||
						markList.contains(25) || markList.contains(26) || markList.contains(27) || markList.contains(30)));
	}

	/**
	 * @Description: 按模式显示或隐藏类目信息
	 */
	private void initGuYongAndMaiFuWuView(int mode, String categoryName){
		// Modes 10, 99 and 16 hide the category row; every other mode shows the three-level name
		// joined by dashes, e.g. "A—B—C", and a null level appears as "null" through string
		// concatenation.
		switch (mode) {
			case 10://悬赏
				mCategoryLinear.setVisibility(View.GONE);
				break;
			case 99://集稿计件
				mCategoryLinear.setVisibility(View.GONE);
				break;
			case 16://众包
				mCategoryLinear.setVisibility(View.GONE);
				break;
			default://类目信息展示
				mCategoryLinear.setVisibility(View.VISIBLE);
				mCategoryTextView.setText(categoryName);
				break;
		}
	}
	
	private void initJiJianMsgView(int mode, List<TaskAllotFromTaskInfoJava> list){
		
		// Only mode 99 with at least one allotment shows the message, and only the first allotment
		// is used. Example: amount 50, num 10, haveNum 3 gives per-person 50, 3 chosen and 7 still
		// needed. A works limit of -1 or below omits the limit sentence; a limit of 2 appends it.
		if(list != null && list.size() > 0 && mode == 99){
		
			TaskAllotFromTaskInfoJava allot = list.get(0);
			String msg = allot.getAllotName() + ":每人" + Util.getRMBUnit() + allot.getAmount() 
					+ "，已选" + allot.getHaveNum() + "个，还需要" + (allot.getNum() - allot.getHaveNum()) + "个。"
					+ (mTaskInfoJava.getTask().getWorksLimit() <=-1 ? "" : ("每名服务商最多交" + mTaskInfoJava.getTask().getWorksLimit() +"个稿件。"));
			
			mJiJianMsgRelative.setVisibility(View.VISIBLE);
			((TextView)mJiJianMsgRelative.findViewById(R.id.baseinfo_jijian_textview)).setText(msg);
		}else{
			mJiJianMsgRelative.setVisibility(View.GONE);
			((TextView)mJiJianMsgRelative.findViewById(R.id.baseinfo_jijian_textview)).setText("");
		}
	}
	
	private void renameUser(){
	        	
			// The click is logged with the task id as the page value before the dialog opens.
			ZbjClickManager.getInstance().setPageValue(""+mTaskInfoJava.getTask().getTaskId());
			ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "雇主备注"));
			
            String buttonText[] = new String[2];
            buttonText[0] = "确定";
            buttonText[1] = "取消";

            BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {

                @Override
                public void onSureListener(View v) {
                    // A request is sent only when the text is non-null and differs from both the
                    // current remark and the nickname. An empty string passes when a remark
                    // exists, and doNetRename treats it as a deletion; with no remark, an empty
                    // edit equals the stored remark and nothing is sent.
                    String editStr = box.getmEditStr();
                    if ((editStr != null) && (!editStr.equals(mTaskInfoJava.getTask().getRemarkName())) && (!editStr.equals(mTaskInfoJava.getTask().getNickname()))) {
                        doNetRename(editStr);
                    }
                }

				@Override
				public void onDismissListener(View v, int nType) {
					
				}

                @Override
                public void onDiscardListener(View v) {

                }
            };

            // The dialog is prefilled through softName with the remark name first and the nickname
            // second.
            box = new ZBJMessageBox.Builder(mContext)
                    .setEditEnable(true)
                    .setEditStr(WitkeyStringUtils.softName(mTaskInfoJava.getTask().getRemarkName(),"",mTaskInfoJava.getTask().getNickname()))
                    .setTitle("修改备注名")
                    .setEditHintStr("给雇主添加备注，最多9个字")
                    .setButtonText(buttonText)
                    .setListener(listener)
                    .build();
            box.showBox();
	}
	
	/**
     * 修改备注名，成功后刷新显示的名称
     */
    private void doNetRename(final String markName){
        RenameRequest req = new RenameRequest();
        req.setTaskId(mTaskInfoJava.getTask().getTaskId());
        // The mark id is the task's userId, the person the remark name is about.
        req.setMarkId(mTaskInfoJava.getTask().getUserId());
        req.setMarkName(markName);
        mUserLogic.editUserRemark(req, new ZBJCallback<ZbjBaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Only result code 0 changes anything; other codes leave the model and views as
                // they were, with no message.
                if (zbjResponseData.getResultCode() == 0) {
                	// An empty name is a deletion: the model's remark is cleared and the header
                	// goes back to nickname only; otherwise it repeats the initData layout of
                	// remark plus nickname in parentheses.
                	if(TextUtils.isEmpty(markName)){
                		ToastUtils.show(mContext, "删除成功");
                    	mTaskInfoJava.getTask().setRemarkName("");
                    	mReNameTextView.setVisibility(View.GONE);
                    	mUserNameTextView.setText(WitkeyStringUtils.softName("", "", mTaskInfoJava.getTask().getNickname()));
                	}else{
                    	ToastUtils.show(mContext, "修改成功");
						mTaskInfoJava.getTask().setRemarkName(markName);
						mReNameTextView.setText(markName);
						mReNameTextView.setVisibility(View.VISIBLE);
						mUserNameTextView.setText("(" + WitkeyStringUtils.softName("", "", mTaskInfoJava.getTask().getNickname()) + ")");
                	}
                }
            }
        });
    }
	
	/**
	 * The root is built in the constructor, so this returns a non-null view once construction has
	 * finished.
	 */
	public View getView(){
		if(mBaseInfoLinear != null){
			return mBaseInfoLinear;
		}else{
			return null;
		}
	}
}
