/*
 * Turns the request parameters into a DateSelector and returns its start and end, formatted by
 * ReportDateFormatter, as one row.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.DateSelector;
import com.meldaro.uptime.base.display.DateSelectorCreator;
import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Calendar;

public class GetReportDateRange extends SimpleDataServiceQuery {

	@Override
	public String getName() {
		return "GET_REPORT_DATE_RANGE";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		DateSelector selector = createDataSelector();
		
		return createResultSet(selector);
	}

	private BasicDataServiceResultSet createResultSet(DateSelector selector) {
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		resultSet.makeNewRow();
		// Start and end use the same formatter, so both columns share one format.
		resultSet.setValue("start", formatCalender( selector.getStart()));
		resultSet.setValue("end", formatCalender(selector.getEnd()));
		return resultSet;
	}

	private DateSelector createDataSelector() {
		DateSelectorCreator converter = new DateSelectorCreator();
		
		// The creator receives the whole parameter map and builds the range from it.
		converter.setParameters(parameters);
		return converter.createDataSelector();
	}
	
	private String formatCalender(Calendar calendar) {
		ReportDateFormatter formatter = new ReportDateFormatter();
		
		return formatter.calendarToFormattedString( calendar );
	}
}
