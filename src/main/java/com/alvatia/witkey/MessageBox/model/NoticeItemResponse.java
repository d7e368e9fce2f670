package com.alvatia.witkey.MessageBox.model;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class NoticeItemResponse extends ZbjBaseResponse
{

	private List<NoticeItem> letters;
    private int totalPage;

    public List<NoticeItem> getLetters() {
        if (letters == null) {
			return new ArrayList<NoticeItem>(0);
		}
        return letters;
    }

    public void setLetters(List<NoticeItem> letters)
    {
        this.letters = letters;
    }

    public int getTotalPage()
    {
        return totalPage;
    }

    public void setTotalPage(int totalPage)
    {
        this.totalPage = totalPage;
    }

}
