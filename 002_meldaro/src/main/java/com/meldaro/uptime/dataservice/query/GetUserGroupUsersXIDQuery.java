/*
 * Lists the users in the user group given by the "id" parameter, sorted by last name, first name
 * and username. Each row also gets friendly-name data added from the same result row.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.users.UserFriendlyName;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class GetUserGroupUsersXIDQuery extends Query {
    
    private static final String SQL = 
        "SELECT user_group.user_group_id, user_group.name AS user_group_name, users.user_id, users.username, users.first_name, users.last_name " +
        " FROM ( user_group INNER JOIN user_group_membership ON user_group.user_group_id  =  user_group_membership.user_group_id ) " +
        " INNER JOIN  users ON user_group_membership.user_id  =  users.user_id "+
        "WHERE  (user_group.user_group_id = ?) " +
        "ORDER BY last_name, first_name, username";
    
    public String getSql() {
        return SQL;
    }
    
    @Override 
    public void bindVariables(PreparedStatement statement) throws SQLException {
        statement.setString(1, parameters.get("id"));
    }
    
    /**
     * Runs once per row: the base class copies the selected columns first, then UserFriendlyName
     * adds its value from the cursor's current position, so both read the same user.
     */
    @Override
    protected void populateColumnsIntoRow(BasicDataServiceResultSet result,
            ResultSet rs, ResultSetMetaData metaData, int columnCount)
            throws SQLException {
        super.populateColumnsIntoRow(result, rs, metaData, columnCount);
        
        UserFriendlyName.addToResultSet(result, rs);
    }
    
    public String getName() {
        return "GET_USER_GROUP_USERS_XID";
    }

}
