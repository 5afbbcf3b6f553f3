/*
 * Builds the service level agreement summary report. process reads the report range and the
 * compliance period option. For each entity id it then loads summary data and the matching host,
 * and records an SlaReportItem with two configured charts and, if the option is set, the periods
 * that were not fully compliant. The items and the period stay in fields until getXML hands them
 * to SlaSummaryReportXmlFormatter, so process must run before getXML. createContainer registers
 * the report in a ReportDataContainer together with its stylesheet names and title.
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
     * This is only a default: process overwrites it with the compliancePeriod report option, which
     * then goes to the loaders, the charts and the XML formatter.
     */
    private String compliancePeriod = "weekly";
    /**
     * Each reportForSla call appends one item, and nothing here clears the list, so calling
     * process again adds to the items already collected.
     */
    private List<SlaReportItem> slaReportItems = new ArrayList<SlaReportItem>();

    @Override
    public DataContainer process() {
        startDate = getStart().getTime();
        endDate = getEnd().getTime();
        ReportValuedParameterFinder valueFinder = new ReportValuedParameterFinder(getParameters().getReportOptions());
        compliancePeriod = valueFinder.getValue("compliancePeriod");

        DisplayParameters parameters = getParameters();
        // Replaces the parameters' entity list before the loop, which treats each id from
        // getEntityList as an SLA id.
        parameters.setEntityList(getEntitiesForReport());

        for (Long entityId : getEntityList()) {
            reportForSla(entityId);
        }
        return createContainer();
    }

    private void reportForSla(Long slaId) {
        SlaSummaryData summaryData = getSlaSummaryData(slaId);

        // Stays empty unless the report options contain the outage table flag, in which case the
        // item carries no summaries.
        List<SlaSummary> filteredSummaries = new ArrayList<SlaSummary>();

        if (getParameters().getReportOptions().contains("displayoutagestable")) {
            List<SlaSummary> allSummaries = summaryData.getSummaryData();
            filteredSummaries =  getNotFullyCompliantSummaries(allSummaries);
        }

        // Loads the host with the SLA id, and its display name becomes the item name.
        UptimeHostLoader hostLoader = new UptimeHostLoader();
        hostLoader.setId(slaId);
        UptimeHost host = hostLoader.load();
        SlaReportItem reportItem = new SlaReportItem();
        // The charts are only configured here with the id, period and parameters; nothing is drawn
        // at this point.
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

    /**
     * Keeps periods whose availability is known and is not exactly 100.0. For example, 99.95 is
     * kept, while 100.0 and null are dropped.
     */
    private List<SlaSummary> getNotFullyCompliantSummaries(List<SlaSummary> summaries) {
        List<SlaSummary> filteredList = new ArrayList<SlaSummary>();
        for (SlaSummary summary : summaries) {
            Double availabilityPercentage = summary.getAvailabilityPercentage();
            if (availabilityPercentage != null &&  !availabilityPercentage.equals(100d)) {
                filteredList.add(summary);
            }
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
        // The trend chart also receives the SLA id as its current entity.
        trendChart.setCurrentEntity(slaId);
        return trendChart;
    }

    private ReportDataContainer createContainer() {
        ReportDataContainer container = new ReportDataContainer();

        // The report registers itself as the single entity in a new container.
        container.addReportEntity(this);
        configureContainer(container);
        return container;
    }

    @Override
    public void configureContainer(ReportDataContainer container) {
        // Names the HTML and FO stylesheets for this report.
        container.setHtmlXSLT("slaSummary-html.xslt");
        container.setFoXSLT("slaSummary-fo.xslt");
        container.setReportName(getTitle());
    }

    @Override
    public String getXML() throws InterruptedException {
        // Uses the items and the compliance period that process collected; if called before
        // process, it gets an empty list and the default period.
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
