/*
 * Returns the ids of monitored monitor instances running on monitored hosts that belong to one
 * entity view, with the view id read from the "id" parameter.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetMonitoredErdcInstancesInEntityViewQuery extends Query {
    
    @Override
    public String getSql() {
        // The WHERE tests on ei.monitored and e.monitored reject rows where those left joins found
        // no match, since null never equals 1.
        String sql = 
                " select ei.erdc_instance_id id" +
                " from entity_view_entity ve " +
                " left join erdc_instance ei " +
                " 	on ei.entity_id = ve.host_id " +
                " left join erdc_configuration ec " +
                " 	on ec.id = ei.configuration_id " +
                " left join entity e on ei.entity_id = e.entity_id where entity_view_id = ? and ei.monitored = 1 and e.monitored = 1";
        
        return sql;            
    }
    @Override
    public void setParametersInStatement(PreparedStatement statement) throws SQLException {
        statement.setString(1, parameters.get("id"));
    }
    @Override
    public String getName() {
        return "GET_MONITORED_ERDC_INSTANCES_IN_ENTITY_VIEW";
    }

}
