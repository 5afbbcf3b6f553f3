/*
 * Loads per-process memory-size series for the current entity over the chart's time range,
 * rescales them with a kilobyte formatter and draws an area chart. The single formatter instance
 * is shared, so configureChartParameters sees the unit chosen during format only when genData has
 * run first.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.WorkloadMemoryUsageProcessLoader;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;

import java.util.List;

public class ChartWorkloadMemSize extends ChartGenerator {

	private final SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();

    @Override
    protected void genData() {
    	WorkloadMemoryUsageProcessLoader loader = new WorkloadMemoryUsageProcessLoader();
    	loader.setStart(getStart());
    	loader.setEnd(getEnd());
		loader.setEntity(getCurrentEntity());
		
		List<Series> results = loader.queryGetSeriesList();
		// Values are rescaled before being added, so the series and the y-axis title share one
		// unit.
		results = formatter.format(results);
		
		for (Series s : results) {
            chartGraphData.addSeries(s);
        }
    }
	
    @Override
    protected void configureChartParameters() {
    	chartParameters.setYAxisTitle(formatter.getNewUnitAbbreviation());
    	chartParameters.setYAxisLabelFormat("{value|,}");
    	chartParameters.setChartTitle("Memory Size Workload Characterization");
    	chartParameters.setType(ChartParameters.ChartType.AREA);
    }

}
