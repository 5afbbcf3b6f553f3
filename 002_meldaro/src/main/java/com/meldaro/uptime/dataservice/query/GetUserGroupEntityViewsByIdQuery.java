/*
 * Returns the id and name of each entity view linked to the user group given by the "id"
 * parameter.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetUserGroupEntityViewsByIdQuery extends Query {

    public String getSql() {
        // The WHERE on user_group_id drops views that have no membership row, so the left join
        // returns only linked views.
        String sql = "select ev.id, ev.name from entity_view ev " +
                " left join entity_view_user_group membership " +
                "\ton membership.entity_view_id = ev.id " + 
                "where user_group_id = ?";
        return sql;
    }

    public void bindVariables(PreparedStatement statement) throws SQLException {
        statement.setString(1, parameters.get("id"));
    }

    public String getName() {
        return "GET_USER_GROUP_ENTITY_VIEWS";
    }

}
