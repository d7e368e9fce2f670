/*
 * Serializable response carrying LetterType categories; its getter returns the stored list as is,
 * so it may be null.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class NoticeMainResponse extends BaseResponse implements Serializable {

    private List<LetterType> letterTypes;

    public List<LetterType> getLetterTypes() {
        return letterTypes;
    }

    public void setLetterTypes(List<LetterType> letterTypes) {
        this.letterTypes = letterTypes;
    }

}
