/*
 * Counts the entity table on the remote database, reached with the table@link syntax, and returns
 * 0 if no row comes back.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;

public class RemoteEntityCountLoader extends JdbcQuery<Integer> {
    /**
     * Must be set before getSql, because the name is concatenated into the query text.
     */
    private String remoteDbLinkName;

    @Override
    protected Integer buildResult(ResultSet rs) throws SQLException {
        if(rs.next()) {
            return rs.getInt(1);
        }
        return 0;
    }

    @Override
    public String getSql() {
       return  "select count(*) from entity@"+remoteDbLinkName;
    }

    public void setRemoteDbLinkName(String remoteDbLinkName) {
        this.remoteDbLinkName = remoteDbLinkName;
    }

}
