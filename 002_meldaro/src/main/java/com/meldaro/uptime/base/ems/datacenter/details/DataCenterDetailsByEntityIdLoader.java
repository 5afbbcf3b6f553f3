/*
 * Loads one DataCenterDetails row whose entity_id matches the id given to setDatatCenterEntityId.
 * The inherited loader builds the select from DataCenterDetailsTable, and this class adds only the
 * where clause and binds its one parameter.
 */
package com.meldaro.uptime.base.ems.datacenter.details;

import com.meldaro.uptime.database.InstanceLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DataCenterDetailsByEntityIdLoader extends InstanceLoader<DataCenterDetails> {

    /**
     * A primitive long, so if the setter is never called the query binds 0.
     */
    private long datacenterEntityId;

    public DataCenterDetailsByEntityIdLoader() {
        super(new DataCenterDetailsTable());
    }

    @Override
    protected String getWhereClause() {
        return " where entity_id = ?";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, datacenterEntityId);
    }

    public void setDatatCenterEntityId(long datacenterEntityId) {
        this.datacenterEntityId = datacenterEntityId;
    }
}
