/*
 * Probes a datacenter's database link by running a count against the entity table through it; the
 * result is true only if the statement executes.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;

public class RemoteDatabaseCheckLoader extends JdbcExecutor<Boolean> {

    private String dataCenterDbLinkName;

    @Override
    public Boolean doWork(PreparedStatement stmt) throws Exception {
        // Any failure while querying through the link means it is unusable
        try {
            stmt.execute();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public String getSql() {
        // The @ suffix is Oracle database-link syntax, pointing the query at the link named by
        // setDataCenterDbLinkName.
        return "select count(*) from entity@" + dataCenterDbLinkName;
    }

    public void setDataCenterDbLinkName(String dataCenterDbLinkName) {
        this.dataCenterDbLinkName = dataCenterDbLinkName;
    }
}
