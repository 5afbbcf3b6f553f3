/*
 * Lists database names by running sp_helpdb with no argument and collecting column 1 of each row
 * in order; an empty result gives an empty list, not null.
 */
package com.meldaro.uptime.erdc.database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MsSqlDatabasesRemoteLoader extends RemoteLoader<List<String>> {
    public MsSqlDatabasesRemoteLoader(final RemoteConnection remoteConnection) {
        super(remoteConnection);
    }

    @Override
    protected final List<String> extractResultFrom(final ResultSet rs) throws SQLException {
        final List<String> databaseNames = new ArrayList<String>();
        while (rs.next()) {
            databaseNames.add(rs.getString(1));
        }
        return databaseNames;
    }

    @Override
    protected String getRemoteSql() {
        return "sp_helpdb";
    }
}
