/*
 * Response and request pair for the close-office call: the nested Request carries the child user
 * id, and success holds the outcome.
 */
package com.alvatia.witkey.office.closeOffice;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class CloseOfficePost implements Serializable {

    public Boolean success;

    @Post("/office/closeOffice")
    public static class Request extends RenraTiaBaseRequest {
        public Integer childUserId;

    }

}
