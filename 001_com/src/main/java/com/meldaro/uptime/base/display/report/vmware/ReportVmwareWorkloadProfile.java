/*
 * Assembles a VMware workload report by collecting report entities and then rendering them inside
 * one report document. process registers the report in a container, sets its stylesheets and name,
 * keeps only the selected entities whose subtype is 9, and fills reportEntities through
 * generateReport. getXML then writes a header with the title and date range, followed by each
 * collected entity's XML in insertion order. process has to run before getXML for any body content
 * to appear, and named report options decide which charts are added.
 */
package com.meldaro.uptime.base.display.report.vmware;

import com.meldaro.uptime.base.display.ChartEsx3WorkloadPercentReady;
import com.meldaro.uptime.base.display.ChartEsx3WorkloadPercentUsed;
import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3TopWorkloadCpu;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3TopWorkloadDiskIo;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3TopWorkloadMemory;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3TopWorkloadNetworkIo;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3TopWorkloadPercentReady;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3TopWorkloadPercentUsed;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3WorkloadCpuByServer;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3WorkloadDiskIoByServer;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3WorkloadMemoryByServer;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3WorkloadNetworkIoByServer;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3WorkloadPercentReadyByServer;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3WorkloadPercentUsedByServer;
import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadCpu;
import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadDiskIO;
import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadMemory;
import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadNetworkIO;
import com.meldaro.uptime.base.display.chart.workload.ChartTopWorkloadValue;
import com.meldaro.uptime.base.display.report.EntitySubTypeMapLoader;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportEntity;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.hostfilter.Esx3HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportVmwareWorkloadProfile extends ReportGenerator {

    /**
     * Filled only by generateReport in output order; entries are appended and never removed.
     */
    private List<ReportEntity> reportEntities = new ArrayList<ReportEntity>();

    @Override
    public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("reportVmwareWorkload-html.xslt");
        container.setFoXSLT("reportVmwareWorkload-fo.xslt");
        container.setReportName(getTitle());
    }

    private Map<Long, Long> getEntitySubTypeMap() {
        EntitySubTypeMapLoader loader = new EntitySubTypeMapLoader();
        return (Map) loader.execute();
    }

    public DataContainer process() {
        ReportDataContainer data = new ReportDataContainer();
        data.addReportEntity(this);
        configureContainer(data);
        // A single loader call fetches subtypes for all entities, so the filter below needs no
        // per-entity query.
        Map<Long, Long> subTypeMap = getEntitySubTypeMap();
        List<Long> esx3Entities = getEsx3Entities(subTypeMap);
        generateReport(esx3Entities);
        return data;
    }

    private List<Long> getEsx3Entities(Map<Long, Long> subTypeMap) {
        List<Long> esx3Entities = new ArrayList<Long>();
        // Keeps the order of getEntityList; ids missing from the subtype map are dropped.
        for (Long entityId : getEntityList()) {
            if (isEsx3(subTypeMap, entityId)) {
                esx3Entities.add(entityId);
            }
        }
        return esx3Entities;
    }

    private void generateReport(List<Long> entitiesToDisplay) {
        ReportListVmwareInstances instanceList = new ReportListVmwareInstances();
        instanceList.setEntities(entitiesToDisplay);
        // instances
        reportEntities.add(instanceList);

        // With this option, each enabled metric adds one chart per entity on top of its two
        // all-entity charts. Example: three entities with CPU and Memory enabled give 1 + 2 × (2 +
        // 3) = 11 entries; without the option, 1 + 2 × 2 = 5.
        boolean showWorkloadPerEsx = getReportOptions().contains("workloadPerEsxServer");

        // CPU
        if (showChart("chartVi3WorkloadProfileCPU")) {
            // Every metric block has the same shape: a by-server chart and a top-workload chart
            // over all filtered entities, then the optional per-entity charts.
            addChart(entitiesToDisplay, new ChartVi3WorkloadCpuByServer());
            addChart(entitiesToDisplay, new ChartVi3TopWorkloadCpu());
            if (showWorkloadPerEsx) {
                for (Long entity : entitiesToDisplay) {
                    addWorkloadChart(entity, new ChartTopTenWorkloadCpu());
                }
            }
        }

        // Memory
        if (showChart("chartVi3WorkloadProfileMemory")) {
            addChart(entitiesToDisplay, new ChartVi3WorkloadMemoryByServer());
            addChart(entitiesToDisplay, new ChartVi3TopWorkloadMemory());
            if (showWorkloadPerEsx) {
                for (Long entity : entitiesToDisplay) {
                    addWorkloadChart(entity, new ChartTopTenWorkloadMemory());
                }
            }
        }

        // Network IO
        if (showChart("chartVi3WorkloadProfileNetworkIO")) {
            addChart(entitiesToDisplay, new ChartVi3WorkloadNetworkIoByServer());
            addChart(entitiesToDisplay, new ChartVi3TopWorkloadNetworkIo());
            if (showWorkloadPerEsx) {
                for (Long entity : entitiesToDisplay) {
                    addWorkloadChart(entity, new ChartTopTenWorkloadNetworkIO());
                }
            }
        }

        // Disk IO
        if (showChart("chartVi3WorkloadProfileDiskIO")) {
            addChart(entitiesToDisplay, new ChartVi3WorkloadDiskIoByServer());
            addChart(entitiesToDisplay, new ChartVi3TopWorkloadDiskIo());
            if (showWorkloadPerEsx) {
                for (Long entity : entitiesToDisplay) {
                    addWorkloadChart(entity, new ChartTopTenWorkloadDiskIO());
                }
            }
        }

        // CPU Ready
        if (showChart("chartEsx3WorkloadPercentReady")) {
            addChart(entitiesToDisplay, new ChartVi3WorkloadPercentReadyByServer());
            addChart(entitiesToDisplay, new ChartVi3TopWorkloadPercentReady());
            if (showWorkloadPerEsx) {
                for (Long entity : entitiesToDisplay) {
                    // The CPU Ready and CPU Used blocks use ChartEsx3 classes for their per-entity
                    // charts instead of the top-ten workload charts used above.
                    addWorkloadChart(entity, new ChartEsx3WorkloadPercentReady());
                }
            }
        }

        // CPU Used
        if (showChart("chartEsx3WorkloadPercentUsed")) {
            addChart(entitiesToDisplay, new ChartVi3WorkloadPercentUsedByServer());
            addChart(entitiesToDisplay, new ChartVi3TopWorkloadPercentUsed());
            if (showWorkloadPerEsx) {
                for (Long entity : entitiesToDisplay) {
                    addWorkloadChart(entity, new ChartEsx3WorkloadPercentUsed());
                }
            }
        }
    }

    private void addWorkloadChart(Long entity, ChartTopWorkloadValue chart) {
        // Per-entity charts get a single current entity instead of the list, plus this report's
        // parameters.
        chart.setCurrentEntity(entity);
        chart.setParameters(getParameters());
        reportEntities.add(chart);
    }

    private void addChart(List<Long> entitiesToDisplay, ChartTopWorkloadValue chart) {
        // All-entity charts get the whole filtered list; an empty list still adds the chart.
        chart.setParameters(getParameters());
        chart.setEntities(entitiesToDisplay);
        reportEntities.add(chart);
    }

    private boolean showChart(String name) {
        return getReportOptions().contains(name);
    }

    private boolean isEsx3(Map<Long, Long> subTypeMap, Long entityId) {
        Long subTypeId = subTypeMap.get(entityId);
        // 9 = ESX host subtype
        return subTypeId != null && subTypeId.equals(9L);
    }

    public String getXML() throws InterruptedException {

        StringBuffer out = new StringBuffer();

        out.append("<report>\n");
        out.append("  <header>\n");
        out.append("    <title>" + getTitle() + "</title>\n");
        out.append("    <datestart>" + calendarToFormattedString(getStart()) + "</datestart>\n");
        out.append("    <dateend>" + calendarToFormattedString(getEnd()) + "</dateend>\n");
        out.append("  </header>");

        out.append("<system-group>");
        for (ReportEntity entity : reportEntities) {
            // Null entries are skipped; each rendered entity starts on a new line inside
            // system-group.
            if (entity != null) {
                out.append("\n" + entity.getXML());
            }
        }
        out.append("</system-group>");

        out.append("\n</report>");

        return out.toString();
    }    

    @Override
    public String getTitle() {
        return "VMware Workload Report";
    }

    @Override
    public HostFilter getHostFilter() {
        // Unlike the instance list, which returns null here, this report supplies an
        // Esx3HostFilter.
        return new Esx3HostFilter();
    }

}
