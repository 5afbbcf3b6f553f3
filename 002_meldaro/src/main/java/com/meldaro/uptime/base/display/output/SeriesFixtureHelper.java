/*
 * Builds Series fixtures from "HH:MM" times and values. Each time is placed on one fixed day,
 * formatted with the standard formatter, and added to the series most recently created by
 * startNewSeries. startNewSeries must therefore be called before the first addPoint. getSeriesList
 * returns every series started, in the order they were started.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.display.Series;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SeriesFixtureHelper {

	private final DateFormat dateFormat = DateFormatFactory.createStandardFormatter();
	private final Calendar calendar;
	private final List<Series> seriesList;
	private Series currentSeries;

	public SeriesFixtureHelper() {
		calendar = Calendar.getInstance();
		// calendar.set with six fields leaves the millisecond field alone, so it is cleared once
		// here; otherwise every point would keep the milliseconds of construction time.
		calendar.set(Calendar.MILLISECOND, 0);
		seriesList = new ArrayList<Series>();
	}

	public void startNewSeries() {
		currentSeries = new Series();
		seriesList.add(currentSeries);
	}

	public void addPoint(String time, double value) {
		// Exactly two digits are needed on each side: "09:30" gives hour 9, minute 30, second 0,
		// while "9:30" throws.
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
		currentSeries.addDataPoint(dateString, value);
	}

	public List<Series> getSeriesList() {
		return seriesList;
	}
}
