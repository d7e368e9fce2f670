/*
 * Response holding a list of SearchTask results.
 */
package com.alvatia.model.screen;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchTaskResponse extends BaseResponse {

    private List<SearchTask> taskInfos;

    public List<SearchTask> getTaskInfos() {
        // A null task list reads as a new empty ArrayList on each call, so changes made to it are
        // not stored.
        return taskInfos == null ? new ArrayList<SearchTask>() : taskInfos;
    }

    public void setTaskInfos(List<SearchTask> taskInfos) {
        this.taskInfos = taskInfos;
    }
}
