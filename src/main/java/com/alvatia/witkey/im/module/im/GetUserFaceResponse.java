/*
 * Response holding a list of UserFace entries; unlike most responses here, its getter returns null
 * when the list was never set.
 */
package com.alvatia.witkey.im.module.im;


import com.alvatia.model.im.UserFace;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

/**
 * 获取用户头像
 */
public class GetUserFaceResponse extends ZbjBaseResponse {
    //用户头像列表
    private List<UserFace> faces;

    public List<UserFace> getFaces() {
        return faces;
    }

    public void setFaces(List<UserFace> faces) {
        this.faces = faces;
    }
}
