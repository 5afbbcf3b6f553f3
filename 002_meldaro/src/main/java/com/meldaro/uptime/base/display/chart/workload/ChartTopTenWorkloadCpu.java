/*
 * Charts the ten workloads with the highest CPU use, reading MHz for ESX and CPU units for AIX
 * LPARs from each workload into data points. For ESX it also adds a total-capacity line, summed
 * over the entities the report covers.
 */
package com.meldaro.uptime.base.display.chart.workload;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.helper.Workload;
import com.meldaro.uptime.erdc.lpar.LparWorkload;

import java.util.ArrayList;
import java.util.List;

public class ChartTopTenWorkloadCpu extends ChartTopWorkloadValue{

    @Override
    protected String getChartTitle() {
	return getServerTypeForHeading() + " Workload - Top Ten CPU";
    }

    public void setWorkloadValue(Workload workload, DataPoint dataPoint){
	// Stays null for a subtype that is neither ESX nor AIX LPAR, so the data point then gets a
	// null Y value.
	Number point = null;
	if ( isEsx()){
	    EsxWorkload vmworkLoad = (EsxWorkload)workload;
	    point = vmworkLoad.getCpuUsageMhz();
	}else if (isAixLpar()){
	    LparWorkload lparWorkload = ((LparWorkload)workload);
	    point = lparWorkload.getCpuUsage();
	}
        dataPoint.setDataY(getNullableToString(point));
    }
    
    @Override
    protected void configureChartParameters(){
	super.configureChartParameters();
	if (isEsx()){
	    Long totalMhz = 0L;
	    List<Long> esxIds = getEsxEntityIdForReport();
	    
	    for(Long esxId : esxIds){
	    	totalMhz += getTotalMhzForEntityId(esxId);
	    }
	    
	    // A zero total, including the sum over an empty entity list, leaves the total line unset.
	    if(totalMhz != 0){
		chartParameters.setTotalLineLevel(totalMhz.doubleValue());
		chartParameters.setTotalLineTitle(totalMhz.toString());
	    }
	}
    }
    
    /**
     * Defaults to only the current entity; being protected, it can be overridden to sum capacity
     * over several hosts.
     */
    protected List<Long> getEsxEntityIdForReport(){
    	List<Long> id = new ArrayList<Long>();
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
	if(isEsx()){
	    return "MHz";
	}else if(isAixLpar()){
	    return "CPU Units";
	}else{
	     return "unbounded%";
	}
    }

}
