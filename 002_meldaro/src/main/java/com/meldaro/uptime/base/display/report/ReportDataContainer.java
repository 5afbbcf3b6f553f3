/*
 * Collects report entities in the order they are added and joins their XML under one uptimereport
 * root element. It also carries the report name and the names of the HTML and FO stylesheets meant
 * for that XML. The XML is rebuilt from the list on every call, so entities must be added before
 * getXML runs.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.display.DataContainer;

import java.util.ArrayList;
import java.util.List;

public class ReportDataContainer extends DataContainer {
    private String reportName = null;
    /**
     * Entities are written in the order they were added, and a duplicate is kept and written
     * twice.
     */
    private final List<ReportEntity> reportEntities;
    private String htmlXSLT = null;
    private String foXSLT = null;

    public ReportDataContainer() {
        reportEntities = new ArrayList<ReportEntity>();
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void addReportEntity(ReportEntity re) {
        reportEntities.add(re);
    }

    public String getXML() throws InterruptedException {
        StringBuilder out = new StringBuilder("");
        out.append("<uptimereport>\n");
        out.append(getXmlFromEntities());
        out.append("\n</uptimereport>");
        return out.toString();
    }

    /**
     * An empty list gives an empty string, so getXML then emits the root element with no children.
     */
    public String getXmlFromEntities() throws InterruptedException {
        StringBuilder out = new StringBuilder("");
        for (ReportEntity entity : reportEntities) {
            out.append(entity.getXML());
        }
        return out.toString();
    }

    public String getURL() {
        return null;
    }

    public void setHtmlXSLT(String htmlXSLT) {
        this.htmlXSLT = htmlXSLT;
    }

    /**
     * Returns the stylesheet that was set through setHtmlXSLT.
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
