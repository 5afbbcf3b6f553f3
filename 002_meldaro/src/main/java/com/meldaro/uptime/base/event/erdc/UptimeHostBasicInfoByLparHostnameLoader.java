/*
 * Looks up a host's basic info by its LPAR hostname, reusing the base loader's query and swapping
 * in its own filter and bound value.
 */
package com.meldaro.uptime.base.event.erdc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class UptimeHostBasicInfoByLparHostnameLoader extends UptimeHostBasicInfoLoader {

    private String lparHostname;

    /* (non-Javadoc)
     * @see com.meldaro.uptime.base.event.erdc.UptimeHostBasicInfoLoader#bindVariables(java.sql.PreparedStatement)
     */
    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Fills the single placeholder in the clause below, so setLparHostname must be called
        // before the query runs.
        stmt.setString(1, lparHostname);
    }

    /* (non-Javadoc)
     * @see com.meldaro.uptime.base.event.erdc.UptimeHostBasicInfoLoader#getWhereClause()
     */
    @Override
    protected String getWhereClause() {
        return " where lpar_hostname = ?";
    }

    public void setLparHostname(String lparHostname) {
        this.lparHostname = lparHostname;
    }

}
