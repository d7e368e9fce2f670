/*
 * Wraps the list of featured teachers on the classroom home. Unlike the response holders beside
 * it, it extends no base response, so it carries only the list. Each teacher is a plain holder
 * with no checks.
 */
package com.alvatia.witkey.forum.model;

import java.util.List;

/**
 * 课堂首页的优秀讲师
 */
public class ClassroomTeacherInfo {

    private List<TeacherDataBean> list;

    public List<TeacherDataBean> getList() {
        return list;
    }

    public void setList(List<TeacherDataBean> list) {
        this.list = list;
    }

    public static class TeacherDataBean {
        /**
         * name and nickName are separate fields, and nothing here falls back from one to the
         * other.
         */
        private String name;
        private String nickName;
        private String info;
        private String company;
        /**
         * position is an int that defaults to 0 when unset.
         */
        private int position;
        /**
         * userId is a long, wider than the int teacher ids used by the other teacher holders here.
         */
        private long userId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}
