/*
 * Renders a vSphere workload report from XML as nested sections. Each mor-type node becomes a
 * level-one heading named by its name attribute, and each subsection inside it becomes a level-two
 * heading. Under each subsection come its message paragraphs, followed by its chart images. Output
 * starts with the report header and ends with close.
 */
package com.meldaro.uptime.base.display.output.display;

public class VsphereWorkloadDisplay extends NonXsltReportDisplay{

    @Override
    protected void outputFromXml(String xmlString, ReportDisplayMethod out) throws InterruptedException {
        printReportHeader(xmlString, out);
        ReportXmlNode report = getReportNodeFromXml(xmlString);

        for (ReportXmlNode morType : report.getMembersInNode("mor-type")) {
            out.h1(morType.getAttribute("name"));
            printSubsectionsInMorType(morType, out);
        }

        out.close();
    }

    private void printSubsectionsInMorType(ReportXmlNode morType, ReportDisplayMethod out) {
        for (ReportXmlNode subsection : morType.getMembersInNode("subsection")) {
            out.h2(subsection.getAttribute("name"));
            printMessagesInSubsection(subsection, out);
            printChartsInSubsection(subsection, out);
        }
    }

    private void printMessagesInSubsection(ReportXmlNode subsection, ReportDisplayMethod out) {
        for (ReportXmlNode msgNode : subsection.getMembersInNode("message")) {
            String message = msgNode.getText();
            out.p(message);
        }
    }

    private void printChartsInSubsection(ReportXmlNode subsection, ReportDisplayMethod out) {
        for (ReportXmlNode chartNode : subsection.getMembersInNode("chart")) {
            ReportXmlNode img = chartNode.getNode("img");
            // Each chart is drawn from the querystring text under its img child, which is passed
            // unchanged to chartImage.
            String queryString = img.getNode("querystring").getText();
            out.chartImage(queryString);
        }
    }
}
