/*
 * Lists the user groups assigned to the entity group given by the "id" parameter, with id, name
 * and description, sorted by group name. The id is bound as a string to the single placeholder.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetUserGroupsInEntityGroupQuery extends Query {

    public String getSql() {
        String sql = ""
                + "SELECT user_group.user_group_id, user_group.name, user_group.description "
                + "FROM user_group_entity_groups INNER JOIN user_group ON user_group_entity_groups.user_group_id = user_group.user_group_id "
                + "WHERE (user_group_entity_groups.entity_group_id = ?) "
                + "ORDER BY name";
        return sql;
    }

    public void bindVariables(PreparedStatement statement) throws SQLException {
        statement.setString(1, parameters.get("id"));
    }

    public String getName() {
        return "GET_USER_GROUPS_IN_ENTITY_GROUP";
    }

}
