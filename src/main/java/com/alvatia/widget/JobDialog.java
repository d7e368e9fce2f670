/*
 * Shows a fixed list of job categories in a centered dialog and hands the tapped entry to the
 * RealNameActivity that opened it. The layout is built in code at construction: a white container
 * holds a list whose adapter supplies twelve built-in strings. A tap passes the string to setJob
 * on the host and then closes the dialog.
 */
package com.alvatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.library.R;
import com.alvatia.af.BaseApplication;
import com.alvatia.app.user_center.RealNameActivity;

import java.util.ArrayList;
import java.util.List;

public class JobDialog extends Dialog {
    private RelativeLayout relativeLayout;
    private ListView mListView;
    private JobAdapter adapter;
    /**
     * Refers to the dialog itself from inside the item listener, where this would mean the
     * listener.
     */
    private JobDialog self;
    /**
     * Must be a RealNameActivity, because item clicks cast it to call setJob.
     */
    private Context mContext;
    public JobDialog(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * Same setup as the single-argument constructor, with the given theme applied.
     */
    public JobDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initView();
    }

    private void initView(){
        self = this;
        relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        relativeLayout.setGravity(Gravity.CENTER);
        mListView = new ListView(getContext());
        // Rows are separated by 1-pixel lines in the graylk color.
        mListView.setDivider(new ColorDrawable(mContext.getResources().getColor(com.alvatia.witkey.R.color.graylk)));
        mListView.setDividerHeight(1);
        mListView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        if(adapter == null ){
            adapter = new JobAdapter(getContext());
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is the category text itself, so the chosen string is passed on
                    // unchanged.
                    String str = (String) adapter.getItem(position);
                    ((RealNameActivity)mContext).setJob(str);
                    self.dismiss();
                }
            });
        }

        relativeLayout.addView(mListView);
        setContentView(relativeLayout);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // Integer math multiplies before dividing, so WIDTH 1080 gives 810 and HEIGHT 1920 gives
        // 1440.
        lp.width = BaseApplication.WIDTH*3/4; // 宽度
        lp.height = BaseApplication.HEIGHT*3/4; // 高度
        dialogWindow.setAttributes(lp);
    }
    class JobAdapter extends BaseAdapter{
        private List<String> jobList;
        private Context mContext;
        public JobAdapter(Context context){
            mContext = context;
            setDataList();
        }

        @Override
        public int getCount() {
            return jobList.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions.
            return position;
        }

        @Override
        public Object getItem(int position) {
            return jobList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                // A recycled row is reused when one is given, but the text view is looked up again
                // on every bind.
                convertView = LayoutInflater.from(mContext).inflate(com.alvatia.witkey.R.layout.item_job_view,null);
            }
            TextView txt = (TextView) convertView.findViewById(com.alvatia.witkey.R.id.item_job_txt);
            String str = jobList.get(position);
            txt.setText(str);
            return convertView;
        }
        /**
         * This order is the display order; jobList is filled only here, so the list never changes
         * after the adapter is built.
         */
        private void setDataList(){
            jobList = new ArrayList<>();
            jobList.add("计算机/互联网/通信/电子");
            jobList.add("销售/客服/技术支持");
            jobList.add("会计/金融/银行/保险");
            jobList.add("生产/运营/采购/物流");
            jobList.add("广告/市场/媒体/艺术");
            jobList.add("生物/制药/医疗/护理");
            jobList.add("建筑/房地产");
            jobList.add("人事/行政/高级管理");
            jobList.add("咨询/法律/教育/科研");
            jobList.add("服务业");
            jobList.add("公务员/翻译/其他");
            jobList.add("职员");

        }
    }
}
