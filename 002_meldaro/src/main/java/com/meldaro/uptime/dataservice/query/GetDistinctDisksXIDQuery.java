/*
 * Lists the bsdname (returned as disk_name) and sysvname of every disk recorded in the current
 * configuration of one host, whose id comes from the "id" parameter.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetDistinctDisksXIDQuery extends Query {

    @Override
    public String getSql() {
        final String sql =
                "SELECT bsdname disk_name, sysvname "
                        + "FROM entity_configuration_disc disc "
                        + "where disc.entity_configuration_id in (select configuration_id from entity_configuration_current where host_id = ?)";
        return sql;
    }

    @Override
    public void bindVariables(final PreparedStatement statement) throws SQLException {
        // The host id is bound as a string, leaving any conversion to the database.
        statement.setString(1, parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_DISTINCT_DISKS_XID";
    }

}
