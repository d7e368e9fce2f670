/*
 * Request adding two inputs, reginCode and spaceName, to the base request's fields; the code is 0
 * and the name is null until they are set.
 */
package com.telnoren.school.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class GetAdverRequest extends ZbjBaseRequest {
    private int reginCode;
    private String spaceName;

    public int getReginCode() {
        return reginCode;
    }

    public void setReginCode(int reginCode) {
        this.reginCode = reginCode;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }
}
