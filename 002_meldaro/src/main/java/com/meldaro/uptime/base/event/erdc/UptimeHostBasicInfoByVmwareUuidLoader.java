/*
 * Looks up a host's basic info by VMware UUID, keeping the base query and replacing only its
 * filter and bound value.
 */
package com.meldaro.uptime.base.event.erdc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class UptimeHostBasicInfoByVmwareUuidLoader extends UptimeHostBasicInfoLoader {

    private String uuid;

    /* (non-Javadoc)
     * @see com.meldaro.uptime.base.event.erdc.UptimeHostBasicInfoLoader#bindVariables(java.sql.PreparedStatement)
     */
    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, uuid);
    }

    /* (non-Javadoc)
     * @see com.meldaro.uptime.base.event.erdc.UptimeHostBasicInfoLoader#getWhereClause()
     */
    @Override
    protected String getWhereClause() {
        // The leading space is needed because the clause is appended straight after the last join
        // in getSql.
        return " where vmware_uuid = ?";
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
