/*
 * Holds one task's detail: ids, texts, amounts and state as strings, allotment flags as ints,
 * attached lists, and a step list for a progress display. Most members only store and return
 * values. The two create methods share the taskstateinfo field, and each fills it with a fixed
 * five-step list only while it is null. Whichever of them runs first decides the steps, and a
 * later call to either one leaves them alone; setTaskstateinfo can replace the list or reset it to
 * null.
 */
package com.alvatia.witkey.model.taskinfo;

import com.alvatia.model.order.TaskState;
import com.alvatia.net.BaseResponse;
import com.alvatia.witkey.model.task.Addition;
import com.alvatia.witkey.model.task.Attachment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Inherits whatever BaseResponse provides and adds only task fields plus the default step-list
 * builders below.
 */
public class TaskInfo extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * These fields have no access modifier, so classes in this package can read and write them
     * directly as well as through the accessors; all of them hold text, including amounts and
     * state, so nothing here parses numbers.
     */
    String face;
    String content_br;
    String task_id;
    String user_id;
    String title;
    String taskdesc;
    String orderdesc;
    String subdesc;
    String amount;
    String datestr;
    String nickname;
    String amount_num;
    String isprepaid;
    String order_id;
    String state;
    String allot;
    String hosted_amount;
    /**
     * Both lists stay null until set, and the getters return the stored reference itself, so
     * callers must handle null, and any change to a returned list changes this object.
     */
    private List<Addition> additional;
    private List<Attachment> files;
    private int taskmode;
    private String open_state;
    /**
     * Three allotment flags as ints, 0 until set; nothing here keeps them consistent with each
     * other or with allotinfo.
     */
    private int is_allot_one;
    private int is_allot_many;
    private int is_allot_job;
    private List<Allotinfo> allotinfo;
    private boolean step_is_finished = false;
    private String cur_taskstate = null;
    /**
     * Null means no steps yet, and the create methods test exactly this, so an empty but non-null
     * list counts as already set and is never filled.
     */
    private List<TaskState> taskstateinfo = null;

    private String sl_user_id = null;
    private String sl_nickname = null;
    private SignLevel signlevel = null;

    private String v_categoryid;

    /**
     * Builds the five-step cartoon flow: upload photo, pay, start drawing, accept draft, review.
     * List order is the display order, and only each step's name is set.
     */
    public void createServerCartoonInfo() {
        // Returns without change when a list already exists, so a repeated call, or a call after
        // createServerStateInfo, keeps the first list.
        if (taskstateinfo == null) {
            taskstateinfo = new ArrayList<TaskState>();
            // A fresh TaskState is made for each step; reusing one object would make all five
            // entries the same instance carrying the last name.
            TaskState ts = new TaskState();
            ts.setName("上传照片");
            taskstateinfo.add(ts);

            ts = new TaskState();
            ts.setName("付款");
            taskstateinfo.add(ts);

            ts = new TaskState();
            ts.setName("开始作画");
            taskstateinfo.add(ts);

            ts = new TaskState();
            ts.setName("接受稿件");
            taskstateinfo.add(ts);

            ts = new TaskState();
            ts.setName("评价");
            taskstateinfo.add(ts);
        }
    }

    /**
     * Builds the five-step hiring flow: start hiring, buyer escrows the reward, worker starts,
     * buyer pays, work done. It follows the same null guard and ordering rules as the cartoon
     * version.
     */
    public void createServerStateInfo() {
        if (taskstateinfo == null) {
            taskstateinfo = new ArrayList<TaskState>();
            TaskState ts = new TaskState();
            ts.setName("发起雇佣");
            taskstateinfo.add(ts);

            ts = new TaskState();
            ts.setName("买家托管赏金");
            taskstateinfo.add(ts);

            ts = new TaskState();
            ts.setName("威客开始工作");
            taskstateinfo.add(ts);

            ts = new TaskState();
            ts.setName("买家付款");
            taskstateinfo.add(ts);

            ts = new TaskState();
            ts.setName("工作完成");
            taskstateinfo.add(ts);
        }
    }

    /**
     * Declared among the methods but an ordinary field; it is null until setIscfpay is called.
     */
    private String iscfpay = null;

    public List<Addition> getAdditional() {
        return additional;
    }

    public String getAllot() {
        return allot;
    }

    public List<Allotinfo> getAllotinfo() {
        return allotinfo;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmount_num() {
        return amount_num;
    }

    public String getContent_br() {
        return content_br;
    }

    public String getCur_taskstate() {
        return cur_taskstate;
    }

    public String getDatestr() {
        return datestr;
    }

    public String getFace() {
        return face;
    }

    public List<Attachment> getFiles() {
        return files;
    }

    public String getHosted_amount() {
        return hosted_amount;
    }

    public int getIs_allot_job() {
        return is_allot_job;
    }

    public int getIs_allot_many() {
        return is_allot_many;
    }

    public int getIs_allot_one() {
        return is_allot_one;
    }

    public String getIscfpay() {
        return iscfpay;
    }

    public String getIsprepaid() {
        return isprepaid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpen_state() {
        return open_state;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrderdesc() {
        return orderdesc;
    }

    public SignLevel getSignlevel() {
        return signlevel;
    }

    public String getSl_nickname() {
        return sl_nickname;
    }

    public String getSl_user_id() {
        return sl_user_id;
    }

    public String getState() {
        return state;
    }

    public String getSubdesc() {
        return subdesc;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getTaskdesc() {
        return taskdesc;
    }

    public int getTaskmode() {
        return taskmode;
    }

    /**
     * Returns the live list or null; when a default step list is wanted, call one of the create
     * methods first.
     */
    public List<TaskState> getTaskstateinfo() {
        return taskstateinfo;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getV_categoryid() {
        return v_categoryid;
    }

    public boolean isStep_is_finished() {
        return step_is_finished;
    }

    public void setAdditional(List<Addition> additional) {
        this.additional = additional;
    }

    public void setAllot(String allot) {
        this.allot = allot;
    }

    public void setAllotinfo(List<Allotinfo> allotinfo) {
        this.allotinfo = allotinfo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmount_num(String amount_num) {
        this.amount_num = amount_num;
    }

    public void setContent_br(String content_br) {
        this.content_br = content_br;
    }

    public void setCur_taskstate(String cur_taskstate) {
        this.cur_taskstate = cur_taskstate;
    }

    public void setDatestr(String datestr) {
        this.datestr = datestr;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFiles(List<Attachment> files) {
        this.files = files;
    }

    public void setHosted_amount(String hosted_amount) {
        this.hosted_amount = hosted_amount;
    }

    public void setIs_allot_job(int is_allot_job) {
        this.is_allot_job = is_allot_job;
    }

    public void setIs_allot_many(int is_allot_many) {
        this.is_allot_many = is_allot_many;
    }

    public void setIs_allot_one(int is_allot_one) {
        this.is_allot_one = is_allot_one;
    }

    public void setIscfpay(String iscfpay) {
        this.iscfpay = iscfpay;
    }

    public void setIsprepaid(String isprepaid) {
        this.isprepaid = isprepaid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpen_state(String open_state) {
        this.open_state = open_state;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrderdesc(String orderdesc) {
        this.orderdesc = orderdesc;
    }

    public void setSignlevel(SignLevel signlevel) {
        this.signlevel = signlevel;
    }

    public void setSl_nickname(String sl_nickname) {
        this.sl_nickname = sl_nickname;
    }

    public void setSl_user_id(String sl_user_id) {
        this.sl_user_id = sl_user_id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStep_is_finished(boolean step_is_finished) {
        this.step_is_finished = step_is_finished;
    }

    public void setSubdesc(String subdesc) {
        this.subdesc = subdesc;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setTaskdesc(String taskdesc) {
        this.taskdesc = taskdesc;
    }

    public void setTaskmode(int taskmode) {
        this.taskmode = taskmode;
    }

    /**
     * Replaces the step list outright; a non-null value blocks both create methods, while null
     * lets the next create call build a default list.
     */
    public void setTaskstateinfo(List<TaskState> taskstateinfo) {
        this.taskstateinfo = taskstateinfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setV_categoryid(String v_categoryid) {
        this.v_categoryid = v_categoryid;
    }

}
