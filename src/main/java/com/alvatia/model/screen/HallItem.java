/*
 * Item for one hall entry: a numeric id and a name, two settlement flags, a clicked flag and a
 * reference to an Android TextView. Holding the TextView keeps that view reachable for as long as
 * the item lives. Android views may only be touched on the UI thread.
 */
package com.alvatia.model.screen;

import android.widget.TextView;

public class HallItem {

    private int specialId;
    private String specialName;
    private boolean hasSettled;
    private TextView tv;
    private boolean clicked;
    private boolean hasSettledZhongbao;


    public boolean isHasSettledZhongbao() {
        return hasSettledZhongbao;
    }

    public void setHasSettledZhongbao(boolean hasSettledZhongbao) {
        this.hasSettledZhongbao = hasSettledZhongbao;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public TextView getTv() {
        return tv;
    }

    public void setTv(TextView tv) {
        this.tv = tv;
    }

    public boolean isHasSettled() {
        return hasSettled;
    }

    public void setHasSettled(boolean hasSettled) {
        this.hasSettled = hasSettled;
    }

    public int getSpecialId() {
        return specialId;
    }

    public void setSpecialId(int specialId) {
        this.specialId = specialId;
    }

    public String getSpecialName() {
        // A null name reads as an empty string.
        return specialName == null ? "" : specialName;
    }

    public void setSpecialName(String specialName) {
        this.specialName = specialName;
    }
}
