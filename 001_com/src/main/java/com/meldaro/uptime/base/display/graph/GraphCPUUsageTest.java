/*
 * Checks that a newly built GraphCPUUsage, with no parameters set, returns an empty URL.
 */
package com.meldaro.uptime.base.display.graph;

import junit.framework.TestCase;

public class GraphCPUUsageTest extends TestCase {

    private GraphCPUUsage graph;

    @Override
    protected void setUp() throws Exception {
        graph = new GraphCPUUsage();
    }

    public void testGetURL() {
        assertEquals("", graph.getURL());
    }
}
