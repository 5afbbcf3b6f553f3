/*
 * Reads the configured network interfaces of one entity from its current configuration and returns
 * them as a map from interface name to a single display address. getInterfaceList hands the SQL to
 * a connector with this object as the worker, and doWork binds the entity id and builds the map
 * from the rows.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class NetworkInterfaceLoader implements DatabaseWorker<Map<String, String>> {

    /**
     * Unboxed by setLong in doWork, so a null entity id throws NullPointerException there.
     */
    private Long entityId;

    public NetworkInterfaceLoader(Long entityId) {
        this.entityId = entityId;
    }

    protected Map<String, String> getInterfaceList() {

        String query = "SELECT interface, ip4address, ip6address " +
                "FROM entity_configuration_interface iface " +
                "INNER JOIN entity_configuration_current curr ON iface.entity_configuration_id  =  curr.configuration_id " +
                "INNER JOIN entity e ON curr.host_id = e.entity_id " +
                "WHERE (e.entity_id = ?)";
        QueryDatabaseConnector<Map<String, String>> connector = new QueryDatabaseConnector<Map<String, String>>();
        connector.setSql(query);
        return connector.executeWork(this);
    }

    public Map<String, String> doWork(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, entityId);
        ResultSet rs = stmt.executeQuery();

        Map<String, String> results = new HashMap<String, String>();

        while (rs.next()) {
            String ipv4 = rs.getString("ip4address");
            String ipv6 = rs.getString("ip6address");
            // Address choice per row: IPv6 if present and non-empty, otherwise IPv4, otherwise the
            // "(unknown ip)" placeholder; a row with both addresses keeps IPv6.
            String ip = "(unknown ip)";
            if (ipv4 != null && !ipv4.equals("")) {
                ip = ipv4;
            }
            if (ipv6 != null && !ipv6.equals("")) {
                ip = ipv6;
            }
            // An interface name repeated across rows keeps only the address from the last such
            // row.
            results.put(rs.getString("interface"), ip);
        }
        return results;
    }

}
