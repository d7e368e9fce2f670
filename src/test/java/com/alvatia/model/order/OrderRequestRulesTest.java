/*
 * Checks the paging counters of OrderListRequest and GetNoticeRequest, and when TaskInfo fills in
 * its default progress steps.
 */
package com.alvatia.model.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alvatia.model.im.GetNoticeRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging of the order and notice list requests, and the default progress steps of an order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRequestRulesTest {

    @Test
    public void orderListPagesFromZeroAndResetsPageAndFilters() {
        OrderListRequest request = new OrderListRequest();
        request.setBidstate(2);
        request.setSignstate(1);
        // The order list starts at page 0, so two next calls give page 2.
        request.next();
        request.next();
        assertEquals(2, request.getPage());
        // Page and filters are reset by two separate calls; size stays at its default of 10.
        request.reSetPage();
        request.reSetState();
        assertEquals(0, request.getPage());
        assertEquals(0, request.getBidstate());
        assertEquals(0, request.getSignstate());
        assertEquals(10, request.getSize());
    }

    @Test
    public void noticeListMovesOffsetByLimitAndPageByOne() {
        GetNoticeRequest request = new GetNoticeRequest();
        request.setLimit(20);
        // One next moves offset by the limit, from 0 to 20, and page by one, from 1 to 2, so
        // notice pages count from 1.
        request.next();
        assertEquals(20, request.getOffset());
        assertEquals(2, request.page);
    }

    @Test
    public void defaultStepsAreBuiltOnlyWhenThereAreNone() {
        TaskInfo info = new TaskInfo();
        // With no steps set, five default steps are built, from 发起雇佣 first to 工作完成 last.
        info.createServerStateInfo();
        assertEquals(5, info.getTaskstateinfo().size());
        assertEquals("发起雇佣", info.getTaskstateinfo().get(0).getName());
        assertEquals("工作完成", info.getTaskstateinfo().get(4).getName());

        TaskInfo given = new TaskInfo();
        List<TaskState> steps = new ArrayList<TaskState>();
        given.setTaskstateinfo(steps);
        // For createServerCartoonInfo, an empty list that was already set is kept as the very same
        // object and left empty, so emptiness alone does not bring in the defaults.
        given.createServerCartoonInfo();
        assertSame(steps, given.getTaskstateinfo());
        assertEquals(0, given.getTaskstateinfo().size());
    }
}
