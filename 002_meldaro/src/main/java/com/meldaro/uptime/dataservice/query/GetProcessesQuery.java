/*
 * Builds SQL that joins process info rows to their performance sample for one ERDC. It picks the
 * sample named by the sample_time parameter or, when that is null or empty, the newest sample of
 * that ERDC. bindVariables must fill the same two placeholders in the same order.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * This query provides a list of common information for processes at a point in time.
 */
public class GetProcessesQuery extends Query {

	@Override
	public String getSql() {
		String sampleId = getSampleId();
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT * FROM performance_psinfo psinfo");
		builder.append(", performance_sample sample");
		builder.append(" WHERE (sample.id = psinfo.sample_id AND sample.erdc_id = ?)");
		
		// Both branches add exactly one more placeholder, so the statement always has two; in the
		// else branch the second one is the subquery's erdc_id.
		if (sampleId != null && sampleId.length() > 0) {
			builder.append(" AND (sample.id = ?)");
		} else {
			builder.append(" AND (sample.sample_time = (SELECT MAX(sample_time) from");
			builder.append(" performance_sample ");
			builder.append(" WHERE performance_sample.erdc_id = ?");
			builder.append("))");
			
		}
		
		// Heaviest CPU users come first, then heaviest memory users, with name and pid breaking
		// ties.
		builder.append(" ORDER BY psinfo.cpu_usage desc , psinfo.memory_usage desc, psinfo.proc_name, psinfo.pid");
		
		return builder.toString();
	}

	@Override
	public void bindVariables(PreparedStatement statement) throws SQLException {
		//ERDC Id
		statement.setString(1, parameters.get("erdc_instance_id"));
		
		//Sample Id
		String sampleId = getSampleId();
		if (sampleId != null && sampleId.length() > 0) {
			statement.setString(2, sampleId);
		} else {
			statement.setString(2, parameters.get("erdc_instance_id"));
		}
	}

	private String getSampleId() {
		String sampleTime = parameters.get("sample_time");
		return sampleTime;
	}

	@Override
	public String getName() {
		return "GET_PROCESSES";
	}
}
