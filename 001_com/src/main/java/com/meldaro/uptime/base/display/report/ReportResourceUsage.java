/*
 * Builds a composite resource-usage report for one host by turning each requested report type name
 * into a chart or sub-report and registering it with an ordering key through addEntity.
 * generateReport reads the entity's sub type, and for the multi-CPU chart its loaded system
 * configuration, to skip entries that do not apply. NRM entities get no network or page-scanning
 * charts, ESX entities get no workload charts, and hosts with one CPU get no multi-CPU charts. The
 * system information section is requested as an extra entity, and the container is pointed at the
 * report's HTML and FO stylesheets.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.display.chart.ChartCPUStats;
import com.meldaro.uptime.base.display.chart.ChartDiskStats;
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
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.SystemWithPerfDataHostFilter;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationBasicInfoByHostLoader;

import java.util.ArrayList;
import java.util.List;

public class ReportResourceUsage extends CompositeReport
{

    /**
     * Called once per requested type name. The names compared are all distinct, so at most one
     * branch fires, and an unmatched name adds nothing. order places the entity in the report,
     * from 0 for system information up to 140 for workload RSS.
     */
    protected void generateReport(String reportType, Long entityId, String displayName)
    {
        // Both sub type flags are read up front for every type, so each call goes through
        // getEntitySubType twice.
        boolean nrmEntity = isEntityNrm(entityId);
        boolean isEsxEntity = isEsx(entityId);
        ReportEntity reportEntity = null;
        int order = -1;

        if (reportType.equals("reportSysInfo"))
        {
            reportEntity = new ReportSysInfo(displayName);
            order = 0;
        }

        if (reportType.equals("reportResourceUtilization"))
        {
            reportEntity = new ReportResourceUtilization(displayName);
            order = 20;
        }

        if (reportType.equals("chartCPUStats"))
        {
            reportEntity = new ChartCPUStats();
            order = 30;
        }

        // This branch registers its charts itself, at orders 40 and 41. It sets reportEntity back
        // to null after each one so the shared block at the end does not add them a second time;
        // order stays -1 and is not used.
        if (reportType.equals("chartMultiCPUPerformanceTotal"))
        {
            SystemConfiguration hostConfig = loadSystemConfiguration(entityId);

            if (hasMoreThenOneCPU(hostConfig))
            {
                reportEntity = new ChartMultiCPUPerformanceTotal();
                reportEntity.setCurrentEntity(entityId);
                addEntity(entityId, new Long(40), reportEntity);
                reportEntity = null;
                // The SMTX chart is added only alongside the total chart, so a single-CPU Solaris
                // host gets neither.
                if (isASolarisBox(hostConfig))
                {
                    reportEntity = new ChartSolarisMultiCPUPerformanceSMTX();
                    reportEntity.setCurrentEntity(entityId);
                    addEntity(entityId, new Long(41), reportEntity);
                    reportEntity = null;
                }
            }
        }

        if (reportType.equals("chartNetworkIO"))
        {
            // A null here makes the final block skip registration, so NRM entities get no network
            // I/O chart; the same pattern covers the next two charts and page scanning.
            reportEntity = nrmEntity ? null : new ChartNetworkIO();
            order = 50;
        }

        if (reportType.equals("chartNetworkErrors"))
        {
            reportEntity = nrmEntity ? null : new ChartNetworkErrors();
            order = 60;
        }

        if (reportType.equals("chartTCPRetransmits"))
        {
            reportEntity = nrmEntity ? null : new ChartTCPRetransmits();
            order = 70;
        }

        if (reportType.equals("chartFreeMemory"))
        {
            reportEntity = new ChartFreeMemory();
            order = 80;
        }

        if (reportType.equals("chartPageScanningStats"))
        {
            reportEntity = nrmEntity ? null : new ChartPageScanningStats();
            order = 90;
        }

        if (reportType.equals("chartDiskStats"))
        {
            reportEntity = new ChartDiskStats();
            order = 100;
        }

        if (reportType.equals("chartFSCap"))
        {
            reportEntity = new ChartFSCap();
            order = 110;
        }

        if (reportType.equals("chartWorkloadCPU"))
        {
            // ESX entities get no workload charts; the same rule holds for the two branches below.
            reportEntity = isEsxEntity ? null : new ChartWorkloadCPU();
            order = 120;
        }

        if (reportType.equals("chartWorkloadMemSize"))
        {
            reportEntity = isEsxEntity ? null : new ChartWorkloadMemSize();
            order = 130;
        }

        if (reportType.equals("chartWorkloadRSS"))
        {
            reportEntity = isEsxEntity ? null : new ChartWorkloadRSS();
            order = 140;
        }

        // Shared registration for every single-entity branch: the entity is bound to the host id
        // before it is added at the chosen order.
        if (reportEntity != null)
        {
            reportEntity.setCurrentEntity(entityId);
            addEntity(entityId, new Long(order), reportEntity);
        }
    }

    private boolean isEntityNrm(Long entityId)
    {
        EntitySubType subTypeById = getEntitySubType(entityId);
        return subTypeById.isNovellNrm();
    }

    private Boolean isEsx(Long entityId)
    {
        EntitySubType subTypeById = getEntitySubType(entityId);
        return subTypeById.isEsx3();
    }

    /**
     * A null configuration or an unknown CPU count counts as single CPU; a count of 1 gives false,
     * and 2 or more gives true.
     */
    public boolean hasMoreThenOneCPU(SystemConfiguration hostConfig)
    {
        if (hostConfig == null || hostConfig.getCpuCount() == null)
        {
            return false;
        }
        return hostConfig.getCpuCount().intValue() > 1;
    }

    /**
     * Matches case-insensitively, so an architecture reported as SunOS qualifies.
     */
    private boolean isASolarisBox(SystemConfiguration hostConfig)
    {
        return hostConfig.getArchitecture().toLowerCase().contains("sunos");
    }

    /**
     * Loads the basic configuration for the host with this id, which supplies the CPU count and
     * architecture checked above.
     */
    private SystemConfiguration loadSystemConfiguration(Long entityId)
    {
        SystemConfigurationBasicInfoByHostLoader configLoader = new SystemConfigurationBasicInfoByHostLoader();
        configLoader.setHostId(entityId);
        return configLoader.load();
    }

    public String getURL()
    {
        return null;
    }

    public String getTitle()
    {
        return "Resource Usage Report";
    }

    public void configureContainer(ReportDataContainer container)
    {
        container.setHtmlXSLT("reportResourceUsage-html.xslt");
        container.setFoXSLT("reportResourceUsage-fo.xslt");
        container.setReportName(getTitle());
    }

    /**
     * Returns a new list on each call naming only reportSysInfo, which generateReport maps to the
     * order-0 system information section.
     */
    @Override
    protected List<String> getAdditionalReportEntities()
    {
        List<String> headerReport = new ArrayList<String>();
        headerReport.add("reportSysInfo");
        return headerReport;
    }

    public HostFilter getHostFilter()
    {
        return new SystemWithPerfDataHostFilter();
    }
}
