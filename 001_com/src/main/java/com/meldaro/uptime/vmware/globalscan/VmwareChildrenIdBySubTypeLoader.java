/*
 * Finds the entity ids of one parent's direct children in vmware_hierarchy that have a given
 * entity subtype, ordered by display name. Set the parent id and subtype id before the query runs,
 * because doWork binds them as the first and second parameters.
 */
package com.meldaro.uptime.vmware.globalscan;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

public class VmwareChildrenIdBySubTypeLoader extends JdbcExecutor<Collection<Long>> {

    private static final String sql = "SELECT entity.entity_id entity_id " +
            "FROM entity entity, vmware_hierarchy hierarchy,  entity_subtype subtype " +
            "WHERE hierarchy.parent_id = ? AND hierarchy.child_id = entity.entity_id " +
            "AND subtype.entity_subtype_id = entity.entity_subtype_id " +
            "AND subtype.entity_subtype_id = ? ORDER BY display_name";



    private Long parentId;
    private long subTypeId;

    public Collection<Long> doWork(PreparedStatement stmt) throws Exception {
        // parentId is a boxed Long that is unboxed here, so it must be set first; a null parent
        // throws NullPointerException.
        stmt.setLong(1, parentId);
        stmt.setLong(2, subTypeId);
        ResultSet rs = stmt.executeQuery();
        Collection<Long> result = new ArrayList<Long>();
        while (rs.next()) {
            result.add(rs.getLong("entity_id"));
        }
        return result;
    }

    public String getSql() {
        return sql;
    }

    public void setParentId(Long id) {
        this.parentId = id;
    }

    public void setSubtypeId(long subTypeId) {
        this.subTypeId = subTypeId;
    }
}
