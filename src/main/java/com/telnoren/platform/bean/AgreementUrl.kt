/*
 * Holds agreement and account-related URLs as nullable fields; signAgreementIds is read-only and
 * starts as null.
 */
package com.telnoren.platform.bean

class AgreementUrl {
    var privacyAgreementUrl: String? = null
    var zbjNetAgreementUrl: String? = null
    var netTradeAgreementUrl: String? = null
    var destroyAccountUrl: String? = null
    val signAgreementIds: String? = null
}
