/*
 * One boardroom's ids and name with its list of per-hour Status entries, each of which holds two
 * half-hour states.
 */
package com.alvatia.witkey.bespeak.boardroomStatus;

import java.io.Serializable;
import java.util.List;

public class BoardroomStatus implements Serializable{
    public Integer workshopId;
    public String boardroomName;
    public Integer boardroomId;
    public List<Status> statusDTOs;
}
