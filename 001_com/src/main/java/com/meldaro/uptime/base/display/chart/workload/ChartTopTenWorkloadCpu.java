/*
 * Charts the ten workloads with the highest CPU use for the current entity, filling each data
 * point with MHz on ESX3 or CPU units on LPAR. On ESX3 it also adds up the configured MHz of the
 * report's entities through TotalCpuMhzLoader and draws that sum as a total line.
 */
package com.meldaro.uptime.base.display.chart.workload;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.helper.Workload;
import com.meldaro.uptime.erdc.lpar.LparWorkload;

import java.util.ArrayList;
import java.util.List;

public class ChartTopTenWorkloadCpu extends ChartTopWorkloadValue {
    @Override
    protected String getChartTitle() {
        return getServerTypeForHeading()+" Workload - Top Ten CPU";
    }

    @Override
    public void setWorkloadValue(Workload workload, DataPoint dataPoint) {
        // On a subtype that is neither ESX3 nor LPAR, point stays null and the data point gets a
        // null Y value.
        Number point = null;
        if (isEsx3()) {
            Esx3Workload vmworkLoad = (Esx3Workload) workload;
            point = vmworkLoad.getCpuUsageMhz();
        } else if (isAixLpar()) {
            LparWorkload lparWorkload = (LparWorkload) workload;
            point = lparWorkload.getCpuUsage();
        }
        dataPoint.setDataY(getNullableToString(point));
    }

    @Override
    protected void configureChartParameters() {
        super.configureChartParameters();
        if (isEsx3()) {
            // Example: CPUs of 2400, 2400 and one with no MHz sum to 4800, which sets the line
            // level to 4800.0 and its title to "4800". A total of 0 draws no line.
            Long totalMhz = 0L;
            List<Long> esx3Ids = getEsx3EntityIdForReport();
            for (Long esx3Id : esx3Ids) {
                totalMhz += getTotalMhzForEntityId(esx3Id);
            }
            if (totalMhz != 0) {
                chartParameters.setTotalLineLevel(totalMhz.doubleValue());
                chartParameters.setTotalLineTitle(totalMhz.toString());
            }
        }
    }

    /**
     * Protected so that a subclass can report over several entities. Here the list holds only the
     * current entity.
     */
    protected List<Long> getEsx3EntityIdForReport() {
        List<Long> id = new ArrayList();
        id.add(getCurrentEntity());
        return id;
    }

    private Long getTotalMhzForEntityId(Long entityId) {
        TotalCpuMhzLoader totalCpuMhzLoader = new TotalCpuMhzLoader();
        totalCpuMhzLoader.setEntityId(entityId);
        return totalCpuMhzLoader.load();
    }

    @Override
    protected String getChartUnits() {
        if (isEsx3()) return "MHz";
        if (isAixLpar()) return "CPU Units";
        return "unbounded%";
    }
}
