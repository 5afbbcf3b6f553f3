/*
 * Regression test for SLO name uniqueness. Within one SLA, a second SLO with an existing name must
 * raise NameNotUniqueException, while a different SLA may reuse that name. The two private methods
 * only forward to SlaHelper, which holds the test session.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.ServiceLevelAgreement;
import com.meldaro.uptime.base.entity.sla.NameNotUniqueException;
import com.meldaro.uptime.functionaltest.fixture.SlaHelper;

public class SlaRegressionTest extends RegressionTestBase {

    private SlaHelper slaHelper;
    private ServiceLevelAgreement sla;
    
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        slaHelper = new SlaHelper();
        slaHelper.setSession(session);
    }
    
    public void testSlosWithSameName() {
        sla = createSla("SLA 1");
        createSlo(sla, "Availability");
        createSlo(sla, "Performance");
        try {
            // This is the duplicate name within SLA 1. Reaching the fail call means the duplicate
            // was accepted.
            createSlo(sla, "Performance");
            fail("Added two SLOs with the same name");
        }
        catch (NameNotUniqueException ex) {
            // this is expected, just eat the exception
        }
        
        ServiceLevelAgreement otherSla = createSla("SLA 2");
        // The same name under another SLA must not throw, because uniqueness applies per SLA.
        createSlo(otherSla, "Performance");
    }

    private ServiceLevelAgreement createSla(String name) {
        return slaHelper.createSla(name);
    }

    private void createSlo(ServiceLevelAgreement sla, String name) {
        slaHelper.createSlo(sla, name);
    }
}
