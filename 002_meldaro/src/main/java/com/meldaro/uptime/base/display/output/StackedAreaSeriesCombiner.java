/*
 * Puts several series on one shared list of dates so they can be drawn stacked. combine drives a
 * SeriesMultipleIterator: for each merged date it records the date and takes one value per series.
 * After setCombineEqualTimes that value is an exact match or zero; otherwise it is the near-future
 * maximum. setSeriesList and then combine must run before any getter.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.display.GraphingSeries;
import com.meldaro.uptime.base.display.Series;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StackedAreaSeriesCombiner {

	private List<? extends GraphingSeries> seriesList;
	private List<String> dateList;
	private List<Collection<Double>> finalValues;
	private boolean equalTimes = false;

	public List<String> getDates() {
		return dateList;
	}

	/**
	 * Pairs the j-th value with the j-th date; combine adds one value per series for each date it
	 * records, so the lists have equal length.
	 */
	public List<Series> getExpandedSeries() {
		List<String> dates = getDates();
		List<Series> expandedSeries = new ArrayList<Series>();
		for (int i=0; i<seriesList.size(); i++) {
			Series s = new Series();
			s.setFriendlyName(seriesList.get(i).getFriendlyName());
			Collection<Double> data = getSeriesValues(i);
			int j=0;
			for (Double value: data) {
				String date = dates.get(j++);
				s.addDataPoint(date, value);
			}
			expandedSeries.add(s);
		}
		return expandedSeries;
	}

	public Collection<Double> getSeriesValues(int i) {
		return finalValues.get(i);
	}

	public void combine() {
		SeriesMultipleIterator iter = new SeriesMultipleIterator();
		iter.setSeriesList(seriesList);
		// Fresh lists are made on each call, so running combine again replaces the earlier results
		// instead of appending to them.
		finalValues = createNewSeriesList();
		dateList = new ArrayList<String>();
		while(iter.hasNext()) {
			String currentDate = iter.next();
			dateList.add(currentDate);
			for (int i=0; i<seriesList.size(); i++) {
				double value;
				// The mode is chosen per run: exact timestamps count only on an equal date,
				// otherwise nearby points within five minutes are merged.
				if (equalTimes) {
					value = iter.currentValueOrZero(i);
				} else {
					value = iter.maxValueInNearFuture(i);
				}
				addToFinalSeries(i, value);
			}
		}
	}

	private boolean addToFinalSeries(int i, Double value) {
		return getSeriesValues(i).add(value);
	}

	private List<Collection<Double>> createNewSeriesList() {
		List<Collection<Double>> newSeriesList = new ArrayList<Collection<Double>>();
		for (int i=0; i<seriesList.size(); i++) {
			newSeriesList.add(new ArrayList<Double>());
		}
		return newSeriesList;
	}

	public void setSeriesList(List<? extends GraphingSeries> seriesList) {
		this.seriesList = seriesList;
	}

	public void setCombineEqualTimes() {
		this.equalTimes = true;
	}
}
