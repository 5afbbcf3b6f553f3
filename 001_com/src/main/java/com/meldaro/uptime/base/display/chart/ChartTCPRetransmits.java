package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.queries.TCPRetransmitsLoader;
import com.meldaro.uptime.base.display.report.ReportQuery;

/**
 * An instance of this class provides a chart for TCP retransmits.
 *
 */
public class ChartTCPRetransmits extends ChartGenerator {

  /**
   * Get a query to load the data for a chart of TCP retransmits.
   * 
   * @return a query to load the data for a chart of TCP retransmits.
   */
  public ReportQuery getQueryObject() {
    return new TCPRetransmitsLoader();
  }

  protected void configureChartParameters() {
    // Empty y-axis title: the chart title alone names the measure.
    chartParameters.setYAxisTitle("");
    chartParameters.setChartTitle("TCP Retransmits");
  }

}
