/*
 * Lists the instance ids for one entity whose configuration has hidden = 0, ordered by name.
 * setEntityId must be called first, since a null id fails when unboxed during binding. Subclasses
 * reuse the binding and row mapping, so any replacement query needs exactly one parameter and an
 * erdc_instance_id column.
 */
package com.meldaro.uptime.base.display.report.servavail;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ErdcInstanceIdForHostLoader extends JdbcQuery<List<Long>> {

    private Long entityId;

    @Override
    public String getSql() {
        return " select erdc_instance_id from erdc_instance inner join erdc_configuration cfg on erdc_instance.configuration_id = cfg.id and cfg.hidden = 0 where entity_id = ? order by name";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, entityId);
    }

    @Override
    protected List<Long> buildResult(ResultSet rs) throws SQLException {
        List<Long> result = new ArrayList<Long>();
        while (rs.next()) {
            result.add(rs.getLong("erdc_instance_id"));
        }
        return result;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
