package com.alvatia.witkey.MessageBox.model;

import com.alvatia.model.im.PrivateLetterChatMsg;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrivateLetterChatResponse extends ZbjBaseResponse implements Serializable{

    private static final long serialVersionUID = 6459244444594625306L;

    private List<PrivateLetterChatMsg> letters;

    public List<PrivateLetterChatMsg> getLetters() {
        return letters==null?new ArrayList<PrivateLetterChatMsg>():letters;
    }

    public void setLetters(List<PrivateLetterChatMsg> letters) {
        this.letters = letters;
    }
}
