/*
 * Binds a list of ChatData entries to chat rows, showing each as a date divider, a message sent by
 * the current user, or a message from someone else. setData takes the caller's list, inserts a
 * divider entry before the first message and wherever the minute changes, then asks for a redraw.
 * getView later turns entries with no sender or recipient into those dividers. Rows are recycled
 * through a ChatHolder tag, so every branch of getView resets the visibility of each view it
 * touches. The user id decides which side a message sits on, and the online flag greys out the
 * other party's avatar.
 */
package com.alvatia.im;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.cache.ZBJImageCache;
import com.alvatia.im.utils.ChatData;
import com.alvatia.im.utils.IMUtils;
import com.alvatia.im.view.GifTextView;
import com.alvatia.im.view.LodingView;
import com.alvatia.im.view.ViewImageView;
import com.alvatia.utils.ImageTools;
import com.alvatia.witkey.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 聊天窗口Adapter
 */
@SuppressLint("SimpleDateFormat")
public class ChatAdapter extends BaseAdapter{
	//日期格式
	private static final String DATEFOMAT = "— MM月dd日,HH点mm分 —";
	//聊天数据
	private ArrayList<ChatData> _chatList = new ArrayList<ChatData>();
	//context
	private Context _context = null;
	//装载器
	private LayoutInflater _inflater = null;	
	//用户Id
	private String user_id;
	//在线状态
	private boolean isOnline;
	
	/**
	 * Starts online, so the other party's avatar is shown in colour until setOnlineStatus(false)
	 * is called.
	 */
	public ChatAdapter(Context context, String id){
		user_id = id;
		_context = context;
		_inflater = LayoutInflater.from(_context);
		isOnline = true;
	}
	
	/**
	 * Opens the image viewer in a transparent dialog; imgUrl is passed through unchecked, so it is
	 * null whenever checkMsgIsImage returned null for the row.
	 */
	final void viewImage(final String imgUrl) {
		Dialog imgDialog = new Dialog(_context, R.style.IM_Transparent);
		ViewImageView _imgAplication = new ViewImageView(_context);
		imgDialog.setContentView(_imgAplication);
		_imgAplication.setData(imgUrl);
		imgDialog.show();
	}
	
	public void addData(ChatData data) {
		int len = _chatList.size();
		for (int i = 0; i < len; i++) {
		}
	}

	@Override
	public int getCount() {
		return _chatList.size();
	}

	@Override
	public ChatData getItem(int position) {
		return _chatList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids shift whenever setData inserts divider rows.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatHolder holder = null;
		// Inflates and looks up child views only once per row; later binds reuse the holder stored
		// as the view's tag.
		if(convertView == null){
			holder = new ChatHolder();
			convertView = _inflater.inflate(R.layout.im_chat_item, null);
			holder.rl_me = (RelativeLayout) convertView.findViewById(R.id.im_layout_me);
			holder.pb_me = (LodingView) convertView.findViewById(R.id.im_progress_me);
			holder.tv_me = (GifTextView) convertView.findViewById(R.id.im_textview_chat_me);
			holder.iv_me = (ImageView) convertView.findViewById(R.id.im_imageview_chat_me);
			holder.iv_img_me = (ImageView) convertView.findViewById(R.id.im_imageview_img_me);
			holder.iv_img_me_hover = (TextView) convertView.findViewById(R.id.im_imageview_img_me_hover);
			
			holder.rl_other = (RelativeLayout) convertView.findViewById(R.id.im_layout_other);
			holder.tv_other = (GifTextView) convertView.findViewById(R.id.im_textview_chat_other);
			holder.iv_other = (ImageView) convertView.findViewById(R.id.im_imageview_chat_other);
			holder.tv_date = (TextView) convertView.findViewById(R.id.im_textview_chat_date);
			holder.iv_img_other = (ImageView) convertView.findViewById(R.id.im_imageview_img_other);
			
			convertView.setTag(holder);
		}else{
			holder = (ChatHolder) convertView.getTag();
		}
		
		final ChatData data = getItem(position);
		
		// A recycled row may still be animating GIF text from its previous message, so both sides
		// are stopped before rebinding.
		holder.tv_me.stop();
		holder.tv_other.stop();
		
		// Entries built by setData carry only a message, so a missing sender or recipient marks a
		// date divider whose text is the formatted time.
		if(data.getFrom() == null || data.getTo() == null){
			holder.rl_me.setVisibility(View.GONE);
			holder.rl_other.setVisibility(View.GONE);
			holder.tv_date.setVisibility(View.VISIBLE);
			holder.tv_date.setText(data.getMsg());
		}else{
			String msg = data.getMsg();
			String from = data.getFrom();
			boolean isImg = data.isImg();
			Bitmap bitmap = IMUtils.getIcon(from);
			Bitmap cacheBnp = data.getUploadImage();
			final String imgUrl = IMUtils.checkMsgIsImage(msg);
	
			// user_id must be non-null here or equals throws a NullPointerException.
			if(user_id.equals(from)){
				holder.rl_me.setVisibility(View.VISIBLE);
				holder.rl_other.setVisibility(View.GONE);
				holder.tv_date.setVisibility(View.GONE);
				
				// Both content views are hidden first so a recycled row never shows the text or
				// image of the message it held before.
				holder.iv_img_me.setVisibility(View.GONE);
				holder.tv_me.setVisibility(View.GONE);
				// Send state drives the indicator: 0 stops it, -1 shows the error mark, and any
				// other value keeps it spinning.
				if(data.getState() == 0){
					holder.pb_me.stop();
				}else if(data.getState() == -1){
					holder.pb_me.error();
				}else{
					holder.pb_me.rotate();
				}
				
				if (!isImg) {
					holder.tv_me.setVisibility(View.VISIBLE);
					holder.tv_me.setSpanText(new Handler(), msg);
				} else {
					holder.iv_img_me.setVisibility(View.VISIBLE);
					// Image source order: the locally held upload bitmap, then the remote URL
					// through the image cache with a placeholder, then the placeholder alone.
					if (cacheBnp != null) {
						holder.iv_img_me.setImageBitmap(cacheBnp);
						// The overlay shows only in state 1, which is also a state where the
						// indicator above keeps rotating.
						if (data.getState() == 1)
						{
							holder.iv_img_me_hover.setVisibility(View.VISIBLE);
						}else{
							holder.iv_img_me_hover.setVisibility(View.GONE);
						}
					} else if (imgUrl != null) {
						ZBJImageCache.getInstance().downloadImage(holder.iv_img_me, imgUrl, R.drawable.im_default_file);
					} else {
						holder.iv_img_me.setImageResource(R.drawable.im_default_file);
					}
					// A new listener is set on each bind, replacing the recycled row's old one, so
					// a tap opens the URL of the message now shown.
					holder.iv_img_me.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							viewImage(imgUrl);
						}
					});
				}
				
				// The avatar comes from IMUtils.getIcon for the sender, falling back to the
				// default face.
				if(bitmap != null){
					holder.iv_me.setImageBitmap(bitmap);
				}else{
					holder.iv_me.setImageResource(R.drawable.im_default_face);
				}
			}else{
				holder.rl_me.setVisibility(View.GONE);
				holder.rl_other.setVisibility(View.VISIBLE);
				holder.tv_date.setVisibility(View.GONE);
				
				holder.iv_img_other.setVisibility(View.GONE);
				holder.tv_other.setVisibility(View.GONE);
				
				if (!isImg) {
					holder.tv_other.setVisibility(View.VISIBLE);
					holder.tv_other.setSpanText(new Handler(), msg);
				} else {
					holder.iv_img_other.setVisibility(View.VISIBLE);
					if (imgUrl != null) {
						ZBJImageCache.getInstance().downloadImage(holder.iv_img_other, imgUrl, R.drawable.im_default_file);
					} else {
						holder.iv_img_other.setImageResource(R.drawable.im_default_file);
					}
					holder.iv_img_other.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							viewImage(imgUrl);
						}
					});
				}
				
				if(bitmap != null){
					// While the adapter is marked offline, the other party's avatar is passed
					// through ImageTools.toGrayscale on every bind.
					if(!isOnline){
						Bitmap bnp = ImageTools.toGrayscale(bitmap);
						holder.iv_other.setImageBitmap(bnp);
					}else{
						holder.iv_other.setImageBitmap(bitmap);
					}
				}else{
					holder.iv_other.setImageResource(R.drawable.im_default_face);
				}
			}
		}
		return convertView;
	}
	
	/**
	 * 设置聊天内容
	 * @param dataArray
	 */
	public void setData(ArrayList<ChatData> dataArray){
		// Keeps the caller's list itself, so the divider entries inserted below also appear in
		// that list.
		_chatList = dataArray;
		SimpleDateFormat df = new SimpleDateFormat(DATEFOMAT);
		int time = 0;
		// An empty list gets no dividers, and only the redraw happens.
		for(int i = 0; i < _chatList.size(); i++){
			long num = _chatList.get(i).getTimestamp();
			// Messages are grouped by whole minutes since the epoch; timestamps 0, 30000 and 90000
			// ms give minutes 0, 0 and 1, so dividers go before the first and third messages only.
			int cTime = (int)(num/(60 * 1000));
			// The first message always gets a divider at index 0; the loop's own increment then
			// lands on that same message again, whose minute already matches.
			if(i == 0){
				time = cTime;
				String date = df.format(new Date(num)).toString();
				ChatData data = new ChatData();
				data.setMsg(date);
				_chatList.add(0, data);
			}else if(cTime != time){
				time = cTime;
				String date = df.format(new Date(num)).toString();
				ChatData data = new ChatData();
				data.setMsg(date);
				// Inserting at i pushes the current message to i+1, so this i++ plus the loop
				// increment step past it to the next original message.
				_chatList.add(i, data);
				i++;
			}
		}
		// Redraws so the list shows the new entries and their dividers.
		notifyDataSetChanged();
	}
	
	
	
	
	//存储item
	class ChatHolder{
		public RelativeLayout rl_me = null;
		public RelativeLayout rl_other = null;
		public GifTextView tv_me = null;
		public GifTextView tv_other = null;
		public ImageView iv_me = null;
		public ImageView iv_other = null;
		public ImageView iv_img_me = null;//如果是图片的话
		public ImageView iv_img_other = null;
		public TextView tv_date = null;
		public LodingView pb_me = null;
		/**
		 * Overlay on the sender's own image, shown only in state 1 with a local upload bitmap.
		 */
		public TextView iv_img_me_hover = null;
	}

	/**
	 * Triggers a full rebind so avatars already on screen switch between colour and grayscale.
	 */
	public void setOnlineStatus(boolean isOnline) {
		this.isOnline = isOnline;
		notifyDataSetChanged();
	}

	/**
	 * Unlike setOnlineStatus, this does not request a redraw; rows already bound keep their side
	 * until getView binds them again.
	 */
	public void setUserId(String userid) {
		user_id = userid;
	}
	
}
