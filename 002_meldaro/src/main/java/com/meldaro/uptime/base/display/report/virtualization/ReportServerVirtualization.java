/*
 * Builds the server virtualization report. process replaces the parameters' entity list with the
 * report's own entities and collects VMware data for them. It then builds the target machine from
 * the report options and returns a container set up with the HTML and FO stylesheets. getXML gives
 * this generator to a formatter that reads the getters, so process has to run first; before it
 * runs, data and the target machine are null.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.cpuent.OverallAverage;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.PhysicalSystemWithPerfDataFilter;

import java.util.List;

public class ReportServerVirtualization extends ReportGenerator {

    private OverallAverage overallAverage;
    private String sortDirection;
    private String sortField;
    private List<VirtualizationDataAccumulator> data;
    private TargetMachine targetMachine;

    @Override
    public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("ServerVirtualization-html.xslt");
        container.setFoXSLT("ServerVirtualization-fo.xslt");
        container.setReportName(getTitle());
    }

    @Override
    public String getXML() {
        ReportServerVirtualizationXmlFormatter xmlFormatter = new ReportServerVirtualizationXmlFormatter();
        // The formatter reads this report's data, average, sort settings and target machine back
        // through the public getters.
        xmlFormatter.setReport(this);
        return xmlFormatter.getXml();
    }

    public List<VirtualizationDataAccumulator> getData() {
        return data;
    }

    public OverallAverage getOverallAverage() {
        return overallAverage;
    }

    public String getSortDirection() {
        return sortDirection;
    }

    public String getSortField() {
        return sortField;
    }

    @Override
    public String getTitle() {
        return "Server Virtualization Report";
    }

    @Override
    public DataContainer process() {
        DisplayParameters parameters = getParameters();
        // This overwrites any entity list the caller had set on the parameters, so the collector
        // only sees the report's own entities.
        parameters.setEntityList(getEntitiesForReport());
        VirtualizationDataCollector collector = new VirtualizationDataCollector();
        data = collector.collectVMWareData(parameters);

        targetMachine = new TargetMachine();
        // The target machine comes from the report options alone, not from the collected data.
        targetMachine.createFromReportOptions(parameters.getReportOptions());

        return createContainer();
    }

    private ReportDataContainer createContainer() {
        ReportDataContainer container = new ReportDataContainer();
        container.addReportEntity(this);

        // This sets the two stylesheet names and uses the title as the report name. Without it,
        // the container would have no stylesheets for rendering.
        configureContainer(container);
        return container;
    }

    public TargetMachine getTargetMachine() {
        return targetMachine;
    }

    @Override
    public HostFilter getHostFilter() {
        // A new filter instance is returned on each call.
        return new PhysicalSystemWithPerfDataFilter();
    }

}
