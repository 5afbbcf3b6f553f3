package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.sqlbuilder.SelectIdsToDeleteBuilder;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the ids of replicated rows to delete using SQL from an injected builder and column mapper,
 * with all three setters required before execution.
 */
public class ReplicatedIdsToDeleteLoader extends JdbcQuery<List<Long>> {

	private DataCenterDetails dataCenter;
	private AbstractColumnMapper columnMapper;
	private SelectIdsToDeleteBuilder deleteIdsSqlBuilder;
	
	@Override
	public String getSql() {
		// The data center is passed to the builder each time the SQL is built, so a changed data
		// center affects the next query.
		deleteIdsSqlBuilder.setDataCenterDetails(dataCenter);
		return deleteIdsSqlBuilder.buildSql(columnMapper);
	}
	
	@Override
	protected List<Long> buildResult(ResultSet rs) throws SQLException {
		List<Long> ids = new ArrayList<Long>();
		while (rs.next()) {
			// The first column of each row is read as an id, in the order the query returns them.
			ids.add(rs.getLong(1));
		}
		return ids;
	}
	
	public void setDataCenter(DataCenterDetails dataCenter) {
		this.dataCenter = dataCenter;
	}
	
	public void setColumnMapper(AbstractColumnMapper columnMapper) {
		this.columnMapper = columnMapper;
	}
	
	public void setDeleteIdsSqlBuilder(SelectIdsToDeleteBuilder deleteIdsSqlBuilder) {
		this.deleteIdsSqlBuilder = deleteIdsSqlBuilder;
	}
}
