/*
 * Returns every column of the notification group whose id is bound from the "id" parameter.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetNotificationGroupsXIDQuery extends Query {

	/**
	 * The ORDER BY only matters if more than one row shares the bound id.
	 */
	private static final String SQL = 
		"SELECT *  FROM notification_group  " +
	    "WHERE (notification_group.notification_group_id = ?) " +
	    "ORDER BY name";
	    
	@Override
    public String getSql() {
        return SQL;
    }

    @Override
    public void setParametersInStatement(PreparedStatement statement)
            throws SQLException {
        statement.setString(1, parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_NOTIFICATION_GROUPS_XID";
    }

}
