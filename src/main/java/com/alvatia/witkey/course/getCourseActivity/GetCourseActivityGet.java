/*
 * Page of CourseDataActivity items with total and page counts; the nested request, annotated for
 * GET /course/getCourseActivity, carries paging, an assortment id and filter lists.
 */
package com.alvatia.witkey.course.getCourseActivity;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.course.course.CourseDataActivity;

import java.io.Serializable;
import java.util.List;

public class GetCourseActivityGet implements Serializable {

    public int total;
    public int totalPage;
    public List<CourseDataActivity> list;

    @Get("/course/getCourseActivity")
    public static class Request extends RenraTiaBaseRequest{
        /**
         * Paging and assortment id are primitive ints that default to 0, while the id and level
         * filter lists default to null.
         */
        public int page;
        public int page_size;
        public int assortment_id;
        public List<String> course_ids;
        public List<Integer> vip_level;
        public List<Integer> vip_identity;
        public List<Integer> fwsLevel;
        public String courseStartTime;
    }
}
