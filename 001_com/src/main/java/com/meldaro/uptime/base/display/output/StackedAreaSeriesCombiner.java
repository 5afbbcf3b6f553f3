/*
 * Aligns several series onto one shared list of timestamps for a stacked area chart. combine
 * drives a SeriesMultipleIterator and, for each merged timestamp, records one value per series.
 * That value is the exact match or zero after setCombineEqualTimes, and otherwise the near-future
 * maximum. Call setSeriesList, optionally setCombineEqualTimes, then combine before any getter.
 * Each value list then has one entry per date, and getExpandedSeries pairs values with dates by
 * position into new series that keep the original friendly names.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.display.Series;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StackedAreaSeriesCombiner {
	private List<Series> seriesList;
	private List<String> dateList;
	private List<Collection<Double>> finalValues;
	private boolean equalTimes = false;

	public List<String> getDates() {
		return dateList;
	}
	
	public List<Series> getExpandedSeries() {
		List<String> dates = getDates();
		List<Series> expandedSeries = new ArrayList<Series>();
		for (int i = 0; i < seriesList.size(); i++) {
			Series s = new Series();
			s.setFriendlyName(seriesList.get(i).getFriendlyName());
			Collection<Double> data = getSeriesValues(i);
			int j = 0;
			for (Double value : data) {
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
		finalValues = createNewSeriesList();
		dateList = new ArrayList<String>();
		
		while (iter.hasNext()) {
			String currentDate = iter.next();
			dateList.add(currentDate);
			for (int i = 0; i < seriesList.size(); i++) {
				double value;
				if(equalTimes) {
					value = iter.currentValueOrZero(i);
				} else {
					// In this mode, points consumed inside another timestamp's five-minute window
					// never become dates of their own.
					value = iter.maxValueInNearFuture(i);
				}
				addToFinalSeries(i, Double.valueOf(value));
			}
		}
	}

	private boolean addToFinalSeries(int i, Double value) {
		return getSeriesValues(i).add(value);
	}
	
	private List<Collection<Double>> createNewSeriesList() {
		List<Collection<Double>> newSeriesList = new ArrayList<Collection<Double>>();
		for (int i = 0; i < seriesList.size(); i++) {
			newSeriesList.add(new ArrayList<Double>());
		}
		return newSeriesList;
	}

	public void setSeriesList(List<Series> seriesList) {
		this.seriesList = seriesList;
	}

	public void setCombineEqualTimes() {
		this.equalTimes = true;
	}
}
