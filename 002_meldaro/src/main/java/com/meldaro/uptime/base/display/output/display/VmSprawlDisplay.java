/*
 * Renders the VM sprawl report from its XML into a ReportDisplayMethod without XSLT. outputFromXml
 * writes the header, then the population trend chart, then five VM tables in a fixed order:
 * created, not powered on for over 20% of the period, not powered on, suspended, and deleted. Each
 * table method reads a list of "vm" dictionaries from its node. It writes a heading and a count
 * sentence, then adds left-aligned header and data cells through the header and cell helpers. The
 * output is opened in printReportHeader and closed at the end of outputFromXml.
 */
package com.meldaro.uptime.base.display.output.display;

import com.meldaro.uptime.base.util.Parameters;

import java.util.List;

public class VmSprawlDisplay extends NonXsltReportDisplay {

    @Override
    protected void outputFromXml(String xmlString, ReportDisplayMethod out) throws InterruptedException {
        // The header is written first because it opens the output with the report title before any
        // other content is added.
        printReportHeader(xmlString, out);
        ReportXmlNode report = getReportNodeFromXml(xmlString);

        // outputChartHeader writes no heading when the chart node has no header child, but
        // outputCharts is still called with the same node.
        ReportXmlNode chartNode = report.getNode("vmPopulationTrendChart");
        outputChartHeader(chartNode, out);
        outputCharts(chartNode, out);

        // Each table method returns without output for a null node, so a report missing a section
        // simply omits it.
        ReportXmlNode createdTableNode = report.getNode("vmsCreatedTable");
        outputCreatedTable(createdTableNode, out);

        ReportXmlNode percentNotPoweredOnTableNode = report.getNode("percentNotPoweredOnTable");
        outputPercentNotPoweredOnTable(percentNotPoweredOnTableNode, out);

        ReportXmlNode notPoweredOnTableNode = report.getNode("notPoweredOnTable");
        outputNotPoweredOnTable(notPoweredOnTableNode, out);

        ReportXmlNode suspendedTableNode = report.getNode("suspendedTable");
        outputSuspendedTable(suspendedTableNode, out);

        ReportXmlNode deletedTableNode = report.getNode("vmsDeletedTable");
        outputDeletedTable(deletedTableNode, out);

        // Closes the output opened in printReportHeader, after the last table has been written.
        out.close();
    }

    /**
     * Uses the header node's title to open the output, then writes the title, date range and
     * selected elements as the first content.
     */
    @Override
    protected void printReportHeader(String xmlString, ReportDisplayMethod out) {
        ReportXmlNode report = getReportNodeFromXml(xmlString);
        ReportXmlNode header = report.getNode("header");
        out.open(header.getNode("title").getText());
        outputCustomHeader(out, header);
    }

    private void outputCustomHeader(ReportDisplayMethod out, ReportXmlNode node) {
        out.h1(node.getNode("title").getText());
        String startTime = node.getNode("datestart").getText();
        String endTime = node.getNode("dateend").getText();
        String entities = node.getNode("entities").getText();
        // The datestart, dateend and entities texts are inserted unchanged, as in "Date Range:
        // <datestart> to <dateend>".
        out.p("Date Range: " + startTime + " to " + endTime);
        out.p("Selected Elements: " + entities);
    }

    private void outputChartHeader(ReportXmlNode chartNode, ReportDisplayMethod out) {
        ReportXmlNode header = chartNode.getNode("header");
        if(header == null) {
            return;
        }

        // For example, months "6" gives "VM Population Trend for 6 Months leading up to " followed
        // by the dateend text.
        mainHeading(out, "VM Population Trend for " + header.getNode("months").getText() + " Months leading up to "
                + header.getNode("dateend").getText());
    }

    private void outputCreatedTable(ReportXmlNode tableNode, ReportDisplayMethod out) {
        if(tableNode == null) {
            return;
        }

        List<Parameters> rows = tableNode.getDictionaryList("vm");
        String title = "VMs Created During this Reporting Period";
        // The count sentence depends on the number of rows; the validation hint is appended only
        // when there is at least one row.
        String message = getVmsMatchingCriteriaMessage(rows.size());
        if(hasData(rows)) {
            message = message + " Use this list to validate that VMs have been created correctly.";
        }
        mainHeading(out, title);
        out.p(message);

        // The column count passed to startTable matches the seven header cells and the seven cells
        // added per row. Headers are skipped when there are no rows, so an empty table is started
        // and ended with no cells.
        out.startTable(7);
        if(hasData(rows)) {
            header(out, "Instance Name");
            header(out, "Guest OS Type");
            header(out, "Created On");
            header(out, "CPU Res");
            header(out, "Mem Res");
            header(out, "Current State");
            header(out, "Current Parents");
        }
        for(Parameters row: rows) {
            cell(out, row, "name");
            cell(out, row, "guestOs");
            cell(out, row, "created");
            cell(out, row, "cpuReservation");
            cell(out, row, "memoryReservation");
            cell(out, row, "powerState");
            cell(out, row, "parents");
        }
        out.endTable();
    }

    /**
     * Same layout as the created table with four columns; powerOnPercent is shown as the text
     * stored in the row.
     */
    private void outputPercentNotPoweredOnTable(ReportXmlNode tableNode, ReportDisplayMethod out) {
        if(tableNode == null) {
            return;
        }

        List<Parameters> rows = tableNode.getDictionaryList("vm");
        String title = "VMs Created but not Powered On for >20% of Reporting Period";
        String message = getVmsMatchingCriteriaMessage(rows.size());
        if(hasData(rows)) {
            message = message + " VMs in this list may not be required as they haven't been in use consistently since creation.";
        }
        mainHeading(out, title);
        out.p(message);

        out.startTable(4);
        if(hasData(rows)) {
            header(out, "Instance Name");
            header(out, "Guest OS Type");
            header(out, "Created On");
            header(out, "Power on %");
        }
        for(Parameters row: rows) {
            cell(out, row, "name");
            cell(out, row, "guestOs");
            cell(out, row, "created");
            cell(out, row, "powerOnPercent");
        }
        out.endTable();
    }

    private void outputNotPoweredOnTable(ReportXmlNode tableNode, ReportDisplayMethod out) {
        if(tableNode == null) {
            return;
        }

        List<Parameters> rows = tableNode.getDictionaryList("vm");
        String title = "VMs Not Powered On During this Reporting Period";
        String message = getVmsMatchingCriteriaMessage(rows.size());
        if(hasData(rows)) {
            message = message + " VMs in this list may be eligible for deletion.";
        }
        mainHeading(out, title);
        out.p(message);

        out.startTable(4);
        if(hasData(rows)) {
            header(out, "Instance Name");
            header(out, "Guest OS Type");
            header(out, "Created On");
            header(out, "Last Power On");
        }
        for(Parameters row: rows) {
            cell(out, row, "name");
            cell(out, row, "guestOs");
            cell(out, row, "created");
            cell(out, row, "lastPowerOn");
        }
        out.endTable();
    }

    /**
     * Uses the same four columns and row keys as outputNotPoweredOnTable; only the heading and
     * hint text differ.
     */
    private void outputSuspendedTable(ReportXmlNode tableNode, ReportDisplayMethod out) {
        if(tableNode == null) {
            return;
        }

        List<Parameters> rows = tableNode.getDictionaryList("vm");
        String title = "VMs Suspended During this Reporting Period";
        String message = getVmsMatchingCriteriaMessage(rows.size());
        if(hasData(rows)) {
            message = message + " VMs in this list may be eligible for deletion or power off.";
        }
        mainHeading(out, title);
        out.p(message);

        out.startTable(4);
        if(hasData(rows)) {
            header(out, "Instance Name");
            header(out, "Guest OS Type");
            header(out, "Created On");
            header(out, "Last Power On");
        }
        for(Parameters row: rows) {
            cell(out, row, "name");
            cell(out, row, "guestOs");
            cell(out, row, "created");
            cell(out, row, "lastPowerOn");
        }
        out.endTable();
    }

    /**
     * Lists destroyed VMs with the deletion time in the last of four columns.
     */
    private void outputDeletedTable(ReportXmlNode tableNode, ReportDisplayMethod out) {
        if(tableNode == null) {
            return;
        }

        List<Parameters> rows = tableNode.getDictionaryList("vm");
        String title = "VMs Destroyed During this Reporting Period";
        String message = getVmsMatchingCriteriaMessage(rows.size());
        if(hasData(rows)) {
            message = message + " Use this list to validate that VMs have been deleted correctly.";
        }
        mainHeading(out, title);
        out.p(message);

        out.startTable(4);
        if(hasData(rows)) {
            header(out, "Instance Name");
            header(out, "Guest OS Type");
            header(out, "Created On");
            header(out, "Deleted On");
        }
        for(Parameters row: rows) {
            cell(out, row, "name");
            cell(out, row, "guestOs");
            cell(out, row, "created");
            cell(out, row, "deleted");
        }
        out.endTable();
    }

    private void mainHeading(ReportDisplayMethod out, String title) {
        out.h1(title);
    }

    private void header(ReportDisplayMethod out, String heading) {
        out.addTableHeader(new TableCell(heading).setAlignment(ReportDisplayMethod.Alignment.LEFT));
    }

    /**
     * Looks up the row value under the given key and adds it as a left-aligned data cell. The call
     * order in each loop follows the header order, so each value sits under its heading.
     */
    private void cell(ReportDisplayMethod out, Parameters row, String text) {
        out.addTableCell(new TableCell(row.getString(text)).setAlignment(ReportDisplayMethod.Alignment.LEFT));
    }

    private boolean hasData(List<Parameters> rows) {
        return !rows.isEmpty();
    }

    /**
     * The wording depends on the count: 0 or less gives "No VMs match this criteria", 1 gives "1
     * VM matches this criteria", and 3 gives "3 VMs match this criteria".
     */
    private String getVmsMatchingCriteriaMessage(int vmsCount) {
        if(vmsCount <= 0) {
            return "No VMs match this criteria";
        }
        if(vmsCount == 1) {
            return "1 VM matches this criteria";
        }
        return vmsCount + " VMs match this criteria";
    }
}
