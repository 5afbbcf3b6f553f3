/*
 * Loads per-process resident-set-size series for the current entity over the chart's time range,
 * rescales them with a kilobyte formatter and draws an area chart. The y-axis title comes from the
 * same formatter, so it matches the data only once genData has formatted the results.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.WorkloadRssProcessLoader;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;

import java.util.List;

public class ChartWorkloadRSS extends ChartGenerator {

	private final SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();

    @Override
    protected void genData() {
    	WorkloadRssProcessLoader loader = new WorkloadRssProcessLoader();
		loader.setStart(getStart());
		loader.setEnd(getEnd());
		loader.setEntity(getCurrentEntity());

		List<Series> results = loader.queryGetSeriesList();
		// Rescaling happens before the series reach the chart data.
		results = formatter.format(results);

		for (Series s : results) {
            chartGraphData.addSeries(s);
        }
    }
	
    @Override
    protected void configureChartParameters() {
    	chartParameters.setYAxisTitle(formatter.getNewUnitAbbreviation());
    	chartParameters.setYAxisLabelFormat("{value|,}");
    	chartParameters.setChartTitle("RSS Workload Characterization");
    	chartParameters.setType(ChartParameters.ChartType.AREA);
    }

}
