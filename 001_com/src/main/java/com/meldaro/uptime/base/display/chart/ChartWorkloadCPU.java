/*
 * Builds an area chart of CPU workload characterisation. genData does not use a query object; it
 * runs WorkloadProcessLoader over the generator's start, end and current entity. Every series the
 * loader returns is added to chartGraphData, in the order returned.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.WorkloadProcessLoader;

import java.util.List;

public class ChartWorkloadCPU extends ChartGenerator {

  @Override protected void genData() {
    WorkloadProcessLoader loader = new WorkloadProcessLoader();
    loader.setStart(getStart());
    loader.setEnd(getEnd());
    loader.setEntity(getCurrentEntity());
    // The null initial value is replaced at once by the loader result, so the loop below depends
    // on queryGetCPUWorkload returning a list rather than null.
    List<Series> results = null;
    results = loader.queryGetCPUWorkload();

    // apply the results to the chart
    for (Series s : results) {
      chartGraphData.addSeries(s);
    }
  }

  @Override protected void configureChartParameters() {
    chartParameters.setYAxisTitle("unbounded%");
    chartParameters.setChartTitle("CPU Workload Characterization");
    chartParameters.setType(ChartParameters.ChartType.AREA);
  }
}
