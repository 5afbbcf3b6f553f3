/*
 * Builds a display name for each ERDC instance, keyed by instance id. It joins each instance to
 * its entity to find a host name.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

public class ErdcInstanceNameMapLoader extends JdbcQuery<Map<Long, String>> {

    @Override
    public String getSql() {
        return "SELECT erdc_instance_id, erdc_instance.name, entity.name AS hostname FROM erdc_instance " +
                "LEFT JOIN entity ON erdc_instance.entity_id = entity.entity_id";
    }

    @Override
    protected Map<Long, String> buildResult(ResultSet rs) throws SQLException {
        // A TreeMap keeps the entries in ascending id order.
        Map<Long, String> result = new TreeMap<Long, String>();
        while (rs.next()) {
            Long id = rs.getLong("erdc_instance_id");
            String name = rs.getString("name");
            // Member names get the host name in place of the marker. For example, "Ping (member)"
            // on host "web01" becomes "Ping (web01)". With no joined entity, hostname is null and
            // the result is "Ping (null)". String.replace changes every occurrence of the marker,
            // not just the last one.
            if (name.endsWith("(member)")) {
                String hostname = rs.getString("hostname");
                name = name.replace("(member)", "(" + hostname + ")");
            }

            result.put(id, name);
        }

        return result;
    }
}
