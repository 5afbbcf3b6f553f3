/*
 * Supplies one CPU value per workload for a workload graph, together with the matching unit label.
 * The constructor sets the attribute name to "CPU". setWorkloadValue writes the CPU value, as a
 * string, into the data point's Y value. Both the source of the value and the units depend on the
 * inherited isEsx and isAixLpar checks.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.graph.workload.AbstractWorkloadGraph;
import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.helper.Workload;
import com.meldaro.uptime.erdc.lpar.LparWorkload;

public class GraphWorkloadCpu extends AbstractWorkloadGraph {

    public GraphWorkloadCpu() {
        setAttributeName("CPU");
    }

    @Override
    public void setWorkloadValue(final Workload workload, final DataPoint dataPoint) {
        final String nullableToString = getCpuValueString(workload);
        dataPoint.setDataY(nullableToString);
    }

    public String getCpuValueString(final Workload workload) {

        // Stays null when the workload is neither ESX nor AIX LPAR, and getNullableToString then
        // gets null.
        Number cpuValue = null;

        if (isEsx()) {
            // The cast assumes that a workload reported as ESX is an EsxWorkload; any other class
            // throws ClassCastException. The LPAR branch relies on the same kind of assumption.
            final EsxWorkload esxWorkload = (EsxWorkload) workload;
            cpuValue = esxWorkload.getCpuUsageMhz();
        } else if (isAixLpar()) {
            final LparWorkload lparWorkload = (LparWorkload) workload;
            cpuValue = lparWorkload.getCpuUsage();
        }
        return getNullableToString(cpuValue);
    }

    @Override
    public String getUnits() {

        String units;
        if (isEsx()) {
            units = "MHz";
        } else if (isAixLpar()) {
            units = "CPU Units";
        } else {
            // This fallback covers every workload that is neither ESX nor AIX LPAR, even though
            // getCpuValueString gives no value for those.
            units = "unbounded%";
        }
        return units;
    }
}
