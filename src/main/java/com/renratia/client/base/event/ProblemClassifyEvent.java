/*
 * Event bundling a selected problem's id, name and level in public fields.
 */
package com.renratia.client.base.event;

public class ProblemClassifyEvent {
    public int problemId;         //选中问题点id
    public String problemName;    //选中问题点名称
    public int problemLevel;      //选中问题点级别
}
