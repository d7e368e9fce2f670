/*
 * Groups a list of StateModel entries under an int id for course state data; toString prints the
 * id and the list through List.toString, and a null list prints as null.
 */
package com.alvatia.witkey.forum.model;

import java.util.List;

/**
 * 课程状态
 */
public class PStateModel {

    private int id;
    private List<StateModel> stateModel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<StateModel> getStateModel() {
        return stateModel;
    }

    public void setStateModel(List<StateModel> stateModel) {
        this.stateModel = stateModel;
    }

    @Override
    public String toString() {
        return "PStateModel{" +
                "id=" + id +
                ", stateModel=" + stateModel +
                '}';
    }
}
