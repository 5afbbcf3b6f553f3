/*
 * Checks how CapacityInfo derives percent used: from the sizes, with a zero total, and with an
 * override.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import junit.framework.TestCase;

public class FSCapacityInfoTest extends TestCase {

    public void testCalculatePercentage() {
        CapacityInfo info = new CapacityInfo();
        info.setTotalSize(10);
        info.setSpaceUsed(1);
        // 1 * 100 / 10 = 10.
        assertEquals(10, info.getPercentUsed());
    }

    public void testCalculatePercentageWithZeroTotal() {
        CapacityInfo info = new CapacityInfo();
        info.setTotalSize(0);
        info.setSpaceUsed(1);
        assertEquals(0, info.getPercentUsed());
    }

    public void testCalculatePercentageWithOverrideTotal() {
        CapacityInfo info = new CapacityInfo();
        info.setTotalSize(0);
        info.setSpaceUsed(1);
        // The override wins even though the zero total alone would give 0.
        info.setOverridePercentUsed(53);
        assertEquals(53, info.getPercentUsed());
    }

}
