package com.alvatia.witkey.mine.entity.version;

import com.telnoren.platform.model.ZbjBaseResponse;

//意见反馈
public class FeedBackResponse extends ZbjBaseResponse {

}
