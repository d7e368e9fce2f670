/*
 * Serializable holder for three integer level values, each 0 until set.
 */
package com.alvatia.model.user_center;

import java.io.Serializable;

public class MemberLevel implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable while the fields stay
     * compatible; changing it makes those stored forms fail to load.
     */
    private static final long serialVersionUID = 5276540558983776255L;

    private int zhongbaoLevel;
    private int zhaobiaoLevel;
    private int xuanshangLevel;

    public int getZhongbaoLevel() {
        return zhongbaoLevel;
    }

    public void setZhongbaoLevel(int zhongbaoLevel) {
        this.zhongbaoLevel = zhongbaoLevel;
    }

    public int getZhaobiaoLevel() {
        return zhaobiaoLevel;
    }

    public void setZhaobiaoLevel(int zhaobiaoLevel) {
        this.zhaobiaoLevel = zhaobiaoLevel;
    }

    public int getXuanshangLevel() {
        return xuanshangLevel;
    }

    public void setXuanshangLevel(int xuanshangLevel) {
        this.xuanshangLevel = xuanshangLevel;
    }

}
