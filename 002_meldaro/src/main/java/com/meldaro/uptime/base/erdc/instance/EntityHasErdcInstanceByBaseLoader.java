/*
 * Answers whether an entity has at least one ERDC instance whose configuration belongs to an ERDC
 * base with the given name.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EntityHasErdcInstanceByBaseLoader extends JdbcQuery<Boolean> {

	private String erdcBaseName;
	private Long entityId;

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// The parameter order matches the placeholders: entity id first, then base name. entityId
		// must be non-null, since setLong takes a primitive.
		stmt.setLong(1, entityId);
		stmt.setString(2, erdcBaseName);

	}

	@Override
	protected Boolean buildResult(ResultSet resultSet) throws SQLException {
		// Any returned row means true; the selected column is never read.
		return resultSet.next();
	}

	@Override
	public String getSql() {
		return " select erdc_instance_id from erdc_instance ei " +
				"left join erdc_configuration ec on ei.configuration_id = ec.id " +
				"left join erdc_base eb on ec.erdc_base_id = eb.erdc_base_id " +
				"where ei.entity_id = ? and eb.name = ?";
	}

	public void setErdcBaseName(String erdcBaseName) {
		this.erdcBaseName = erdcBaseName;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

}
