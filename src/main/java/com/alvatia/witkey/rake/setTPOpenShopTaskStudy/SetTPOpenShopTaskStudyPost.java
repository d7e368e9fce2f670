/*
 * Request and reply pair for the /rake/setTPOpenShopTaskStudy POST path, whose Request adds no
 * fields beyond RenraTiaBaseRequest and whose reply is a success flag.
 */
package com.alvatia.witkey.rake.setTPOpenShopTaskStudy;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class SetTPOpenShopTaskStudyPost implements Serializable {

    /**
     * 成功与失败
     */
    public Boolean success;


    /**
     * 完成开店任务课程学习
     */
    @Post("/rake/setTPOpenShopTaskStudy")
    public static class Request extends RenraTiaBaseRequest {

    }
}
