/*
 * Request model that adds an optional seed string to the base request; seed stays null until
 * setSeed is called.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class GetImageCaptChaRequest extends ZbjBaseRequest {
    private String seed = null;

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

}
