/*
 * Loads the single data_center_details row whose entity_id matches the id given to
 * setDatatCenterEntityId, using the shared column mapping.
 */
package com.meldaro.uptime.base.ems.datacenter.details;

import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DataCenterDetailsByEntityIdLoader extends InstanceLoader<DataCenterDetails> {

    private long datacenterEntityId;

    public DataCenterDetailsByEntityIdLoader() {
        super(new DataCenterDetailsMetaData());
    }

    @Override
    protected String getWhereClause() {
        return " where entity_id = ?";
    }

    @Override
    protected void setParameters(PreparedStatement stmt) throws SQLException {
        // Binds the primitive field, so a loader whose setter was never called queries entity_id
        // 0.
        stmt.setLong(1, datacenterEntityId);
    }

    public void setDatatCenterEntityId(long datacenterEntityId) {
        this.datacenterEntityId = datacenterEntityId;
    }

}
