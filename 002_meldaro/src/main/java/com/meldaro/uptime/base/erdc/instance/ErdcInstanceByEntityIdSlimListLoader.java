/*
 * Loads an entity's instance rows, ordered by name, with no further population. It serves as the
 * base for the fuller per-entity loader and is used by the grouping loaders.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ErdcInstanceByEntityIdSlimListLoader extends InstanceListLoader<ErdcInstance> {
	private Long entityId;

	public ErdcInstanceByEntityIdSlimListLoader() {
		super(new ErdcInstanceTable());
	}

	@Override
	protected String getWhereClause() {
		return "where entity_id = ?";
	}

	@Override
	protected String getOrderByClause() {
		return "order by name asc";
	}

	@Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, entityId);
    }
	
	@Override
	public List<ErdcInstance> execute() {
		if (entityId == null) {
			return new ArrayList<ErdcInstance>();
		}
		return super.execute();
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
	
}
