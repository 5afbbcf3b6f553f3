/*
 * Builds the SLA summary report: process reads the date range and the compliancePeriod option,
 * then makes one SlaReportItem per selected SLA. Each item holds its summary rows, description and
 * two chart objects. The items accumulate in a field that getXML later hands to
 * SlaSummaryReportXmlFormatter, so process must run before getXML, and each call to process adds
 * further items. The returned container names the report and its HTML and FO stylesheets.
 */
package com.meldaro.uptime.sla.report;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.SlaFilter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.sla.SlaSummary;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReportSlaSummary extends ReportGenerator {

    private Date startDate;
    private Date endDate;
    /**
     * Replaced in process by the report option, which is then passed to the summary loader, both
     * charts and the XML formatter.
     */
    private String compliancePeriod = "weekly";
    private final List<SlaReportItem> slaReportItems = new ArrayList<SlaReportItem>();

    @Override
    public DataContainer process() {
        startDate = getStart().getTime();
        endDate = getEnd().getTime();

        ReportValuedParameterFinder valueFinder = new ReportValuedParameterFinder(getParameters().getReportOptions());
        compliancePeriod = valueFinder.getValue("compliancePeriod");

        DisplayParameters parameters = getParameters();
        // The entities chosen for the report are written into the shared parameters, which the
        // chart objects also receive.
        parameters.setEntityList(getEntitiesForReport());

        for (Long entityId : getEntityList()) {
            reportForSla(entityId);
        }

        return createContainer();
    }

    private void reportForSla(Long slaId) {
        SlaSummaryData summaryData = getSlaSummaryData(slaId);

        List<SlaSummary> filteredSummaries = new ArrayList<SlaSummary>();

        // Outage rows are collected only when the displayoutagestable option is set; otherwise the
        // item keeps an empty list.
        if (getParameters().getReportOptions().contains("displayoutagestable")) {
            List<SlaSummary> allSummaries = summaryData.getSummaryData();
            filteredSummaries = getNotFullyCompliantSummaries(allSummaries);
        }

        // The SLA id is loaded as a host to get the name shown in the report.
        UptimeHostLoader hostLoader = new UptimeHostLoader();
        hostLoader.setId(slaId);
        UptimeHost host = hostLoader.load();

        SlaReportItem reportItem = new SlaReportItem();

        // The charts are only configured here with the SLA id, period and parameters; they are not
        // drawn at this point.
        reportItem.setSlaHistory(createSlaHistoryChart(slaId));
        reportItem.setSlaHistoryTrend(createSlaHistoryTrendChart(slaId));

        reportItem.setName(host.getDisplayName());

        SlaDetails slaDetails = summaryData.getSlaDetails();
        reportItem.setDescription(slaDetails.getDescription());
        reportItem.setTargetPercentage(slaDetails.getTargetPercentage());
        reportItem.setCompliancePeriodType(slaDetails.getDurationType());
        reportItem.setMonitoringPeriod(slaDetails.getMonitoringPeriod());
        reportItem.setSummaries(filteredSummaries);

        slaReportItems.add(reportItem);
    }

    private SlaSummaryData getSlaSummaryData(Long slaId) {
        SlaSummaryDataLoader summaryDataLoader = new SlaSummaryDataLoader();
        summaryDataLoader.setCompliancePeriod(compliancePeriod);
        summaryDataLoader.setEndDate(endDate);
        summaryDataLoader.setStartDate(startDate);
        summaryDataLoader.setSlaId(slaId);

        SlaSummaryData summaryData = summaryDataLoader.load();
        return summaryData;
    }

    private List<SlaSummary> getNotFullyCompliantSummaries(List<SlaSummary> summaries) {
        List<SlaSummary> filteredList = new ArrayList<SlaSummary>();

        for (SlaSummary summary : summaries) {
            Double availabilityPercentage = summary.getAvailabilityPercentage();

            // Rows with no availability or exactly 100.00 are dropped, so 99.99 stays; the test is
            // an exact Double equality.
            if (availabilityPercentage == null || availabilityPercentage.equals(100.00)) {
                continue;
            }

            filteredList.add(summary);
        }
        return filteredList;
    }

    private ChartSlaHistory createSlaHistoryChart(Long slaId) {
        ChartSlaHistory slaHistoryChart = new ChartSlaHistory();
        slaHistoryChart.setSlaId(slaId);
        slaHistoryChart.setCompliancePeriod(compliancePeriod);
        slaHistoryChart.setParameters(getParameters());
        return slaHistoryChart;
    }

    private ChartSlaHistoryTrend createSlaHistoryTrendChart(Long slaId) {
        ChartSlaHistoryTrend trendChart = new ChartSlaHistoryTrend();
        trendChart.setSlaId(slaId);
        trendChart.setCompliancePeriod(compliancePeriod);
        trendChart.setParameters(getParameters());
        // Unlike the history chart, the trend chart is also told which entity it draws.
        trendChart.setCurrentEntity(slaId);

        return trendChart;
    }

    private ReportDataContainer createContainer() {

        ReportDataContainer container = new ReportDataContainer();
        // The container holds this generator itself, so the XML is produced later, by getXML, from
        // the accumulated items.
        container.addReportEntity(this);
        configureContainer(container);
        return container;
    }

    @Override
    public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("slaSummary-html.xslt");
        container.setFoXSLT("slaSummary-fo.xslt");
        container.setReportName(getTitle());
    }

    @Override
    public String getXML() throws InterruptedException {
        SlaSummaryReportXmlFormatter xmlFormatter = new SlaSummaryReportXmlFormatter();
        xmlFormatter.setSlaReportItems(slaReportItems);
        xmlFormatter.setReport(this);
        xmlFormatter.setCompliancePeriod(compliancePeriod);

        return xmlFormatter.generateXml();
    }

    @Override
    public String getTitle() {
        return "Service Level Agreement Summary Report";
    }

    @Override
    public HostFilter getHostFilter() {
        return new SlaFilter();
    }

}
