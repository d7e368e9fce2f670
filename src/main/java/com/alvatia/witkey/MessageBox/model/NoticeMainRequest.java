package com.alvatia.witkey.MessageBox.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class NoticeMainRequest extends ZbjBaseRequest {

}
