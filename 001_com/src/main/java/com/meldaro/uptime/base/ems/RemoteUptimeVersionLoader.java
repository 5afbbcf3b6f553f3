/*
 * Reads the most recently applied schema version from the remote dbversion table through a named
 * database link. It maps the id, major, minor and revision columns onto a DatabaseVersion.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.setup.DatabaseVersion;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class RemoteUptimeVersionLoader extends JdbcExecutor<DatabaseVersion> {

    private String remoteDbLinkName;

    @Override
    public DatabaseVersion doWork(PreparedStatement stmt) throws Exception {
        ResultSet rs = stmt.executeQuery();
        // Rows come newest applied first, so only the first row is read and any others are
        // ignored.
        if (rs.next()) {
            DatabaseVersion uptimeVersion = new DatabaseVersion();
            uptimeVersion.setId(rs.getLong("id"));
            uptimeVersion.setMajor(rs.getInt("major"));
            uptimeVersion.setMinor(rs.getInt("minor"));
            uptimeVersion.setRevision(rs.getInt("revision"));

            return uptimeVersion;
        }
        // Null means the remote table returned no rows.
        return null;
    }

    @Override
    public String getSql() {
        return "select id, major, minor, revision "
                + " from dbversion@" + remoteDbLinkName + " order by applied desc";
    }

    public void setRemoteDbLinkName(String remoteDbLinkName) {
        this.remoteDbLinkName = remoteDbLinkName;
    }
}
