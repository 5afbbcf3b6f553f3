/*
 * Looks up the id of the service level agreement entity with a given name, returning null when
 * none matches.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class SlaIdByNameLoader extends JdbcExecutor<Long> {
	private String name;

	public Long doWork(PreparedStatement stmt) throws Exception {
		stmt.setLong(1, EntityTypes.SystemType.ServiceLevelAgreement.id);
		stmt.setString(2, name);
		ResultSet rs = stmt.executeQuery();
		// The SQL has no ORDER BY, so if several entities share the name, which id is returned is
		// not fixed.
		if (rs.next())
			return rs.getLong("entity_id");
		return null;
	}

	public String getSql() {
		return "select entity_id from entity where entity_type_id = ? and name = ?";
	}

	public void setName(String name) {
		this.name = name;
	}

}
