/*
 * Response wrapping the list of favourited items; the list stays null until setList is called.
 */
package com.telnoren.school.model;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class FavouriteServiceResponse extends ZbjBaseResponse{
    
    private List<FavouriteServiceItem> list;

    public List<FavouriteServiceItem> getList() {
        return list;
    }

    public void setList(List<FavouriteServiceItem> list) {
        this.list = list;
    }
}
