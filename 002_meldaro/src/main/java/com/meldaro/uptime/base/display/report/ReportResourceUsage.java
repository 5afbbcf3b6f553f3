/*
 * Turns each selected report type name for a host into a concrete report or chart entity with a
 * fixed order number. The choice depends on the host's subtype, its platform and its CPU
 * configuration. Each chosen entity is bound to the host and passed to the inherited addEntity
 * together with its order number. The numbers run from 0 for system info to 140 for workload RSS,
 * with 40 and 41 used by the multi-CPU charts. reportSysInfo is always requested through
 * getAdditionalReportEntities.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.display.chart.ChartCPUStats;
import com.meldaro.uptime.base.display.chart.ChartFSCap;
import com.meldaro.uptime.base.display.chart.ChartFreeMemory;
import com.meldaro.uptime.base.display.chart.ChartMultiCPUPerformanceTotal;
import com.meldaro.uptime.base.display.chart.ChartNetworkErrors;
import com.meldaro.uptime.base.display.chart.ChartNetworkIO;
import com.meldaro.uptime.base.display.chart.ChartPageScanningStats;
import com.meldaro.uptime.base.display.chart.ChartSolarisMultiCPUPerformanceSMTX;
import com.meldaro.uptime.base.display.chart.ChartTCPRetransmits;
import com.meldaro.uptime.base.display.chart.ChartWorkloadCPU;
import com.meldaro.uptime.base.display.chart.ChartWorkloadMemSize;
import com.meldaro.uptime.base.display.chart.ChartWorkloadRSS;
import com.meldaro.uptime.base.display.chart.disk.ChartDiskStats;
import com.meldaro.uptime.base.display.chart.disk.ChartEsxDiskStats;
import com.meldaro.uptime.base.display.chart.disk.ChartWindowsDiskStats;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.SystemWithPerfDataHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.WindowsOnlyHostFilter;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationBasicInfoByHostLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class ReportResourceUsage extends CompositeReport {

    @Override
    protected void generateReport(String reportType, Long entityId, String displayName) {
        // Both subtype lookups run for every report type, including types that use neither result.
        boolean nrmEntity = isEntityNrm(entityId);
        boolean isEsxEntity = isEsx(entityId);
        ReportEntity reportEntity = null;
        // order stays -1 only when no literal matched, and then reportEntity is still null, so
        // nothing is added.
        int order = -1;
        // These are separate if statements rather than else-if, but a type string can equal at
        // most one literal, so at most one branch runs.
        if ("reportSysInfo".equals(reportType)) {
            reportEntity = new ReportSysInfo(displayName);
            order = 0;
        }

        if ("reportResourceUtilization".equals(reportType)) {
            reportEntity = new ReportResourceUtilization(displayName);
            order = 20;
        }

        if ("chartCPUStats".equals(reportType)) {
            reportEntity = new ChartCPUStats();
            order = 30;
        }

        // This type adds its charts itself, with orders 40 and 41, and leaves reportEntity null so
        // that the shared add at the end is skipped.
        if ("chartMultiCPUPerformanceTotal".equals(reportType)) {
            SystemConfiguration hostConfig = loadSystemConfiguration(entityId);
            addMultiCpuReportEntities(entityId, hostConfig);
        }

        if ("chartNetworkIO".equals(reportType)) {
            // Novell NRM hosts get no network I/O, network error, TCP retransmit or page-scanning
            // chart, because the null entity means nothing is added.
            reportEntity = (nrmEntity ? null : new ChartNetworkIO());
            order = 50;
        }

        if ("chartNetworkErrors".equals(reportType)) {
            reportEntity = (nrmEntity ? null : new ChartNetworkErrors());
            order = 60;
        }

        if ("chartTCPRetransmits".equals(reportType)) {
            reportEntity = (nrmEntity ? null : new ChartTCPRetransmits());
            order = 70;
        }

        if ("chartFreeMemory".equals(reportType)) {
            reportEntity = new ChartFreeMemory();
            order = 80;
        }

        if ("chartPageScanningStats".equals(reportType)) {
            reportEntity = (nrmEntity ? null : new ChartPageScanningStats());
            order = 90;
        }

        if ("chartDiskStats".equals(reportType)) {
            // The ESX check comes first, so an ESX host gets the ESX disk chart without the
            // Windows lookup and its session ever running.
            if (isEsxEntity) {
                reportEntity = new ChartEsxDiskStats();
            } else if (isWindows(entityId)) {
                reportEntity = new ChartWindowsDiskStats();
            } else {
                reportEntity = new ChartDiskStats();
            }

            order = 100;
        }

        if ("chartFSCap".equals(reportType)) {
            reportEntity = new ChartFSCap();
            order = 110;
        }

        if ("chartWorkloadCPU".equals(reportType)) {
            // Workload charts are left out for the VmwareEsx and HostSystem subtypes.
            reportEntity = (isEsxEntity ? null : new ChartWorkloadCPU());
            order = 120;
        }

        if ("chartWorkloadMemSize".equals(reportType)) {
            reportEntity = (isEsxEntity ? null : new ChartWorkloadMemSize());
            order = 130;
        }

        if ("chartWorkloadRSS".equals(reportType)) {
            reportEntity = (isEsxEntity ? null : new ChartWorkloadRSS());
            order = 140;
        }

        // The entity is bound to the host before it is registered, and its order is boxed as a
        // Long.
        if (reportEntity != null) {
            reportEntity.setCurrentEntity(entityId);
            addEntity(entityId, new Long(order), reportEntity);
        }
    }

    private void addMultiCpuReportEntities(Long entityId, SystemConfiguration hostConfig) {
        // Both multi-CPU charts need more than one CPU, and the Solaris SMTX chart also needs
        // "sunos" in the architecture, in any case. For example, 4 CPUs with "SunOS" adds orders
        // 40 and 41, 4 CPUs with "Linux" adds only 40, and 1 CPU adds neither.
        if (hasMoreThenOneCPU(hostConfig)) {
            {
                ReportEntity reportEntity = new ChartMultiCPUPerformanceTotal();
                reportEntity.setCurrentEntity(entityId);
                addEntity(entityId, new Long(40), reportEntity);
            }
            if (isASolarisBox(hostConfig)) {
                ReportEntity reportEntity = new ChartSolarisMultiCPUPerformanceSMTX();
                reportEntity.setCurrentEntity(entityId);
                addEntity(entityId, new Long(41), reportEntity);
            }
        }
    }

    /**
     * Builds a Windows-only filter and loads a slim host record using one session, which is closed
     * in finally whether or not the load throws. It then asks the filter whether it accepts the
     * host.
     */
    private boolean isWindows(Long entityId) {
        Session session = SessionManager.getSession();
        WindowsOnlyHostFilter filter;
        UptimeHost host;
        try {
            filter = new WindowsOnlyHostFilter(session);
            UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
            loader.setId(entityId);
            host = loader.load(session);
        } finally {
            session.close();
        }
        return filter.accept(host);
    }

    private boolean isEntityNrm(Long entityId) {
        EntitySubTypes.SubType subType = getSubType(entityId);
        return subType == EntitySubTypes.SubType.NovellNrm;
    }

    private boolean isEsx(Long entityId) {
        EntitySubTypes.SubType subType = getSubType(entityId);
        return subType == EntitySubTypes.SubType.VmwareEsx || subType == EntitySubTypes.SubType.HostSystem;
    }

    public boolean hasMoreThenOneCPU(SystemConfiguration hostConfig) {
        // A null configuration or a missing CPU count is treated as a single CPU, so no multi-CPU
        // chart is added.
        if (hostConfig == null || hostConfig.getCpuCount() == null) {
            return false;
        }
        return hostConfig.getCpuCount().intValue() > 1;
    }

    private boolean isASolarisBox(SystemConfiguration hostConfig) {
        // Reached only after hasMoreThenOneCPU returned true, so hostConfig is not null here, and
        // the lowercasing makes the match ignore case.
        return hostConfig.getArchitecture().toLowerCase().contains("sunos");
    }

    private SystemConfiguration loadSystemConfiguration(Long entityId) {
        SystemConfigurationBasicInfoByHostLoader configLoader = new SystemConfigurationBasicInfoByHostLoader();
        configLoader.setHostId(entityId);
        return configLoader.load();
    }


    @Override
    public String getURL() {
        return null;
    }

    @Override
    public String getTitle() {
        return "Resource Usage Report";
    }

    @Override
    public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("Resource Usage HTML");
        container.setFoXSLT("Resource Usage PDF");
        container.setReportName(getTitle());
    }

    /**
     * Allows subclasses to select additional reports to always display
     *
     * @return the reports
     */
    @Override
    protected List<String> getAdditionalReportEntities() {
        // A new list is built on each call, and reportSysInfo is the type that generateReport
        // places at order 0.
        List<String> headerReport = new ArrayList<String>();
        headerReport.add("reportSysInfo");
        return headerReport;
    }

    @Override
    public HostFilter getHostFilter() {
        return new SystemWithPerfDataHostFilter();
    }

}
