/*
 * Merges several series into one by applying a subclass calculation to the values found at each
 * shared position. flatten walks date-keyed Series through a SeriesMultipleIterator and stores one
 * Double per date in a new series named "Flattened". flattenTimeSeries groups DateTimeSeries
 * points step by step with TimeSeriesMultipleIterable and maps each group to one point. Subclasses
 * supply only the two calculate methods.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.output.SeriesMultipleIterator;
import com.meldaro.uptime.base.timeseries.DateDataPoint;
import com.meldaro.uptime.base.timeseries.DateTimeSeries;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractSeriesFlattener implements SeriesFlattener {

	/**
	 * Called once per date, right after iter.next(), with seriesCount set to the size of the input
	 * list; the value it returns becomes that date's point.
	 */
	protected abstract Double calculate(int seriesCount, SeriesMultipleIterator iter);

	/**
	 * Gets one point per input series, all from the same step and in list order; when reached
	 * through flattenTimeSeries the list always has at least one element.
	 */
	protected abstract DateDataPoint<Double> calculate(List<DateDataPoint<Double>> dataPoints);

	@Override
	public Series flatten(List<Series> seriesList) {
		// An empty list gives null, not an empty series, so callers must check for it.
		if (seriesList.isEmpty()) {
			return null;
		}
		
		Series flattenedSeries = new Series("Flattened", "Flattened");
		
		SeriesMultipleIterator iter = new SeriesMultipleIterator();
		iter.setSeriesList(seriesList);
		
		while (iter.hasNext()) {
			String date = iter.next();
			// The subclass reads the values at the current date through iter, so this call must
			// come after iter.next() and before the next advance.
			Double sum = calculate(seriesList.size(), iter);
			
			flattenedSeries.addDataPoint(date, sum);
		}
		return flattenedSeries;
	}

	@Override
	public DateTimeSeries<Double> flattenTimeSeries(List<DateTimeSeries<Double>> seriesList) {
		// There is no empty check here, so an empty list yields a series built from no points,
		// unlike flatten, which returns null.
		TimeSeriesMultipleIterable multipleDataPoints = new TimeSeriesMultipleIterable(seriesList);
		
		// Iterables.transform returns a lazy view, so calculate runs only as that view is
		// iterated.
		return new DateTimeSeries<Double>(Iterables.transform(multipleDataPoints, new Function<List<DateDataPoint<Double>>, DateDataPoint<Double>>() {

			@Override
			public DateDataPoint<Double> apply(List<DateDataPoint<Double>> dataPoints) {
				return calculate(dataPoints);
			}}));
	}
	
	/**
	 * Iterates over several time series in step, yielding one data point from each series per step
	 * until any of the series runs out.
	 */
	private static class TimeSeriesMultipleIterable implements Iterable<List<DateDataPoint<Double>>> {

		private final List<DateTimeSeries<Double>> seriesList;

		public TimeSeriesMultipleIterable(List<DateTimeSeries<Double>> seriesList) {
			super();
			this.seriesList = seriesList;
		}

		@Override
		public Iterator<List<DateDataPoint<Double>>> iterator() {
			
			// Fresh per-series iterators are made on every iterator() call, so each walk starts
			// again at the first point of every series.
			final List<Iterator<DateDataPoint<Double>>> iterators = new ArrayList<Iterator<DateDataPoint<Double>>>(seriesList.size());
			
			for (DateTimeSeries<Double> series : seriesList) {
				iterators.add(series.iterator());
			}
			
			return new Iterator<List<DateDataPoint<Double>>>() {

				@Override
				public void remove() {
					throw new UnsupportedOperationException("");
				}

				@Override
				public List<DateDataPoint<Double>> next() {
					List<DateDataPoint<Double>> dataPoints = new ArrayList<DateDataPoint<Double>>(iterators.size());
					// Points are taken in seriesList order, so index i of the returned list always
					// comes from the i-th series.
					for (Iterator<DateDataPoint<Double>> iterator : iterators) {
						dataPoints.add(iterator.next());
					}
					
					return dataPoints;
				}

				@Override
				public boolean hasNext() {
					// Stops as soon as any series runs out, so later points in the longer series
					// are dropped. With no series, this is false, so nothing is yielded.
					return !iterators.isEmpty() && Iterables.all(iterators, new Predicate<Iterator<DateDataPoint<Double>>>() {

						@Override
						public boolean apply(Iterator<DateDataPoint<Double>> iter) {
							return iter.hasNext();
						}});
				}
			};
		}
		
	}
}
