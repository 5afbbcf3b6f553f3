/*
 * Looks up the entity id of a service level agreement by exact name, and setName must be called
 * first. The agreement type id is bound as well, so other entity types with the same name do not
 * match.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SlaIdByNameLoader extends JdbcQuery<Long> {

    private String name;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, EntityTypes.SystemType.ServiceLevelAgreement.id);
        stmt.setString(2, name);
    }

    @Override
    protected Long buildResult(ResultSet rs) throws SQLException {

        // Only the first matching row is read; null means no agreement has that name.
        if (rs.next())
            return rs.getLong("entity_id");
        else
            return null;
    }

    @Override
    public String getSql() {

        return "select entity_id from entity where entity_type_id = ? and name = ?";
    }

    public void setName(String name) {

        this.name = name;
    }
}
