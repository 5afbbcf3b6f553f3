/*
 * Lists the users assigned to an entity view, ordered by username. It copies the id, username,
 * last name and first name columns, then adds the friendly-name data that UserFriendlyName derives
 * for each row.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.users.UserFriendlyName;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class GetUsersInEntityViewQuery extends Query {
    /**
     * Because of the left join, a link row whose user no longer exists still comes back, with null
     * user columns.
     */
    private static final String SQL = "select u.user_id, username, u.last_name, u.first_name from entity_view_user vu left join users u on vu.user_id = u.user_id where entity_view_id = ? order by u.username";

    @Override
    public String getSql() {
        return SQL;
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        statement.setString(1, parameters.get("id"));
    }

    @Override
    protected void populateColumnsIntoRow(BasicDataServiceResultSet result, ResultSet rs, ResultSetMetaData metaData, int columnCount) throws SQLException {
        // The base class fills the plain columns first, then UserFriendlyName adds its extra
        // values to the same row from the same result set position.
        super.populateColumnsIntoRow(result, rs, metaData, columnCount);
        UserFriendlyName.addToResultSet(result, rs);
    }

    @Override
    public String getName() {
        return "GET_USERS_IN_ENTITY_VIEW";
    }
}
