/*
 * Runs a linux monitor check fed from a canned agent output file. It then checks that performance
 * rows are written and tied to that monitor's id.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.erdc.ERDClinux;
import com.meldaro.uptime.functionaltest.fixture.FixtureHelper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PerformanceIsSavedTest extends RegressionTestBase {
	private FixtureHelper	helper;
	private ErdcInstance	instance;

	@Override
	public void setUp () throws Exception {
		super.setUp ();
		helper = getFixtureHelper ();
		instance = helper.newErdcInstance (ERDClinux.class,
				"file:testing/ERDCsolaris-agent.txt");
		helper.saveToDatabase (instance);
		// Emptied so that the sample rows read below can only come from this check.
		helper.deleteAll ("performance_sample");
	}

	public void testSaveOfPerformanceData () throws Exception {
		helper.runCheck (instance);
		String cpuTable = "performance_aggregate";
		// The check must produce exactly one aggregate row, but any positive number of process
		// rows is accepted.
		assertOneRecordIn (cpuTable);

		String psTable = "performance_psinfo";
		assertRecordsIn (psTable);

		assertEquals (instance.getId (), getErdcInstanceId ());
	}

	/**
	 * Reads erdc_id from the first performance_sample row returned.
	 */
	protected Long getErdcInstanceId () throws SQLException {
		PreparedStatement stmt = connection
				.prepareStatement ("select erdc_id from performance_sample");
		ResultSet rs = stmt.executeQuery ();
		rs.next ();
		return rs.getLong ("erdc_id");
	}

}
