/*
 * Lists every user who belongs to one notification group, ordered by last name, first name and
 * username. Each row carries all users columns plus whatever UserFriendlyName.addToResultSet adds
 * from the same row.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.users.UserFriendlyName;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class GetNotificationGroupUsersXIDQuery extends Query{

    @Override
    public String getSql() {
        // One row per member user, whether the user is in no user group or in several.
        return "select * from users u " +
        		"where u.user_id in " +
        		"(select user_id from notification_group_membership m " +
        		"where m.notification_group_id = ?)" +
        		"order by u.last_name, u.first_name, u.username";
    }
    
    @Override
    public void setParametersInStatement(PreparedStatement statement) throws SQLException {
        // The group id is bound as a string to the subquery's only placeholder.
        statement.setString(1, parameters.get("id"));
    }
    
    @Override
    protected void populateColumnsIntoRow(BasicDataServiceResultSet result, ResultSet rs, ResultSetMetaData metaData, int columnCount) throws SQLException {
        // The base columns are copied first, then the friendly-name values are added from the row
        // the cursor is on.
        super.populateColumnsIntoRow(result, rs, metaData, columnCount);
        UserFriendlyName.addToResultSet(result, rs);
    }

    @Override
    public String getName() {
        return "GET_NOTIFICATION_GROUP_USERS_XID";
    }

}
