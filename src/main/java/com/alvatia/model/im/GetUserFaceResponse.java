/*
 * Response model holding a list of user faces; the getter returns null when none was set, so
 * callers must check before iterating.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class GetUserFaceResponse extends BaseResponse {

    private List<UserFace> faces;

    public List<UserFace> getFaces() {
        return faces;
    }

    public void setFaces(List<UserFace> faces) {
        this.faces = faces;
    }
}
