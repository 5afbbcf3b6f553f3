/*
 * Reads the whole vmware_hierarchy table and groups its rows into a map from each parent id to the
 * set of its direct child ids. VmwareTransitiveChildrenEntityIdsLoader walks this map to find
 * descendants.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class VmwareParentIdToChildIdsMapLoader extends JdbcExecutor<Map<Long, Collection<Long>>> {
    @Override
    public Map<Long, Collection<Long>> doWork(PreparedStatement stmt) throws Exception {
        Map<Long, Collection<Long>> result = new HashMap<>();
        ResultSet rs = stmt.executeQuery();
        while(rs.next()) {
            long parentId = rs.getLong("parent_id");
            long childId = rs.getLong("child_id");
            // Rows (1,10), (1,11), (10,20) become {1=[10,11], 10=[20]}. A repeated pair collapses
            // in the HashSet, and a SQL NULL id reads as 0 through getLong.
            Collection<Long> childIds = result.get(parentId);
            if(childIds == null) {
                childIds = new HashSet<>();
                result.put(parentId, childIds);
            }
            childIds.add(childId);
        }
        return result;
    }

    private static final String sql = "select * from vmware_hierarchy";

    @Override
    public String getSql() {
        return "select * from vmware_hierarchy";
    }
}
