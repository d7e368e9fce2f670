/*
 * Response to the error log upload; it adds nothing to the base response.
 */
package com.alvatia.bundle.im.model

class ApiErrorLogUploadResponse : ZBJIMBaseResponse()
