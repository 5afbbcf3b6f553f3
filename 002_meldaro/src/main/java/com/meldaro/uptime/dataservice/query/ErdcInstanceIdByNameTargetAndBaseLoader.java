/*
 * Looks up the id of a monitor instance by its base id and name, restricted to one entity, or to
 * instances with no entity when entityId is null. getSql and bindVariables both branch on
 * isUnassigned, so the SQL text and the bound parameters agree. The result is the first matching
 * id, or null.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ErdcInstanceIdByNameTargetAndBaseLoader extends JdbcQuery<Long> {
    private Long entityId;
    private Long erdcBaseId;
    private String name;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {

        // Base id and name are always bound, and erdcBaseId must be set because setLong takes a
        // primitive.
        stmt.setLong(1, erdcBaseId);
        stmt.setString(2, name);

        // When unassigned, getSql writes "is null" instead of a third placeholder, so nothing more
        // is bound.
        if (!isUnassigned()) {
            stmt.setLong(3, entityId);
        }
    }

    @Override
    protected Long buildResult(ResultSet resultSet) throws SQLException {
        // Only the first row is read, and null means no matching instance.
        if (resultSet.next()) {
            return resultSet.getLong(1);
        }
        return null;
    }

    @Override
    public String getSql() {
        String entityCriteria = "ei.entity_id = ?";
        if (isUnassigned()) {
            entityCriteria = "ei.entity_id  is null";
        }
        return "select ei.erdc_instance_id from erdc_instance ei " +
                " left join erdc_configuration ec on ei.configuration_id = ec.id " +
                " where ec.erdc_base_id = ? and name = ? and " + entityCriteria;
    }

    private boolean isUnassigned() {
        return entityId == null;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public void setErdcBaseId(Long erdcBaseId) {
        this.erdcBaseId = erdcBaseId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
