/*
 * Looks up the entity subtype of a single entity by its id. setEntityId supplies the id,
 * bindVariables binds it to the one placeholder, and buildResult maps the stored subtype id
 * through EntitySubTypes.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.subtypes.InvalidSubType;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EntitySubtypeByHostIdLoader extends JdbcQuery<EntitySubType> {

    private Long entityId;

    @Override
    public String getSql() {
        return "select entity_subtype_id from entity where entity_id=?";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // setEntityId must be called before the query runs, because a null Long fails when unboxed
        // for setLong.
        stmt.setLong(1, entityId);
    }

    @Override
    protected EntitySubType buildResult(ResultSet rs) throws SQLException {
        // A missing entity yields an InvalidSubType object rather than null.
        if(!rs.next())
            return new InvalidSubType();
        int subTypeId = rs.getInt(1);
        EntitySubTypes subtypes = new EntitySubTypes();
        return subtypes.getSubTypeById(subTypeId);
    }

    public void setEntityId(Long hostId) {
        this.entityId = hostId;
    }
}
