/*
 * Response and request pair for the open-office call: unlike closeOffice, Request sends an
 * orderOfficeTypeId along with the child user id, and success holds the outcome.
 */
package com.alvatia.witkey.office.openOffice;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class OpenOfficePost implements Serializable {

    public Boolean success;

    @Post("/office/openOffice")
    public static class Request extends RenraTiaBaseRequest {
        public Integer childUserId;
        public Integer orderOfficeTypeId;
    }

}
