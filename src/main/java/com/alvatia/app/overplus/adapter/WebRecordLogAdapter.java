/*
 * Binds each web record log entry to a list cell. The cell shows the entry's URL, its cookie (or
 * "无" when the cookie is null or empty), and its time formatted as hours, minutes and seconds.
 */
package com.alvatia.app.overplus.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnoren.platform.model.WebRecordLog;
import com.telnoren.platform.utils.DateUtil;
import com.alvatia.witkey.R;

import java.util.List;

public class WebRecordLogAdapter extends BaseQuickAdapter<WebRecordLog, BaseViewHolder> {

    public WebRecordLogAdapter(@Nullable List<WebRecordLog> data) {
        super(com.alvatia.witkey.R.layout.cell_web_record_log_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WebRecordLog item) {
        // Each setter returns the same holder, so the chain fills all three text views of the cell
        // in one pass.
        helper.setText(com.alvatia.witkey.R.id.url_text, item.getUrl())
            .setText(com.alvatia.witkey.R.id.cookie_text,
                TextUtils.isEmpty(item.getCookie()) ? "无" : item.getCookie())
            .setText(com.alvatia.witkey.R.id.time_text,
                DateUtil.format(item.getTime(), "HH:mm:ss"));
    }
}
