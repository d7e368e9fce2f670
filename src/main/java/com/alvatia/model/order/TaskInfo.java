/*
 * Holds the full detail of one task as a BaseResponse: ids, title, amounts and counts kept as
 * Strings, descriptions, owner fields, allotment flags, additions, attached files and a list of
 * TaskState steps. Almost every member is a plain accessor. The two create methods fill the step
 * list with a fixed five-step sequence, but only when the list is still null. If setTaskstateinfo
 * has already stored a list, that list stays and the defaults are never built.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.draft.Addition;
import com.alvatia.model.draft.Attachment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 任务详情数据
 *
 */
public class TaskInfo extends BaseResponse implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize into
     * this class.
     */
    private static final long serialVersionUID = 1L;

    String order_id;
    String task_id;
    String title;
    /**
     * Money values here and in amount_num and hosted_amount are Strings stored as given;
     * arithmetic on them needs parsing first.
     */
    String amount;
    String content_br;
    String subdesc;
    String orderdesc;
    String face;
    String nickname;
    String datestr;
    String user_id;
    String amount_num;
    String hosted_amount;
    String state;
    String allot;
    /**
     * The allotment flags are ints, not booleans; this class only stores them and gives their
     * values no meaning.
     */
    private int is_allot_one;
    private int is_allot_many;
    private int is_allot_job;
    private String open_state;
    /**
     * A String, unlike the int flags above, so comparisons on it must be string comparisons.
     */
    String isprepaid;
    String taskdesc;
    private int taskmode;
    /**
     * Each Allotinfo entry itself holds its counts as Strings.
     */
    private List<Allotinfo> allotinfo;
    private List<Addition> additional;
    private List<Attachment> files;

    /**
     * Starts false and changes only through setStep_is_finished.
     */
    private boolean step_is_finished = false;
    private String cur_taskstate = null;
    /**
     * Null by default, and that null is what allows either create method to build the default
     * steps; once any list is stored, both methods do nothing.
     */
    private List<TaskState> taskstateinfo = null;

    /**
     * The sl_ fields and the members below start null and stay so until their setters run.
     */
    private String sl_user_id = null;
    private String sl_nickname = null;
    
    private SignLevel signlevel = null;
    
    private String v_categoryid;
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
     * Returns the stored list itself, so a caller's edits change this object's steps; it is null
     * until it is set or created.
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
     * Storing a non-null list before either create method turns both into no-ops; storing null
     * makes them active again.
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

    /**
     * Builds the default five-step list only when no list is present; each TaskState receives just
     * a name through setName. A second call, or a call after createServerCartoonInfo, changes
     * nothing because the list is no longer null.
     */
    public void createServerStateInfo() {
        // Only null is checked, so an empty list stored earlier counts as present and stays empty.
        if (taskstateinfo == null) {
            taskstateinfo = new ArrayList<TaskState>();

            // Insertion order fixes the step order: index 0 is starting the hire and index 4 is
            // work completion, with escrow, work start and buyer payment in between.
            TaskState state1 = new TaskState();
            state1.setName("发起雇佣");
            taskstateinfo.add(state1);

            TaskState state2 = new TaskState();
            state2.setName("买家托管赏金");
            taskstateinfo.add(state2);

            TaskState state3 = new TaskState();
            state3.setName("威客开始工作");
            taskstateinfo.add(state3);

            TaskState state4 = new TaskState();
            state4.setName("买家付款");
            taskstateinfo.add(state4);

            TaskState state5 = new TaskState();
            state5.setName("工作完成");
            taskstateinfo.add(state5);

        }

    }

    /**
     * 创建作图监理状态
     */
    public void createServerCartoonInfo() {
        // Same null guard as createServerStateInfo, but with five other names: upload photo,
        // payment, start drawing, accept draft and review. Whichever create method runs first
        // decides the list, and the other then leaves it unchanged.
        if (taskstateinfo == null) {
            taskstateinfo = new ArrayList<TaskState>();

            TaskState state1 = new TaskState();
            state1.setName("上传照片");
            taskstateinfo.add(state1);

            TaskState state2 = new TaskState();
            state2.setName("付款");
            taskstateinfo.add(state2);

            TaskState state3 = new TaskState();
            state3.setName("开始作画");
            taskstateinfo.add(state3);

            TaskState state4 = new TaskState();
            state4.setName("接受稿件");
            taskstateinfo.add(state4);

            TaskState state5 = new TaskState();
            state5.setName("评价");
            taskstateinfo.add(state5);

        }

    }
}
