/*
 * Request type that adds no fields, so it carries only what ZbjBaseRequest defines.
 */
package com.alvatia.witkey.forum.entity;

import com.telnoren.platform.model.ZbjBaseRequest;

public class ClassRoomConditionRequest extends ZbjBaseRequest {
}
