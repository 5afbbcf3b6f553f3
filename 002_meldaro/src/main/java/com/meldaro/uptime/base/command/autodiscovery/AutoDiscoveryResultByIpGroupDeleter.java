/*
 * Deletes every stored auto-discovery result whose ip_group equals a given group, with the group
 * bound as a statement parameter. Callers either set the group and call execute, or call delete,
 * which does both.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResult;
import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTable;
import com.meldaro.uptime.database.InstanceDeleter;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class AutoDiscoveryResultByIpGroupDeleter extends InstanceDeleter<AutoDiscoveryResult>{

    private String ipGroup;

    public void delete(String ipGroup) {
        this.ipGroup = ipGroup;
        this.execute();
    }

    @Override
    public String getSql() {
        AutoDiscoveryResultTable metaData = new AutoDiscoveryResultTable();
        // The table name comes from the table metadata, and the group value enters only through
        // the single placeholder.
        return "delete from " + metaData.getTableName() + " where " + "ip_group" + " = ?";
    }

    @Override
    protected void setParameters(PreparedStatement stmt) throws SQLException {
        // If setIpGroup was never called, NULL is bound, and "ip_group = NULL" matches no row in
        // SQL.
        stmt.setString(1, ipGroup);
    }

    public void setIpGroup(String ipGroup) {
        this.ipGroup = ipGroup;
    }
}
