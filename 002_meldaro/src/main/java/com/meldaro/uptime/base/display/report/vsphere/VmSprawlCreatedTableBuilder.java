/*
 * Builds the report table of virtual machines created within a reporting period, rendered as XML.
 * build loads the power-state map and the populated virtual centers once. For each supplied object
 * it then queries that object's vsync update-log entries up to the period end, and keeps the
 * object only if an "Added Object" operation falls between start and end. It builds a row from the
 * logged values, and rows go into a TreeSet ordered by created time and then name. The returned
 * entity writes them in that order as vm elements under vmsCreatedTable.
 */
package com.meldaro.uptime.base.display.report.vsphere;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.display.chart.vsphere.vmsprawl.VirtualMachineCurrentParentNamesExtractor;
import com.meldaro.uptime.base.display.chart.vsphere.vmsprawl.VsyncUpdateLogAnalyzer;
import com.meldaro.uptime.base.display.report.ReportEntity;
import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.base.util.XmlWriter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterInventoryPopulator;
import com.meldaro.uptime.vmware.VirtualCenterListLoader;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class VmSprawlCreatedTableBuilder {
	
	private final List<VmwareObject> vmwareObjects;
	/**
	 * Start and end are turned into Dates once here, so changes to the caller's Calendars after
	 * construction do not affect build.
	 */
	private final Date start;
	private final Date end;
	
	public VmSprawlCreatedTableBuilder(List<VmwareObject> vmwareObjectsInReportingPeriod, Calendar start, Calendar end) {
		vmwareObjects = vmwareObjectsInReportingPeriod;
		this.start = start.getTime();
		this.end = end.getTime();
	}

	public ReportEntity build(Session session) {
		// One loader is reused for every object and only its object id changes per iteration; it
		// gets just the end bound, and the start bound is applied later through containsOperation.
		VsyncUpdateByVmwareObjectIdLoader vsyncLoader = new VsyncUpdateByVmwareObjectIdLoader();
		vsyncLoader.setEnd(end);
		vsyncLoader.setOperations(Arrays.asList("architecture", "cpuReservation", "memoryReservation", "Added Object"));
		
		// The TreeSet orders rows by compareTo, so two rows with the same created time and name
		// compare as 0 and the second one is dropped.
		Set<CreatedTableRow> rows = new TreeSet<>();
		// Power states and parent names are loaded once for all objects rather than once per
		// object.
		VirtualMachinePowerStateMapLoader.VirtualMachinePowerStateMap virtualMachinePowerStates = getVirtualMachinePowerStates(session);
		VirtualMachineCurrentParentNamesExtractor currentParentNamesExtractor = getCurrentParentNamesExtractor(session);
		for (VmwareObject vmwareObject : vmwareObjects) {
			Long vmwareObjectId = vmwareObject.getVmwareObjectId();
			vsyncLoader.setVmareObjectId(vmwareObjectId);
			List<UpdateLogEntry> logEntries = vsyncLoader.execute(session);
			VsyncUpdateLogAnalyzer logAnalyzer = new VsyncUpdateLogAnalyzer(logEntries);

			// Objects whose "Added Object" operation lies outside the period are skipped, so they
			// produce no row.
			if (!logAnalyzer.containsOperation(vmwareObjectId, "Added Object", start, end)) {
				continue;
			}

			String name = vmwareObject.getDisplayName();
			// The earliest "Added Object" entry among all loaded entries is used, which can lie
			// before start if the object was added more than once.
			Date createdTime = logAnalyzer.getFirstOperation(vmwareObjectId, "Added Object").getTimestamp();
			// Each attribute takes its last logged value, or "N/A" when no entry for that
			// operation was loaded.
			String guestOs = getEntryValue(logAnalyzer.getLastOperation(vmwareObjectId, "architecture"));
			String cpuReservation = getEntryValue(logAnalyzer.getLastOperation(vmwareObjectId, "cpuReservation"));
			// The logged memory reservation is parsed as kilobytes and shown as whole megabytes;
			// an "N/A" value passes through unchanged.
			String memoryReservation = convertToMegaBytes(getEntryValue(logAnalyzer.getLastOperation(vmwareObjectId, "memoryReservation")));
			// An object missing from the power-state map yields null, which the row shows as
			// "Destroyed".
			VirtualMachinePowerState currentPowerState = virtualMachinePowerStates.get(vmwareObjectId);
			String currentParentNames = currentParentNamesExtractor.getCurrentParentNames(vmwareObject);
			
			CreatedTableRow row = new CreatedTableRow(name, createdTime, guestOs, cpuReservation, memoryReservation, currentPowerState, currentParentNames);
			
			rows.add(row);
		}
		
		return new CreatedTableReportEntity(rows);
	}

	private VirtualMachineCurrentParentNamesExtractor getCurrentParentNamesExtractor(Session session) {
		Collection<VirtualCenter> virtualCenters = getPopulatedVirtualCenters(session);
		return new VirtualMachineCurrentParentNamesExtractor(virtualCenters);
	}

	private VirtualMachinePowerStateMapLoader.VirtualMachinePowerStateMap getVirtualMachinePowerStates(Session session) {
		VirtualMachinePowerStateMapLoader loader = new VirtualMachinePowerStateMapLoader();
		return loader.load(session);
	}

	private Collection<VirtualCenter> getPopulatedVirtualCenters(Session session) {
		VirtualCenterListLoader loader = new VirtualCenterListLoader();
		List<VirtualCenter> virtualCenters = loader.execute(session);
		// Each virtual center is filled from the database in place, so the returned list is the
		// same one the loader produced.
		for (VirtualCenter vc : virtualCenters) {
			VirtualCenterInventoryPopulator populator = new VirtualCenterInventoryPopulator();
			populator.populateInventoryFromDB(vc);
		}
		return virtualCenters;
	}

	private String convertToMegaBytes(String valueString) {
		double valueInKB = 0.0;
		try{
			valueInKB = Double.parseDouble(valueString);
		}
		catch(NumberFormatException e){
			// Values that do not parse as a number, such as "N/A", are returned unchanged instead
			// of being converted.
			return valueString;
		}
		long megabyteValue = Kilobyte.toMegabyteAsLong(valueInKB);
		return Long.toString(megabyteValue);
	}

	private String getEntryValue(UpdateLogEntry entry) {
		if (entry == null) {
			return "N/A";
		}
		return entry.getValue();
	}

	private static class CreatedTableReportEntity extends XmlOnlyReportEntity {
		private final Set<CreatedTableRow> rows;
		
		public CreatedTableReportEntity(Set<CreatedTableRow> rows) {
			this.rows = rows;
		}
		@Override
		public String getXML() throws InterruptedException {
			final XmlWriter xmlWriter = new XmlWriter();
			final ReportDateFormatter dateFormatter = new ReportDateFormatter();
			xmlWriter.open("vmsCreatedTable");
			// Iterating the TreeSet writes rows in created-time order and then name order.
			for(CreatedTableRow row : rows) {
				xmlWriter.open("vm");
				xmlWriter.simpleTag("name", row.getName());
				xmlWriter.simpleTag("guestOs", row.getGuestOs());
				xmlWriter.simpleTag("created", dateFormatter.dateToFormattedString(row.getCreatedTime()));
				xmlWriter.simpleTag("cpuReservation", row.getCpuReservation());
				xmlWriter.simpleTag("memoryReservation", row.getMemoryReservation());
				xmlWriter.simpleTag("powerState", row.getCurrentPowerStateString());
				xmlWriter.simpleTag("parents", row.getCurrentParentsName());
				xmlWriter.close();
			}
			// closeAll closes vmsCreatedTable, which is the only element still open after each vm
			// has been closed.
			xmlWriter.closeAll();
			return xmlWriter.toString();
		}
	}
	
	private static class CreatedTableRow implements Comparable<CreatedTableRow>{

		private final String name;
		private final Date createdTime;
		private final String guestOs;
		private final String cpuReservation;
		private final String memoryReservation;
		private final String currentPowerStateString;
		private final String currentParentsName;
		
		public CreatedTableRow(String name, Date createdTime, String guestOs,
				String cpuReservation, String memoryReservation,
				VirtualMachinePowerState currentPowerState, String currentParentNames) {
			this.name = name;
			this.createdTime = createdTime;
			this.guestOs = guestOs;
			this.cpuReservation = cpuReservation;
			this.memoryReservation = memoryReservation;
			currentPowerStateString = getCurrentPowerStateString(currentPowerState);
			currentParentsName = currentParentNames;
			
		}
		
		/**
		 * A null state means the machine has no current power state and is reported as
		 * "Destroyed". Any state other than these three is written by its enum name.
		 */
		private String getCurrentPowerStateString(VirtualMachinePowerState currentPowerState) {
			if (currentPowerState == null)
				return "Destroyed";
			if (currentPowerState == VirtualMachinePowerState.On)
				return "Powered On";
			if (currentPowerState == VirtualMachinePowerState.Off)
				return "Powered Off";
			if (currentPowerState == VirtualMachinePowerState.Suspended)
				return "Suspended";
			return currentPowerState.name();
		}

		public String getName() {
			return name;
		}
		public Date getCreatedTime() {
			return createdTime;
		}
		public String getGuestOs() {
			return guestOs;
		}
		public String getCpuReservation() {
			return cpuReservation;
		}
		public String getMemoryReservation() {
			return memoryReservation;
		}
		public String getCurrentPowerStateString() {
			return currentPowerStateString;
		}
		public String getCurrentParentsName() {
			return currentParentsName;
		}
		
		// order by created time and then vm name for unique, stable ordering
		@Override
		public int compareTo(CreatedTableRow o) {
			// The created time must be non-null here, because every row is sorted on it first.
			int timeComparison = createdTime.compareTo(o.createdTime);
			if (timeComparison != 0)
				return timeComparison;
			else
				return name.compareTo(o.name);
		}
	}
	
}
