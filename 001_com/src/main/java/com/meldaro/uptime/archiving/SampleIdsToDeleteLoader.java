/*
 * Loads up to a given number of sample ids queued in archive_delenda for one archive policy,
 * building a row-limiting query in the dialect of the connected database.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

public class SampleIdsToDeleteLoader extends JdbcExecutor<Collection<Long>> {

    private int rows;

    private Long policyId;

    @Override
    public Collection<Long> doWork(PreparedStatement stmt) throws Exception {
        // policyId is unboxed here, so it must be set first; a null value throws
        // NullPointerException.
        stmt.setLong(1, policyId);

        ResultSet rs = stmt.executeQuery();

        Collection<Long> ids = new ArrayList<Long>();

        while (rs.next()) {
            ids.add(rs.getLong("sample_id"));
        }

        rs.close();

        return ids;
    }

    @Override
    public String getSql() {
        // The row cap is concatenated into the SQL, e.g. rows 500 gives limit 500, ROWNUM <= 500
        // or top 500; rows stays 0 unless setRows is called.
        switch (getDatabaseType()) {
            case MYSQL:
                return "select sample_id from archive_delenda where archive_policy_id = ? limit " + rows;
            case ORACLE:
                return "select sample_id from (select * from archive_delenda where archive_policy_id = ?) where ROWNUM <= " + rows;
            case MSSQL:
                return "select top " + rows + " sample_id from archive_delenda where archive_policy_id = ?";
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
