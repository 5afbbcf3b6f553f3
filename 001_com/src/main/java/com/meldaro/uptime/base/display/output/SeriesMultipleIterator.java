/*
 * Walks several time-ordered series in step, keeping one cursor per series. next() returns and
 * stores the earliest x value among the points under the cursors, but it moves no cursor. The
 * value methods called for each series afterwards are what consume points, so a loop that calls
 * only hasNext and next never ends. setSeriesList must come first, and next must precede the value
 * methods, which compare against the stored date.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.util.Minutes;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SeriesMultipleIterator implements Iterator<String> {

	private List<Series> seriesList;
	private int[] indexes;
	private DateFormat dateFormat = DateFormatFactory.createStandardFormatter();
	private String currentDate;

	public void setSeriesList(List<Series> seriesList) {
		this.seriesList = seriesList;
		indexes = new int[seriesList.size()];
		for (int i = 0; i < seriesList.size(); i++) {
			indexes[i] = 0;
		}
	}

	@Override
	public boolean hasNext() {
		// Check if any series have a point left.
		for (int i = 0; i < indexes.length; i++) {
			if (indexes[i] < seriesList.get(i).getSeries().size()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String next() {
		// We find the next minimum date of all lists and set that in our
		// pointer.
		String minDate = null;
		for (int i = 0; i < seriesList.size(); i++) {
			if (indexes[i] < seriesList.get(i).getSeries().size()) {
				String date = ((DataPoint) seriesList.get(i).getSeries().get(indexes[i])).getDataX();
				if (minDate == null) {
					minDate = date;
				} else {
					// x values are compared as strings, which matches time order only while the
					// formatter writes fixed-width, most-significant-first text.
					if (date.compareTo(minDate) < 0) {
						minDate = date;
					}
				}
			}
		}
		currentDate = minDate;
		return minDate;
	}

	private void advanceSeries(int i) {
		indexes[i]++;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	public boolean isClose(String currentDate, String dataX) {
		if(dataX == null) return false;
		try {			
			Date current = dateFormat.parse(currentDate);
			Date other = dateFormat.parse(dataX);
			long threshold = new Minutes(5).asMillisecondsAsLong();
			long millisDifference = other.getTime() - current.getTime();
			millisDifference = Math.abs(millisDifference);
			// Strict less-than on the absolute gap: points exactly five minutes apart are not
			// close.
			return millisDifference < threshold;
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}
	
	private boolean isInNearFuture(String dataX) {
		return isClose(currentDate, dataX);
	}

	private String currentDateForSeries(int i) {
		String dataX;
		try {
			dataX = ((DataPoint) seriesList.get(i).getSeries().get(indexes[i])).getDataX();
		} catch (IndexOutOfBoundsException e) {
			// An exhausted series yields null, which isClose and the equals check in
			// currentValueOrZero both treat as no match.
			dataX = null;
		}
		return dataX;
	}
	
	private Double currentValueForSeries(int i) {
		return getValue(i, indexes[i]);
	}
	
	private Double previousValueForSeries(int i) {
		int currentPos = indexes[i];
		if(currentPos == 0) return 0D;
		return getValue(i, currentPos - 1);
	}

	private Double getValue(int i, int pos) {
		String dataY = ((DataPoint) seriesList.get(i).getSeries().get(pos)).getDataY();
		return Double.valueOf(dataY);
	}

	private boolean seriesHasRunOut(int i) {
		Series series = seriesList.get(i);
		return indexes[i] == series.size();
	}
	
	public double maxValueInNearFuture(int seriesNumber) {
		
		if(seriesHasRunOut(seriesNumber))
			return 0D;
		
		// If the next point is five or more minutes away, the series repeats its last consumed
		// value, or 0 if none has been consumed, without advancing.
		if (!isInNearFuture(currentDateForSeries(seriesNumber))) {			
			return previousValueForSeries(seriesNumber);
		}
		
		// Scan series to find the max of values that are in the near future. 
		double max = 0D;
		// Consumes every consecutive point within five minutes of the current date and keeps the
		// largest; max starts at 0, so all-negative points give 0.
		while (isInNearFuture(currentDateForSeries(seriesNumber))) {			
			if (currentValueForSeries(seriesNumber) > max)
				max = currentValueForSeries(seriesNumber);
			advanceSeries(seriesNumber);
		}
		return max;
	}

	public double currentValueOrZero(int seriesNumber) {
		double value;
		// Consumes the point only when its x equals the current date exactly; otherwise it returns
		// 0 and the cursor waits for a later date.
		if (currentDate.equals(currentDateForSeries(seriesNumber))) {
			value = currentValueForSeries(seriesNumber);
			advanceSeries(seriesNumber);
		} else {
			value = 0D;
		}
		return value;
	}
}
