/*
 * Functional test that builds a PerformanceErdcInstanceByEntityLoader, sets entity id 1, and
 * checks only that load returns a non-null result.
 */
package com.meldaro.uptime.base.erdc.instance.functionaltest;

import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;

import junit.framework.TestCase;

public class PerformanceErdcInstanceByEntityLoaderTest extends TestCase {

    public void testLoad() {
        PerformanceErdcInstanceByEntityLoader loader = new PerformanceErdcInstanceByEntityLoader();
        loader.setEntityId(1L);

        assertNotNull(loader.load());

    }
}
