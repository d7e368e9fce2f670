/*
 * Backs the chat ListView. setData inserts date-label rows into the message list, and getView
 * draws each row in one of three forms: a centred label, the user's own message, or the other
 * side's message. Text rows use GifTextView, and every bound view is remembered so that clear()
 * can stop their animations. setOnlineStatus switches the other side's avatar to grayscale, and
 * viewImage opens a message image in a dialog.
 */
package com.alvatia.imbundle.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.alvatia.cache.ImageUtils;
import com.alvatia.im.utils.ChatData;
import com.alvatia.im.utils.IMUtils;
import com.alvatia.imbundle.view.GifTextView;
import com.alvatia.imbundle.view.LodingView;
import com.alvatia.imbundle.view.ViewImageView;
import com.alvatia.utils.ImageTools;

import io.rong.imkit.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat") 
public class ChatAdapter extends BaseAdapter {
	/**
	 * Full pattern, used for labels that are neither today nor yesterday.
	 */
	private static final String DATEFOMAT = "yyyy-MM-dd HH:mm";
	private Context _context;
	private String user_id;
	private ArrayList<ChatData> _chatList = new ArrayList<ChatData>();
	private LayoutInflater _inflater = null;
	/**
	 * Starts true; when false, the other side's avatar is drawn in grayscale.
	 */
	private boolean isOnline;
	/**
	 * getView appends both text views of every row it binds, repeats included, so clear() can stop
	 * all of them.
	 */
	private ArrayList<GifTextView> gifTextViews;

	public ChatAdapter(Context context, String user_id) {
		this.user_id = user_id;
		_context = context;
		_inflater = LayoutInflater.from(_context);
		gifTextViews = new ArrayList<GifTextView>();
		isOnline = true;
	}

	/**
	 * Same year, month and day gives "HH:mm". A day-of-month exactly one less in the same month
	 * and year gives the yesterday prefix plus "HH:mm". Anything else gives DATEFOMAT. For
	 * example, the last day of last month seen on the first of this month takes the full pattern,
	 * because the month check fails first.
	 */
	private String timeToStringTime(long timestamp) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATEFOMAT, Locale.getDefault());
		Date dateL = new Date(timestamp);
		Calendar cStart = Calendar.getInstance();
		cStart.setTime(dateL);
		Date dateNow = new Date(System.currentTimeMillis());
		Calendar cNow = Calendar.getInstance();
		cNow.setTime(dateNow);
		if(cStart.get(Calendar.YEAR) == cNow.get(Calendar.YEAR)) {		 
			if(cStart.get(Calendar.MONTH) == cNow.get(Calendar.MONTH)) {				
				if(cStart.get(Calendar.DAY_OF_MONTH) == cNow.get(Calendar.DAY_OF_MONTH)) {
					SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
					return sdf1.format(dateL).toString();
				} else if(cStart.get(Calendar.DAY_OF_MONTH) + 1 == cNow.get(Calendar.DAY_OF_MONTH)) {
					SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
					return "昨天 " + sdf1.format(dateL).toString();
				} else {
					return sdf.format(dateL).toString();
				}
			} else {
				return sdf.format(dateL).toString();
			}
		} else {
			return sdf.format(dateL).toString();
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
        return position;
    }

    /**
     * Keeps and edits the caller's list in place, inserting label entries that have no from or to.
     * A label always goes at the head. After that, a label goes before any message more than one
     * minute from the last labelled minute. Between labels lastMinute stays at the label's minute,
     * so messages at minutes 100, 101 and 102 give labels before 100 and 102 only. An empty list
     * gets no labels.
     */
    public void setData(ArrayList<ChatData> chatList) {
        _chatList = chatList ;
        int i = 0;
        // 上一个时间标签所在的分钟数
        int lastMinute = 0;
        while (i < _chatList.size()) {
            long timestame = _chatList.get(i).getTimestamp();
            int minute = (int) (timestame / 60000L);
            if (i == 0) {
                String dateString = timeToStringTime(timestame);
                ChatData data = new ChatData();
                data.setMsg(dateString);
                // After this insert the first message moves to index 1, is checked again with a
                // gap of 0 and gets no second label.
                _chatList.add(0, data);
            } else if (Math.abs(minute - lastMinute) > 1) {
                String dateString = timeToStringTime(timestame);
                ChatData data = new ChatData();
                data.setMsg(dateString);
                _chatList.add(i, data);
                // Skips past the label just inserted so the loop's ++i lands on the next unchecked
                // message.
                ++i;
            } else {
                minute = lastMinute;
            }
            ++i;
            lastMinute = minute;
        }
        notifyDataSetChanged();
    }

    /**
     * Stops every remembered view but keeps the list itself.
     */
    public void clear() {
    	if (gifTextViews != null) {
    		for (GifTextView view : gifTextViews) {
	    		view.stop();
	    	}    		
    	}
    }

	public void addData(ChatData data) {
		int size = _chatList.size();
		for(int i = 0; i < size; ++i) {
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatHolder holder = null;
		if (convertView == null) {
			holder = new ChatHolder();
			convertView = _inflater.inflate(R.layout.im_chat_item, null);
			holder.rl_me = (RelativeLayout) convertView.findViewById(R.id.im_layout_me);
			holder.pb_me  = (LodingView) convertView.findViewById(R.id.im_progress_me);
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
		} else {
				holder = (ChatHolder) convertView.getTag();
		}

		ChatData item = getItem(position);
		// Registered here so clear() can stop them later.
		gifTextViews.add(holder.tv_me);
		gifTextViews.add(holder.tv_other);
		// A recycled view is stopped first so it does not keep animating the previous row's
		// content.
		holder.tv_me.stop();
		holder.tv_other.stop();
		// Missing from or to marks a date-label row made by setData.
		if (item.getFrom() == null || item.getTo() == null) {
			holder.rl_me.setVisibility(View.GONE);
			holder.rl_other.setVisibility(View.GONE);
			holder.tv_date.setVisibility(View.VISIBLE);
			holder.tv_date.setText(item.getMsg());
		} else {
			String msg = item.getMsg();
			String from = item.getFrom();
			boolean isImg = item.isImg();
			Bitmap photo = IMUtils.getIcon(from);
			Bitmap uploadImage = item.getUploadImage();
			final String imgUrl = IMUtils.checkMsgIsImage(msg);
			// user_id must be non-null here; a sender equal to it is drawn on the "me" side.
			if (user_id.equals(from)){			//自己的消息
				holder.rl_me.setVisibility(View.VISIBLE);
				holder.rl_other.setVisibility(View.GONE);
				holder.tv_date.setVisibility(View.GONE);
				holder.iv_img_me.setVisibility(View.GONE);
				holder.tv_me.setVisibility(View.GONE);
				// State 0 stops the progress view, -1 shows an error, and any other value keeps it
				// rotating.
				if (item.getState() == 0) {
					holder.pb_me.stop();
				} else if (item.getState() == -1) {
					holder.pb_me.error();
				} else {
					holder.pb_me.rotate();
				}
				if (!isImg) {
					holder.tv_me.setVisibility(View.VISIBLE);
					holder.tv_me.setSpanText(new Handler(), msg);
				} else {
					holder.iv_img_me.setVisibility(View.VISIBLE);
					// An own image prefers the local upload bitmap, then the URL found in the
					// message, then the default file icon. The hover overlay shows only for an
					// upload in state 1.
					if (uploadImage != null) {
						holder.iv_img_me.setImageBitmap(uploadImage);
			        	if (item.getState() == 1) {
			        		holder.iv_img_me_hover.setVisibility(View.VISIBLE);
			            } else {
			            	holder.iv_img_me_hover.setVisibility(View.GONE);
			            }
					} else if (imgUrl != null) {
						ImageUtils.displayImage(holder.iv_img_me, imgUrl, R.drawable.im_default_file);
					} else {
						holder.iv_img_me.setImageResource(R.drawable.im_default_file);
					}
					holder.iv_img_me.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							viewImage(imgUrl);
						}
					});
				}
				if (photo != null) {
					holder.iv_me.setImageBitmap(photo);
				} else {
					holder.iv_me.setImageResource(R.drawable.im_default_face);
				}
			} else {						//对方的消息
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
						ImageUtils.displayImage(holder.iv_img_other, imgUrl, R.drawable.im_default_file);
					} else {
						holder.iv_img_other.setImageResource(R.drawable.im_default_file);
					}
					holder.iv_img_other.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							viewImage(imgUrl);
						}
					});
				}
				// The other side's photo is drawn grayscale while isOnline is false.
				if (photo != null) {
					if (!isOnline) {
						Bitmap bitmap = ImageTools.toGrayscale(photo);
						holder.iv_other.setImageBitmap(bitmap);
					} else {
						holder.iv_other.setImageBitmap(photo);
					}
				} else {
					holder.iv_other.setImageResource(R.drawable.im_default_face);
				}
			}
		}
		return convertView;
	}

	class ChatHolder {
		public RelativeLayout rl_me = null;
		public RelativeLayout rl_other = null;
		public GifTextView tv_me = null;
		public GifTextView tv_other = null;
		public ImageView iv_me = null;
		public ImageView iv_other = null;
		public ImageView iv_img_me = null;
		public ImageView iv_img_other = null;
		public TextView tv_date = null;
		public LodingView pb_me = null;
		public TextView iv_img_me_hover = null;
	}

	/**
	 * Casts _context to Activity, so the adapter must be built with an Activity. The dialog is
	 * skipped while that Activity is finishing.
	 */
	final void viewImage(String imgUrl) {
		Dialog dialog = new Dialog(_context, R.style.IM_Transparent);
		ViewImageView view = new ViewImageView(_context);
		dialog.setContentView(view);
		view.setData(imgUrl);
		if (!((Activity) _context).isFinishing()) {
			dialog.show();
		}
	}

	public void setOnlineStatus(boolean isOnline) {
		this.isOnline = isOnline;
		// Redraws the rows so the avatars pick up the new grayscale state.
		notifyDataSetChanged();
	}

	public void setUserId(String userId) {
		// Does not redraw; visible rows switch sides only when they are next bound.
		this.user_id = userId;
	}
}
