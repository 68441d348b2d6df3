package com.garlelin.puremic.aidl.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShellUtilTest {
    /** A command whose output outgrows the pipe returns with all of it. */
    @Test(timeout = 20000)
    public void longOutputComesBackWhole() {
        ShellUtil.CommandResult result = ShellUtil.exec3("seq 1 30000", false);
        assertEquals(0, result.exitCode);
        assertTrue(result.output.endsWith("\r29999\r30000\r"));
    }
}
