/*
 * Lists the network interfaces in an entity's current configuration, sorted by interface.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetInterfacesForEntityQuery extends Query {

    /**
     * Joining through entity_configuration_current limits the result to the current configuration
     * snapshot. SELECT * returns the columns of all three tables.
     */
    private static final String SQL = "SELECT * "
            + "FROM entity_configuration_interface iface "
            + "INNER JOIN entity_configuration_current curr "
            + "ON iface.entity_configuration_id  =  curr.configuration_id "
            + "INNER JOIN entity e ON curr.host_id = e.entity_id "
            + "WHERE (e.entity_id = ?)"
            + "ORDER BY interface";

    @Override
    public String getSql() {
        return SQL;
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        statement.setString(1, parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_INTERFACES_FOR_ENTITY";
    }

}
