/*
 * Lists the distinct values of a column chosen by a subclass from performance_psinfo. It covers
 * either one host's latest sample or all samples of an erdc_id within a time window. getSql picks
 * the mode from the four date and time parameters and stores a DateSelector, and
 * setParametersInStatement binds by that same choice. So parameters must be set first, and getSql
 * must run before binding.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.DateSelector;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.commons.lang.math.NumberUtils;

public abstract class WorkloadQuery extends Query {
	
	/**
	 * Set by subclasses and pasted into the SQL as the selected column.
	 */
	protected String fieldName;

	private DateSelector dateSelector;
	
	public String getSql() {
		String fromDate = parameters.get("txtFromDate");
		String fromTime = parameters.get("txtFromTime");
		String toDate = parameters.get("txtToDate");
		String toTime = parameters.get("txtToTime");
		dateSelector = getDate(fromDate, fromTime, toDate, toTime);
		
		if (haveDateRange()) {
			return itemsForSampleRange();
		}
		return itemsForMostRecentSample();
	}

	protected String itemsForMostRecentSample() {
		String mostRecentSample = 
			"SELECT DISTINCT " + fieldName + " as item FROM " +
				"performance_psinfo" + " WHERE " + 
				"sample_id = (SELECT sample_id FROM entity_latest_data_sample " +
						"WHERE host_id = ?)";
		return mostRecentSample;
	}

	/**
	 * The window includes its start and excludes its end; the placeholders are erdc_id, start and
	 * end, in that order.
	 */
	protected String itemsForSampleRange() {
		return "SELECT DISTINCT " + fieldName + " as item" + 
			" from performance_psinfo" + " ps " + 
			" inner join performance_sample s on ps.sample_id = s.id" + 
			" where erdc_id = ? and sample_time >= ? " + 
			" and sample_time < ? ";
	}
	
	public void setParametersInStatement(PreparedStatement statement) throws SQLException {
		if (haveDateRange()) {
			statement.setLong(1, new Long(parameters.get("erdc_id")));
			statement.setTimestamp(2, new Timestamp(dateSelector.getStart().getTimeInMillis()));
			statement.setTimestamp(3, new Timestamp(dateSelector.getEnd().getTimeInMillis()));
		} else {
			// Latest-sample mode binds the host id from the id parameter; a missing or non-numeric
			// value makes new Long throw NumberFormatException.
			statement.setLong(1, new Long(parameters.get("id")));
		}
	}
	
	private boolean haveDateRange() {
		return dateSelector != null;
	}
	
	private DateSelector getDate(String fromDate, String fromTime, String toDate,
			String toTime) {
		// All four values must be present. If, say, only txtToTime is missing, null is returned
		// and the query falls back to the latest sample.
		if (fromDate != null && fromTime != null && toDate != null
				&& toTime != null) {
			DateSelector selector = new DateSelector();
			selector.setExplicitStart(fromDate + " " + fromTime);
			selector.setExplicitEnd(toDate + " " + toTime);
			selector.setQuickOption(parameters.get("quickdatetype"));
			selector.setQuickValue(NumberUtils.toInt(parameters.get("quickdatevalue")));
			selector.setRangeType(parameters.get("range_type"));
			selector.setRelativeOption(parameters.get("relativedate"));
			selector.process();
			return selector;
		}
		return null;
	}
	
}
