/*
 * Returns the disk names, aliased disk_name, and the sysvname of each disk in a host's current
 * configuration. The host id is bound as a string from the id parameter.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetDistinctDisksXIDQuery extends Query {

    @Override
    public String getSql() {
        String sql
            = "SELECT bsdname disk_name, sysvname"
            + " FROM entity_configuration_disc disc where disc.entity_configuration_id in" 
            +  " (select configuration_id from entity_configuration_current where host_id = ?)";
        return sql;
    }

    @Override
    public void setParametersInStatement(PreparedStatement statement) throws SQLException {
        statement.setString(1, parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_DISTINCT_DISKS_XID";
    }

}
