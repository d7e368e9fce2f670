/*
 * Response wrapping the private letter list; a null list is returned as a new empty ArrayList, so
 * callers can loop without a null check.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class PrivateLetterListResponse extends BaseResponse {

    /**
     * 私信列表
     */
    private List<PrivateLetterListItem> letters;

    public List<PrivateLetterListItem> getLetters() {
        return letters == null ? new ArrayList<PrivateLetterListItem>() : letters;
    }

    public void setLetters(List<PrivateLetterListItem> letters) {
        this.letters = letters;
    }
}
