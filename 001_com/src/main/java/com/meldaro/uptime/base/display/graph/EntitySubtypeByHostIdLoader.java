/*
 * Reads a single entity's subtype id from the entity table through the JdbcExecutor pair, with
 * getSql giving the statement and doWork binding and mapping the result. setEntityId must be
 * called before the executor runs.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.subtypes.InvalidSubType;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Loads an EntitySubType from the database using the host Id. Returns an
 * InvalidSubType object if none could be loaded from the database.
 */
public class EntitySubtypeByHostIdLoader extends JdbcExecutor<EntitySubType> {

    private Long entityId;

    @Override
    public String getSql() {
        return "select entity_subtype_id from entity where entity_id=?";
    }

    @Override
    public EntitySubType doWork(PreparedStatement queryStatement) throws SQLException {
        // A null entityId fails here on unboxing with NullPointerException.
        queryStatement.setLong(1, entityId);
        ResultSet results = queryStatement.executeQuery();
        EntitySubTypes entitySubTypes = new EntitySubTypes();
        if (results.next()) {
            return entitySubTypes.getSubTypeById(results.getInt(1));
        }
        // Callers of this loader get a non-null object on a miss, unlike the ERDC-id loader, which
        // returns null.
        return new InvalidSubType();
    }

    /**
     * The argument is named hostId, but it is stored as the entity id bound into the query.
     */
    public void setEntityId(Long hostId) {
        this.entityId = hostId;
    }
}
