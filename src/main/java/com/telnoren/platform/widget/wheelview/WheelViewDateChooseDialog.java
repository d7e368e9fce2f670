/*
 * Shows a dialog where the user picks a date (previous, current and next year), an hour and a
 * minute on three wheels and types reminder text. Saving adds that text as a ten-minute event with
 * a ten-minute-early alert to the device calendar, creating the app's own calendar account first
 * if it is missing. onCreate fills the wheels through initDate, initHour and initMinute. The
 * change listeners keep mDateStr, mHourStr and mMinuteStr in step with the wheels. insertCalendar
 * reads those strings, converts them with strTimeToMillisecond and passes the result to
 * insertSysCalendar. insertSysCalendar works through the calendar content provider and then closes
 * the dialog.
 */
package com.telnoren.platform.widget.wheelview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnoren.platform.R;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.wheelview.view.AbstractWheelTextAdapter;
import com.telnoren.platform.widget.wheelview.view.OnWheelChangedListener;
import com.telnoren.platform.widget.wheelview.view.OnWheelScrollListener;
import com.telnoren.platform.widget.wheelview.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class WheelViewDateChooseDialog extends Dialog implements View.OnClickListener{
	
	private final String WITKEY_ACOUNT_NAME = "calendar_owner@mail.example";//日历所须的帐户名字
	private final String WITKEY_ACOUNT_TYPE = "com.android.exchange";//日历所须的帐户类型
	private final String WITKEY_ACOUNT_DISPLAY_NAME = "钉耙";//显示的帐户名字
	private final String CALANDAR_URL = "content://com.android.calendar/calendars";//日历账户的URL
	private final String CALANDAR_EVENT_URL = "content://com.android.calendar/events";//日历事件的URL
	private final String CALANDAR_REMIDER_URL = "content://com.android.calendar/reminders";//日历提醒的URL
	
	/**
	 * Sizes passed to TextView.setTextSize, so they are in scaled pixels: the selected wheel row
	 * uses the larger one and every other visible row the smaller one.
	 */
	private final int MAX_TEXT_SIZE = 20;
	private final int MIN_TEXT_SIZE = 10;
	
	/**
	 * Labels for the three wheels; each adapter holds the same list instance, so the lists are
	 * cleared and refilled by the init methods only before the adapters are built.
	 */
	private ArrayList<String> arry_date = new ArrayList<String>();
	private ArrayList<String> arry_hour = new ArrayList<String>();
	private ArrayList<String> arry_minute = new ArrayList<String>();
	
	private CalendarTextAdapter mDateAdapter;
	
	private WheelView wvDate;
	private WheelView wvHour;
	private WheelView wvMinute;
	private View vChangeBirth;
	private View vChangeBirthChild;
	private ImageView btnSure;
	private ImageView btnCancel;
	private EditTextDeleteView mRemindEditDelView;//提醒内容的编辑框
	private TextView mDateCalendarTextView;//日期

	/**
	 * Index of the current date, hour and minute in the lists, set while they are filled;
	 * setIsShow scrolls back to these each time the wheels reappear.
	 */
	private int nowDateId = 0;
	private int nowHourId = 0;
	private int nowMinuteId = 0;
	/**
	 * Current selection text with its unit suffix kept (date ends in 日, hour in 时, minute in 分),
	 * because strTimeToMillisecond finds each field by those markers.
	 */
	private String mDateStr = "";
	private String mHourStr = "";
	private String mMinuteStr = "";
	
	private View mLineView;
	private LinearLayout mDateLinearlayout;//日历空间的LAIOUT
	private CalandarInterface interfaceGetTime;//接口，获得提醒时的时间
	private Context context;
	public WheelViewDateChooseDialog (Context context,CalandarInterface inter) {
		super(context, R.style.date_calendar_style);
		this.context = context;
		interfaceGetTime = inter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置软键盘不自动弹出
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_myinfo_changebirth);

		wvDate = (WheelView) findViewById(R.id.wv_date);
		wvHour = (WheelView) findViewById(R.id.wv_hour);
		wvMinute = (WheelView) findViewById(R.id.wv_minute);
		vChangeBirth = findViewById(R.id.ly_myinfo_changebirth);
		vChangeBirthChild = findViewById(R.id.ly_myinfo_changebirth_child);
		btnSure = (ImageView) findViewById(R.id.date_save_img);
		btnCancel = (ImageView) findViewById(R.id.date_cancel_img);
		mRemindEditDelView = (EditTextDeleteView) findViewById(R.id.date_remind_edit);
		mDateCalendarTextView = (TextView) findViewById(R.id.date_calendar_text);
		mLineView = findViewById(R.id.date_line_view);
		mDateLinearlayout = (LinearLayout) findViewById(R.id.date_view_layout);
		
		
		vChangeBirth.setOnClickListener(this);
		vChangeBirthChild.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		mDateCalendarTextView.setOnClickListener(this);
		//处理输入框获得焦点的时候搞得事件
		doFocus();
		
		//初始化日期
		initDate();
		mDateAdapter = new CalendarTextAdapter(context, arry_date,nowDateId, MAX_TEXT_SIZE,MIN_TEXT_SIZE);
		wvDate.setVisibleItems(5);
		wvDate.setViewAdapter(mDateAdapter);		
		wvDate.setCurrentItem(nowDateId);
		// The leading space pads the label; mDateStr keeps the untrimmed list entry so it can be
		// parsed later.
		mDateCalendarTextView.setText(" "+arry_date.get(nowDateId));
		mDateStr = arry_date.get(nowDateId);
		
		initHour();
		mHourAdapter = new CalendarTextAdapter(context, arry_hour,nowHourId, MAX_TEXT_SIZE,MIN_TEXT_SIZE);
		wvHour.setVisibleItems(5);
		wvHour.setViewAdapter(mHourAdapter);
		wvHour.setCurrentItem(nowHourId);
		// The 时 suffix is appended here and in the hour listener so the concatenated date string
		// stays parseable.
		mHourStr = arry_hour.get(nowHourId)+"时";
		
		initMinute();
		mMinuteApter = new CalendarTextAdapter(context, arry_minute, nowMinuteId, MAX_TEXT_SIZE,MIN_TEXT_SIZE);
		wvMinute.setVisibleItems(5);
		wvMinute.setViewAdapter(mMinuteApter);
		wvMinute.setCurrentItem(nowMinuteId);
		mMinuteStr = arry_minute.get(nowMinuteId)+"分";
		
		
		wvDate.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// getItemText drops the year, so the text compared in setTextviewSize matches what
				// the wheel rows display.
				String currentText = (String)mDateAdapter.getItemText(wheel.getCurrentItem());
				setTextviewSize(currentText, mDateAdapter);
				mDateCalendarTextView.setText(" "+arry_date.get(wheel.getCurrentItem()));
				mDateStr = arry_date.get(wheel.getCurrentItem());
			}
		});
		
		wvDate.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}
			// Resizing runs again when a fling settles, so rows recycled during the scroll also
			// get the right size.
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String)mDateAdapter.getItemText(wheel.getCurrentItem());
				setTextviewSize(currentText, mDateAdapter);
			}
		});
		
		wvHour.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String)mHourAdapter.getItemText(wheel.getCurrentItem());
				setTextviewSize(currentText, mHourAdapter);
				mHourStr = arry_hour.get(wheel.getCurrentItem()) + "时";
			}
		});
		
		wvHour.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String)mHourAdapter.getItemText(wheel.getCurrentItem());
				setTextviewSize(currentText, mHourAdapter);
			}
		});
		
		wvMinute.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String)mMinuteApter.getItemText(wheel.getCurrentItem());
				setTextviewSize(currentText, mMinuteApter);
				mMinuteStr = arry_minute.get(wheel.getCurrentItem()) + "分";
			}
		});
		
		wvMinute.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String)mMinuteApter.getItemText(wheel.getCurrentItem());
				setTextviewSize(currentText, mMinuteApter);
			}
		});
	}
	
	/**
	 * @Description:初始化日期
	 * @param 
	 * @return void
	 */
	public void initDate() {
		// Builds three consecutive years of days, so nowDateId lands in the middle block. If the
		// previous year has 365 days, the first day of the current year sits at index 365.
		int nowYear = Calendar.getInstance().get(Calendar.YEAR);
		arry_date.clear();
		// The previous year is added only when the current year is after 1990; otherwise the list
		// starts at the current year.
		if (nowYear > 1990) {
			setDate(nowYear - 1);
		}
		setDate(nowYear);
		setDate(nowYear + 1);
	}
	
	/**
	 * @Description:初始化小时
	 * @param 
	 * @return void
	 */
	public void initHour() {
		// Hours are listed 0 to 23 without padding, so the list index equals the hour and
		// nowHourId ends up equal to nowHour.
		int nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		arry_hour.clear();
		for (int i = 0; i<=23 ;i++) {
			arry_hour.add(i+"");
			if (nowHour == i) {
				nowHourId = arry_hour.size()-1;
			}
		}
	}
	
	/**
	 * @Description:初始化分钟
	 * @param 
	 * @return void
	 */
	public void initMinute() {
		// Minutes are listed 0 to 59 in the same way, so nowMinuteId equals the current minute.
		int nowMinite = Calendar.getInstance().get(Calendar.MINUTE);
		arry_minute.clear();
		for (int i = 0; i<=59 ;i++) {
			arry_minute.add(i+"");
			if (nowMinite == i) {
				nowMinuteId = arry_minute.size()-1;
			}
		}
	}

	
	/**
	 * @Description:判断是否是闰年
	 * @param year
	 * @return boolean
	 */
	private boolean isRunNian(int year) {
		// && binds tighter than ||, so this reads as (divisible by 4 and not by 100) or divisible
		// by 400. A year divisible by 100 but not by 400 is not a leap year.
		return ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0));
	}

	/**
	 * Appends every day of the given year, as entries of the form year年month月day日 with no zero
	 * padding. When the entry matches today, it records that entry's list position in nowDateId.
	 */
	private void setDate(int year) {
		boolean isRun = isRunNian(year);
		Calendar nowCalendar = Calendar.getInstance(); 
		int nowYear = nowCalendar.get(Calendar.YEAR);
		int nowMonth = nowCalendar.get(Calendar.MONTH)+1;
		int nowDay = nowCalendar.get(Calendar.DAY_OF_MONTH);
		for (int month = 1; month <= 12; month++) {
			switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				for (int day = 1; day <= 31; day++) {
					arry_date.add(year + "年" + month + "月" + day+"日");
					if (year == nowYear && month == nowMonth && day == nowDay) {
						nowDateId = arry_date.size()-1;
					}
				}
				break;
			case 2:
				// February gets 29 entries in a leap year and 28 otherwise; the other months fall
				// into the 31-day and 30-day case groups.
				if (isRun) {
					for (int day = 1; day <= 29; day++) {
						arry_date.add(year + "年" + month + "月" + day + "日");
						if (year == nowYear && month == nowMonth && day == nowDay) {
							nowDateId = arry_date.size()-1;
						}
					}
				} else {
					for (int day = 1; day <= 28; day++) {
						arry_date.add(year + "年" + month + "月" + day + "日");
						if (year == nowYear && month == nowMonth && day == nowDay) {
							nowDateId = arry_date.size()-1;
						}
					}
				}
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				for (int day = 1; day <= 30; day++) {
					arry_date.add(year + "年" + month + "月" + day + "日");
					if (year == nowYear && month == nowMonth && day == nowDay) {
						nowDateId = arry_date.size()-1;
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * <p>
	 * 设置是否展示日历
	 * 
	 * @param isShow
	 */
	private void setIsShow(boolean isShow) {
		if (isShow) {
			if(mLineView.getVisibility() != View.VISIBLE )
			{
				Animation showAnim = AnimationUtils.loadAnimation(context, R.anim.screen_in);
				mDateLinearlayout.startAnimation(showAnim);
				mLineView.setVisibility(View.VISIBLE);
				mDateLinearlayout.setVisibility(View.VISIBLE);
				// Each time the picker is reopened, the wheels snap back to the date and time
				// captured when the lists were built, not to the last selection.
				wvDate.setCurrentItem(nowDateId);
				wvHour.setCurrentItem(nowHourId);
				wvMinute.setCurrentItem(nowMinuteId);
				InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden through the currently focused view's window token so the
				// wheels are not covered.
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} else {
			if(mLineView.getVisibility() != View.GONE )
			{   
				Animation goneAnim = AnimationUtils.loadAnimation(context, R.anim.screen_out);
				mDateLinearlayout.startAnimation(goneAnim);
				// The line hides at once, but the layout is hidden only after 300 ms so the exit
				// animation can play on a visible view.
				mLineView.setVisibility(View.GONE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mDateLinearlayout.setVisibility(View.GONE);
					}
				}, 300);
			}
		}
	}
	
	/**
	 *处理输入框获得焦点的时候搞得事件
	 *
	 */
	private void doFocus()
	{
		// Tapping the reminder box collapses the wheel area and tapping the date label expands it.
		mRemindEditDelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setIsShow(false);
			}
		});
		mDateCalendarTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setIsShow(true);
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.date_cancel_img) {
			this.dismiss();
		} else if (id == R.id.date_save_img) {
			//插入系统日历
			insertCalendar();
		} else if (id == R.id.date_calendar_text) {
		}
	}
	
	/**
	 * @Description:插入系统日历
	 * @param 
	 * @return void
	 */
	private void insertCalendar() {
		// An empty reminder stops here with a toast, and nothing is reported or inserted.
		String lRemindStr = mRemindEditDelView.getText().toString();
		
		if (TextUtils.isEmpty(lRemindStr)) {
			Toast.makeText(context, "请填写提醒内容", Toast.LENGTH_SHORT).show();
			return;
		} else {
			if (null != interfaceGetTime) {
				try {
					// Sends the date to the callback with zero padding. A month of 3 and a day of
					// 5 become 03月05日, and the year is padded to four digits. A parse failure is
					// swallowed, so the callback is skipped but the insert still runs.
					String time = String.format("%04d", Integer.parseInt(mDateStr.substring(0, mDateStr.indexOf("年")))) +"年";
					time += String.format("%02d", Integer.parseInt(mDateStr.substring(mDateStr.indexOf("年") +1, mDateStr.indexOf("月")))) +"月";
					time += String.format("%02d", Integer.parseInt(mDateStr.substring(mDateStr.indexOf("月") +1, mDateStr.indexOf("日")))) +"日";
					interfaceGetTime.getCalandarTime(time);
				} catch (Exception e) {
				}
			}
			
			//插入开始时间和结束时间
			insertSysCalendar(lRemindStr, lRemindStr, 
					strTimeToMillisecond(mDateStr+mHourStr+mMinuteStr), 
					strTimeToMillisecond(mDateStr+mHourStr+mMinuteStr)+1000*60*10);
		}
	}
	
	
	/**
	 * Adapters for the hour and minute wheels, created in onCreate after their lists are filled.
	 */
	private CalendarTextAdapter mHourAdapter;
	private CalendarTextAdapter mMinuteApter;
	/**
	 * Calendar text adapter
	 */
	private class CalendarTextAdapter extends AbstractWheelTextAdapter {
		ArrayList<String> list;

		protected CalendarTextAdapter(Context context, ArrayList<String> list, int currentItem, int maxsize, int minsize) {
			super(context, R.layout.item_birth_year, 0, currentItem, maxsize, minsize);
			this.list = list;
			setItemTextResource(R.id.tempValue);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}

		@Override
		public int getItemsCount() {
			return list.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			String str = list.get(index) + "";
			if(str.contains("年")){
				str = str.substring(str.indexOf("年")+1, str.length());
			}
			return str;
		}
	}

	/**
	 * Walks the adapter's list of item views, each cast to TextView. It gives MAX_TEXT_SIZE to
	 * every view whose text equals the selected item's text and MIN_TEXT_SIZE to the rest.
	 */
	public void setTextviewSize(String curriteItemText, CalendarTextAdapter adapter) {
		ArrayList<View> arrayList = adapter.getTestViews();
		int size = arrayList.size();
		String currentText;
		for (int i = 0; i < size; i++) {
			TextView textvew = (TextView) arrayList.get(i);
			currentText = textvew.getText().toString();
			if (curriteItemText.equals(currentText)) {
				textvew.setTextSize(MAX_TEXT_SIZE);
			} else {
				textvew.setTextSize(MIN_TEXT_SIZE);
			}
		}
	}
	
	/**
	 * 获得提醒时间的回调
	 * 
	 */
	public interface CalandarInterface{
		/**
		 * @Description:传递时间
		 * @param time
		 * @return void
		 */
		void getCalandarTime(String time);
	}
	
	/**
	 * @Description:将时间字符串转成毫秒
	 * @param timeStr
	 * @return long
	 */
	private long strTimeToMillisecond(String timeStr) {
		long millisecond = 0;
		try {
			String time = String.format("%04d", Integer.parseInt(timeStr.substring(0, timeStr.indexOf("年"))));
			time += String.format("%02d", Integer.parseInt(timeStr.substring(timeStr.indexOf("年") + 1, timeStr.indexOf("月"))));
			time += String.format("%02d", Integer.parseInt(timeStr.substring(timeStr.indexOf("月") + 1, timeStr.indexOf("日"))));
			time += String.format("%02d", Integer.parseInt(timeStr.substring(timeStr.indexOf("日") + 1, timeStr.indexOf("时"))));
			time += String.format("%02d", Integer.parseInt(timeStr.substring(timeStr.indexOf("时") + 1, timeStr.indexOf("分"))));
			time += "00";
			Calendar calendar = Calendar.getInstance();
	        calendar.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(time));
	        millisecond = calendar.getTimeInMillis();
		} catch (Exception e) {
		}
		return millisecond;
	}
	
	/**
	 * @Description:判断手机日历是否有钉耙的账户
	 * @param 
	 * @return boolean
	 */
	private boolean isHaveWitkey() {
		boolean isHave = false;
		// Reads every row of the calendars table; the result is true when some row has both the
		// expected NAME and ACCOUNT_NAME. A null cursor yields false.
		Cursor userCursor = context.getContentResolver().query(Uri.parse(CALANDAR_URL),
				null,// projection null为所有
				null,// selection null为所有行
				null, // selectionArgs null为所有行，这三个参数，与sql结合，决定要返回的数据
				null); // sortOrder 排序
		if (userCursor == null) {
			return isHave;
		}
		userCursor.moveToFirst();
		while (!userCursor.isAfterLast()) {
			String userName1 = userCursor.getString(userCursor.getColumnIndex(Calendars.NAME));
			String userName2 = userCursor.getString(userCursor.getColumnIndex("ACCOUNT_NAME"));
			if (userName2.equals(WITKEY_ACOUNT_NAME) && userName1.equals(WITKEY_ACOUNT_DISPLAY_NAME)) {
				isHave = true;
			}
			userCursor.moveToNext();
		}
		return isHave;
	}
	
	/**
	 * @Description:手机中插入钉耙日历的账户
	 * @param 
	 * @return void
	 */
	@SuppressLint("NewApi")
	private void insertCalendarWitkeyUser() {
        // Inserts the calendar as a sync adapter, marked by CALLER_IS_SYNCADAPTER plus the account
        // name and type, which the calendar provider requires for creating calendars. The calendar
        // is visible, owner-level, synced and set to the device time zone.
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(Calendars.NAME, WITKEY_ACOUNT_DISPLAY_NAME);
        value.put(Calendars.ACCOUNT_NAME, WITKEY_ACOUNT_NAME);
        value.put(Calendars.ACCOUNT_TYPE, WITKEY_ACOUNT_TYPE);
        value.put(Calendars.CALENDAR_DISPLAY_NAME, WITKEY_ACOUNT_DISPLAY_NAME);
        value.put(Calendars.VISIBLE, 1);
        value.put(Calendars.CALENDAR_COLOR, 0xff738359);
        value.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        value.put(Calendars.SYNC_EVENTS, 1);
        value.put(Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(Calendars.OWNER_ACCOUNT, WITKEY_ACOUNT_NAME);
        value.put(Calendars.CAN_ORGANIZER_RESPOND, 0);
        Uri calendarUri = Uri.parse(CALANDAR_URL);
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, WITKEY_ACOUNT_NAME)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, WITKEY_ACOUNT_TYPE).build();
        try {
            // An IllegalArgumentException is swallowed here; the caller then finds no calendar id
            // and shows its toast.
            context.getContentResolver().insert(calendarUri, value); 
        } catch (IllegalArgumentException e) {
        }
	}
	
	/**
	 * @Description:获取钉耙的id
	 * @param 
	 * @return String
	 */
	private String getWitkeyCalendarId() {
		// Matches on ACCOUNT_NAME alone and keeps the last matching row's _ID. It returns an empty
		// string when there is no match or the cursor is null.
		String callId = "";
		Cursor userCursor = context.getContentResolver().query(Uri.parse(CALANDAR_URL),
				null,// projection null为所有
				null,// selection null为所有行
				null, // selectionArgs null为所有行，这三个参数，与sql结合，决定要返回的数据
				null); // sortOrder 排序
		if (userCursor == null) {
			return callId;
		}
		userCursor.moveToFirst();
		while (!userCursor.isAfterLast()) {
			String userName = userCursor.getString(userCursor.getColumnIndex("ACCOUNT_NAME"));
			String id = userCursor.getString(userCursor.getColumnIndex(Calendars._ID));
			if (userName.equals(WITKEY_ACOUNT_NAME)) {
				callId = id;
			}
			userCursor.moveToNext();
		}
		return callId;
	}

	/**
	 * @param titleStr
	 *            标题
	 * @param descriptStr
	 *            详细说明
	 */
	@SuppressLint("NewApi")
	private void insertSysCalendar(String titleStr, String descriptStr, long millisecondStartLong, long millisecondEndLong) {
		// Order matters: the app calendar is created if absent, its id is looked up, the event is
		// inserted, and then a reminder is attached to the new event's id.
		if (TextUtils.isEmpty(titleStr) || null == descriptStr) {
			return;
		}
		if (!isHaveWitkey()) {
			insertCalendarWitkeyUser();
		}
		String callId = getWitkeyCalendarId();
		// The early returns leave the dialog open; only a completed path reaches dismiss below.
		if(TextUtils.isEmpty(callId)){
			Toast.makeText(context, "没有检查到您手机上的日历", Toast.LENGTH_LONG).show();
			return;
		}
		ContentValues event = new ContentValues();
		event.put(Events.TITLE, titleStr);// String 事件标题
		event.put(Events.DESCRIPTION, descriptStr);// String 事件描述
		event.put(Events.CALENDAR_ID, callId);// int 描述事件所属的日历ID
		event.put(Events.DTSTART, millisecondStartLong);// long  从历元开始，UTC计时单位为毫秒
		event.put(Events.DTEND, millisecondEndLong);
		event.put(Events.HAS_ALARM, 1);
		event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

		Uri newEvent = context.getContentResolver().insert(Uri.parse(CALANDAR_EVENT_URL), event); // 添加事件
		// 事件提醒的设定
		long id = Long.parseLong(newEvent.getLastPathSegment());
		ContentValues values = new ContentValues();
		values.put(Reminders.EVENT_ID, id);
		// The alert method fires a pop-up 10 minutes before DTSTART.
		values.put(Reminders.MINUTES, 10);// 提前10分钟有提醒
		values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
		try {
			context.getContentResolver().insert(Uri.parse(CALANDAR_REMIDER_URL), values);
    		Toast.makeText(context, "成功添加日程", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
    		Toast.makeText(context, "没有检查到您手机上的日历", Toast.LENGTH_LONG).show();
		}
		
		// Runs after either toast from the reminder insert, so the dialog also closes when the
		// reminder fails.
		dismiss();
	}
}
