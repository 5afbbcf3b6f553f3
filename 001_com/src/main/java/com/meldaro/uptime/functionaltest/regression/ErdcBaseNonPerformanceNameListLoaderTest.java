/*
 * Asserts that the non-performance ERDC base loader returns a non-null, non-empty list from the
 * shared session.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdcloader.ErdcBaseNonPerformanceListLoader;

import java.util.List;

public class ErdcBaseNonPerformanceNameListLoaderTest extends RegressionTestBase {

    public void testLoad() {
        ErdcBaseNonPerformanceListLoader loader = new ErdcBaseNonPerformanceListLoader();
        List<ErdcBase> list = loader.load(session);
        assertNotNull(list);
        assertTrue(list.size() > 0);
    }
}
