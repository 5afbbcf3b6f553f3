/*
 * Loads basic host info filtered by LPAR hostname. It supplies a where clause with one placeholder
 * and binds the hostname as parameter 1. The hostname is unset until setLparHostname is called.
 */
package com.meldaro.uptime.base.event.erdc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class UptimeHostBasicInfoByLparHostnameLoader extends UptimeHostBasicInfoLoader {

    private String lparHostname;

    @Override
    protected void bindStatment(PreparedStatement stmt) throws SQLException {
        stmt.setString(1, lparHostname);
    }

    @Override
    protected String getWhereClause() {
        return " where lpar_hostname = ?";
    }

    public void setLparHostname(String lparHostname) {
        this.lparHostname = lparHostname;
    }

}
