/*
 * Contract for starting the wallet with an app id, token, user id and fdpCode, registering a
 * callback, and reading back those values and the skin, debug and face-business settings.
 */
package com.telnoren.finance.wallet;

import android.content.Context;

public interface ZbjWalletAction {

    void useWallet(Context context, String appId, String token, String userId, String fdpCode);

    void setCallBack(IWalletCallBack callback);

    void setDebug(boolean isDebug);

    String getAppId();

    String getToken();

    String getFdpCode();

    void setSkinType(String value);

    void setFaceBusinessId(int businessId);

    String getSkinType();

    String getUserId();
}
