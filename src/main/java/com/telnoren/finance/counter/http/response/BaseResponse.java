/*
 * Empty parent shared by the response classes; declares no members.
 */
package com.telnoren.finance.counter.http.response;

public class BaseResponse {

}
