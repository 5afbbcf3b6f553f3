/*
 * Loads the hosts of one service group as a map from display name to entity id, selecting the
 * entities listed in servicegroup_hosts for that group.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

public class HostListByServiceGroupLoader extends JdbcQuery<Map<String, Long>> {

    private Long serviceGroupId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // serviceGroupId is unboxed here, so setServiceGroupId must be called with a non-null id
        // first.
        stmt.setLong(1, serviceGroupId);
    }

    @Override
    protected Map<String, Long> buildResult(ResultSet rs) throws SQLException {
        // The TreeMap sorts by Java string order rather than by the SQL ordering, and rows that
        // share a display name collapse to the last id read.
        Map<String, Long> result = new TreeMap<String, Long>();
        while (rs.next()) {
            result.put(rs.getString("display_name"), rs.getLong("entity_id"));
        }
        return result;
    }

    @Override
    public String getSql() {
        return "select entity_id, display_name from entity where entity_id in "
                + "(select host_id from servicegroup_hosts where servicegroup_id = ?) "
                + " order by display_name";
    }

    public void setServiceGroupId(Long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }
}
