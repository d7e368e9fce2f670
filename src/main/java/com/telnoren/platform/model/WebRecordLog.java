/*
 * Records each visited web URL together with its cookie data and the time, in one process-wide
 * synchronized list. addWebRecordLog appends an entry, reading the cookie through Util at that
 * moment. getWebRecordLogs returns a sorted copy, so callers can reorder or change the result
 * without touching the shared list.
 */
package com.telnoren.platform.model;

import com.telnoren.platform.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WebRecordLog {

    private String url;
    private String cookie;
    private long time;

    public WebRecordLog(String url, String cookie, long time) {
        this.url = url;
        this.cookie = cookie;
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }


    private static final List<WebRecordLog> webRecordLogs = Collections.synchronizedList(new ArrayList<WebRecordLog>());

    public static void addWebRecordLog(String url) {
        webRecordLogs.add(new WebRecordLog(url, Util.getCookieData(url), System.currentTimeMillis()));
    }

    public static List<WebRecordLog> getWebRecordLogs() {
        // The copy is taken from the synchronized list in one call, so an add running at the same
        // time cannot interleave with it.
        List<WebRecordLog> logs = new ArrayList<>(webRecordLogs);
        Collections.sort(logs, new Comparator<WebRecordLog>() {
            @Override
            public int compare(WebRecordLog a, WebRecordLog b) {
                // Newest first: times 100, 300 and 200 come out as 300, 200, 100; equal times
                // compare as 0 and keep their order because Collections.sort is stable.
                return a.time < b.time ? 1 : a.time == b.time ? 0 : -1;
            }
        });
        return logs;
    }
}
