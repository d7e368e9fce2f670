/*
 * Answer to the is-favourited check, carried as one boolean flag that is false until set.
 */
package com.telnoren.school.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class IsFavouriteResponse extends ZbjBaseResponse {

    private boolean favorited;

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

}
