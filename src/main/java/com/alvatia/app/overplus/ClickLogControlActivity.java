/*
 * Lists the recorded click-log entries and lets the user switch click logging on or off together
 * with its floating log window. The list is filled once in onCreate from a copy of
 * ZbjClickManager's data, so entries recorded later appear only when the screen is created again.
 * The toggle flips the stored WitkeySettings flag and adds or removes the ClickLogFloatWindow to
 * match.
 */
package com.alvatia.app.overplus;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.R;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 点击日志列表及悬浮窗开关
 */
public class ClickLogControlActivity extends ZbjBaseActivity {

    private Button clickLogToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.click_log_list);
        initView();
    }

    private void initView() {
        clickLogToggle = (Button) findViewById(R.id.clicklog_toggle);
        // The button names the action the next press performs: "关闭" while logging is on, "开启"
        // while it is off.
        if (WitkeySettings.isClickLogToggle()) {
            clickLogToggle.setText("关闭");
        } else {
            clickLogToggle.setText("开启");
        }
        ListView lv_log = (ListView) findViewById(R.id.click_log_listview);
        // Copying into a new ArrayList keeps this adapter unaffected by later additions to the
        // manager's list.
        LogAdapter logAdapter = new LogAdapter(new ArrayList<String>(ZbjClickManager.getInstance().getClickData()));
        lv_log.setAdapter(logAdapter);
        logAdapter.notifyDataSetChanged();
    }

    /**
     * The label, the saved flag and the floating window all change in the same call, so the three
     * stay in step.
     */
    public void clickToggle(View view) {
        if (WitkeySettings.isClickLogToggle()) {
            clickLogToggle.setText("开启");
            WitkeySettings.saveClickLogToggle(false);
            // getInstance keeps only the application context, so the floating window is not tied
            // to this activity.
            ClickLogFloatWindow.getInstance(this).removeFloatView();
        } else {
            clickLogToggle.setText("关闭");
            WitkeySettings.saveClickLogToggle(true);
            ClickLogFloatWindow.getInstance(this).createFloatView();
        }
    }


    class LogHolder {
        TextView tv_log;
    }

    @SuppressLint("NewApi")
    class LogAdapter extends BaseAdapter {
        private ArrayList<String> _data;

        public LogAdapter(ArrayList<String> data) {
            _data = data;
        }

        @Override
        public int getCount() {
            return _data.size();
        }

        @Override
        public String getItem(int index) {
            return _data.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            LogHolder holder = null;
            if (convertView == null) {
                holder = new LogHolder();
                convertView = View.inflate(ClickLogControlActivity.this,
                        R.layout.push_log_item, null);
                holder.tv_log = (TextView) convertView
                        .findViewById(R.id.tv_log_item);

                // Text selection is enabled only on API 11 and above, where setTextIsSelectable
                // exists.
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    holder.tv_log.setTextIsSelectable(true);
                }
                convertView.setTag(holder);
            } else {
                holder = (LogHolder) convertView.getTag();
            }
            // Each entry is URL-decoded and then rendered as HTML, so markup inside the entry
            // shows as styled text.
            holder.tv_log.setText(Html.fromHtml(URLDecoder.decode(getItem(position))));
            return convertView;
        }
    }
}
