/*
 * Loads the ids of subtype-13 entities that belong to one group, in the order the database returns
 * them; a group with no such entities yields an empty list.
 */
package com.meldaro.uptime.vmware.globalscan;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

public class VirtualCenterIdByGroupIdListLoader extends JdbcExecutor<Collection<Long>> {
    private Long groupId;

    @Override
    public Collection<Long> doWork(PreparedStatement stmt) throws Exception {
        Collection<Long> virtualCenterIds = new ArrayList<Long>();
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            virtualCenterIds.add(rs.getLong("entity_id"));
        }
        return virtualCenterIds;
    }

    @Override
    public String getSql() {
        // setGroupId must be called before this; the statement has no placeholders, so doWork
        // binds nothing.
        return "SELECT * FROM entity " +
                " WHERE entity_subtype_id = 13 AND entity_group_id = " + groupId;
    }

    public void setGroupId(Long id) {
        groupId = id;
    }
}
