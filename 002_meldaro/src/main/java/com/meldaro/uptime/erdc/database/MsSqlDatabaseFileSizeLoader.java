/*
 * Reads the size of one SQL Server database by running sp_helpdb for the given name over a JDBC
 * connection that the caller owns. The first row of the second result set becomes an
 * MsqlDatabaseUsage. The used and total sizes come from text columns that are stripped down to
 * digits, and a total of "Unlimited" becomes null. Any SQLException is logged and yields null. The
 * statement and result set are closed here, but the connection is not.
 */
package com.meldaro.uptime.erdc.database;

import com.meldaro.uptime.base.util.StackLogger;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class MsSqlDatabaseFileSizeLoader {
    private final String databaseName;
    private final Connection remoteConnection;

    public MsSqlDatabaseFileSizeLoader(final Connection remoteConnection, final String databaseName) {
        this.remoteConnection = remoteConnection;
        this.databaseName = databaseName;
    }

    public MsqlDatabaseUsage load() {
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = remoteConnection.createStatement();
            rs = stmt.executeQuery("sp_helpdb " + quoteDatabaseName(databaseName));
            // Moves past the first result set, which getMoreResults closes, to the second one,
            // which holds the row read below.
            stmt.getMoreResults();
            rs = stmt.getResultSet();
            if (rs.next()) {
                return createUsage(rs);
            }
        } catch (SQLException e) {
            StackLogger.error(this, e, "failed executing sp_helpdb: %s", e.getMessage());
        } finally {
            closeResources(stmt, rs);
        }
        return null;
    }

    // passes the name as a string literal so it cannot alter the statement
    private String quoteDatabaseName(final String name) {
        if (name == null) {
            return "null";
        }
        // Embedded single quotes are doubled, so a'b becomes 'a''b'; a null name becomes the bare
        // word null.
        return "'" + name.replace("'", "''") + "'";
    }

    private void closeResources(final Statement stmt, final ResultSet rs) {
        try {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        } catch (final SQLException e) {
            StackLogger.warn(this, e, "Unable to close resultset or statement.");
        }
    }

    private MsqlDatabaseUsage createUsage(final ResultSet rs) throws SQLException {
        final String name = rs.getString(1);
        // Column 5 is read as the used size and column 6 as the total; for example "10240 KB"
        // becomes 10240.
        final Long used = getSizeValue(rs.getString(5));
        Long total = null;
        final String totalString = rs.getString(6);
        if (!isUnlimited(totalString)) {
            total = getSizeValue(totalString);
        }
        return new MsqlDatabaseUsage(name, used, total);
    }

    private boolean isUnlimited(final String totalString) {
        return "Unlimited".equalsIgnoreCase(totalString);
    }

    /**
     * Null text, or text without any digit, throws here rather than raising an SQLException, so
     * load does not catch it.
     */
    private long getSizeValue(final String sizeText) {
        final String sizeString = stripOutNonNumeric(sizeText);
        return Long.parseLong(sizeString);
    }

    private String stripOutNonNumeric(final String text) {
        return text.replaceAll("[^0-9]", "");
    }
}
