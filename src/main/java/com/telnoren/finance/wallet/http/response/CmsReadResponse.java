/*
 * Wallet reply whose data field holds a list of MainMenu entries.
 */
package com.telnoren.finance.wallet.http.response;

import com.telnoren.finance.wallet.model.MainMenu;

import java.util.List;

public class CmsReadResponse extends BaseResponse<List<MainMenu>> {
}
