/*
 * Charts the ten workloads using the most memory, converting values to a readable unit through one
 * shared kilobyte formatter whose chosen unit becomes the Y-axis title. For ESX it also draws a
 * total-memory line. Each entity's size comes from its host-system configuration when the subtype
 * map marks it HostSystem, and otherwise from its basic system configuration. The sum is divided
 * by the formatter's divisor so the line sits on the plotted scale.
 */
package com.meldaro.uptime.base.display.chart.workload;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.report.EntityIdBySubTypeMapLoader;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationBasicInfoByHostLoader;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;
import com.meldaro.uptime.erdc.helper.Workload;
import com.meldaro.uptime.vmware.HostSystemConfigurationByEntityIdLoader;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;

import java.util.List;
import java.util.Map;

public class ChartTopTenWorkloadMemory extends ChartTopWorkloadValue{
    /**
     * Set by formatSeries and returned as the chart units, so it is null until formatSeries has
     * run.
     */
    private String unit;
    /**
     * A single instance, so configureChartParameters reads its divisor from the same formatter
     * that scaled the series.
     */
    final private SeriesDataKilobyteFormatter dataFormatter = new SeriesDataKilobyteFormatter();
    
    @Override
    protected String getChartTitle() {
	return getServerTypeForHeading() + " Workload - Top Ten Memory";
    }

    public void setWorkloadValue(Workload workload, DataPoint dataPoint){
        dataPoint.setDataY(getNullableToString(workload.getUsedMemory()));
    }

    @Override
    protected List<Series> formatSeries(List<Series> series){
        EntitySubType currentSubType = getCurrentSubType();
        if(currentSubType.isLpar()){
            // LPAR values are scaled by 1/1024 before formatting
            dataFormatter.setPreconvertAdjustment(0.0009765625);
        }
         
        List<Series> formatted = dataFormatter.format(series);
        unit = dataFormatter.getNewUnit();
        return formatted;
    }
    
    @Override
    protected void configureChartParameters(){
	super.configureChartParameters();
	if (isEsx()){
            Long totalMem = getTotalMemForAllEntities();
		
            double divisor = dataFormatter.getCalculatedDivisor();
            String rescaledValue = dataFormatter.getFormattedDividedValue(divisor, totalMem.doubleValue());
		
            if(totalMem != 0){
                // Long divided by double gives a double, e.g. a total of 2048 with a divisor of
                // 1024 gives a line level of 2.0.
                double totalLineLevel = totalMem/divisor;
                chartParameters.setTotalLineLevel(totalLineLevel);
                chartParameters.setTotalLineTitle(rescaledValue);
            }
	}
    }

    /**
     * Sums over getEntityList(), not just the current entity; an empty list gives 0, so no total
     * line is drawn.
     */
    private Long getTotalMemForAllEntities() {
	long memoryTotal = 0L;
	List<Long> esxIds = getEntityList();
	for(Long esxId : esxIds ){
            memoryTotal += getMemoryForEntityId(esxId);
	}
	return memoryTotal;
    }

    private long getMemoryForEntityId(Long entityId) {
	if ( isHostSystemSubType(entityId) ){
            return getMemoryFromHostSystemConfiguration(entityId);
	}else{
            return getMemoryFromEntityConfiguration(entityId);
	}
    }
    
    private long getMemoryFromHostSystemConfiguration(Long entityId) {
        HostSystemConfigurationByEntityIdLoader configLoader = new HostSystemConfigurationByEntityIdLoader();
        configLoader.setHostSystemEntityId(entityId);
        HostSystemConfiguration hostSystemConfig = configLoader.load();
        return hostSystemConfig.getMemorySize();
    }
    
    private long getMemoryFromEntityConfiguration(Long entityId) {
        SystemConfigurationBasicInfoByHostLoader loader = new SystemConfigurationBasicInfoByHostLoader();
        loader.setHostId(entityId);
        SystemConfiguration configuration = loader.load();
        Long memSize = configuration.getMemSize();
        // A missing memory size counts as zero instead of failing the sum.
        if(memSize == null){
            return 0L;
        }
        return memSize;
    }

    private boolean isHostSystemSubType(Long entityId) {
	EntitySubTypes.SubType subType = getSubType(entityId);
	
        return subType == EntitySubTypes.SubType.HostSystem;
    }
    
    /**
     * Loads the whole entity-to-subtype map on each call and looks up one id; an id absent from
     * the map yields null, which isHostSystemSubType treats as not HostSystem.
     */
    private EntitySubTypes.SubType getSubType(Long entityId) {
        EntityIdBySubTypeMapLoader loader = new EntityIdBySubTypeMapLoader();
        Map<Long, EntitySubTypes.SubType> map = (Map) loader.execute();
        return map.get(entityId);
    }
    
    @Override
    protected String getChartUnits() {
        return unit;
    }

}
