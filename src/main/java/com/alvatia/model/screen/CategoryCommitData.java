/*
 * Wrapper around a list of SecondLevelSettled entries; the list starts empty, but it is public and
 * can be replaced, even with null.
 */
package com.alvatia.model.screen;

import com.alvatia.model.draft.SecondLevelSettled;

import java.util.ArrayList;
import java.util.List;

public class CategoryCommitData {
    public List<SecondLevelSettled> list = new ArrayList<>();

    public List<SecondLevelSettled> getList() {
        return list;
    }

    public void setList(List<SecondLevelSettled> list) {
        this.list = list;
    }
}
