package com.alvatia.witkey.qiniu.avatarQiniuToken;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
  * 获取七牛云头像上传token
*/
public class AvatarQiniuTokenGet implements Serializable {

    /**
     * 头像token
     */
    public Avatar avatar;

    /**
     * 获取七牛云头像上传token
     */
    @Get("/qiniu/avatarQiniuToken")
    public static class Request extends RenraTiaBaseRequest {

    }
}
