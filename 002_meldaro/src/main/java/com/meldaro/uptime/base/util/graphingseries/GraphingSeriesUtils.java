/*
 * Finds the largest Y-axis average among the series, starting from 0.0, so an empty input or
 * averages that are all negative return 0.0.
 */
package com.meldaro.uptime.base.util.graphingseries;

import com.meldaro.uptime.base.display.GraphingSeries;

public class GraphingSeriesUtils {
	
	public  static Double getMaxAverageYValue(Iterable<GraphingSeries> series) {

		Double maxAverageY = 0.0;

		for (GraphingSeries graphingSeries : series) {
			Double currentAverageY = graphingSeries.getAverageOfYAxis();
			maxAverageY = Math.max(maxAverageY, currentAverageY);
		}

		return maxAverageY;
	}

}
