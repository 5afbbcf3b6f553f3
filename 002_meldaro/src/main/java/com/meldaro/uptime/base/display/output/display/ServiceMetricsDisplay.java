package com.meldaro.uptime.base.display.output.display;

/**
 * Renders the service metrics report: the header, then each chart in document order, with the
 * rule a chart carries written above it.
 */
public class ServiceMetricsDisplay extends NonXsltReportDisplay {

    @Override
    protected void outputFromXml(String xmlString, ReportDisplayMethod out) throws InterruptedException {
        printReportHeader(xmlString, out);

        ReportXmlNode report = getReportNodeFromXml(xmlString);
        // This searches all descendants, so charts nested in groups are included, in document
        // order.
        for (ReportXmlNode chartNode : report.getMembersInNode("chart")) {
            // Only service metric charts carry a rule; an empty rule writes nothing.
            ReportXmlNode rule = chartNode.getNode("rule");
            if (rule != null && rule.getText().trim().length() > 0) {
                out.p(rule.getText());
            }
            // Every chart gets its image, whether or not it had a rule.
            out.chartImage(extractImageUrl(chartNode));
        }

        out.close();
    }
}
