/*
 * Configures a chart of Solaris multi-CPU SMTX figures: SolarisSMTXQuery supplies the data, and
 * the parameters set a "number" y-axis title, the chart title and autoscaling.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.queries.SolarisSMTXQuery;
import com.meldaro.uptime.base.display.report.ReportQuery;

public class ChartSolarisMultiCPUPerformanceSMTX extends ChartGenerator {

  @Override protected ReportQuery getQueryObject() {
    SolarisSMTXQuery query = new SolarisSMTXQuery();
    return query;
  }

  @Override protected void configureChartParameters() {
    chartParameters.setYAxisTitle("number");
    chartParameters.setChartTitle("Solaris Multi-CPU Performance - SMTX");
    chartParameters.setAutoscale(true);
  }
}
