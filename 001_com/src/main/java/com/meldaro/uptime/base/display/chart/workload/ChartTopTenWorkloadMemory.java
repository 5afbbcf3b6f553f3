/*
 * Charts the ten workloads using the most memory, then rescales every series with a kilobyte
 * formatter that chooses the display unit. The chosen unit becomes the axis title, and the
 * formatter's divisor scales the ESX3 total line. That total adds up each entity's configured
 * memory, read from a host system configuration or from the basic system configuration depending
 * on the entity's subtype.
 */
package com.meldaro.uptime.base.display.chart.workload;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.report.EntitySubTypeMapLoader;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationBasicInfoByHostLoader;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;
import com.meldaro.uptime.erdc.helper.Workload;
import com.meldaro.uptime.vmware.HostSystemConfigurationByEntityIdLoader;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;

import java.util.List;
import java.util.Map;

public class ChartTopTenWorkloadMemory extends ChartTopWorkloadValue {

    /**
     * Null until formatSeries has run, and getChartUnits returns it, so the axis title depends on
     * formatting happening first.
     */
    private String unit;
    /**
     * One formatter is shared by formatSeries and configureChartParameters, so the total line uses
     * the same divisor chosen for the series.
     */
    private SeriesDataKilobyteFormatter dataFormatter = new SeriesDataKilobyteFormatter();

    @Override
    protected String getChartTitle() {
        return getServerTypeForHeading() + " Workload - Top Ten Memory";
    }

    @Override
    public void setWorkloadValue(Workload workload, DataPoint dataPoint) {
        dataPoint.setDataY(getNullableToString(workload.getUsedMemory()));

    }

    @Override
    protected List<Series> formatSeries(List<Series> series) {
        EntitySubType currentSubType = getCurrentSubType();
        if (currentSubType.isLpar()) {
            // 0.0009765625 is 1/1024, and this adjustment is set only when the subtype is an LPAR.
            dataFormatter.setPreconvertAdjustment(0.0009765625);
        }
        List<Series> formatted = dataFormatter.format(series);
        unit = dataFormatter.getNewUnit();
        return formatted;
    }

    @Override
    protected void configureChartParameters() {
        super.configureChartParameters();

        if (isEsx3()) {
            Long totalMem = getTotalMemForAllEntities();
            // Dividing the total by the series' divisor puts the total line on the same scale as
            // the series, and the line's title is the same rescaled value.
            double divisor = dataFormatter.getCalculatedDivisor();
            String rescaledValue = dataFormatter.getFormattedDividedValue(divisor, totalMem.doubleValue());
            // A total memory of 0 leaves the chart without a total line.
            if (totalMem != 0.0) {
                double totalLineLevel = totalMem / divisor;
                chartParameters.setTotalLineLevel(totalLineLevel);
                chartParameters.setTotalLineTitle(rescaledValue);
            }
        }
    }

    private Long getTotalMemForAllEntities() {
        long memoryTotal = 0L;
        List<Long> esx3Ids = getEntityList();
        for (Long esx3Id : esx3Ids) {
            long memoryForEntityId = getMemoryForEntityId(esx3Id);
            memoryTotal += memoryForEntityId;
        }
        return memoryTotal;
    }

    private long getMemoryForEntityId(Long entityId) {
        // Host-system entities take their memory from the host configuration. All other entities
        // take it from the basic system configuration, loaded by host id.
        if (isHostSystemSubType(entityId)) {
            return getMemoryFromHostSystemConfiguration(entityId);
        }
        return getMemoryFromEntityConfiguration(entityId);
    }

    private long getMemoryFromHostSystemConfiguration(Long entityId) {
        HostSystemConfigurationByEntityIdLoader configLoader =
                new HostSystemConfigurationByEntityIdLoader();
        configLoader.setId(entityId);
        HostSystemConfiguration hostSystemConfig = configLoader.load();

        return hostSystemConfig.getMemorySize();
    }

    private long getMemoryFromEntityConfiguration(Long entityId) {
        SystemConfigurationBasicInfoByHostLoader loader =
                new SystemConfigurationBasicInfoByHostLoader();
        loader.setHostId(entityId);
        SystemConfiguration configuration = loader.load();

        Long memSize = configuration.getMemSize();
        // An entity with no recorded memory size adds 0 to the total.
        if (memSize == null) {
            return 0L;
        }
        return memSize;
    }

    private boolean isHostSystemSubType(Long entityId) {
        long subTypeId = getEntitySubTypeId(entityId);
        // 15 is the sub-type id of a host system
        return (subTypeId == 15L);
    }

    private long getEntitySubTypeId(Long entityId) {
        EntitySubTypeMapLoader loader = new EntitySubTypeMapLoader();
        // The whole subtype map is loaded on each call, which means once for every entity in the
        // total.
        Map<Long, Long> map = (Map) loader.execute();
        return map.get(entityId);
    }

    @Override
    protected String getChartUnits() {
        return unit;
    }
}
