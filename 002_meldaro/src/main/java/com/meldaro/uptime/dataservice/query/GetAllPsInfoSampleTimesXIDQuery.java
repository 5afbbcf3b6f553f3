/*
 * Lists the distinct performance samples that have psinfo rows within a time window, newest first,
 * optionally limited to one erdc id. getSql and bindVariables both test the "id" parameter, so the
 * SQL text and the bound values stay in step: there are always two timestamp placeholders, plus a
 * third when id is present.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.ReportDateFormatter;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * SQL Representation:
 * <pre>
 * SELECT DISTINCT performance_sample.id sample_id, performance_sample.sample_time
 *   FROM performance_psinfo
 *     INNER JOIN performance_sample on performance_sample.id = performance_psinfo.sample_id
 * WHERE (performance_sample.sample_time >= ? AND performance_sample.sample_time < ?)
 * {AND performance_sample.erdc_id = ? }
 * ORDER BY performance_sample.sample_time desc
 * </pre>
 */
public class GetAllPsInfoSampleTimesXIDQuery extends Query {

	@Override
	public String getSql() {
		String id = parameters.get("id");
		String query = "SELECT DISTINCT performance_sample.id sample_id, performance_sample.sample_time"
		        + " FROM performance_psinfo"
		        + " INNER JOIN performance_sample on performance_sample.id = performance_psinfo.sample_id"
		        + " WHERE (performance_sample.sample_time >= ? AND performance_sample.sample_time < ?)";

		// Adds the third placeholder only when an id was given; without one, samples from every
		// erdc are returned.
		if (id != null) {
			query += " AND performance_sample.erdc_id = ? ";
		}

		query += " ORDER BY performance_sample.sample_time desc ";

		return query;

	}

	@Override
	public void bindVariables(PreparedStatement statement) throws SQLException {
		String sampletimeStart = parameters.get("sampletime_start");
		String sampletimeEnd = parameters.get("sampletime_end");

		ReportDateFormatter dateFormatter = new ReportDateFormatter();
		// The window includes the start and excludes the end, so a sample stamped exactly at
		// sampletime_end is left out.
		statement.setTimestamp(1, dateFormatter.formattedStringToTimestamp(sampletimeStart));
		statement.setTimestamp(2, dateFormatter.formattedStringToTimestamp(sampletimeEnd));

		// This must repeat the check in getSql; if the two differed, the number of bound values
		// would not match the number of placeholders.
		if (parameters.get("id") != null) {
			statement.setString(3, parameters.get("id"));
		}
	}

	@Override
	public String getName() {
		return "GET_ALL_PSINFO_SAMPLETIMES_XID";
	}

}
