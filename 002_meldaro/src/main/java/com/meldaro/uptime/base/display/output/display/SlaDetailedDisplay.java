package com.meldaro.uptime.base.display.output.display;

/**
 * Renders the SLA detailed report: for each SLA its definition, then for each of its SLOs the
 * description, the outage chart of the SLO and of each member with its name beside it, the list of
 * outages, and the retained parameter charts.
 */
public class SlaDetailedDisplay extends NonXsltReportDisplay {

    @Override
    protected void outputFromXml(String xmlString, ReportDisplayMethod out) throws InterruptedException {
        printReportHeader(xmlString, out);

        ReportXmlNode report = getReportNodeFromXml(xmlString);
        // Entities are found at any depth under the report, and SLOs at any depth under their
        // entity.
        for (ReportXmlNode entity : report.getMembersInNode("entity")) {
            out.h1(entity.getAttribute("name"));
            // definition and its targetPercent, timePeriod and compliancePeriodType must exist.
            // getNode returns null for a missing child, and the next call then throws
            // NullPointerException.
            outputDefinition(entity.getNode("definition"), out);
            for (ReportXmlNode slo : entity.getMembersInNode("slodowntime")) {
                outputSlo(slo, out);
            }
        }

        out.close();
    }

    private void outputDefinition(ReportXmlNode definition, ReportDisplayMethod out) {
        outputDescription(definition, out);
        out.p("Target: " + definition.getNode("targetPercent").getText() + "%");
        StringBuilder period = new StringBuilder("Monitoring Period:");
        for (ReportXmlNode entry : definition.getNode("timePeriod").getMembersInNode("periodEntry")) {
            // One entry per line after the heading. Entries A and B give "Monitoring
            // Period:\nA\nB".
            period.append("\n").append(entry.getAttribute("name"));
        }
        out.p(period.toString());
        out.p("Compliance Period: " + definition.getNode("compliancePeriodType").getText());
    }

    private void outputSlo(ReportXmlNode slo, ReportDisplayMethod out) {
        out.h2(slo.getAttribute("name"));
        outputDescription(slo, out);

        // The first chart is the SLO's own, whose name is shown bold in the stylesheet outputs.
        for (ReportXmlNode outage : slo.getNode("slooutagelist").getMembersInNode("slooutage")) {
            // Each slooutage needs chart and name children; the outage list must be present too.
            out.chartImageWithLabel(extractImageUrl(outage.getNode("chart")), outage.getNode("name").getText());
        }

        outputOutages(slo.getNode("outagelist"), out);
        outputRetainedCharts(slo.getNode("ruledRetainedCharts"), out);
        outputRetainedCharts(slo.getNode("nonRuledRetainedCharts"), out);
    }

    private void outputOutages(ReportXmlNode outageList, ReportDisplayMethod out) {
        out.h3("Outages");
        // This is checked before any table output, so an SLO without outages gets one line instead
        // of an empty table.
        if (outageList.getMembersInNode("outage").isEmpty()) {
            out.p("No outages");
            return;
        }
        out.startTable(2);
        // Must match the two columns opened just above.
        out.setColumnPercentages(80, 20);
        out.addTableHeader(new TableCell("Outage").setAlignment(ReportDisplayMethod.Alignment.LEFT));
        out.addTableHeader(new TableCell("Minutes Down").setAlignment(ReportDisplayMethod.Alignment.RIGHT));
        for (ReportXmlNode outage : outageList.getMembersInNode("outage")) {
            out.addTableCell(new TableCell(outage.getNode("string").getText()));
            out.addTableCell(new TableCell(outage.getNode("minutesdown").getText())
                    .setAlignment(ReportDisplayMethod.Alignment.RIGHT));
        }
        out.endTable();
    }

    /**
     * The retained chart groups are only written when they hold charts, so a missing node is
     * skipped.
     */
    private void outputRetainedCharts(ReportXmlNode charts, ReportDisplayMethod out) {
        if (charts != null) {
            outputCharts(charts, out);
        }
    }

    private void outputDescription(ReportXmlNode node, ReportDisplayMethod out) {
        StringBuilder description = new StringBuilder();
        // The description node must exist. Every line ends with a newline, and if all lines are
        // blank nothing is written.
        for (ReportXmlNode line : node.getNode("description").getMembersInNode("descriptionLine")) {
            description.append(line.getText()).append("\n");
        }
        if (description.toString().trim().length() > 0) {
            out.p(description.toString());
        }
    }
}
