/*
 * Forwards breadcrumb strings to TestinAgent through one shared instance, and discards any
 * exception from the agent so that tracking never interrupts the caller.
 */
package com.alvatia.log;

import com.testin.agent.TestinAgent;

/**
 * Bread Crumb track
 */
public class ZBJBreadCrumb {

    private static ZBJBreadCrumb me;

    private ZBJBreadCrumb() {

    }

    /**
     * 请求本类单例
     *
     * @return
     */
    public synchronized static ZBJBreadCrumb getInstance() {
        if (me == null) {
            me = new ZBJBreadCrumb();
        }
        return me;
    }

    /**
     * @param data 痕迹信息
     */
    public void leaveBreadcrumb(String data) {
        try {
            TestinAgent.leaveBreadcrumb(data);
        } catch (Exception e) {
        }
    }
}
