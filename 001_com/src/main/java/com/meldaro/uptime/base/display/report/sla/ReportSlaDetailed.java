/*
 * Builds the detailed SLA report: process() loads each selected SLA's details, converts them into
 * SlaTacticalItem objects held in slaItems, and wraps the report in a ReportDataContainer carrying
 * its HTML and FO stylesheet names. getXML() hands those same items to
 * ReportSlaDetailedXmlFormatter, so process() must run before getXML() or the XML lists no
 * entities. Items are only appended and never cleared, so calling process() twice on one instance
 * lists each SLA twice.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.SlaFilter;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;

import java.util.ArrayList;
import java.util.List;

public class ReportSlaDetailed extends ReportGenerator {

    /**
     * Filled by process() and read by getXML(). The formatter receives this list by reference
     * through setSlaItems.
     */
    private List<SlaTacticalItem> slaItems = new ArrayList<SlaTacticalItem>();

    @Override
    public String getTitle() {
        return "Service Level Agreement Detailed Report";
    }

    public HostFilter getHostFilter() {
        return new SlaFilter();
    }

    @Override
    public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("slaDetailed-html.xslt");
        container.setFoXSLT("slaDetailed-fo.xslt");
        container.setReportName(getTitle());
    }

    @Override
    public DataContainer process() {
        populateSlaItems(slaItems);
        return createContainer();
    }

    /**
     * One converter is configured once and reused for every SLA id. Outages are calculated only
     * when the report options contain "displayoutagestable", and the report window is passed as
     * epoch milliseconds. Items are added in the order getEntitiesForReport() yields the ids.
     */
    private void populateSlaItems(List<SlaTacticalItem> slaItems) {
        SlaTacticalItemConverter converter = new SlaTacticalItemConverter();
        converter.setCalculateOutages(getParameters().getReportOptions().contains("displayoutagestable"));
        converter.setStartDate(getStart().getTimeInMillis());
        converter.setEndDate(getEnd().getTimeInMillis());
        for (Long slaId : getEntitiesForReport()) {
            SlaDetails slaDetails = getSlaDetails(slaId);
            SlaTacticalItem item = converter.convertSlaDetails(slaDetails);
            slaItems.add(item);
        }
    }

    /**
     * Each SLA gets its own loader, which is told to load full ERDC instances before load() runs.
     */
    private SlaDetails getSlaDetails(long slaId) {
        SlaDetailsBySlaEntityIdLoader loader = new SlaDetailsBySlaEntityIdLoader();
        loader.setLoadFullErdcInstances();
        loader.setSlaId(slaId);
        return loader.load();
    }

    /**
     * Registers this report as the container's entity before configureContainer applies the
     * stylesheets and title.
     */
    private ReportDataContainer createContainer() {
        ReportDataContainer container = new ReportDataContainer();
        container.addReportEntity(this);
        configureContainer(container);
        return container;
    }

    /**
     * A new formatter is built on every call and reads slaItems as they stand, so the output
     * reflects whatever process() has added so far.
     */
    public String getXML() throws InterruptedException {
        ReportSlaDetailedXmlFormatter formatter = new ReportSlaDetailedXmlFormatter();
        formatter.setReport(this);
        formatter.setParams(getParameters());
        formatter.setSlaItems(slaItems);
        return formatter.getXml();
    }
}
