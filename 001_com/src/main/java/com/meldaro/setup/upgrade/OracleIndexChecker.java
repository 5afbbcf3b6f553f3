/*
 * Reports whether an index with the given name exists. It counts matching rows in the all_indexes
 * dictionary view through a JdbcExecutor that uses the session's connector, and returns that count
 * as a Boolean.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.IndexInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class OracleIndexChecker extends IndexChecker {

    @Override
    public boolean doesIndexAlreadyExist(Session session, final IndexInfo info) {
        JdbcExecutor<Boolean> indexChecker = new JdbcExecutor<Boolean>() {
            @Override
            public Boolean doWork(PreparedStatement stmt) throws Exception {
                stmt.setString(1, info.getIndexName());

                ResultSet rs = stmt.executeQuery();
                if (rs.next()) {
                    int count = rs.getInt(1);
                    // A count(*) query returns one row, so a count of 0 gives false here. The
                    // return below covers a result with no rows.
                    return count > 0;
                }
                return false;
            }

            @Override
            public String getSql() {
                // The bound name is compared with = exactly as passed in, so its case must match
                // the stored index name.
                return "select count(*) from all_indexes where index_name = ?";
            }
        };
        indexChecker.setConnectorFromSession(session);
        return indexChecker.execute();
    }
}
