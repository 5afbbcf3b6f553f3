/*
 * Collects into a set the ERDC instance ids whose owning entity has the Application system type,
 * reading the first column of each row, so duplicates collapse.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;

public class ApplicationHostCheckErdcIdSetLoader extends JdbcExecutor<Set<Long>> {

	@Override
	public Set<Long> doWork(PreparedStatement stmt) throws Exception {
		ResultSet rs = stmt.executeQuery();
		Set<Long> hostCheckIds = new HashSet<Long>();
		
		while (rs.next()) {
			hostCheckIds.add(rs.getLong(1));
		}
		
		return hostCheckIds;
	}

	@Override
	public String getSql() {
		// The WHERE test on e.entity_type_id drops instances with no joined entity row, despite
		// the left join.
		return "select ei.erdc_instance_id from erdc_instance ei "
				+ " left join entity e on ei.entity_id = e.entity_id "
				+ " where e.entity_type_id = " + EntityTypes.SystemType.Application.id;
	}

}
