/*
 * Plain JUnit checks on RegionInfo with no Android runtime: the hot flag follows the region id,
 * and each instance pages its own request object.
 */
package com.renratia.client.biz_space.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Each region pages on its own request; region 0 (the inserted "热门推荐") asks for hot
 * communities, any other region or none asks without the hot flag.
 */
public class RegionInfoTest {

    @Test
    public void onlyTheHotRegionAsksForHotCommunities() {
        RegionInfo region = new RegionInfo();
        // A new region has no id yet, so it has no hot flag either.
        assertNull(region.getHotType());
        region.setRegionId(0);
        assertEquals(Integer.valueOf(1), region.getHotType());
        region.setRegionId(11);
        assertNull(region.getHotType());
    }

    @Test
    public void regionsPageIndependentlyAndRefreshGoesBackToPageOne() {
        RegionInfo first = new RegionInfo();
        RegionInfo second = new RegionInfo();
        first.getRequest().nextPage();
        first.getRequest().nextPage();
        // Pages start at 1, so two nextPage calls give 3.
        assertEquals(Integer.valueOf(3), first.getRequest().getPageNo());
        assertFalse(first.getRequest().isFirstPage());
        // second was never advanced, which shows the two regions don't share one request.
        assertTrue(second.getRequest().isFirstPage());
        first.getRequest().resetPage();
        assertTrue(first.getRequest().isFirstPage());
    }
}
