/*
 * Loads up to a set number of sample_id values from archive_delenda for one archive policy, using
 * SQL whose row-limit syntax depends on the database type. Both setters must run first: getSql
 * splices rows into the SQL text, and bindVariables binds policyId as the only parameter.
 * buildResult collects every returned id into a list.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class SampleIdsToDeleteLoader extends JdbcQuery<Collection<Long>> {
    /**
     * This row cap goes straight into the SQL text. Left at its default of 0, every supported
     * database returns no rows (limit 0, ROWNUM <= 0, top 0).
     */
    private int rows;
    private Long policyId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, policyId);
    }

    @Override
    protected Collection<Long> buildResult(ResultSet rs) throws SQLException {
        Collection<Long> ids = new ArrayList<Long>();
        while (rs.next()) {
            ids.add(rs.getLong("sample_id"));
        }
        return ids;
    }

    @Override
    public String getSql() {
        switch (getDatabaseType()) {
            case MYSQL:
                return "select sample_id from archive_delenda where "
                       + "archive_policy_id = ? "
                       + "limit " + rows;
            case ORACLE:
                // The inner select filters by policy first, so the ROWNUM cap counts only that
                // policy's rows.
                return "select sample_id from (select * from archive_delenda where "
                       + "archive_policy_id = ?) "
                       + "where ROWNUM <= " + rows;
            case MSSQL:
                return "select top " + rows + " sample_id from archive_delenda where "
                       + "archive_policy_id = ?";
            default:
                throw new RuntimeException("Database type " + getDatabaseType().toString() + " not understood");
        }
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setPolicyId(Long policyId) {
        this.policyId = policyId;
    }
}
