/*
 * Lists non-hidden ERDC instances on entities the user given by "userId" may see through group
 * membership and group visibility, with host name, display name and base name, ordered by entity
 * name and then instance name.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetErdcInstanceListWithoutUnassignedQuery extends Query {

	@Override
    public String getSql() {
        // The target_type conditions reduce to target_type = 1: type 3 passes the OR but fails the
        // <> 3 test, and type 2 fails the OR. Using IN for visibility returns each instance once,
        // even when its entity is visible through several groups.
        return "SELECT erdc_instance.name erdc_instance_name, "
                + " erdc_instance.erdc_instance_id, "
                + " entity.name hostname, entity.display_name, erdc_base.name erdc_base_name "
                + " FROM "
                + " erdc_instance "
                + " INNER JOIN entity "
                + " ON erdc_instance.entity_id = entity.entity_id "
                + " AND entity.entity_id in "
                + " (select e.entity_id from entity e inner join user_group_entity_visibility vis on e.entity_id = vis.entity_id inner join user_group grp on vis.user_group_id  = grp.user_group_id inner join user_group_membership mem on grp.user_group_id = mem.user_group_id and mem.user_id = ? ) "
                + "INNER JOIN erdc_configuration "
                + "ON erdc_instance.configuration_id = erdc_configuration.id "
                + "INNER JOIN erdc_base "
                + "ON erdc_configuration.erdc_base_id = erdc_base.erdc_base_id "
                + " WHERE (hidden = 0) AND (erdc_instance.target_type = 1 "
                + " OR erdc_instance.target_type = 3)"
                + "AND (erdc_instance.target_type <> 3) "
                + " ORDER BY entity.name, erdc_instance_name";
	}

	@Override
    public String getName() {
        return "GET_ERDC_INSTANCE_LIST_WITHOUT_UNASSIGNED";
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        // Binds "userId" as a string to the only placeholder, the membership user id.
        statement.setString(1, this.parameters.get("userId"));
    }
	
}
