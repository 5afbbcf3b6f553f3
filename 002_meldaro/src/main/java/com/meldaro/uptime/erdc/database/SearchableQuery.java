package com.meldaro.uptime.erdc.database;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Runs a monitor's SQL script on the remote connection and tells whether any row of the result
 * matches the match term. Every column of a row is joined with spaces (a SQL NULL column as the
 * text "null") and the term is used as a regular expression that may match anywhere in the row,
 * as in {@link com.meldaro.uptime.erdc.baseclass.DatabaseQueryingMonitor}.
 */
public class SearchableQuery extends RemoteLoader<Boolean> {
    private final String sql;
    private final String matchTerm;

    public SearchableQuery(final RemoteConnection connection, final String sql, final String matchTerm) {
        super(connection);
        this.sql = sql;
        this.matchTerm = matchTerm;
    }

    @Override
    protected String getRemoteSql() {
        return sql;
    }

    /**
     * Stops at the first row that matches; an empty result gives false.
     */
    @Override
    protected Boolean extractResultFrom(final ResultSet rs) throws SQLException {
        final int cols = rs.getMetaData().getColumnCount();
        while (rs.next()) {
            final StringBuilder line = new StringBuilder();
            for (int count = 1; count <= cols; count++) {
                // A SQL NULL column appends "null", and a space follows every column: ("ok", NULL)
                // gives "ok null ".
                line.append(rs.getString(count)).append(" ");
            }
            // The term is a regular expression; the .* wrap lets matches(), which must cover the
            // whole line, find it anywhere. The .* cannot cross a line break inside a column.
            if (line.toString().matches(".*" + matchTerm + ".*")) {
                return true;
            }
        }
        return false;
    }
}
