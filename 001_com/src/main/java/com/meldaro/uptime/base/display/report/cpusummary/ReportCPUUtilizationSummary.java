/*
 * Builds the CPU utilization summary report. process() loads each selected entity through
 * ReportCPUUtilizationSummaryLoader, drops hosts that are missing or excluded by the regexp
 * filter, sorts what remains and returns a container that points back to this report. getXML()
 * then renders the kept rows through ReportCPUUtilizationSummaryXmlWriter. process() must run
 * before getXML(), because the parameter finder both methods use is only created in process().
 */
package com.meldaro.uptime.base.display.report.cpusummary;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.queries.TotalMemoryLoader;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;
import com.meldaro.uptime.base.display.report.cpusummary.sorter.CPUUtilizationSummarySorter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.SystemWithPerfDataHostFilter;

import java.util.ArrayList;
import java.util.List;

public class ReportCPUUtilizationSummary extends ReportGenerator {
    /**
     * Rows kept for output. process() appends to this list and then swaps it for the sorted list,
     * so the writer sees the sorted order.
     */
    private List<EntityCPUUtilizationInfo> infoList = new ArrayList<EntityCPUUtilizationInfo>();
    private ReportCPUUtilizationSummaryXmlWriter xmlWriter;
    private ReportCPUUtilizationSummaryLoader loader = new ReportCPUUtilizationSummaryLoader();

    /**
     * Created in process() from the report options and read again later by getXML() for the
     * highlight threshold.
     */
    private ReportValuedParameterFinder valueFinder = null;
    private CPUUtilizationSummarySorter sorter = null;

    @Override
    public DataContainer process() {
        DisplayParameters parameters = getParameters();
        // The entity list is replaced with the entities the report selects before the loop reads
        // it back through getEntityList().
        parameters.setEntityList(getEntitiesForReport());
        List<String> reportOptions = parameters.getReportOptions();
        // The time range and the sys/usr/wio flags are set once on the shared loader and stay in
        // effect for every entity in the loop.
        configureLoader(reportOptions);

        valueFinder = new ReportValuedParameterFinder(reportOptions);
        String regexpFilter = valueFinder.getRegexpFilter();

        // for each of the entities, get their data
        for (Long entityId : getEntityList()) {
            loader.setEntityId(entityId);
            // Total memory is looked up for each entity, before load(), so the memory statistics
            // for that host use its own figure.
            loader.setTotalMemory(getTotalMem(entityId));

            EntityCPUUtilizationInfo info = loader.load();

            // Hosts whose architecture matches the filter are left out. Because matchesFilter
            // returns false for a null filter or a null architecture, those hosts are kept.
            if (info != null && !info.matchesFilter(regexpFilter)) {
                addEntityCPUInfo(info);
            }
        }

        // Sorting happens after all rows are collected. The field and direction come from the
        // report options.
        sortInfoList();

        ReportDataContainer container = new ReportDataContainer();
        container.addReportEntity(this);
        configureContainer(container);

        return container;
    }

    private void sortInfoList() {
        String sortField = valueFinder.getSortField();
        String sortDirection = valueFinder.getSortDirection();

        sorter = new CPUUtilizationSummarySorter(infoList);
        infoList = sorter.sortInfoList(sortField, sortDirection);
    }

    private void configureLoader(List<String> reportOptions) {
        loader.setStart(getStart());
        loader.setEnd(getEnd());
        loader.setUseSys(reportOptions.contains("useCpuSys"));
        loader.setUseUsr(reportOptions.contains("useCpuUsr"));
        loader.setUseWio(reportOptions.contains("useCpuWio"));
    }

    @Override
    public String getXML() {
        xmlWriter = new ReportCPUUtilizationSummaryXmlWriter(this);

        Integer criticalThreshold = valueFinder.getCriticalThreshold();
        // The Integer threshold is turned into a Double through its string form, so a value such
        // as 90 becomes 90.0.
        xmlWriter.setHighlightThreshold(Double.valueOf(criticalThreshold.toString()));

        return xmlWriter.getXml();
    }

    public void addEntityCPUInfo(EntityCPUUtilizationInfo info) {
        infoList.add(info);
    }

    public List<EntityCPUUtilizationInfo> getInfoList() {
        return infoList;
    }

    /**
     * Uses a new TotalMemoryLoader on each call. The load() result is unboxed into a long.
     */
    private long getTotalMem(Long entityId) {
        TotalMemoryLoader loader = new TotalMemoryLoader();
        loader.setEntityId(entityId);
        return loader.load();
    }

    @Override
    public String getTitle() {
        return "CPU Utilization Summary";
    }

    @Override
    public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("cpuUtilizationSummary-html.xslt");
        container.setFoXSLT("cpuUtilizationSummary-fo.xslt");
        container.setReportName(getTitle());
    }

    @Override
    public HostFilter getHostFilter() {
        return new SystemWithPerfDataHostFilter();
    }
}
