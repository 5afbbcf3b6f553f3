/*
 * Charts the ten workloads with the highest network IO rate, labelled kB/s for ESX and kbit/s for
 * every other subtype.
 */
package com.meldaro.uptime.base.display.chart.workload;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.erdc.helper.Workload;

public class ChartTopTenWorkloadNetworkIO extends ChartTopWorkloadValue {
	
    @Override
    protected String getChartTitle() {
	return getServerTypeForHeading() + " Workload - Top Ten Network IO";
    }

    public void setWorkloadValue(Workload workload, DataPoint dataPoint){
        // A null rate passes through as a null Y value.
        dataPoint.setDataY(getNullableToString(workload.getNetworkIORate()));
    }
    
    @Override
    protected String getChartUnits(){
        if(isEsx()){
            return "kB/s";
        }
        return "kbit/s";
    }

}
