/*
 * Handles the result of the agreement-URL request by copying each URL or id list that is present
 * in the returned data into WitkeySettings. Nothing is written when the result is not successful.
 */
package com.alvatia.app.main_frame

import com.telnoren.platform.bean.AgreementUrl
import com.telnoren.platform.bean.WitkeyResult
import com.telnoren.platform.rx.RxSubscribe
import com.telnoren.platform.widget.cache.WitkeySettings

/**
 * 引导页协议地址
 */
class UserGuideAgreementUrlSubscriber : RxSubscribe<WitkeyResult<AgreementUrl>>() {
    override fun call(result: WitkeyResult<AgreementUrl>) {
        if (result.isSuccess) {
            val agreementUrl = result.data
            // Each ?.apply runs only for a non-null field, so a missing field keeps the value
            // already stored in WitkeySettings instead of clearing it.
            agreementUrl.destroyAccountUrl?.apply {
                WitkeySettings.setDestroyAccountUrl(this)
            }
            agreementUrl.netTradeAgreementUrl?.apply {
                WitkeySettings.setNetTradeAgreementUrl(this)
            }
            agreementUrl.privacyAgreementUrl?.apply {
                WitkeySettings.setPrivacyAgreementUrl(this)
            }
            agreementUrl.zbjNetAgreementUrl?.apply {
                WitkeySettings.setZbjNetAgreementUrl(this)
            }
            agreementUrl.signAgreementIds?.apply {
                WitkeySettings.setSignAgreementIds(this)
            }
        }
    }
}
