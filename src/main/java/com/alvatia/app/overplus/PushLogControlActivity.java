/*
 * Lists the push messages held in GeTuiIntentService.pushMessages, one HTML-rendered row per
 * message. onCreate copies the messages into a new list, so messages that arrive later appear only
 * when the screen is reopened. LogAdapter serves that snapshot to the ListView and reuses row
 * views through a LogHolder kept in each view's tag.
 */
package com.alvatia.app.overplus;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.alvatia.app.notification.GeTuiIntentService;
import com.alvatia.witkey.R;

import java.util.ArrayList;

public class PushLogControlActivity extends ZbjBaseActivity {

    /**
     * Keeps a row's text view so recycled rows skip findViewById.
     */
    class LogHolder {
        TextView tv_log;
    }

    @SuppressLint("NewApi")
    class LogAdapter extends BaseAdapter {
        private ArrayList<String> _data;

        public LogAdapter(ArrayList<String> data) {
            _data = data;
        }

        public int getCount() {
            return _data.size();
        }

        public String getItem(int index) {
            return _data.get(index);
        }

        public long getItemId(int index) {
            return index;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LogHolder holder = null;
            if (convertView == null) {
                holder = new LogHolder();

                convertView = View.inflate(PushLogControlActivity.this, R.layout.push_log_item, null);
                holder.tv_log = (TextView) convertView.findViewById(R.id.tv_log_item);

                // setTextIsSelectable exists from API 11 on and lets the user select and copy log
                // text.
                if (Build.VERSION.SDK_INT >= 11) {
                    holder.tv_log.setTextIsSelectable(true);
                }

                convertView.setTag(holder);
            } else {
                holder = (LogHolder) convertView.getTag();
            }

            // Set on every call, so a reused row shows the message for its new position.
            holder.tv_log.setText(Html.fromHtml(getItem(position)));

            return convertView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.push_log_list);
        ListView lv_log = (ListView) findViewById(R.id.push_log_listview);

        ArrayList<String> list = new ArrayList<String>();
        // The copy is the adapter's data.
        list.addAll(GeTuiIntentService.pushMessages);
        LogAdapter logAdapter = new LogAdapter(list);
        lv_log.setAdapter(logAdapter);
        logAdapter.notifyDataSetChanged();
    }


}
