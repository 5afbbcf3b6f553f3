/*
 * Loads the interfaces of an entity's current configuration and maps each interface name to one
 * display address. An IPv6 address is preferred over IPv4, and "(unknown ip)" is used when neither
 * is present.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class NetworkInterfaceLoader extends JdbcQuery<Map<String, String>> {

    private final Long entityId;

    public NetworkInterfaceLoader(Long entityId) {
        this.entityId = entityId;
    }

    @Override
    public String getSql() {
        return "SELECT interface, ip4address, ip6address"
                + " FROM entity_configuration_interface iface"
                + " INNER JOIN entity_configuration_current curr"
                + " ON iface.entity_configuration_id  =  curr.configuration_id"
                + " INNER JOIN entity e"
                + " ON curr.host_id = e.entity_id"
                + " WHERE (e.entity_id = ?)";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, entityId);
    }

    @Override
    protected Map<String, String> buildResult(ResultSet rs) throws SQLException {
        Map<String, String> results = new HashMap<String, String>();
        while (rs.next()) {
            String ipv4 = rs.getString("ip4address");
            String ipv6 = rs.getString("ip6address");
            String ip = "(unknown ip)";

            // IPv6 is checked after IPv4, so it wins when both exist. Null and empty strings both
            // count as missing.
            if ((ipv4 != null) && (!ipv4.equals(""))) {
                ip = ipv4;
            }
            if ((ipv6 != null) && (!ipv6.equals(""))) {
                ip = ipv6;
            }
            // If an interface name appears twice, the later row overwrites the earlier one.
            // Callers iterate the HashMap in no fixed order.
            results.put(rs.getString("interface"), ip);
        }
        return results;
    }
}
