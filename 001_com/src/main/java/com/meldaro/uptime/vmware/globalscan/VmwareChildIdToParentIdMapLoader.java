/*
 * Reads every row of vmware_hierarchy into a map from child id to parent id; doWork runs the
 * prepared statement for the query that getSql returns.
 */
package com.meldaro.uptime.vmware.globalscan;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

public class VmwareChildIdToParentIdMapLoader extends JdbcExecutor<Map<Long, Long>> {

    private static final String sql = "select * from vmware_hierarchy";

    @Override
    public Map<Long, Long> doWork(PreparedStatement stmt) throws Exception {

        Map<Long, Long> result = new HashMap<Long, Long>();

        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {

            long childId = rs.getLong("child_id");
            long parentId = rs.getLong("parent_id");
            // A child id that appears twice keeps the parent from the last row read.
            result.put(childId, parentId);
        }
        return result;
    }

    public String getSql() {
        return sql;
    }
}
