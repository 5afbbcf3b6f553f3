/*
 * Lists the entities of one entity view, given by the "id" parameter, sorted by display name. Each
 * row carries display fields, osver and arch from the entity's current configuration, and the
 * defining base's name as platform.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetEntitiesInEntityViewQuery extends Query {

    public String getSql() {
    	String sql =
    		"select " +
    		"entity.entity_id, entity.name, " +
    	    "display_name, description, entity_configuration_id system_configuration_id, " +
    	    "osver, arch, monitored, entity_type_id, entity_subtype_id, base.name platform " +
    		"from entity_view_entity ve " +
    		"left join entity " +
    		"\ton entity.entity_id = ve.host_id " +
    		"inner join erdc_base base on base.erdc_base_id = entity.defining_erdc_base_id " +
    		"left join entity_configuration_current curr " +
    		"\ton entity.entity_id = curr.host_id " +
    		"left join entity_configuration conf " + 
    		"\t\ton conf.entity_configuration_id = curr.configuration_id " +
    		"where entity_view_id = ? " +
    		" order by display_name"
    	;
    	return sql;
    }
    
    
    public void setParametersInStatement(PreparedStatement statement) throws SQLException {
    	statement.setString(1,parameters.get("id"));
    }


    public String getName() {
        return "GET_ENTITIES_IN_ENTITY_VIEW";
    }

}
