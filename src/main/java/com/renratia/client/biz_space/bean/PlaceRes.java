/*
 * Response wrapper for a single PlaceList under place; null until set.
 */
package com.renratia.client.biz_space.bean;

import com.telnoren.platform.model.ZbjBaseResponse;

public class PlaceRes extends ZbjBaseResponse {

    private PlaceList place;

    public PlaceList getPlace() {
        return place;
    }

    public void setPlace(PlaceList place) {
        this.place = place;
    }
}
