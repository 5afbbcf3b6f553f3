/*
 * Checks that getWorkloadHeading follows the subtype last passed to setCurrentSubType: an ESX
 * subtype gives the VMware heading and an LPAR VIO server subtype gives the LPAR heading.
 */
package com.meldaro.uptime.base.display.graph.workload;

import com.meldaro.uptime.base.entity.subtypes.EsxSubType;
import com.meldaro.uptime.base.entity.subtypes.LparVioServerSubType;

import junit.framework.TestCase;

public class AbstractWorkloadGraphTest extends TestCase {

    private FakeAbstractWorkloadGraph abstractGraph;

    @Override
    protected void setUp() throws Exception {
        abstractGraph = new FakeAbstractWorkloadGraph();
    }

    public void testHeadingDependantOnType() {

        abstractGraph.setCurrentSubType(new EsxSubType());
        assertEquals("VMware Instance Workload", abstractGraph.getWorkloadHeading());

        // Reusing the same object shows that the heading is worked out again on each call, not
        // fixed at the first one.
        abstractGraph.setCurrentSubType(new LparVioServerSubType());
        assertEquals("LPAR Instance Workload", abstractGraph.getWorkloadHeading());
    }
}
