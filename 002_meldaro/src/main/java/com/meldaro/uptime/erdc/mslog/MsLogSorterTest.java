/*
 * Checks that sorting by date descending puts a record with a generated time ahead of one whose
 * generated time was never set.
 */
package com.meldaro.uptime.erdc.mslog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class MsLogSorterTest extends TestCase {

	public void testRecordWithoutTimeSortsLast() {
		MsLogRecord undated = new MsLogRecord();
		MsLogRecord dated = new MsLogRecord();
		// Date(0) is as early as a time gets here, so the dated record leads only because an
		// undated record sorts after every dated one.
		dated.setGeneratedTime(new Date(0));
		List<MsLogRecord> records = new ArrayList<MsLogRecord>(Arrays.asList(undated, dated));
		MsLogSorter.sortByDateDescending(records);
		assertSame(dated, records.get(0));
	}
}
