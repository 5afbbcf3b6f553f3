/*
 * Draws the free memory area chart in megabytes from a free-memory query. Before the parent's
 * post-processing runs, the first query series is copied into a "Total Memory (MB)" series placed
 * after the other series.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.FreeMemorySeriesQuery;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.List;

public class ChartFreeMemory extends ChartGenerator {

    @Override
    protected ReportQuery getQueryObject() {
        return new FreeMemorySeriesQuery();
    }

    @Override
	protected void configureChartParameters() {
		// The left edge moves 15 pixels right and the width shrinks by 15, so the right edge stays
		// put. Example: x 50 and width 500 become 65 and 485, and the right edge stays at 550.
		chartParameters.setPlotAreaX(chartParameters.getPlotAreaX() + 15);
		chartParameters.setPlotXOffset(chartParameters.getPlotXOffset() - 15);

		chartParameters.setYAxisTitle("Megabytes");
		chartParameters.setChartTitle("Free Memory");
		chartParameters.setType(ChartParameters.ChartType.AREA);
	}
    
    @Override
    protected List<Series> postProcessQueryResults(List<Series> results) {
    	// The list is rearranged before the parent's processing, so that processing sees the total
    	// series in its final position.
    	addTotalMemorySeries(results);
		return super.postProcessQueryResults(results);
    }

	// Replaces the first series with a total memory series appended at the end
	private void addTotalMemorySeries(List<Series> results) {
		// This runs only with at least two series and a non-empty first one; otherwise the list is
		// left unchanged. Example: [A, B, C] becomes [B, C, Total], where Total holds A's points.
		if (results.size() > 1 && (!results.get(0).getSeries().isEmpty())) {
    		List<DataPoint> totalMemorySeries = results.get(0).getSeries();
    		Series total = getTotalMemorySeries(totalMemorySeries);
    		results.add(total);
    		results.remove(0);
    	}
	}


	private Series getTotalMemorySeries(List<DataPoint> totalMemorySeries) {
		Series total = new Series("totalmem", "Total Memory (MB)");
		
		for (DataPoint dataPoint : totalMemorySeries) {
    		// Y values are parsed from text with Double.valueOf, which throws
    		// NumberFormatException on non-numeric text. X values are copied as they are.
    		total.addDataPoint(dataPoint.getDataX(), Double.valueOf(dataPoint.getDataY()));
    	}
		
		return total;
	}

}
