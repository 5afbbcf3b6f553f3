/*
 * Checks that a null sample id yields a list with a first element, a path that never reaches the
 * query.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import java.util.List;

import junit.framework.TestCase;

public class FSCapacitySnapshotLoaderTest extends TestCase {

	public void testNullSampleId() {

		FSCapacitySnapshotLoader loader = new FSCapacitySnapshotLoader();
		loader.setSampleId(null);
		List<FSCapacityInfo> list = loader.execute();
		FSCapacityInfo capacityInfo = list.get(0);
		assertNotNull(capacityInfo);
	}

}
