/*
 * Reads the rows of the remote dbversion table through a database link and maps the first one into
 * a DatabaseVersion. Returns null when the table has no rows.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.setup.DatabaseVersion;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;

public class RemoteUptimeVersionLoader extends JdbcQuery<DatabaseVersion> {

    private String remoteDbLinkName;

    @Override
    protected DatabaseVersion buildResult(ResultSet rs) throws SQLException {
        // Only the first row is mapped, so the descending order on applied in getSql is what
        // selects the most recently applied version.
        if (rs.next()) {
            return getDatabaseVersion(rs);
        } else return null;
    }

    private DatabaseVersion getDatabaseVersion(ResultSet rs) throws SQLException {
        DatabaseVersion uptimeVersion = new DatabaseVersion();

        uptimeVersion.setId(rs.getLong("id"));
        uptimeVersion.setMajor(rs.getInt("major"));
        uptimeVersion.setMinor(rs.getInt("minor"));
        uptimeVersion.setRevision(rs.getInt("revision"));

        return uptimeVersion;
    }

    @Override
    public String getSql() {
        return "select id, major, minor, revision  from dbversion@" + remoteDbLinkName + " order by applied desc";
    }

    public void setRemoteDbLinkName(String remoteDbLinkName) {
        this.remoteDbLinkName = remoteDbLinkName;
    }

}
