/*
 * Builds an area chart of resident-set-size workload. It follows the same path as the memory-size
 * chart: WorkloadProcessLoader loads series for the start, end and entity, and a per-instance
 * SeriesDataKilobyteFormatter rescales them. The series are then added to chartGraphData, while
 * configureChartParameters uses that formatter's unit abbreviation as the y-axis title.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.WorkloadProcessLoader;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;

import java.util.List;

public class ChartWorkloadRSS extends ChartGenerator {
  private SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();

  @Override protected void genData() {
    // get the chart info from the db 
    WorkloadProcessLoader loader = new WorkloadProcessLoader();
    loader.setStart(getStart());
    loader.setEnd(getEnd());
    loader.setEntity(getCurrentEntity());
    List<Series> results = null;
    results = loader.queryGetRSSWorkload();
    // The rescaled list is what gets charted, and the raw loader result is discarded.
    results = formatter.format(results);

    // apply the results to the chart
    for (Series s : results) {
      chartGraphData.addSeries(s);
    }

  }

  @Override protected void configureChartParameters() {
    // The title comes from the formatter field also used in genData, so the axis label and the
    // series values come from one formatter.
    chartParameters.setYAxisTitle(formatter.getNewUnitAbbreviation());
    chartParameters.setYAxisLabelFormat("{value|,}");
    chartParameters.setChartTitle("RSS Workload Characterization");
    chartParameters.setType(ChartParameters.ChartType.AREA);
  }
}
