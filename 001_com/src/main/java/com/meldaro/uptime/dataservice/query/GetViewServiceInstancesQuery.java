/*
 * Lists erdc instances whose configuration is not hidden, with their host, monitor base and any
 * service group they are cloned into, limited to what the user in "userId" may see. Service group
 * master instances are left out, and rows are ordered by host display name and then instance name.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetViewServiceInstancesQuery extends Query {

	@Override
	public String getSql() {
		// An instance is visible if it has no entity, if its host is visible to one of the user's
		// groups, or if its host is in an entity view assigned to the user. The tab before the
		// first left join is the only separator after "ei", so removing it would merge the alias
		// with the next keyword.
		String sql = "select ei.erdc_status_retention_id, erdc_instance_id, ei.name erdc_instance,  ei.is_host_check , host.entity_id entity, host.name entityname,  host.display_name, base.name erdc_base, sg.name servicegroup_name, clones.detached  from erdc_instance ei" 
					 + "\t left join entity host on host.entity_id = ei.entity_id " 
					 + " inner join erdc_configuration config on config.id = ei.configuration_id and config.hidden = 0 " 
					 + " inner join erdc_base base on config.erdc_base_id = base.erdc_base_id  " 
					 + "left join servicegroup_clone clones on clones.clone_id = ei.erdc_instance_id  " 
					 + "left join servicegroup sg on sg.id = clones.servicegroup_id where ei.erdc_instance_id not in (select instance_id from servicegroup_masters) " 
					 + " AND " 
					 + " ( ei.entity_id is null " 
					 + " OR host.entity_id in ( " 
					 + " SELECT entity_id " 
					 + " FROM user_group_entity_visibility " 
					 + " vis INNER JOIN user_group grp ON vis.user_group_id = grp.user_group_id INNER JOIN user_group_membership mem ON grp.user_group_id = mem.user_group_id and mem.user_id = ?) " 
					 + " OR host.entity_id IN ( " 
					 + " SELECT host_id " 
					 + " FROM entity_view_entity eve " 
					 + " INNER JOIN entity_view ev ON eve.entity_view_id = ev.id " 
					 + " INNER JOIN entity_view_user evs ON evs.entity_view_id = ev.id AND evs.user_id = ?) " 
					 + " )" 
					 + "\t ORDER BY host.display_name, ei.name";
		 
		return sql;
	}

	/**
	 * Both placeholders take the same user id, in the order they appear: first the group
	 * visibility check, then the entity view check.
	 */
	@Override
	public void bindVariables(PreparedStatement statement) throws SQLException {
		statement.setString(1, parameters.get("userId"));	
		statement.setString(2, parameters.get("userId"));	
	}
	
	
	@Override
	public String getName() {
		return "GET_VIEW_SERVICE_INSTANCES";
	}
}
