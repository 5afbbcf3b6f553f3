/*
 * Lists each mount point of a host's current configuration together with its latest file-system
 * capacity sample. The configuration subquery is left-joined to the performance_fscap rows of the
 * latest sample. A mount with no sample therefore still appears, with empty capacity columns. Rows
 * are sorted by mount point.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetCapacitiesQuery extends Query {

    @Override
    public String getSql() {
        String query = "SELECT fs.mount as mount_point, fs.*, fscap.* " +
                "FROM (SELECT fs.mount, fs.device FROM entity_configuration_fs fs " +
                "WHERE entity_configuration_id in " +
                "(SELECT configuration_id from entity_configuration_current where host_id = ? ) " +
                ") fs " +
                "left join " +
                "(SELECT fscap.mount_point as mount, fscap.total_size, fscap.space_used, fscap.space_avail, fscap.percent_used, fscap.filesystem from performance_fscap fscap " +
                "WHERE fscap.sample_id = (SELECT sample_id from entity_latest_data_sample latest where latest.host_id = ?)) fscap ON fs.mount = fscap.mount " +
                "ORDER BY mount_point";
        
        return query;
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        String entityId = parameters.get("entityid");

        // The same "entityid" value fills both placeholders: the host in the configuration
        // subquery and the host in the latest-sample subquery.
        statement.setString(1, entityId);
        statement.setString(2, entityId);
    }

    @Override
    public String getName() {
        return "GET_CAPACITIES";
    }

}
