/*
 * Builds the report table of virtual machines deleted within a reporting period, rendered as XML.
 * For each supplied object, build loads its vsync update-log entries up to the period end and
 * keeps the object only when a "Deleted Object" operation falls between start and end. It records
 * the name, the last architecture value, the first "Added Object" time and the last "Deleted
 * Object" time. Rows are kept in a TreeSet ordered by deletion time and then name, and are written
 * in that order as vm elements under vmsDeletedTable.
 */
package com.meldaro.uptime.base.display.report.vsphere;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.display.chart.vsphere.vmsprawl.VsyncUpdateLogAnalyzer;
import com.meldaro.uptime.base.display.report.ReportEntity;
import com.meldaro.uptime.base.util.XmlWriter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class VmSprawlDeletedTableBuilder {
	
	private final List<VmwareObject> vmwareObjects;
	private final Date start;
	private final Date end;
	
	public VmSprawlDeletedTableBuilder(List<VmwareObject> vmwareObjectsInReportingPeriod, Calendar start, Calendar end) {
		vmwareObjects = vmwareObjectsInReportingPeriod;
		this.start = start.getTime();
		this.end = end.getTime();
	}

	public ReportEntity build(Session session) {
		VsyncUpdateByVmwareObjectIdLoader vsyncLoader = new VsyncUpdateByVmwareObjectIdLoader();
		vsyncLoader.setEnd(end);
		// "Added Object" is loaded only to fill the created column; filtering uses "Deleted
		// Object" alone.
		vsyncLoader.setOperations(Arrays.asList("architecture", "Deleted Object", "Added Object"));
		// Rows whose deletion time and name are both equal compare as 0, and the set keeps only
		// the first of them.
		Set<DeletedTableRow> rows = new TreeSet<>();
		for (VmwareObject vmwareObject : vmwareObjects) {
			Long vmwareObjectId = vmwareObject.getVmwareObjectId();
			vsyncLoader.setVmareObjectId(vmwareObjectId);
			List<UpdateLogEntry> logEntries = vsyncLoader.execute(session);
			VsyncUpdateLogAnalyzer logAnalyzer = new VsyncUpdateLogAnalyzer(logEntries);

			if (!logAnalyzer.containsOperation(vmwareObjectId, "Deleted Object", start, end)) {
				continue;
			}
			String name = vmwareObject.getDisplayName();
			// A deleted machine with no "Added Object" entry in the log gets a null created time.
			UpdateLogEntry createdEntry = logAnalyzer.getFirstOperation(vmwareObjectId, "Added Object");
			Date createdTime = createdEntry == null ? null : createdEntry.getTimestamp();
			// The last "Deleted Object" entry is used, so an object deleted more than once shows
			// its latest deletion.
			Date deletedTime = logAnalyzer.getLastOperation(vmwareObjectId, "Deleted Object").getTimestamp();
			String guestOs = getEntryValue(logAnalyzer.getLastOperation(vmwareObjectId, "architecture"));
			DeletedTableRow row = new DeletedTableRow(name, guestOs, createdTime, deletedTime);
			
			rows.add(row);
		}
		return new DeletedTableReportEntity(rows);
	}

	private String getEntryValue(UpdateLogEntry entry) {
		if (entry == null) {
			return "N/A";
		}
		return entry.getValue();
	}

	private static class DeletedTableReportEntity extends XmlOnlyReportEntity {
		private final Set<DeletedTableRow> rows;
		
		public DeletedTableReportEntity(Set<DeletedTableRow> rows) {
			this.rows = rows;
		}
		@Override
		public String getXML() throws InterruptedException {
			final XmlWriter xmlWriter = new XmlWriter();
			final ReportDateFormatter dateFormatter = new ReportDateFormatter();
			xmlWriter.open("vmsDeletedTable");
			for(DeletedTableRow row : rows) {
				xmlWriter.open("vm");
				xmlWriter.simpleTag("name", row.getName());
				xmlWriter.simpleTag("guestOs", row.getGuestOs());
				// A missing created time is written as "N/A" instead of being formatted.
				xmlWriter.simpleTag("created", row.getCreatedTime() == null ? "N/A" : dateFormatter.dateToFormattedString(row.getCreatedTime()));
				xmlWriter.simpleTag("deleted", dateFormatter.dateToFormattedString(row.getDeletedTime()));
				xmlWriter.close();
			}
			// This closes vmsDeletedTable, because each vm element is closed inside the loop.
			xmlWriter.close();
			return xmlWriter.toString();
		}
	}
	
	private static class DeletedTableRow implements Comparable<DeletedTableRow>{

		private final String name;
		private final String guestOs;
		private final Date createdTime;
		private final Date deletedTime;
		
		
		public DeletedTableRow(String name, String guestOs, Date createdTime, Date deletedTime) {
			this.name = name;
			this.guestOs = guestOs;
			this.createdTime = createdTime;
			this.deletedTime = deletedTime;
		}

		public String getName() {
			return name;
		}
		public Date getCreatedTime() {
			return createdTime;
		}
		public Date getDeletedTime() {
			return deletedTime;
		}
		public String getGuestOs() {
			return guestOs;
		}
		// order by destruction time and then vm name for unique, stable ordering
		@Override
		public int compareTo(DeletedTableRow o) {
			// Sorting uses only the deletion time and the name, so a null created time never takes
			// part in ordering.
			int timeComparison = deletedTime.compareTo(o.deletedTime);
			if (timeComparison != 0)
				return timeComparison;
			else
				return name.compareTo(o.name);
		}
	}
	
}
