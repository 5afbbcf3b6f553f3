package com.meldaro.uptime.vmware.performance.loader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Object used to abstract away the construction of SQL command strings and help
 * create flexible queries that can still be properly bound with PreparedStatements
 *
 */
public interface VmwareSampleTimeSelector {
	/**
	 * The no-argument forms produce an unqualified column; the prefixed forms qualify it as
	 * prefix.sample_time.
	 */
	String getTimeSql();
	String getTimeSql(String sampleTimeColumnPrefix);
	String getOrderBySql();
	/**
	 * The returned fragments begin and end with spaces, so they can be concatenated straight into
	 * a larger statement.
	 */
	String getOrderBySql(String sampleTimeColumnPrefix);
	
	/**
	 * Bind the required parameters for the Time Selector into the PreparedStatement starting at the index suppplied. <br />
	 * e.g. if the startIndex = 1 and getParametersCount = 4 then parameters indexed: 1, 2, 3, and 4 will be bound. 
	 * The next parameter to be bound would be at index 5.
	 * @param stmt
	 * @param startingIndex the index where the first bind should occur at
	 */
	void bind(PreparedStatement stmt, int startingIndex) throws SQLException;
	
	/**
	 * Specification as to how many parameters must be bound for the vmware object selector.
	 * @return number of parameters required to bind
	 */
	int getParametersCount();
}
