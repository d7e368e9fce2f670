/*
 * Wallet reply whose data is one UserInfo object, not a list.
 */
package com.telnoren.finance.wallet.http.response;

import com.telnoren.finance.wallet.model.UserInfo;

public class UserInfoResponse extends BaseResponse<UserInfo> {
}
