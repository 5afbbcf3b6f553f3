package com.meldaro.uptime.vmware.performance.loader;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;

//used for getting latest samples
public class AllDescendingSelector extends AbstractTimeSelector {	
	@Override
	public String getTimeSql(String tableIdPrefix) {
		// The strict ">" combined with the epoch bound in bind still admits every sample newer
		// than time zero.
		return " " + getTableIdPrefixSql(tableIdPrefix) + SAMPLE_TIME_COL + " > ? ";
	}

	@Override
	public String getOrderBySql(String tableIdPrefix) {
		// Newest samples come first, so a caller that limits the row count gets the latest ones.
		return " order by " + getTableIdPrefixSql(tableIdPrefix) + SAMPLE_TIME_COL + " desc ";
	}
	
	
	// binds the epoch as lower bound so that all samples are selected
	@Override
	public void bind(PreparedStatement stmt, int startingIndex) throws SQLException {
		Date date = new Date(0);
		stmt.setTimestamp(startingIndex, dateToTimeStamp(date));
	}

	@Override
	public int getParametersCount() {
		return 1;
	}

}
