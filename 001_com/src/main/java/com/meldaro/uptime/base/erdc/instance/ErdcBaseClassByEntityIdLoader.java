/*
 * Returns the class value of the ERDC base that defines an entity. It returns null when the entity
 * row is missing or the entity has no matching base, since getString yields null for SQL NULL.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ErdcBaseClassByEntityIdLoader extends JdbcExecutor<String> {

    /**
     * Primitive, so it is 0 if the setter is never called.
     */
    private long entityId;

    @Override
    public String doWork(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, entityId);
        ResultSet rs = stmt.executeQuery();
        if (rs.next()) {
            return rs.getString("class");
        }
        return null;
    }

    @Override
    public String getSql() {
        return " select class from  entity left join erdc_base on entity.defining_erdc_base_id = erdc_base.erdc_base_id where entity_id = ?";
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }


}
