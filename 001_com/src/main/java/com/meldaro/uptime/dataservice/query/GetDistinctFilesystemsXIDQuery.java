/*
 * Returns the device and mount point of each filesystem in a host's current configuration, binding
 * the host id as a string.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetDistinctFilesystemsXIDQuery extends Query {

    private static final String SQL
        = "SELECT device, mount "
        + " FROM entity_configuration_fs fs where fs.entity_configuration_id =" 
        + " (select configuration_id from entity_configuration_current where host_id = ?)";
    
    @Override
    public String getSql() {
        return SQL;
    }

    @Override
    public void setParametersInStatement(PreparedStatement statement) throws SQLException {
        statement.setString(1, parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_DISTINCT_FILESYSTEMS_XID";
    }

}
