/*
 * Averages the series value by value. Per date, it sums currentValueOrZero over every index and
 * divides by the series count. Per time step, it sums the point values, divides by the list size
 * and stamps the result with the first point's time.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.meldaro.uptime.base.display.output.SeriesMultipleIterator;
import com.meldaro.uptime.base.timeseries.DateDataPoint;

import java.util.Date;
import java.util.List;

public class AverageSeriesFlattener extends AbstractSeriesFlattener {
	
	@Override
	protected Double calculate(int seriesCount, SeriesMultipleIterator iter) {
		Double sum = 0d;
		for (int i = 0; i < seriesCount; i++) {
			sum += iter.currentValueOrZero(i);
		}
		return sum / seriesCount;
	}
	
	@Override
	protected DateDataPoint<Double> calculate(List<DateDataPoint<Double>> dataPoints) {
		Double sum = 0d;
		
		Date date = dataPoints.get(0).getTime();
		
		for (DateDataPoint<Double> dateDataPoint : dataPoints) {
			sum += dateDataPoint.getValue();
		}
		
		// For point values 2, 4 and 9 the new point gets 15 / 3 = 5.0.
		return new DateDataPoint<Double>(date, sum / dataPoints.size());
	}


}
