/*
 * Paged response of notice items with a total page count.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class NoticeItemResponse extends BaseResponse {

    private int totalPage;

    private List<NoticeItem> letters;

    public List<NoticeItem> getLetters() {
        // A missing list yields a new zero-capacity list that is not stored, so items added to
        // that result are lost.
        return letters == null ? new ArrayList<NoticeItem>(0) : letters;
    }

    public void setLetters(List<NoticeItem> letters) {
        this.letters = letters;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
