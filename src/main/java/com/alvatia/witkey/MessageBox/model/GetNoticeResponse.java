package com.alvatia.witkey.MessageBox.model;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class GetNoticeResponse extends ZbjBaseResponse{
	public List<Notice> letters;
	public int num;
}
