/*
 * Checks matchesFilter on an info that has CPU data set. The cases are a full-regex match, a null
 * filter and a null architecture; both null cases must return false.
 */
package com.meldaro.uptime.base.display.report.cpusummary;

import junit.framework.TestCase;

public class EntityCPUUtilizationInfoTest extends TestCase {

    private EntityCPUUtilizationInfo info;
    private StatisticPoints cpuData;

    @Override
    protected void setUp() throws Exception {
        info = new EntityCPUUtilizationInfo();
        cpuData = new StatisticPoints();
        info.setCpuData(cpuData);
    }

    public void testMatchesFilter() {
        // The trailing ".*" is needed because matchesFilter matches the whole string, not a
        // prefix.
        String filter = "arch.*";
        info.setArchitecture("architecture");
        assertTrue(info.matchesFilter(filter));
    }

    public void testMatchesNullFilter() {
        String filter = null;
        info.setArchitecture("architecture");
        assertFalse(info.matchesFilter(filter));
    }

    public void testMatchesNullArchitecture() {
        String filter = "arch.*";
        info.setArchitecture(null);
        assertFalse(info.matchesFilter(filter));
    }

}
