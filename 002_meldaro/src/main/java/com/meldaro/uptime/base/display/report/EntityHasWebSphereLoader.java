/*
 * Checks whether an entity has at least one monitoring instance whose base configuration runs the
 * WebSphere monitor class.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EntityHasWebSphereLoader extends JdbcQuery<Boolean> {
    private Long entityId;

    @Override
    public String getSql() {
        String query = " SELECT "
                + " e.entity_id "
                + " FROM "
                + " erdc_instance i "
                + " INNER JOIN "
                + " entity e "
                + "     ON i.entity_id = e.entity_id "
                + " INNER JOIN "
                + "    (erdc_configuration c "
                + "    INNER JOIN "
                + " erdc_base b "
                + "        ON c.erdc_base_id = b.erdc_base_id "
                + "   ) "
                + "    ON  i.configuration_id = c.id "
                + " WHERE b.class_to_run = ? and e.entity_id = ?";
        return query;
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The class name is bound as a parameter and compared exactly against
        // erdc_base.class_to_run. entityId is unboxed, so it must be set first.
        stmt.setString(1, "com.meldaro.uptime.erdc.MonitorWebSphere");
        stmt.setLong(2, this.entityId);
    }

    @Override
    protected Boolean buildResult(ResultSet result) throws SQLException {
        // True when any matching row exists. The row's contents are not read, so several matching
        // instances still give true.
        return result.next();
    }

    public void setEntityId(Long entityId){
        this.entityId = entityId;
    }
}
