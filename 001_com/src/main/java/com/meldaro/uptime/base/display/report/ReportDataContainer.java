package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.display.DataContainer;

import java.util.ArrayList;

/*
 * Holds the entities that make up a report, the report name and the XSLT
 * stylesheets used to render it.
 */
public class ReportDataContainer extends DataContainer {

    private String reportName = null; // The name of the report as a whole
    private ArrayList<ReportEntity> reportEntities;
    private String htmlXSLT = null;
    private String foXSLT = null;

    public ReportDataContainer() {
        super();

        reportEntities = new ArrayList<ReportEntity>();
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String title) {
        this.reportName = title;
    }

    public void addReportEntity(ReportEntity re) {
        // Add this entity to our collection
        reportEntities.add(re);
    }

    /**
     * Wraps the XML of every entity, in the order added, in one uptimereport root element.
     */
    public String getXML() throws InterruptedException {
        StringBuffer out = new StringBuffer("");

        // Open root node
        out.append("<uptimereport>\n");

        // Add the entities as data points
        out.append(getXmlFromEntities());

        // Close root node element
        out.append("\n</uptimereport>");

        return out.toString();
    }

    public String getXmlFromEntities() throws InterruptedException {
        StringBuffer out = new StringBuffer("");
        // Entity XML is joined with no separator.
        for (ReportEntity entity : reportEntities) {
            out.append(entity.getXML());
        }
        return out.toString();
    }

    public String getURL() {
        return null; // URL is irrelevant for reports
    }

    public void setHtmlXSLT(String htmlXSLT) {
        this.htmlXSLT = htmlXSLT;
    }

    /**
     * Returns the HTML stylesheet; the FO one has its own getter.
     */
    public String getXSLT() {
        return htmlXSLT;
    }

    public String getFoXSLT() {
        return foXSLT;
    }

    public void setFoXSLT(String foXSLT) {
        this.foXSLT = foXSLT;
    }

}
