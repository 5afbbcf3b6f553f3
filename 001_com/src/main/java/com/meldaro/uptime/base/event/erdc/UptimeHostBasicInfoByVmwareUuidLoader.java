/*
 * Loads basic host info filtered by VMware UUID. It supplies a where clause with one placeholder
 * and binds the UUID as parameter 1, and setUuid supplies that value.
 */
package com.meldaro.uptime.base.event.erdc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class UptimeHostBasicInfoByVmwareUuidLoader extends UptimeHostBasicInfoLoader {
    private String uuid;

    @Override
    protected void bindStatment(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, uuid);
    }

    @Override
    protected String getWhereClause() {
        return " where vmware_uuid = ?";
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
