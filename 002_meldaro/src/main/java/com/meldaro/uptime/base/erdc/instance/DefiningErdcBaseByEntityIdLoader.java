/*
 * Returns the name of the ERDC base that defines a given entity, or null.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DefiningErdcBaseByEntityIdLoader extends JdbcQuery<String> {

    private long entityId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, entityId);
    }

    @Override
    protected String buildResult(ResultSet resultSet) throws SQLException {
        // The result is null when the entity id is unknown. Because of the LEFT JOIN, getString
        // also yields null when the entity has no defining base.
        if (resultSet.next()) {
            return resultSet.getString("name");
        } else {
            return null;
        }
    }

    @Override
    public String getSql() {
        return " select erdc_base.name " +
                "from  entity left join erdc_base on entity.defining_erdc_base_id = erdc_base.erdc_base_id " +
                "where entity_id = ?";
    }

    /**
     * This must be called before execution; an unset id binds as 0.
     */
    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }
}
