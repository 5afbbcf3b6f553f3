/*
 * Loads the system items of one replication group. The group id is bound into the query, and
 * buildResult sorts the items by display name, ignoring case, because the SQL has no ORDER BY.
 */
package com.meldaro.uptime.syslist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReplicationGroupSysListItemsListLoader extends SysListLoader {
    private Long replicationGroupId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The id is unboxed into the only placeholder, so setReplicationGroupId must get a
        // non-null value before the query runs.
        stmt.setLong(1, replicationGroupId);
    }

    @Override
    protected List<SysListItem> buildResult(ResultSet rs) throws SQLException {
        List<SysListItem> results = new ArrayList<SysListItem>();
        while (rs.next()) {
            results.add(addRow(rs));
        }
        Collections.sort(results);
        return results;
    }

    @Override
    public String getSql() {
        // The left joins keep entities that have no base, group or data-center row; a missing
        // dc_url leaves the data-center link empty. No entity_group_name column is selected, so
        // these items keep a null group name.
        String sql = "select e.entity_id, e.entity_type_id, e.entity_subtype_id, e.name as entity_name, e.display_name, b.name platform, " +
                "dcd.short_name, dcd.url as dc_url, dcd.offset from " +
                " entity e " +
                " left join erdc_base b on \t\te.defining_erdc_base_id = b.erdc_base_id " +
                " left join replication_group rg on e.replication_group_id = rg.id" +
                " left join data_center_details dcd on rg.data_center_id = dcd.entity_id" +
                " where e.replication_group_id = ?";
        return sql;
    }

    public void setReplicationGroupId(Long replicationGroupId) {
        this.replicationGroupId = replicationGroupId;
    }
}
