/*
 * Selects samples strictly after a fixed start date in ascending sample-time order, with one
 * placeholder bound to that date.
 */
package com.meldaro.uptime.vmware.performance.loader;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;

public class SinceSelector extends AbstractTimeSelector {
	private final Date start;
	
	public SinceSelector(Date date){
		this.start = date;
	}

	@Override
	public String getTimeSql(String tableIdPrefix) {
		return " " + getTableIdPrefixSql(tableIdPrefix) + SAMPLE_TIME_COL + " > ? ";
	}
	
	@Override
	public String getOrderBySql(String tableIdPrefix) {
		return " order by " + getTableIdPrefixSql(tableIdPrefix) + SAMPLE_TIME_COL + " ";
	}

	@Override
	public void bind(PreparedStatement stmt, int startingIndex)
			throws SQLException {
		// Fills the single placeholder written by getTimeSql; getParametersCount reports 1, so
		// callers advance their index by one.
		stmt.setTimestamp(startingIndex, dateToTimeStamp(start));
	}

	@Override
	public int getParametersCount() {
		return 1;
	}
}
