/*
 * Charts absolute CPU usage for the last day. The anonymous loader puts each row's cpu_used value
 * into a single unnamed series. postProcessQueryResults then rescales that series with a megahertz
 * formatter and keeps the unit it chose, which configureChartParameters uses as the y-axis title.
 */
package com.meldaro.uptime.base.display.chart.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.ChartCPULastDay;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.util.SeriesDataFormatter;
import com.meldaro.uptime.base.util.SeriesDataMegaHertzFormatter;
import com.meldaro.uptime.vmware.performance.VmwareAggregateSeriesByDateRangeListLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class VmwareAbsoluteCpuLastDayChart extends ChartCPULastDay {
  /**
   * Unit chosen by the formatter. It stays null until postProcessQueryResults runs, so the axis
   * title is only filled if that call comes before configureChartParameters.
   */
  private String units;

  protected ReportQuery getQueryObject() {
    this.setStartAndEndDates();
    return new VmwareAggregateSeriesByDateRangeListLoader() {
      private Series absoluteSeries;

      protected void createSeries() {
        this.absoluteSeries = new Series();
        this.addToResult(this.absoluteSeries);
      }

      protected void updateSeries(ResultSet rs, String formattedDate) throws SQLException {
        // getLong gives 0 for a SQL NULL, so a missing reading plots as zero.
        long cpuUsed = rs.getLong("cpu_used");
        this.absoluteSeries.addDataPoint(formattedDate, Long.valueOf(cpuUsed));
      }
    };
  }

  protected void configureChartParameters() {
    super.configureChartParameters();
    this.chartParameters.setYAxisTitle(this.units);
  }

  protected List<Series> postProcessQueryResults(List<Series> results) {
    SeriesDataFormatter formatter = new SeriesDataMegaHertzFormatter();
    results = formatter.format(results);
    this.units = formatter.getNewUnit();
    return results;
  }
}
