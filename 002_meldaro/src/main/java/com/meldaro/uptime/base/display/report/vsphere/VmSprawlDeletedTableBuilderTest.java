/*
 * Builds the deleted-machines table of the VM sprawl report for one machine whose update log holds
 * only a deletion inside the report window, and expects N/A as its creation time. The log row goes
 * in straight through the session's JDBC connection, and the finally block rolls back and closes
 * the session even when the assertion fails.
 */
package com.meldaro.uptime.base.display.report.vsphere;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.vmware.VmwareObject;

import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Calendar;

import junit.framework.TestCase;

public class VmSprawlDeletedTableBuilderTest extends TestCase {

	/**
	 * The machine's log holds its deletion but no creation; the session is rolled back.
	 */
	public void testDeletedMachineWithoutAddedEntry() throws Exception {
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DATE, -7);
		Calendar end = Calendar.getInstance();
		Session session = SessionManager.getSession();
		try {
			PreparedStatement insert = session.connection().prepareStatement("insert into vsync_update (vmware_object_id, operation, value, timestamp) values (?, ?, ?, ?)");
			insert.setLong(1, 424242L);
			insert.setString(2, "Deleted Object");
			insert.setString(3, "");
			// One hour (3,600,000 ms) after the window start seven days back, so the deletion
			// falls inside the window.
			insert.setTimestamp(4, new Timestamp(start.getTimeInMillis() + 3600000L));
			insert.executeUpdate();

			VmwareObject vm = new VmwareObject();
			vm.setVmwareObjectId(424242L);
			vm.setDisplayName("vm1");
			VmSprawlDeletedTableBuilder builder = new VmSprawlDeletedTableBuilder(Arrays.asList(vm), start, end);
			assertTrue(builder.build(session).getXML().contains("<created>N/A</created>"));
		} finally {
			session.connection().rollback();
			session.close();
		}
	}
}
