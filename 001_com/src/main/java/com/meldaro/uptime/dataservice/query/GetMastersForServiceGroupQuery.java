/*
 * Lists the monitor instances registered as masters of one service group, with each instance's id
 * and name and the name of its monitor base, found through servicegroup_masters.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetMastersForServiceGroupQuery extends Query {
    private String sql = 
        "select erdc_instance_id id, ei.name, base.name monitor " +
        "from erdc_instance ei " +
        "inner join erdc_configuration cfg " + 
        " on cfg.id = ei.configuration_id " +
		"inner join erdc_base base on cfg.erdc_base_id = base.erdc_base_id " + 
        " where erdc_instance_id in " +
        " (select instance_id from servicegroup_masters where servicegroup_id = ?)";
    
    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public String getName() {
        return "GET_MASTERS_FOR_SERVICE_GROUP";
    }

    @Override
    public void setParametersInStatement(PreparedStatement statement)
            throws SQLException {
        // The "id" parameter is parsed to a long, so a non-numeric value throws
        // NumberFormatException before the query runs.
        statement.setLong(1, new Long(parameters.get("id")));
    }
}
