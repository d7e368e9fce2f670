package com.renratia.client.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Commands run through one sh process; their output comes back with the lines joined.
 */
public class ShellUtilsTest {

    @Test(timeout = 30000)
    public void outputLargerThanThePipeBufferComesBackInFull() {
        // 20000 lines of 6 digits, about 140 KB, more than a pipe holds
        StringBuilder lines = new StringBuilder();
        for (int i = 100000; i < 120000; i++) {
            lines.append(i);
        }

        ShellUtils.CommandResult out = ShellUtils.execCmd("seq 100000 119999", false);
        assertEquals(0, out.result);
        assertEquals(lines.toString(), out.successMsg);
        assertEquals("", out.errorMsg);

        ShellUtils.CommandResult err = ShellUtils.execCmd("seq 100000 119999 1>&2", false);
        assertEquals(0, err.result);
        assertEquals("", err.successMsg);
        assertEquals(lines.toString(), err.errorMsg);

        ShellUtils.CommandResult quiet = ShellUtils.execCmd("seq 100000 119999", false, false);
        assertEquals(0, quiet.result);
        assertNull(quiet.successMsg);
        assertNull(quiet.errorMsg);
    }
}
