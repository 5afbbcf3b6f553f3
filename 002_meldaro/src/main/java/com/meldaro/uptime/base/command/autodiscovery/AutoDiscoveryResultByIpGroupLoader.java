/*
 * Loads the stored auto-discovery results for one ip_group. It supplies only the filter and its
 * bound value to the generic list loader, which is built on the result table.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResult;
import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTable;
import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class AutoDiscoveryResultByIpGroupLoader extends InstanceListLoader<AutoDiscoveryResult> {

    private String ipGroup;

    public AutoDiscoveryResultByIpGroupLoader() {
        super(new AutoDiscoveryResultTable());
    }

    @Override
    protected String getWhereClause() {
        // The single placeholder here must line up with the one value bound in bindVariables.
        return "where ip_group = ?";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, ipGroup);
    }

    /**
     * Must be called before the loader runs; otherwise NULL is bound and no rows match.
     */
    public void setIpGroup(String ipGroup) {
        this.ipGroup = ipGroup;
    }
}
