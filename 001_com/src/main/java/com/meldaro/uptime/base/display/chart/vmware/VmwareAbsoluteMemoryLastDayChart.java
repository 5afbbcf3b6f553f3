/*
 * Charts used memory for the last day as one series named Used Memory, filled from each row's
 * memory_used column. After the query, a kilobyte formatter rescales the values, and the unit it
 * picks becomes the y-axis title.
 */
package com.meldaro.uptime.base.display.chart.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.LastDayChart;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;
import com.meldaro.uptime.vmware.performance.VmwareAggregateSeriesByDateRangeListLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class VmwareAbsoluteMemoryLastDayChart extends LastDayChart {
  protected ReportQuery getQueryObject() {
    this.setStartAndEndDates();
    return new VmwareAggregateSeriesByDateRangeListLoader() {
      private Series usedSeries;

      protected void createSeries() {
        this.usedSeries = new Series("Used Memory");
        this.addToResult(this.usedSeries);
      }

      protected void updateSeries(ResultSet rs, String formattedDate) throws SQLException {
        // A SQL NULL reads as 0 here.
        long memoryUsed = rs.getLong("memory_used");
        this.usedSeries.addDataPoint(formattedDate, Long.valueOf(memoryUsed));
      }
    };
  }

  protected List<Series> postProcessQueryResults(List<Series> results) {
    SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();
    results = formatter.format(results);
    // The unit is only known once format has scaled the data, so the axis title is set here and
    // not in chart configuration.
    this.chartParameters.setYAxisTitle(formatter.getNewUnit());
    this.chartParameters.setYAxisLabelFormat("{value|2}");
    return results;
  }

  protected String getCharFriendlyName() {
    return "Memory Used";
  }
}
