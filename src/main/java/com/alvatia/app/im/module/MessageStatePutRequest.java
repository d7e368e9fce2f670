package com.alvatia.app.im.module;

import com.alvatia.model.base.BaseRequest;

public class MessageStatePutRequest extends BaseRequest {

}
