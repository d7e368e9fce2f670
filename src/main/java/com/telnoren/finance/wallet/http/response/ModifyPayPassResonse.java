/*
 * Wallet reply with untyped Object data; success is judged by code.
 */
package com.telnoren.finance.wallet.http.response;


public class ModifyPayPassResonse extends BaseResponse<Object> {
}
