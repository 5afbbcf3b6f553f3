/*
 * Base for queries that average one column of entity_performance_summary over a set of entities at
 * each sample time, returning the averages as a single series. Subclasses supply only the column
 * name, which is used both in the SELECT and to read the avg_ alias back. setEntityIdList must be
 * called before getSql builds the IN clause.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public abstract class ResourceScanQuery extends AdhocReportQuery {

	private List<Long> entityList;

	public void setEntityIdList(List<Long> entityList) {
		this.entityList = entityList;
	}

	@Override
	public String getSql() {
		return "select avg(" + getColumnName()
				+ ") as avg_" + getColumnName()
				+ ", sampletime"
				+ " from entity_performance_summary where "
				+ SqlHelper.getInClauseFor("entity_id", entityList)
				+ " group by sampletime " + " order by sampletime asc";
	}

	protected abstract String getColumnName();

	@Override
	protected List<Series> buildResult(ResultSet rs) throws SQLException {
		Series cpuUsage = new Series();
		while (rs.next()) {
			Timestamp sampleTime = rs.getTimestamp("sampletime");
			// The average is read as an int, so any fractional part is lost and SQL NULL reads as
			// 0.
			int value = rs.getInt("avg_"+ getColumnName());
			cpuUsage.addDataPoint(sampleTime, value);
		}
		List<Series> result = new ArrayList<Series>();
		result.add(cpuUsage);
		return result;
	}
}
