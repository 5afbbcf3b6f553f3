/*
 * Checks that a null sample id makes execute return an empty list through the loader's guard,
 * without running the query.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import java.util.List;

import junit.framework.TestCase;

public class FSCapacitySnapshotLoaderTest extends TestCase {

    public void testNullSampleId() {
        FSCapacitySnapshotLoader loader = new FSCapacitySnapshotLoader();
        loader.setSampleId(null);

        List<CapacityInfo> list = loader.execute();
        assertTrue(list.isEmpty());
    }
}
