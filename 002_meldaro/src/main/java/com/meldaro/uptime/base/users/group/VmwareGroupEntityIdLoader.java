/*
 * Loads, as a set, the ids of every entity row whose subtype id is one of the subtypes returned by
 * VmwareGroupSubTypes.getTypes(). getSql builds the IN list from those subtypes each time it is
 * called, and buildResult reads entity_id from each row into a HashSet, so repeated ids collapse
 * into one.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.vmware.VmwareGroupSubTypes;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VmwareGroupEntityIdLoader extends JdbcQuery<Set<Long>> {
    @Override
    protected Set<Long> buildResult(ResultSet rs) throws SQLException {
        Set<Long> result = new HashSet<>();
        while (rs.next()) {
            result.add(rs.getLong("entity_id"));
        }
        return result;
    }

    @Override
    public String getSql() {
        return "select entity_id from entity where entity_subtype_id IN (" + getVmwareGroupSubtypeIds()
                + ")";
    }

    private String getVmwareGroupSubtypeIds() {
        List<Long> vmwareGroupSubTypeIds = new ArrayList<>();
        for (EntitySubTypes.SubType subType : VmwareGroupSubTypes.getTypes()) {
            // Each subtype id is boxed as a Long and the list is joined with "," for the IN
            // clause, so subtypes with ids 3 and 7 would give "IN (3,7)".
            vmwareGroupSubTypeIds.add(Long.valueOf(subType.id));
        }
        return Imploder.implode(",", vmwareGroupSubTypeIds);
    }

}
