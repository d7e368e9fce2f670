/*
 * Shows the click log as a draggable overlay window, kept as a singleton built on the application
 * context. createFloatView inflates the list from a clone of ZbjClickManager's data, adds it
 * through WindowManager and starts a one-second timer. The timer compares the adapter's count with
 * the manager's current list size. On a difference, it hands the list to a Handler that swaps in a
 * fresh clone and refreshes the rows. removeFloatView detaches the view and cancels the timer, and
 * createFloatView calls it before adding a new view. Each entry is decoded, parsed as a URI and
 * shown as six highlighted query fields.
 */
package com.alvatia.app.overplus;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 显示点击日志的悬浮窗
 */
public class ClickLogFloatWindow {

    private WindowManager mWindowManager;

    /**
     * 小悬浮窗的布局
     */
    private LinearLayout rootLayout;

    /**
     * The instance keeps only the application context, so holding it does not keep an activity
     * alive.
     */
    private static ClickLogFloatWindow instance;
    private Context mContext;

    /**
     * 悬浮窗的布局参数
     */
    private WindowManager.LayoutParams wmParams;
    /**
     * The last raw touch coordinates in screen pixels, used to move the window during a drag.
     */
    private float x;
    private float y;

    Timer timer;
    TimerTask task;
    LogAdapter logAdapter;

    private ClickLogFloatWindow(Context context) {
        mContext = context;
        initFloatImage();
    }

    public static ClickLogFloatWindow getInstance(Context context) {
        if (instance == null) {
            instance = new ClickLogFloatWindow(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 更新小悬浮窗在屏幕中的位置。
     */
    private void updateViewPosition() {
        // Offsets the window by half its width and height from the finger, then raises it by
        // another 25dp; with a height of 400 px and the offset converted to 50 px, rawY 800 gives
        // y = 800 - 200 - 50 = 550.
        wmParams.x = (int) (x - wmParams.width / 2);
        wmParams.y = (int) (y - wmParams.height / 2 - ConvertUtils.dip2px(mContext, 25));
        mWindowManager.updateViewLayout(rootLayout, wmParams);// 刷新显示
    }

    /**
     * 初始化悬浮窗参数
     */
    private void initFloatImage() {
        mWindowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();
        // API 26 and above get the overlay type; older versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26) {
            wmParams.type = 2038; // TYPE_APPLICATION_OVERLAY
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE; // 设置window type
        }
        wmParams.format = 1;
        // The window is neither focusable nor touch-modal, so key events and touches outside it
        // still reach whatever lies underneath.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        wmParams.width = -1;
        wmParams.height = ConvertUtils.dip2px(mContext, 200);

    }

    /**
     * 创建悬浮窗
     */
    public void createFloatView() {
        // Clears any earlier overlay and timer before building a new one; removeFloatView swallows
        // the exception from removing a view that was never added.
        removeFloatView();
        rootLayout = (LinearLayout) LayoutInflater.from(mContext.getApplicationContext()).inflate(
                R.layout.click_log_float_list, null);
        ListView lv_log = (ListView) rootLayout.findViewById(R.id.click_log_listview);
        // Cloning gives the adapter its own list, so the manager's later appends leave the rows
        // unchanged until the timer swaps in a new clone.
        logAdapter = new LogAdapter((ArrayList<String>) ZbjClickManager.getInstance().getClickData().clone());
        lv_log.setAdapter(logAdapter);
        logAdapter.notifyDataSetChanged();
        // 设置监听浮动窗口的触摸移动
        rootLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE repositions the window; returning true marks every event
                // delivered to the root as handled.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_MOVE:// 手指移动
                        x = event.getRawX();
                        y = event.getRawY();
                        updateViewPosition();
                        break;

                }
                return true;
            }
        });

        wmParams.gravity = Gravity.TOP | Gravity.LEFT;
        mWindowManager.addView(rootLayout, wmParams);
        executRefresh();
    }

    /**
     * Each call makes a new daemon Timer whose first check runs after one second; the fields keep
     * only the latest timer and task for removeFloatView to cancel.
     */
    public void executRefresh() {// 每秒检查日志数量，有变化时刷新列表
        timer = new Timer(true);

        task = new TimerTask() {
            public void run() {
                ArrayList<String> lists = ZbjClickManager.getInstance().getClickData();
                // Size is the only value compared, so a refresh is sent only when the number of
                // entries differs from the rows shown.
                if (logAdapter == null || lists == null || logAdapter.getCount() == lists.size()) {
                    return;
                }
                Message message = new Message();
                message.what = 1;
                message.obj = lists;
                // The TimerTask runs on the timer's background thread, so the adapter is updated
                // through the handler instead of here.
                handler.sendMessage(message);
            }

        };
        timer.schedule(task, 1000, 1000);

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, which
     * is where handleMessage runs.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    ArrayList<String> lists = (ArrayList<String>) msg.obj;
                    // Cloning again keeps the adapter's list separate from the manager's live
                    // list.
                    logAdapter.setData((ArrayList<String>) lists.clone());
                    logAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * 移除悬浮窗
     */
    public void removeFloatView() {
        // Any exception, such as removing a view that is not attached, is caught and ignored.
        try {
            mWindowManager.removeView(rootLayout);
            if  (timer != null) {
                timer.cancel();
                timer = null;
            }
            if  (task != null) {
                task.cancel();
                task = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Parses one decoded entry as a URI query and builds an HTML string with UID, EN, EC, PP, PN
     * and PI, each value wrapped in an orange font tag.
     */
    private String getClickLogStr(String jsonObject) {
        StringBuffer result = new StringBuffer();
        String uid = "";
        String pp = "";
        String pn = "";
        String pi = "";
        String en = "";
        String ec = "";
        // If parsing throws, the fields not yet read keep their empty-string defaults.
        try {
            Uri uri = null;
            uri = Uri.parse(jsonObject);
            // UID is read from the raw string, and the other five fields from the string with
            // every "##@@" removed; a missing parameter returns null, which the concatenation
            // turns into "null".
            uid = uri.getQueryParameter("UID") + "";
            uri = Uri.parse(jsonObject.replace("##@@", ""));
            pp = uri.getQueryParameter("PP") + "";
            pn = uri.getQueryParameter("PN") + "";
            pi = uri.getQueryParameter("PI") + "";
            en = uri.getQueryParameter("EN") + "";
            ec = uri.getQueryParameter("EC") + "";
        } catch (Exception e) {
        }
        result.append("UID->").append("<font color=\"#ff7500\">" + uid + "</font>").append("  EN->").append("<font color=\"#ff7500\">" + en + "</font>").append("  EC->").append("<font color=\"#ff7500\">" + ec + "</font>").append("  PP->").append("<font color=\"#ff7500\">" + pp + "</font>").append("  PN->").append("<font color=\"#ff7500\">" + pn + "</font>").append("  PI->").append("<font color=\"#ff7500\">" + pi + "</font>");

        return result.toString();
    }

    class LogHolder {
        TextView tv_log;
    }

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
                convertView = View.inflate(mContext.getApplicationContext(),
                        R.layout.click_log_float_item, null);
                holder.tv_log = (TextView) convertView
                        .findViewById(R.id.tv_log_item);

                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    holder.tv_log.setTextIsSelectable(true);
                }
                convertView.setTag(holder);
            } else {
                holder = (LogHolder) convertView.getTag();
            }
            // Each entry is URL-decoded, reformatted into labelled fields and then rendered as
            // HTML.
            holder.tv_log.setText(Html.fromHtml(getClickLogStr(URLDecoder.decode(getItem(position)))));
            return convertView;
        }

        /**
         * A null list becomes an empty one, so getCount and getItem never see null.
         */
        public void setData(ArrayList list) {
            _data = list == null ? new ArrayList<String>() : list;
        }

    }
}
