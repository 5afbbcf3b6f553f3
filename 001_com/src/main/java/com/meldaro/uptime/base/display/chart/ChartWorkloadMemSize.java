/*
 * Builds an area chart of per-process memory-size workload. WorkloadProcessLoader fetches the
 * series for the generator's time window and entity. The shared SeriesDataKilobyteFormatter then
 * rescales those series before they are added to chartGraphData. configureChartParameters takes
 * the y-axis title from the same formatter, so the axis names the unit that formatter reports.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.WorkloadProcessLoader;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;

import java.util.List;

public class ChartWorkloadMemSize extends ChartGenerator {
  /**
   * One formatter instance per chart is shared by genData and configureChartParameters, which
   * keeps the rescaled data and the axis unit tied to the same object.
   */
  private SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();

  @Override protected void genData() {
    WorkloadProcessLoader loader = new WorkloadProcessLoader();
    loader.setStart(getStart());
    loader.setEnd(getEnd());
    loader.setEntity(getCurrentEntity());
    List<Series> results = null;
    results = loader.queryGetMemsizeWorkload();
    // The formatted list replaces the raw loader result, and only the formatted series reach the
    // chart.
    results = formatter.format(results);

    // apply the results to the chart
    for (Series s : results) {
      chartGraphData.addSeries(s);
    }

  }

  @Override protected void configureChartParameters() {
    chartParameters.setYAxisTitle(formatter.getNewUnitAbbreviation());
    chartParameters.setYAxisLabelFormat("{value|,}");
    chartParameters.setChartTitle("Memory Size Workload Characterization");
    chartParameters.setType(ChartParameters.ChartType.AREA);
  }

}
