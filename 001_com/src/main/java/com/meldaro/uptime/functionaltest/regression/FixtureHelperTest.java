/*
 * Checks that the fixture helper builds monitoring instances with the expected base: the class to
 * run matches the class passed in, the performance flag follows that class, and a new instance
 * reports itself as monitored.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.erdc.ERDClinux;
import com.meldaro.uptime.erdc.MonitorFTP;
import com.meldaro.uptime.functionaltest.fixture.FixtureHelper;

public class FixtureHelperTest extends RegressionTestBase {
    private FixtureHelper helper;

    public void setUp() throws Exception {
        super.setUp();
        // The helper is fetched only after super.setUp, so every test starts from the base fixture
        // the parent class prepares.
        helper = getFixtureHelper();
    }

    public void testErdcInstanceBase() {
        ErdcInstance instance = helper.newErdcInstance(MonitorFTP.class);
        ErdcBase base = instance.getConfiguration().getErdcBase();
        assertNotNull("Null ERDCBase",base);
        assertEquals(MonitorFTP.class.getName(),base.getClassToRun());
    }
    /**
     * ERDClinux is expected to give a performance base and MonitorFTP not, so the flag follows the
     * class passed to newErdcInstance.
     */
    public void testIsPerformance() {
        ErdcInstance performance = helper.newErdcInstance(ERDClinux.class);
        ErdcInstance notPerformance = helper.newErdcInstance(MonitorFTP.class);
        assertTrue("performance.isPerformance()", performance.getConfiguration().getErdcBase().isPerformance());
        assertFalse("notPerformance.isPerformance()", notPerformance.getConfiguration().getErdcBase().isPerformance());
    }
    public void testIsMonitored() {
        ErdcInstance instance = helper.newErdcInstance(MonitorFTP.class);
        assertTrue(instance.isMonitored());
    }
}
