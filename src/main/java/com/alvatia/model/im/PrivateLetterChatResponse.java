/*
 * Serializable response holding chat letters; a null list reads as a new empty list, so loops need
 * no null check, but additions to that substitute are lost.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrivateLetterChatResponse extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 6459244444594625306L;

    private List<PrivateLetterChatMsg> letters;

    public List<PrivateLetterChatMsg> getLetters() {
        return letters == null ? new ArrayList<PrivateLetterChatMsg>() : letters;
    }

    public void setLetters(List<PrivateLetterChatMsg> letters) {
        this.letters = letters;
    }


}
