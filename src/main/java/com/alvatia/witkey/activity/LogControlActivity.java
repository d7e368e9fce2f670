/*
 * Lists the entries held by LogManager, each rendered as HTML, and shows two buttons labelled with
 * LogManager's doWeb and record flags. Each button gets a listener built from this activity and
 * the button itself. The menu key closes the screen, and switchEnvironment opens
 * SwitchEnvironmentActivity.
 */
package com.alvatia.witkey.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.utils.LogManager;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;

import java.util.ArrayList;

public class LogControlActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.log_list);

		ListView lv = (ListView) findViewById(R.id.lv_log);
		Button dowebToggle = (Button) findViewById(R.id.control_doweb);
		Button recordToggle = (Button) findViewById(R.id.control_record);

		ArrayList<String> logList = new ArrayList<String>();
		// The log entries are copied into a new list when the screen opens, so entries logged
		// later only appear after the screen is opened again.
		logList.addAll(LogManager.getInstance().get_logList());

		LogAdapter adpater = new LogAdapter(logList);
		lv.setAdapter(adpater);
		adpater.notifyDataSetChanged();

		// The labels show each flag's state at creation; any change to them after a click depends
		// on the listeners.
		dowebToggle.setText(LogManager.getInstance().isDoWeb() ? "断点：开" : "断点：关");
		recordToggle.setText(LogManager.getInstance().isRecord() ? "记录：开"
				: "记录：关");

		dowebToggle.setOnClickListener(new DoWebToggleListener(this,
				dowebToggle));
		recordToggle.setOnClickListener(new RecordToggleListener(this,
				recordToggle));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean value = false;
		// The menu key closes this screen and returns false, so the key is not reported as
		// consumed; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			finish();
			return value;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The lint suppression covers setTextIsSelectable, which needs a newer API level than the
	 * project's minimum.
	 */
	@SuppressLint("NewApi")
	class LogAdapter extends BaseAdapter {
		private ArrayList<String> logList;

		public LogAdapter(ArrayList<String> logList) {
			this.logList = logList;
		}

		public String getLogText(int position) {
			return logList.get(position);
		}

		@Override
		public int getCount() {
			return logList.size();
		}

		@Override
		public Object getItem(int position) {
			return getLogText(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled row views reuse the TextView stored in their tag, so inflating and
			// findViewById only happen for new rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(LogControlActivity.this,
						R.layout.log_item, null);
				holder.message = (TextView) (convertView
						.findViewById(R.id.tv_log_item));
				holder.message.setTextIsSelectable(true);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			convertView.setClickable(false);

			// Each entry is parsed as HTML, so markup in a log line sets its formatting and is not
			// shown as text.
			holder.message.setText(Html.fromHtml(getLogText(position)));

			return convertView;
		}
	}

	class ViewHolder {
		TextView message;
	}

	/**
	 * Takes a View, which lets it serve as a click handler, and opens SwitchEnvironmentActivity.
	 */
	public void switchEnvironment(View v) {
		Intent intent = new Intent(this, SwitchEnvironmentActivity.class);
		startActivity(intent);
	}

}
