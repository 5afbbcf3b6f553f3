/*
 * Loads the hosts attached to one service group as a map from display name to entity id, binding
 * the group id into the single placeholder. setServiceGroupId must be called first, since unboxing
 * a null id for setLong throws.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.TreeMap;

public class HostListByServiceGroupLoader extends JdbcExecutor<Map<String, Long>> {

    private Long serviceGroupId;

    @Override
    public Map<String, Long> doWork(PreparedStatement stmt)
            throws Exception {

        stmt.setLong(1, serviceGroupId);

        // TreeMap keeps names sorted; hosts sharing a display name collapse to the last row read.
        Map<String, Long> result = new TreeMap<String, Long>();
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            result.put(rs.getString("display_name"), rs.getLong("entity_id"));
        }

        return result;
    }

    @Override
    public String getSql() {
        return "select entity_id, display_name from entity where entity_id in (select host_id from servicegroup_hosts where servicegroup_id = ?) "
                + " order by display_name";
    }

    public void setServiceGroupId(Long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }
}
