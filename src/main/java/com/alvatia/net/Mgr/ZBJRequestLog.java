/*
 * Its sendApiLog has an empty body, so calling it has no effect.
 */
package com.alvatia.net.Mgr;

import com.alvatia.net.response.ZBJResponseData;

public class ZBJRequestLog {
    public void sendApiLog(ZBJRequestTask exceptionTask, ZBJResponseData exceptionResult) {
    }

}
