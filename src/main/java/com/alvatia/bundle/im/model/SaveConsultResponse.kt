/*
 * Consult-mapping response that adds nothing to ZBJIMBaseResponse.
 */
package com.alvatia.bundle.im.model

class SaveConsultResponse : ZBJIMBaseResponse() {
}
