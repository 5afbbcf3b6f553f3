/*
 * Loads the catch-up instance of one entity by filtering the catch-up table on entity_id. The id
 * is the only bound parameter and must be set before the loader runs.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.base.ems.ReplicatedEntityCatchUp;
import com.meldaro.uptime.base.ems.ReplicatedEntityCatchUpTable;
import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ReplicatedEntityCatchUpByEntityIdLoader extends InstanceLoader<ReplicatedEntityCatchUp> {

    private Long entityId;

    public ReplicatedEntityCatchUpByEntityIdLoader() {
        super(new ReplicatedEntityCatchUpTable());
    }

    @Override
    protected String getWhereClause() {
        // Holds a single placeholder, matched by the one binding in bindVariables.
        return " where entity_id = ?";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The Long is unboxed here, so entityId has to be set first.
        stmt.setLong(1, entityId);
    }

    /**
     * @param entityId the entityId to set
     */
    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
