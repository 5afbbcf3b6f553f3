/*
 * Answers whether one entity has a monitor instance whose base class is the WebSphere monitor
 * class, by joining instances to their configuration and base and filtering on class name and
 * entity id. setEntityId must be called before execution, since doWork binds it as the second
 * parameter.
 */
package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EntityHasWebSphereLoader extends JdbcExecutor<Boolean> {

    private Long entityId;

    @Override
    public String getSql() {
        String query = " SELECT  e.entity_id "
                       + " FROM  erdc_instance i "
                       + " INNER JOIN  entity e "
                       + "     ON i.entity_id = e.entity_id "
                       + " INNER JOIN "
                       + "    (erdc_configuration c "
                       + "    INNER JOIN  erdc_base b "
                       + "        ON c.erdc_base_id = b.erdc_base_id "
                       + "   ) "
                       + "    ON  i.configuration_id = c.id "
                       + " WHERE b.class_to_run = ? and e.entity_id = ?";
        return query;
    }

    @Override
    public Boolean doWork(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, "com.meldaro.uptime.erdc.MonitorWebSphere");
        stmt.setLong(2, entityId);
        ResultSet rs = stmt.executeQuery();
        // True if at least one row matched; the rows themselves are not read.
        return rs.next();
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
