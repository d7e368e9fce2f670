/*
 * Shows a debug screen listing network request log entries copied from the ZbjLogManager
 * singleton, one row per entry with API path, start time and a Success/Failed status. Tapping a
 * row turns the entry into a markup string that is passed as the "LogDetail" extra to
 * LogControlActivity. Buttons flip the manager's breakpoint and record flags and the static
 * Config.ENCRYPT flag, rewriting their labels each time. A dialog built on first use rewrites the
 * static Config.JAVA_API_URL, and other View-taking methods open further debug screens.
 */
package com.alvatia.app.overplus;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.EditTextDeleteView;
import com.telnoren.platform.widget.TopTitleView;
import com.renratia.client.biz_space.activity.CommunityListActivity;
import com.renratia.client.biz_space.entity.SpaceIntroDto;
import com.alvatia.app.main_frame.version.SwitchEnvironmentActivity;
import com.alvatia.data.LogEntity;
import com.alvatia.log.JsonFormatTool;
import com.alvatia.log.ZbjLogManager;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.Mgr.ZBJRequestTimeObject;
import com.alvatia.secure.ZbjSecureManager;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LogControlListActivity extends ZbjBaseActivity {
	private TopTitleView mTopTitleView;
	private LogAdapter logAdapter;// 日志适配器
	private ListView lv_log;
	private Button mEncryptButton;
	/**
	 * Snapshot of the manager's log, filled once in initView; the adapter holds this same list, so
	 * entries logged afterwards only appear when the activity is created again.
	 */
	private ArrayList<LogEntity> list = new ArrayList<LogEntity>();
	/**
	 * Shared by the row times and the detail text; prints hour, minute, second and millisecond,
	 * e.g. 14:03:27 512.
	 */
	private static SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss SSS");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.log_list);
		initView();
	}

	private void initView() {
		mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
		lv_log = (ListView) findViewById(R.id.lv_log);
		final Button btn_webUrl = (Button) findViewById(R.id.control_web_url);
		final Button btn_doweb = (Button) findViewById(R.id.control_doweb);
		final Button btn_record = (Button) findViewById(R.id.control_record);
		mEncryptButton = (Button) findViewById(R.id.encrypt_button);
		// Must run after mEncryptButton is assigned, since it sets that button's text.
		displayEncryptButtonUI();
		mTopTitleView.setMiddleText("ZBJNetwork Logger");
		mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
		mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
			@Override
			public void onRightClick(View view) {

			}

			@Override
			public void onLeftClick(View view) {
				LogControlListActivity.this.finish();
			}
		});

		list.addAll(ZbjLogManager.getInstance().get_logList());
		// The adapter keeps a reference to list, not a copy, so positions in the ListView match
		// indexes into list.
		if (logAdapter == null) {
			logAdapter = new LogAdapter(list);
			lv_log.setAdapter(logAdapter);
		} else {
			logAdapter.notifyDataSetChanged();
		}

		lv_log.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(LogControlListActivity.this, LogControlActivity.class);
				// Indexing list directly works because the adapter is backed by the same list.
				intent.putExtra("LogDetail", getLogDetail(list.get(position)));
				startActivity(intent);
			}
		});

		// Labels start from the manager's current flags, which persist after this screen closes.
		if (ZbjLogManager.getInstance().isDoWeb()) {
			btn_doweb.setText("断点：开");
		} else {
			btn_doweb.setText("断点：关");
		}

		if (ZbjLogManager.getInstance().isRecord()) {
			btn_record.setText("记录：开");
		} else {
			btn_record.setText("记录：关");
		}

		btn_webUrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LogControlListActivity.this, WebRecordLogListActivity.class));
			}
		});

		btn_doweb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {// 断点
				// The toggle reads the manager's flag rather than the label, so label and flag are
				// switched together.
				if (!ZbjLogManager.getInstance().isDoWeb()) {
					btn_doweb.setText("断点：开");
					ZbjLogManager.getInstance().setDoWeb(true);
				} else {
					btn_doweb.setText("断点：关");
					ZbjLogManager.getInstance().setDoWeb(false);
				}
			}
		});

		btn_record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {// 记录日志
				if (!ZbjLogManager.getInstance().isRecord()) {
					btn_record.setText("记录：开");
					ZbjLogManager.getInstance().setRecord(true);
				} else {
					btn_record.setText("记录：关");
					ZbjLogManager.getInstance().setRecord(false);
				}
			}
		});

	}

	/**
	 * Cached in the row view's tag so recycled rows skip findViewById.
	 */
	class LogHolder {
		TextView requestApiTextView; // 请求的api
		TextView requestApiTimeTextView; // 请求时间
		TextView requestStatusTextView; // 请求的结果状态(成功/失败)
	}

	class LogAdapter extends BaseAdapter {
		private ArrayList<LogEntity> _data;

		public LogAdapter(ArrayList<LogEntity> data) {
			_data = data;
		}

		@Override
		public int getCount() {
			return _data.size();
		}

		@Override
		public LogEntity getItem(int position) {
			return _data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a row only when no recycled view is offered; otherwise reuses the holder stored
		 * in its tag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LogEntity logEntity = _data.get(position);
			LogHolder holder = null;
			if (convertView == null) {
				holder = new LogHolder();
				convertView = View.inflate(LogControlListActivity.this, R.layout.item_log_list, null);

				holder.requestApiTextView = (TextView) convertView.findViewById(R.id.request_api_tv);
				holder.requestApiTimeTextView = (TextView) convertView.findViewById(R.id.request_time_tv);
				holder.requestStatusTextView = (TextView) convertView.findViewById(R.id.request_status_tv);

				convertView.setTag(holder);
			} else {
				holder = (LogHolder) convertView.getTag();
			}

			// All occurrences of the current base URL are removed, e.g. base "B" and url
			// "B/task/list" give "/task/list"; after the base is changed through the dialog, older
			// entries show their full URL.
			String strRequestApi = logEntity.getRequestTask().requestParams.url.replace(Config.JAVA_API_URL, ""); // 获取请求的api路径
			holder.requestApiTextView.setText(strRequestApi);
			holder.requestApiTimeTextView.setText(format.format(new Date(logEntity.getTimeObject().getStartTime()))); // 请求开始的时间


			// 获取请求的状态(成功/失败)
			String erroCode = null;
			if (logEntity.getObject() instanceof String){
				try {
					erroCode = new JSONObject((String) logEntity.getObject()).getString("errCode");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// 设置请求结果
			if ("0".equals(erroCode)){
				holder.requestStatusTextView.setText("Success");
				holder.requestStatusTextView.setTextColor(getResources().getColor(R.color.special_topbar));

			}else {
				holder.requestStatusTextView.setText("Failed");
				holder.requestStatusTextView.setTextColor(getResources().getColor(R.color.paidan_conten));
			}

			return convertView;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key closes this screen instead of opening a menu.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds markup with p, br and font tags for the detail screen. Duration is end minus start,
	 * e.g. start 1000 and end 1350 give 350 ms; both sizes come from String.length(), so they
	 * count chars.
	 */
	private String getLogDetail(LogEntity logEntity) {
		ZBJRequestTask requestTask = logEntity.getRequestTask();
		ZBJRequestTimeObject timeObj = logEntity.getTimeObject();
		Object object = logEntity.getObject();

		StringBuilder sb = new StringBuilder();

		sb.append("<p>==========URL==========<br>");
		sb.append("开始时间：" + format.format(new Date(timeObj.getStartTime()))).append("<br>");
		sb.append("结束时间：" + format.format(new Date(timeObj.getEndTime()))).append("<br>");
		sb.append("请求耗时：" + (timeObj.getEndTime() - timeObj.getStartTime()) + "毫秒").append("<br>");
		if (requestTask.requestParams != null && requestTask.requestParams.jsonParams != null)
			sb.append("请求数据大小：" + requestTask.requestParams.jsonParams.length() + "字节").append("<br>");
		if (object instanceof String)
			sb.append("响应数据大小：" + ((String) object).length() + "字节").append("<br>");
		sb.append("<font color=\"#ff0000\">" + requestTask.requestParams.url).append("</p>");

		sb.append("<p>==========REQUEST==========<br>" + "<font color=\"#00acf3\">");
		// If decryption or formatting throws, the rest of the request and response text is skipped
		// and only the final closing tag is added.
		try {
			sb.append(ZbjSecureManager.getInstance().decryptParams(requestTask)).append("</p>");

			sb.append("<p> ==========REPONSE==========<br>");
			if (object instanceof String) {
				sb.append("<font color=\"#25c500\">");
				// Unicode escapes are converted, the JSON is pretty-printed with a one-space
				// indent, and newlines become br tags for the markup display.
				sb.append(JsonFormatTool.formatJson(JSONHelper.unicodeToUtf8((String) object), " ").replace("\n", "<br>"));
			}
		} catch (Exception e) {
		}
		sb.append("</p>");
		return sb.toString();
	}

	/**
	 * Opens the environment switch screen.
	 */
	public void switchEnvironment(View v) {
		Intent intent = new Intent(this, SwitchEnvironmentActivity.class);
		startActivity(intent);
	}

	/**
	 * Opens the push message log screen.
	 */
	public void ScanPushMessages(View v) {
		Intent intent = new Intent(this, PushLogControlActivity.class);
		startActivity(intent);
	}

	/**
	 * Opens the click log screen.
	 */
	public void ScanClickLog(View v) {
		Intent intent = new Intent(this, com.alvatia.app.overplus.ClickLogControlActivity.class);
		startActivity(intent);
	}

	public void encryptEnableOrDisable(View view) {
		// Flips the process-wide static flag, then refreshes the button label to match.
		com.telnoren.platform.config.Config.ENCRYPT = !com.telnoren.platform.config.Config.ENCRYPT;
		displayEncryptButtonUI();
	}

	private void displayEncryptButtonUI() {
		if (com.telnoren.platform.config.Config.ENCRYPT) {
			mEncryptButton.setText("加密：已开启");
		} else {
			mEncryptButton.setText("加密：已关闭");
		}
	}

	/**
	 * Created on the first showHostInput call and reused afterwards, so its field keeps the last
	 * typed text instead of reloading Config.JAVA_API_URL.
	 */
	Dialog dialog;

	public void showHostInput(View view) {
		if (dialog != null)
			dialog.show();
		else {
			LinearLayout ll = new LinearLayout(this);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setGravity(Gravity.CENTER);

			final EditTextDeleteView editTextDeleteView = new EditTextDeleteView(this);
			// Prefilled with the base URL current when the dialog is first built.
			editTextDeleteView.setText(Config.JAVA_API_URL);
			Button button = new Button(this);
			button.setText("确定");
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String input = "" + editTextDeleteView.getText();

					// After this check input is never null; an empty field leaves the base URL
					// unchanged.
					if (TextUtils.isEmpty(input))
						input = "";

					if (!input.equals("")) {
						// Also changes the prefix stripped from row titles in getView.
						com.telnoren.platform.config.Config.JAVA_API_URL = input;
						ToastUtils.show(LogControlListActivity.this, "设置成功", 3);
					}
					// The dialog closes whether or not a new URL was saved.
					dialog.dismiss();
				}
			});

			ll.addView(editTextDeleteView);
			ll.addView(button);

			dialog = new Dialog(this);
			dialog.setContentView(ll);
			dialog.show();
		}
	}

	public void jumpNetRequest(View view){
	}

	public void developerJump(View view){
	}

	/**
	 * Builds five entries with business types 6, 2, 3, 4, 5 in that order, each with the same name
	 * and banner image.
	 */
	private List<SpaceIntroDto> debugData() {
		List<SpaceIntroDto> spaceIntroDtoList = new ArrayList<>();
		byte[] types = {6,2,3,4,5};
		for (byte type : types) {
			SpaceIntroDto spaceIntroDto = new SpaceIntroDto();
			spaceIntroDto.setBusinessType((int) type);
			spaceIntroDto.setBusinessName("漫游工位");
			spaceIntroDto.setBannerImg("https://img.example/uploads/banner.jpg");
			spaceIntroDtoList.add(spaceIntroDto);
		}
		return spaceIntroDtoList;
	}

	/**
	 * Opens the community list screen.
	 */
	public void forwordTeacherList(View view) {
		startActivity(new Intent(this, CommunityListActivity.class));
	}

}
