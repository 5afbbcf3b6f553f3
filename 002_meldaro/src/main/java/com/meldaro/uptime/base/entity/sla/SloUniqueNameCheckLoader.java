/*
 * Counts the objectives under one entity that already use a given name, and returns true only when
 * there are none. When an objective id is set, that objective's own row is left out of the count,
 * so saving it again under its unchanged name passes.
 */
package com.meldaro.uptime.base.entity.sla;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SloUniqueNameCheckLoader extends JdbcQuery<Boolean> {
    private Long objectiveId;
    private Long entityId;
    private String name;

    public void setSloId(Long objectiveId) {
        this.objectiveId = objectiveId;
    }

    public void setSlaId(Long entityId) {
        this.entityId = entityId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Placeholders are bound in the order getSql writes them: name, entity id, then the excluded
     * id, which is bound only when getSql added its clause.
     */
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, name);
        stmt.setLong(2, entityId);
        if (objectiveId != null) {
            stmt.setLong(3, objectiveId);
        }
    }

    /**
     * A count of zero gives true. For example, if objective 1 named A exists under entity 5, a new
     * objective (null id) named A counts 1 and fails, while objective 1 itself is excluded, counts
     * 0 and passes. An empty result gives false.
     */
    protected Boolean buildResult(ResultSet rs) throws SQLException {
        if (rs.next()) {
            int count = rs.getInt(1);
            return count == 0;
        } else {
            return false;
        }
    }

    public String getSql() {
        String sql = "select count(*) from service_level_objective where name = ? and entity_id = ?";
        if (objectiveId != null) {
            sql += " and id <> ?";
        }

        return sql;
    }
}
