package com.alvatia.witkey.MessageBox.model;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.io.Serializable;
import java.util.List;

public class NoticeMainResponse extends ZbjBaseResponse implements Serializable
{

    private List<LetterType> letterTypes;

    public List<LetterType> getLetterTypes()
    {
        return letterTypes;
    }

    public void setLetterTypes(List<LetterType> letterTypes)
    {
        this.letterTypes = letterTypes;
    }

}
