/*
 * Builds three XML tables for a vSphere sprawl report from each VM's vsync update log. build first
 * loads, through one reused loader, every log entry up to the report end for the architecture,
 * powerState and Added Object operations. It then hands the same per-VM lists to three table
 * builders, each of which makes its own VsyncUpdateLogAnalyzer and filters VMs for the start–end
 * range. Rows go into TreeSets, so each row type's compareTo fixes both the table order and which
 * rows count as duplicates. PoweredStateTablesReportEntity writes the three sets out in getXML.
 */
package com.meldaro.uptime.base.display.report.vsphere;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.display.chart.vsphere.vmsprawl.VsyncUpdateLogAnalyzer;
import com.meldaro.uptime.base.display.report.ReportEntity;
import com.meldaro.uptime.base.util.XmlWriter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

public class VmSprawlPowerStateTablesBuilder {

    private final List<VmwareObject> vmwareObjects;
    /**
     * Both are taken from the calendars as Date at construction, so later changes to the Calendar
     * objects do not affect this report.
     */
    private final Date start, end;

    public VmSprawlPowerStateTablesBuilder(List<VmwareObject> vmwareObjects, Calendar start, Calendar end) {
        this.vmwareObjects = vmwareObjects;
        this.start = start.getTime();
        this.end = end.getTime();
    }

    /**
     * The database is queried only in loadAllVsyncUpdateEntries, one query per VM; the table
     * builders work on the loaded lists, and a VM can land in any number of the three tables.
     */
    public ReportEntity build(Session session) {
        List<VmwareObjectAndLogEntries> vsyncUpdateEntries = loadAllVsyncUpdateEntries(session);

        Set<PercentNotPoweredOnTableRow> percentRows = createPercentNotPoweredOnTable(vsyncUpdateEntries);
        Set<PowerStateDurationTableRow> notPoweredOnRows = createNotPoweredOnTable(vsyncUpdateEntries);
        Set<PowerStateDurationTableRow> suspendedRows = createSuspendedTable(vsyncUpdateEntries);

        return new PoweredStateTablesReportEntity(percentRows, notPoweredOnRows, suspendedRows);
    }

    private List<VmwareObjectAndLogEntries> loadAllVsyncUpdateEntries(Session session) {
        List<VmwareObjectAndLogEntries> vsyncUpdateEntries = new ArrayList<>();

        // One loader serves every VM: its end and operation filter are set once, and only the
        // object id changes, so the id must be set before each execute that uses it.
        VsyncUpdateByVmwareObjectIdLoader vsyncLoader = getVsyncUpdateLoader();

        for (VmwareObject vmwareObject : vmwareObjects) {
            Long vmwareObjectId = vmwareObject.getVmwareObjectId();
            vsyncLoader.setVmareObjectId(vmwareObjectId);

            // Each list holds the VM's entries with timestamp up to end, ordered by row id;
            // entries before start are kept too, which findLastPowerOnDate and the creation
            // lookups rely on.
            List<UpdateLogEntry> logEntries = vsyncLoader.execute(session);
            vsyncUpdateEntries.add(new VmwareObjectAndLogEntries(vmwareObject, logEntries));
        }
        return vsyncUpdateEntries;
    }

    /**
     * Lists the VMs that isPoweredOffForRange reports as powered off over start–end; the row
     * details come from createPowerStateDurationRow.
     */
    private Set<PowerStateDurationTableRow> createNotPoweredOnTable(List<VmwareObjectAndLogEntries> data) {
        Set<PowerStateDurationTableRow> rows = new TreeSet<PowerStateDurationTableRow>();

        for (VmwareObjectAndLogEntries vmwareObjectAndLogs : data) {
            VmwareObject vmwareObject = vmwareObjectAndLogs.getVmwareObject();
            Long vmwareObjectId = vmwareObject.getVmwareObjectId();
            List<UpdateLogEntry> logEntries = vmwareObjectAndLogs.getUpdateLogEntries();

            VsyncUpdateLogAnalyzer logAnalyzer = new VsyncUpdateLogAnalyzer(logEntries);

            if (!logAnalyzer.isPoweredOffForRange(vmwareObjectId, start, end)) {
                continue;
            }

            PowerStateDurationTableRow row = createPowerStateDurationRow(vmwareObject, logAnalyzer);
            rows.add(row);
        }
        return rows;
    }

    /**
     * Same shape as createNotPoweredOnTable but filtered by isSuspendedForRange; a VM may appear
     * in both tables.
     */
    private Set<PowerStateDurationTableRow> createSuspendedTable(List<VmwareObjectAndLogEntries> data) {
        Set<PowerStateDurationTableRow> rows = new TreeSet<PowerStateDurationTableRow>();

        for (VmwareObjectAndLogEntries vmwareObjectAndLogs : data) {
            VmwareObject vmwareObject = vmwareObjectAndLogs.getVmwareObject();
            Long vmwareObjectId = vmwareObject.getVmwareObjectId();
            List<UpdateLogEntry> logEntries = vmwareObjectAndLogs.getUpdateLogEntries();

            VsyncUpdateLogAnalyzer logAnalyzer = new VsyncUpdateLogAnalyzer(logEntries);
            if (!logAnalyzer.isSuspendedForRange(vmwareObjectId, start, end)) {
                continue;
            }

            PowerStateDurationTableRow row = createPowerStateDurationRow(vmwareObject, logAnalyzer);
            rows.add(row);
        }
        return rows;
    }

    /**
     * Fills the row type shared by both duration tables. Guest OS is the value of the last
     * architecture entry, or N/A when there is none; last power-on is null when no On powerState
     * entry exists, and the row then shows Never.
     */
    private PowerStateDurationTableRow createPowerStateDurationRow(VmwareObject vmwareObject, VsyncUpdateLogAnalyzer logAnalyzer) {
        Long vmwareObjectId = vmwareObject.getVmwareObjectId();

        String name = vmwareObject.getDisplayName();
        // A VM with no "Added Object" entry in the logs gets a null created time.
        UpdateLogEntry createdEntry = logAnalyzer.getFirstOperation(vmwareObjectId, "Added Object");
        Date createdTime = createdEntry == null ? null : createdEntry.getTimestamp();
        String guestOs = getEntryValue(logAnalyzer.getLastOperation(vmwareObjectId, "architecture"));
        Date lastPoweredOn = findLastPowerOnDate(vmwareObjectId, logAnalyzer);

        // end is passed so the row can count the days from the last power-on to the report end.
        return new PowerStateDurationTableRow(name, createdTime, guestOs, lastPoweredOn, end);
    }

    /**
     * Keeps only VMs that have an Added Object entry between start and end and whose powered-on
     * percentage over that range is at most 20.
     */
    private Set<PercentNotPoweredOnTableRow> createPercentNotPoweredOnTable(List<VmwareObjectAndLogEntries> data) {
        Set<PercentNotPoweredOnTableRow> rows = new TreeSet<PercentNotPoweredOnTableRow>();

        for (VmwareObjectAndLogEntries vmwareObjectAndLogs : data) {
            VmwareObject vmwareObject = vmwareObjectAndLogs.getVmwareObject();
            Long vmwareObjectId = vmwareObject.getVmwareObjectId();
            List<UpdateLogEntry> logEntries = vmwareObjectAndLogs.getUpdateLogEntries();

            VsyncUpdateLogAnalyzer logAnalyzer = new VsyncUpdateLogAnalyzer(logEntries);

            if (!logAnalyzer.containsOperation(vmwareObjectId, "Added Object", start, end)) {
                continue;
            }

            double powerOnPercentage = logAnalyzer.getPowerStateOnPercentage(vmwareObjectId, start, end);
            // The limit is inclusive: 20.0 stays in the table, 20.1 is dropped.
            if (powerOnPercentage > 20.0) {
                continue;
            }

            String name = vmwareObject.getDisplayName();
            // Unlike createPowerStateDurationRow, no null check is made here; the
            // containsOperation filter above has already required an Added Object entry for this
            // VM.
            Date createdTime = logAnalyzer.getFirstOperation(vmwareObjectId, "Added Object").getTimestamp();
            String guestOs = getEntryValue(logAnalyzer.getLastOperation(vmwareObjectId, "architecture"));

            // The value passed is the powered-on share from the analyzer; getXML writes it rounded
            // to a whole number as powerOnPercent.
            PercentNotPoweredOnTableRow row = new PercentNotPoweredOnTableRow(name, createdTime, guestOs, powerOnPercentage);
            rows.add(row);
        }
        return rows;
    }

    private VsyncUpdateByVmwareObjectIdLoader getVsyncUpdateLoader() {
        VsyncUpdateByVmwareObjectIdLoader vsyncLoader = new VsyncUpdateByVmwareObjectIdLoader();
        vsyncLoader.setEnd(end);
        // Only these three operations are fetched, so any analyzer lookup for another operation
        // name finds nothing.
        vsyncLoader.setOperations(Arrays.asList("architecture", "powerState", "Added Object"));
        return vsyncLoader;
    }

    private Date findLastPowerOnDate(Long vmwareObjectId, VsyncUpdateLogAnalyzer logAnalyzer) {
        // The search runs from the epoch to end rather than from start, so a power-on long before
        // the report range is still found.
        NavigableSet<UpdateLogEntry> powerStateOperations = logAnalyzer.getOperationsInRange(vmwareObjectId, "powerState", new Date(0), end);
        // Walks the set in reverse and returns at the first entry whose value is On, the last On
        // in the set's own order; if there is none the result is null.
        for (UpdateLogEntry entry : powerStateOperations.descendingSet()) {
            if ("On".equals(entry.getValue())) {
                return entry.getTimestamp();
            }
        }
        return null;
    }

    /**
     * Gives N/A when the lookup found no entry.
     */
    private String getEntryValue(UpdateLogEntry entry) {
        if (entry == null) {
            return "N/A";
        } else {
            return entry.getValue();
        }
    }

    /**
     * Holds the three row sets and renders them; only getXML works, the other ReportEntity methods
     * throwing through XmlOnlyReportEntity.
     */
    private static class PoweredStateTablesReportEntity extends XmlOnlyReportEntity {

        private final Set<PercentNotPoweredOnTableRow> percentNotPoweredOnRows;
        private final Set<PowerStateDurationTableRow> notPoweredOnRows;
        private final Set<PowerStateDurationTableRow> suspendedRows;

        public PoweredStateTablesReportEntity(Set<PercentNotPoweredOnTableRow> percentNotPoweredOnRows,
                Set<PowerStateDurationTableRow> notPoweredOnRows,
                Set<PowerStateDurationTableRow> suspendedRows) {
            this.percentNotPoweredOnRows = percentNotPoweredOnRows;
            this.notPoweredOnRows = notPoweredOnRows;
            this.suspendedRows = suspendedRows;
        }

        @Override
        public String getXML() throws InterruptedException {
            XmlWriter xmlWriter = new XmlWriter();
            ReportDateFormatter dateFormatter = new ReportDateFormatter();

            // Each table is one element with a vm child per row, written in the TreeSet's sorted
            // order; every open is matched by the close that follows its children.
            xmlWriter.open("percentNotPoweredOnTable");
            for (PercentNotPoweredOnTableRow row : percentNotPoweredOnRows) {
                xmlWriter.open("vm");
                xmlWriter.simpleTag("name", row.getName());
                xmlWriter.simpleTag("guestOs", row.getGuestOs());
                xmlWriter.simpleTag("created", dateFormatter.dateToFormattedString(row.getCreatedTime()));
                xmlWriter.simpleTag("powerOnPercent", Math.round(row.getNotPoweredOnPercentage()));
                xmlWriter.close();
            }
            xmlWriter.close();

            xmlWriter.open("notPoweredOnTable");
            for (PowerStateDurationTableRow row : notPoweredOnRows) {
                xmlWriter.open("vm");
                xmlWriter.simpleTag("name", row.getName());
                xmlWriter.simpleTag("guestOs", row.getGuestOs());
                // A null creation time is written as N/A here instead of being passed to the
                // formatter.
                xmlWriter.simpleTag("created", row.getCreatedTime() == null ? "N/A" : dateFormatter.dateToFormattedString(row.getCreatedTime()));
                xmlWriter.simpleTag("lastPowerOn", row.getLastPowerOn());
                xmlWriter.close();
            }
            xmlWriter.close();

            xmlWriter.open("suspendedTable");
            for (PowerStateDurationTableRow row : suspendedRows) {
                xmlWriter.open("vm");
                xmlWriter.simpleTag("name", row.getName());
                xmlWriter.simpleTag("guestOs", row.getGuestOs());
                xmlWriter.simpleTag("created", row.getCreatedTime() == null ? "N/A" : dateFormatter.dateToFormattedString(row.getCreatedTime()));
                xmlWriter.simpleTag("lastPowerOn", row.getLastPowerOn());
                xmlWriter.close();
            }
            xmlWriter.close();

            return xmlWriter.toString();
        }
    }

    /**
     * Row of the low power-on table; it lives in a TreeSet, so compareTo decides both the sort
     * order and which rows collapse as duplicates.
     */
    private static class PercentNotPoweredOnTableRow implements Comparable<PercentNotPoweredOnTableRow> {

        private final String name;
        private final Date createdTime;
        private final String guestOs;
        private final double notPoweredOnPercentage;

        public PercentNotPoweredOnTableRow(String name, Date createdTime, String guestOs, double notPoweredOnPercentage) {
            this.name = name;
            this.createdTime = createdTime;
            this.guestOs = guestOs;
            this.notPoweredOnPercentage = notPoweredOnPercentage;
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

        public double getNotPoweredOnPercentage() {
            return notPoweredOnPercentage;
        }

        /**
         * Orders by creation time, then by display name; two rows with equal time and name compare
         * as equal, and the TreeSet keeps only the first one added.
         */
        @Override
        public int compareTo(PercentNotPoweredOnTableRow o) {
            int timeComparison = createdTime.compareTo(o.createdTime);
            if (timeComparison != 0) {
                return timeComparison;
            } else {
                return name.compareTo(o.name);
            }
        }
    }

    /**
     * Row shared by the not-powered-on and suspended tables; the last power-on text is built once
     * in the constructor against the report end date.
     */
    private static class PowerStateDurationTableRow implements Comparable<PowerStateDurationTableRow> {

        private final String name;
        private final Date createdTime;
        private final String guestOs;
        private final Date lastPowerOn;
        private final String lastPowerOnString;

        public PowerStateDurationTableRow(String name, Date createdTime, String guestOs, Date lastPowerOn, Date reportEndDate) {
            this.name = name;
            this.createdTime = createdTime;
            this.guestOs = guestOs;
            this.lastPowerOn = lastPowerOn;
            this.lastPowerOnString = getLastPowerOnString(lastPowerOn, reportEndDate);
        }

        /**
         * Null gives Never. Days are whole and truncated: 36 hours between the last power-on and
         * the report end gives the formatted date followed by (1 Days).
         */
        private String getLastPowerOnString(Date lastPowerOnDate, Date reportEndDate) {
            if (lastPowerOnDate == null) {
                return "Never";
            }

            long poweredOffMillis = reportEndDate.getTime() - lastPowerOnDate.getTime();
            long days = TimeUnit.MILLISECONDS.toDays(poweredOffMillis);
            return new ReportDateFormatter().dateToFormattedString(lastPowerOnDate) + " (" + days + " Days)";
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

        public String getLastPowerOn() {
            return lastPowerOnString;
        }

        /**
         * VMs never powered on sort first, then by earliest last power-on, so those off longest
         * lead the table; ties on both fall back to name, and rows with equal names then collapse
         * into one.
         */
        @Override
        public int compareTo(PowerStateDurationTableRow o) {
            if (lastPowerOn == null && o.lastPowerOn != null) {
                return -1;
            }
            if (lastPowerOn != null && o.lastPowerOn == null) {
                return 1;
            }
            if (lastPowerOn != null && o.lastPowerOn != null) {
                int timeComparison = lastPowerOn.compareTo(o.lastPowerOn);
                if (timeComparison != 0) {
                    return timeComparison;
                }
            }
            return name.compareTo(o.name);
        }
    }

    /**
     * Pairs a VM with the log entries loaded for it, so all three table builders reuse one query
     * result per VM.
     */
    private static class VmwareObjectAndLogEntries {

        private final VmwareObject vmwareObject;
        private final List<UpdateLogEntry> updateLogEntries;

        public VmwareObjectAndLogEntries(VmwareObject vmwareObject, List<UpdateLogEntry> updateLogEntries) {
            this.vmwareObject = vmwareObject;
            this.updateLogEntries = updateLogEntries;
        }

        public VmwareObject getVmwareObject() {
            return vmwareObject;
        }

        public List<UpdateLogEntry> getUpdateLogEntries() {
            return updateLogEntries;
        }
    }
}
