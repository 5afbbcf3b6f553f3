/*
 * Builds Series fixtures for tests. startNewSeries opens a series and appends it to the shared
 * list. Each addPoint turns an "HH:MM" string into a timestamp on one fixed calendar day, formats
 * it with the standard formatter and adds it with its value to the most recently started series.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.display.Series;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SeriesFixtureHelper {

	private Calendar calendar;
	private ArrayList<Series> seriesList;
	private Series currentSeries;
	private DateFormat dateFormat = DateFormatFactory.createStandardFormatter();

	public SeriesFixtureHelper() {
		calendar = Calendar.getInstance();
		// Calendar.set with year through second leaves milliseconds untouched, so clearing them
		// once here keeps every generated time on a whole second.
		calendar.set(Calendar.MILLISECOND, 0);
		seriesList = new ArrayList<Series>();
	}

	public void startNewSeries() {
		currentSeries = new Series();
		// Calling addPoint before this leaves currentSeries null, and the call fails.
		seriesList.add(currentSeries);
	}

	public void addPoint(String time, double value) {
		// matches() needs the whole string to be two digits, a colon and two digits, so "9:05" or
		// "12:00:30" is rejected with a RuntimeException.
		Pattern p = Pattern.compile("(\\d\\d):(\\d\\d)");
		Matcher m = p.matcher(time);
		if (m.matches()) {
			int hour = Integer.valueOf(m.group(1));
			int minute = Integer.valueOf(m.group(2));
			addPoint(hour, minute, 0, value);
		} else {
			throw new RuntimeException("Bad time " + time);
		}
	}

	private void addPoint(int hour, int minute, int second, double value) {
		calendar.set(2008, 0, 15, hour, minute, second);
		Date dateTime = calendar.getTime();
		String dateString = dateFormat.format(dateTime);
		currentSeries.addDataPoint(dateString, Double.valueOf(value));
	}

	public ArrayList<Series> getSeriesList() {
		return seriesList;
	}

}
