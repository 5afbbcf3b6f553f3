/*
 * Limits samples to a window between two dates. It emits a WHERE fragment with two placeholders,
 * orders by ascending sample time, and binds the start and then the end timestamp in that same
 * order. Each bound can be open or closed.
 */
package com.meldaro.uptime.vmware.performance.loader;

import com.google.common.collect.BoundType;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;

public class RangeSelector extends AbstractTimeSelector {
	private final Date start;
	private final Date end;
	private final BoundType startBoundType;
	private final BoundType endBoundType;
	
	/**
	 * By default the start is excluded and the end is included, so adjacent windows that share an
	 * endpoint never both select the sample at that instant.
	 */
	public RangeSelector(Date start, Date end) {
		this(start, end, BoundType.OPEN, BoundType.CLOSED);
	}
	
	public RangeSelector(Date start, Date end, BoundType startBoundType, BoundType endBoundType) {
		this.start = start;
		this.end = end;
		this.startBoundType = startBoundType;
		this.endBoundType = endBoundType;
	}
	
	@Override
	public String getTimeSql(String tableIdPrefix) {		
		StringBuilder whereSql = new StringBuilder();
		whereSql.append(" ");
		whereSql.append(getTableIdPrefixSql(tableIdPrefix));
		whereSql.append(SAMPLE_TIME_COL);
		whereSql.append(" >");
		// An open bound keeps the strict operator, and a closed one turns ">" into ">=" or "<"
		// into "<=".
		whereSql.append(getOperatorModifier(startBoundType));
		whereSql.append(" ? and ");
		whereSql.append(getTableIdPrefixSql(tableIdPrefix));
		whereSql.append(SAMPLE_TIME_COL);
		whereSql.append(" <");
		whereSql.append(getOperatorModifier(endBoundType));
		whereSql.append(" ? ");
		
		return whereSql.toString();
	}

	@Override
	public String getOrderBySql(String tableIdPrefix) {
		return " order by " + getTableIdPrefixSql(tableIdPrefix) + SAMPLE_TIME_COL + " ";
	}

	@Override
	public void bind(PreparedStatement stmt, int startingIndex) throws SQLException {		
		// The start must fill the first placeholder and the end the second, matching the order
		// that getTimeSql writes them.
		stmt.setTimestamp(startingIndex, dateToTimeStamp(start));
		stmt.setTimestamp(startingIndex+1, dateToTimeStamp(end));
	}
	
	@Override
	public int getParametersCount() {
		return 2;
	}

	private String getOperatorModifier(BoundType boundType){
		return boundType == BoundType.OPEN? "" : "=";
	}
}
