/*
 * Checks whether an Oracle index with a given name exists by counting the rows in all_indexes that
 * carry that name. The query binds the index name as its only parameter and runs on the session's
 * connector.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.IndexInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OracleIndexChecker extends IndexChecker {

    @Override
    public boolean doesIndexAlreadyExist(Session session, final IndexInfo info) {
        JdbcQuery<Boolean> indexChecker = new JdbcQuery<Boolean>() {

            @Override
            protected void bindVariables(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, info.getIndexName());
            }

            @Override
            protected Boolean buildResult(ResultSet rs) throws SQLException {
                // count(*) without grouping returns one row, so the false branch covers only an
                // empty result. The comparison is exact, so the name must match the case stored in
                // the dictionary.
                if (rs.next()) {
                    int count = rs.getInt(1);
                    return count > 0;
                }
                return false;
            }

            @Override
            public String getSql() {
                return "select count(*) from all_indexes where index_name = ?";
            }
        };
        indexChecker.setConnectorFromSession(session);
        return indexChecker.execute();
    }
}
