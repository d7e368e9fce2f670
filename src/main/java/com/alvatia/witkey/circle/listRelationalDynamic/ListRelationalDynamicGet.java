/*
 * GET of /circle/listRelationalDynamic whose result is only a list of DynamicResDTO, with no total
 * or page count; the Request sends a boundaryId, an operationMode and a pageSize rather than a
 * page number.
 */
package com.alvatia.witkey.circle.listRelationalDynamic;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.DynamicResDTO;

import java.io.Serializable;
import java.util.List;

public class ListRelationalDynamicGet implements Serializable {

    public List<DynamicResDTO> list;

    @Get("/circle/listRelationalDynamic")
    public static class Request extends RenraTiaBaseRequest {

        public Integer boundaryId;

        public Integer operationMode;

        public Integer pageSize;

    }
}
