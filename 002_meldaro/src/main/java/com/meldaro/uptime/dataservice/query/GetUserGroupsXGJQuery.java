/*
 * Supplies SQL for the user groups an entity belongs to, joined to their group rows and sorted by
 * group name, with the single placeholder bound from the "id" parameter.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetUserGroupsXGJQuery extends Query {
    @Override
    public String getSql() {
        return "SELECT * FROM user_group_entity_membership INNER JOIN user_group ON user_group_entity_membership.user_group_id = user_group.user_group_id WHERE (user_group_entity_membership.entity_id = ?) ORDER BY name";
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        statement.setString(1, parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_USER_GROUPS_XGENERIC_JOIN";
    }
}
