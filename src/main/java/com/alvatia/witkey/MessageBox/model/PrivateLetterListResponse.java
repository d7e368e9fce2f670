/*
 * Response wrapper whose letters list carries PrivateLetterListItem rows.
 */
package com.alvatia.witkey.MessageBox.model;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class PrivateLetterListResponse extends ZbjBaseResponse {

    private List<PrivateLetterListItem> letters;

    /**
     * Never returns null. When no list was set, each call returns a new empty ArrayList, so items
     * added to that result are not kept in the response.
     */
    public List<PrivateLetterListItem> getLetters() {
        if (letters == null) {
            return new ArrayList<PrivateLetterListItem>();
        }

        return letters;
    }

    public void setLetters(List<PrivateLetterListItem> letters) {
        this.letters = letters;
    }

}
