/*
 * Chat-log response that adds no fields to ZBJIMBaseResponse.
 */
package com.alvatia.bundle.im.model

class WriteChatLogResponse : ZBJIMBaseResponse()
