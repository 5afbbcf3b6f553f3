/*
 * Merges several GraphingSeries by their x values, which are date strings. next() returns the
 * smallest x value among the points the unfinished series are positioned at, using string order,
 * but it advances nothing. The caller must then call currentValueOrZero or maxValueInNearFuture
 * for each series; these read values and move that series' cursor. Without those calls hasNext
 * never turns false. setSeriesList must be called first.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.display.GraphingSeries;
import com.meldaro.uptime.base.util.Minutes;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SeriesMultipleIterator implements Iterator<String> {

	private List<? extends GraphingSeries> seriesList;
	private int[] indexes;
	private final DateFormat dateFormat = DateFormatFactory
			.createStandardFormatter();
	private String currentDate;

	public void setSeriesList(List<? extends GraphingSeries> seriesList) {
		this.seriesList = seriesList;
		indexes = new int[seriesList.size()];
		for (int i=0; i<seriesList.size(); i++) {
			indexes[i] = 0;
		}
	}

	@Override
	public boolean hasNext() {
		for (int i=0; i<indexes.length; i++) {
			if (indexes[i] < seriesList.get(i).getSeries().size()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String next() {
		String minDate = null;
		for (int i=0; i<seriesList.size(); i++) {
			if (indexes[i] < seriesList.get(i).getSeries().size()) {
				String date = seriesList.get(i).getSeries().get(indexes[i]).getDataX();
				if (minDate == null || date.compareTo(minDate) < 0) {
					minDate = date;
				}
			}
		}
		this.currentDate = minDate;
		return minDate;
	}

	private void advanceSeries(int i) {
		indexes[i]++;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	/**
	 * True only when the dates lie less than five minutes apart in either direction: 10:00 and
	 * 10:04 are close, 10:00 and 10:05 are not. A null dataX, as from an exhausted series, gives
	 * false, and a parse failure throws a RuntimeException.
	 */
	public boolean isClose(String currentDate, String dataX) {
		if (dataX == null) {
			return false;
		}
		try {
			Date current = dateFormat.parse(currentDate);
			Date other = dateFormat.parse(dataX);
			long threshold = new Minutes(5).asMillisecondsAsLong();
			long millisDifference = other.getTime()-current.getTime();
			millisDifference = Math.abs(millisDifference);
			return (millisDifference < threshold);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}

	private boolean isInNearFuture(String dataX) {
		return isClose(currentDate, dataX);
	}

	/**
	 * Returns null once the cursor is past the end, so isClose returns false and the scan in
	 * maxValueInNearFuture stops.
	 */
	private String currentDateForSeries(int i) {
		String dataX;
		try {
			dataX = seriesList.get(i).getSeries().get(indexes[i]).getDataX();
		} catch (IndexOutOfBoundsException e) {
			dataX = null;
		}
		return dataX;
	}

	private Double currentValueForSeries(int i) {
		return getValue(i, indexes[i]);
	}

	private Double previousValueForSeries(int i) {
		int currentPos = indexes[i];
		if (currentPos == 0) {
			return 0.0;
		}
		return getValue(i, currentPos-1);
	}

	private Double getValue(int i, int pos) {
		String dataY = this.seriesList.get(i).getSeries().get(pos).getDataY();
		return Double.valueOf(dataY);
	}

	private boolean seriesHasRunOut(int i) {
		GraphingSeries series = seriesList.get(i);
		return indexes[i] == series.size();
	}

	/**
	 * Consumes every point within five minutes of the current date and returns the largest, never
	 * below 0. E.g. with points 10:00=3, 10:02=7 and 10:09=1 and a current date of 10:00, it
	 * returns 7 and leaves the cursor on 10:09. If the next current date is 10:04, 10:09 is not
	 * close, so 7 is returned again from the previous point.
	 */
	public double maxValueInNearFuture(int seriesNumber) {
		if (seriesHasRunOut(seriesNumber)) {
			return 0;
		}
		if (!isInNearFuture(currentDateForSeries(seriesNumber))) {
			return previousValueForSeries(seriesNumber);
		}
		double max = 0;
		while (isInNearFuture(currentDateForSeries(seriesNumber))) {
			if (currentValueForSeries(seriesNumber) > max) {
				max = currentValueForSeries(seriesNumber);
			}
			advanceSeries(seriesNumber);
		}
		return max;
	}

	/**
	 * Matches the date string exactly; on a miss it returns 0 and keeps the cursor where it is.
	 * next() must already have set currentDate.
	 */
	public double currentValueOrZero(int seriesNumber) {
		double value;
		if (currentDate.equals(currentDateForSeries(seriesNumber))) {
			value = currentValueForSeries(seriesNumber);
			advanceSeries(seriesNumber);
		} else {
			value = 0;
		}
		return value;
	}
}
