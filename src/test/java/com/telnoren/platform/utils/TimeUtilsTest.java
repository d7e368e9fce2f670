package com.telnoren.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void aDateOutsideThePatternIsRefusedWithTheParseError() {
        assertEquals(TimeUtils.string2Timestamp("2024-05-01 00:00:00"),
                com.telnoren.school.widget.TimeUtils.string2Timestamp("2024-05-01 00:00:00"));
        try {
            TimeUtils.string2Timestamp("2024-05-01");
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("2024-05-01"));
        }
        try {
            com.telnoren.school.widget.TimeUtils.string2Timestamp("2024-05-01");
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("2024-05-01"));
        }
    }
}
