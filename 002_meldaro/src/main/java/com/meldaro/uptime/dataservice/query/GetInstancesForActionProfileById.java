/*
 * Lists the check instances tied to one action profile that a given user may see, with host,
 * monitor type and service-group names, sorted by host display name and instance name.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetInstancesForActionProfileById extends Query {

    /**
     * The first placeholder is the action profile id and the second is the user id. Instances
     * whose configuration is hidden are excluded, and so are service-group master instances.
     * Instances without an entity are always kept, while others are kept only if their host is
     * visible to a user group the user belongs to. The left joins keep instances that have no host
     * or no service group.
     */
    private static final String SQL = " select erdc_instance_id, ei.name erdc_instance, ei.description erdcDescription , "
            + " host.entity_id entity, host.name entityname, host.display_name, base.name erdc_base, "
            + " sg.name servicegroup_name , ap.name, ap.action_profile_id "
            + " from erdc_instance ei "
            + "left join entity host on host.entity_id = ei.entity_id "
            + "inner join erdc_configuration config on config.id = ei.configuration_id and config.hidden = 0 "
            + "inner join erdc_action_profiles eap on eap.configuration_id = config.id and eap.action_profile_id = ? "
            + "inner join action_profile ap on ap.action_profile_id = eap.action_profile_id "
            + "inner join erdc_base base on config.erdc_base_id = base.erdc_base_id "
            + "left join servicegroup_clone clone on clone.clone_id = ei.erdc_instance_id "
            + "left join servicegroup sg on sg.id = clone.servicegroup_id "
            + "where ei.erdc_instance_id not in (select instance_id from servicegroup_masters) "
            + "and (ei.entity_id is null or host.entity_id in "
            + "  ( select entity_id from user_group_entity_visibility vis "
            + "  inner JOIN user_group grp\tON vis.user_group_id = grp.user_group_id "
            + "  inner JOIN user_group_membership mem \tON grp.user_group_id = mem.user_group_id and mem.user_id = ?) "
            + "  ) order by host.display_name, ei.name";

    @Override
    public String getSql() {
        return SQL;
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        // Bind order must match placeholder order: the profile id first, then the user id.
        statement.setString(1, parameters.get("id"));
        // new Long parses the string, and a missing or non-numeric userId throws
        // NumberFormatException.
        statement.setLong(2, new Long(parameters.get("userId")));
    }

    @Override
    public String getName() {
        return "GET_INSTANCES_FOR_ACTION_PROFILE_WITH_ID";
    }

}
