/*
 * Builds the VMware workload report as an ordered list of report entities whose XML is
 * concatenated under one header. process registers this report, sets the XSLT names, then fills
 * the list: first an instance list, then two fleet-wide charts for each enabled chart option, and
 * optionally one top-workload chart per entity. getXML must run after process, because it only
 * writes what generateReport added. The options are checked in a fixed order: CPU, memory, network
 * I/O, disk I/O, percent ready, percent used.
 */
package com.meldaro.uptime.base.display.report.vmware;

import com.meldaro.uptime.base.display.ChartEsxWorkloadPercentReady;
import com.meldaro.uptime.base.display.ChartEsxWorkloadPercentUsed;
import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3TopWorkloadCpu;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3TopWorkloadDiskIo;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3TopWorkloadMemory;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3TopWorkloadNetworkIo;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3TopWorkloadPercentReady;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3TopWorkloadPercentUsed;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3WorkloadCpuByServer;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3WorkloadDiskIoByServer;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3WorkloadMemoryByServer;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3WorkloadNetworkIoByServer;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3WorkloadPercentReadyByServer;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3WorkloadPercentUsedByServer;
import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadCpu;
import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadDiskIO;
import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadMemory;
import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadNetworkIO;
import com.meldaro.uptime.base.display.chart.workload.ChartTopWorkloadValue;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportEntity;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.hostfilter.EntitySubTypeHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.entity.EntitySubTypes;

import java.util.ArrayList;
import java.util.List;

public class ReportVmwareWorkloadProfile extends ReportGenerator {
    /**
     * The insertion order here is the order in which sections appear in the XML output.
     */
    private final List<ReportEntity> reportEntities = new ArrayList<ReportEntity>();

    @Override
    public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("VMware Workload HTML");
        container.setFoXSLT("VMware Workload PDF");
        container.setReportName(getTitle());
    }

    @Override
    public DataContainer process() {
        ReportDataContainer data = new ReportDataContainer();
        data.addReportEntity(this);
        // Sets the HTML and PDF stylesheet names and the report name on the container returned to
        // the caller.
        configureContainer(data);

        generateReport();

        return data;
    }

    private void generateReport() {
        ReportListVmwareInstances instanceList = new ReportListVmwareInstances();
        // The instance list is always added first, whichever chart options are set.
        instanceList.setEntities( getEntitiesForReport() );

        reportEntities.add(instanceList);

        List<Long> filteredEntities = getEntitiesForReport();
        // When this option is present, each enabled chart block also adds one chart per filtered
        // entity.
        boolean showWorkloadPerEsx = getReportOptions().contains("workloadPerEsxServer");

        // For example, with three entities and "workloadPerEsxServer" set, this block adds the two
        // fleet charts plus three per-entity charts, five in all.
        if(showChart("chartVi3WorkloadProfileCPU")) {

            addChart(filteredEntities, new ChartVi3WorkloadCpuByServer());
            addChart(filteredEntities, new ChartVi3TopWorkloadCpu());

            if(showWorkloadPerEsx) {
                for(Long entity : filteredEntities) {
                    addWorkloadChart(entity,  new ChartTopTenWorkloadCpu() );
                }
            }
        }

        if(showChart("chartVi3WorkloadProfileMemory")) {

            addChart(filteredEntities, new ChartVi3WorkloadMemoryByServer());
            addChart(filteredEntities, new ChartVi3TopWorkloadMemory());

            if(showWorkloadPerEsx) {
                for(Long entity : filteredEntities) {
                    addWorkloadChart(entity,  new ChartTopTenWorkloadMemory() );
                }
            }
        }

        if(showChart("chartVi3WorkloadProfileNetworkIO")) {

            addChart(filteredEntities, new ChartVi3WorkloadNetworkIoByServer());
            addChart(filteredEntities, new ChartVi3TopWorkloadNetworkIo());

            if(showWorkloadPerEsx) {
                for(Long entity : filteredEntities) {
                    addWorkloadChart(entity,  new ChartTopTenWorkloadNetworkIO() );
                }
            }
        }

        if(showChart("chartVi3WorkloadProfileDiskIO")) {

            addChart(filteredEntities, new ChartVi3WorkloadDiskIoByServer());
            addChart(filteredEntities, new ChartVi3TopWorkloadDiskIo());

            if(showWorkloadPerEsx) {
                for(Long entity : filteredEntities) {
                    addWorkloadChart(entity,  new ChartTopTenWorkloadDiskIO() );
                }
            }
        }


        // For percent ready, the per-entity charts use a different chart class from the two fleet
        // charts.
        if(showChart("chartEsxWorkloadPercentReady")) {
            addChart(filteredEntities, new ChartVi3WorkloadPercentReadyByServer() );
            addChart(filteredEntities, new ChartVi3TopWorkloadPercentReady() );

            if(showWorkloadPerEsx) {
                for(Long entity : filteredEntities) {
                    addWorkloadChart(entity,  new ChartEsxWorkloadPercentReady() );
                }
            }
        }



        if(showChart("chartEsxWorkloadPercentUsed")) {
            addChart(filteredEntities, new ChartVi3WorkloadPercentUsedByServer() );
            addChart(filteredEntities, new ChartVi3TopWorkloadPercentUsed() );

            if(showWorkloadPerEsx) {
                for(Long entity : filteredEntities) {
                    addWorkloadChart(entity,  new ChartEsxWorkloadPercentUsed() );
                }
            }
        }

    }

    /**
     * Points the chart at a single entity and gives it this report's parameters.
     */
    private void addWorkloadChart(Long entity, ChartTopWorkloadValue chart) {
        chart.setCurrentEntity( entity );
        chart.setParameters( getParameters() );

        reportEntities.add( chart );
    }

    /**
     * Every chart added here gets the same filteredEntities list object and this report's
     * parameters.
     */
    private void addChart(List<Long> entitiesToDisplay, ChartTopWorkloadValue chart) {
        chart.setParameters( getParameters() );
        chart.setEntities( entitiesToDisplay );
        reportEntities.add( chart ) ;
    }

    private boolean showChart(String name) {
        return getReportOptions().contains( name );
    }

    @Override
    public String getXML() throws InterruptedException {
        StringBuilder out = new StringBuilder();

        out.append("<report>\n");
        out.append("  <header>\n");
        out.append("    <title>"+ getTitle() +"</title>\n");
        out.append("    <datestart>"+ calendarToFormattedString(getStart()) +"</datestart>\n");
        out.append("    <dateend>"+ calendarToFormattedString(getEnd()) +"</dateend>\n");
        out.append("  </header>");

        for(ReportEntity entity : reportEntities) {
            // Null entries are skipped rather than written.
            if(entity != null) {
                out.append("\n"+entity.getXML());
            }
        }

        out.append("\n</report>");

        return out.toString();
    }

    @Override
    public String getTitle() {
        return "VMware Workload Report";
    }

    @Override
    public HostFilter getHostFilter() {
        // Restricts the hosts this report works with to the VMware ESX subtype.
        return new EntitySubTypeHostFilter(EntitySubTypes.SubType.VmwareEsx);
    }
}
