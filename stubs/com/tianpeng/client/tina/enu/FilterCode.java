// Stand-in for the Tina HTTP client's FilterCode: whether a filter passes an answer to onSuccess or onFail.
package com.tianpeng.client.tina.enu;

public enum FilterCode {
    SUCCESS,
    FAIL
}
