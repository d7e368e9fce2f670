/*
 * Response model holding the list of LetterType categories. The getter returns the stored list
 * itself, or null when none was set.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class NoticeMainResponse extends ZbjBaseResponse {
    private List<LetterType> letterTypes;

    public List<LetterType> getLetterTypes() {
        return letterTypes;
    }

    public void setLetterTypes(List<LetterType> letterTypes) {
        this.letterTypes = letterTypes;
    }
}
