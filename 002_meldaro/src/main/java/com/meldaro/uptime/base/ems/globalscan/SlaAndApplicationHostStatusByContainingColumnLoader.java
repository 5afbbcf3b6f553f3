/*
 * Counts host-check ERDC instances per status mnemonic for entity type ids 3 or 4 in replication
 * groups whose given column equals the given id. Both setters must be called before execution,
 * because the column is built into the SQL and the id is bound as its only parameter.
 */
package com.meldaro.uptime.base.ems.globalscan;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class SlaAndApplicationHostStatusByContainingColumnLoader extends
		JdbcQuery<Map<String, Integer>> {

	private String definingColumn;
	private Long definingId;

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// A null definingId fails on unboxing here.
		stmt.setLong(1, definingId);
	}

	@Override
	protected Map<String, Integer> buildResult(ResultSet rs)
			throws SQLException {
		Map<String, Integer> result = new HashMap<String, Integer>();
		while (rs.next()) {
			String status = rs.getString(1);
			Integer count = rs.getInt(2);
			// Each status appears only once, because the query groups by the mnemonic.
			result.put(status, count);
		}
		return result;
	}

	@Override
	public String getSql() {
		return " select status.erdc_status_mnemonic, count(*) "
				+ " from erdc_status_retention status "
				+ " left join erdc_instance ei on status.erdc_status_retention_id = ei.erdc_status_retention_id"
				+ " left join entity e on ei.entity_id =  e.entity_id"
				+ " left join replication_group rg on rg.id= e.replication_group_id"
				+ " where ei.is_host_check = 1 and (e.entity_type_id = 3 or e.entity_type_id = 4) and rg."
				+ definingColumn + " = ?" + " group by status.erdc_status_mnemonic";

	}

	public void setDefiningColumn(String definingColumn) {
		this.definingColumn = definingColumn;
	}

	public void setDefiningId(Long definingId) {
		this.definingId = definingId;
	}

}
