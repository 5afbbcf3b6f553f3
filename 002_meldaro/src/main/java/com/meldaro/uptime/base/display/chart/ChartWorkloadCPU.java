/*
 * Loads per-process CPU workload series for the current entity between the chart's start and end,
 * and draws them as an area chart titled CPU Workload Characterization.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.WorkloadCpuProcessLoader;

import java.util.List;

public class ChartWorkloadCPU extends ChartGenerator {

    @Override
    protected void genData() {
        WorkloadCpuProcessLoader loader = new WorkloadCpuProcessLoader();
    	loader.setStart(getStart());
    	loader.setEnd(getEnd());
		loader.setEntity(getCurrentEntity());
		
		List<Series> results = loader.queryGetSeriesList();
		
		// Every returned series is added unchanged, in the loader's order.
		for (Series s : results) {
            chartGraphData.addSeries(s);
        }
    }
	
    @Override
    protected void configureChartParameters() {
    	chartParameters.setYAxisTitle("unbounded%");
    	chartParameters.setChartTitle("CPU Workload Characterization");
    	chartParameters.setType(ChartParameters.ChartType.AREA);
    }


}
