/*
 * Loads every entity whose replication group matches one id, and the base loader returns the items
 * sorted by display name.
 */
package com.meldaro.uptime.syslist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class ReplicationGroupSysListItemsListLoader extends SysListLoader {

    private Long replicationGroupId;

    @Override
    protected List<SysListItem> loadItems(PreparedStatement stmt) throws Exception {
        List<SysListItem> results = new ArrayList<SysListItem>();
        // The id is unboxed here, so setReplicationGroupId must be called with a non-null value
        // before the loader runs.
        stmt.setLong(1, replicationGroupId);
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            results.add(addRow(rs));
        }
        return results;
    }

    @Override
    public String getSql() {
        // All joins are left joins, so entities with no platform or data center still appear;
        // their platform, short_name, dc_url and offset come back null, and a null dc_url gives an
        // empty data-center link.
        return "select e.entity_id, e.entity_type_id, e.entity_subtype_id, e.name as entity_name, e.display_name, b.name platform, dcd.short_name, dcd.url as dc_url, dcd.offset " +
                "from  entity e " +
                " left join erdc_base b on \t\te.defining_erdc_base_id = b.erdc_base_id " +
                " left join replication_group rg on e.replication_group_id = rg.id " +
                "left join data_center_details dcd on rg.data_center_id = dcd.entity_id " +
                "where e.replication_group_id = ?";
    }

    public void setReplicationGroupId(Long replicationGroupId) {
        this.replicationGroupId = replicationGroupId;
    }
}
