/*
 * Returns the name and id of each notification group linked to one alert profile, sorted by name.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetNotificationGroupsByAlertProfileId extends Query {

	@Override
	public String getSql() {
		// The left join keeps a link even when its notification group row is missing, which gives
		// a row with a null name and id.
		return 
			" Select ng.name, "+
			" ng.notification_group_id "+
			" From alert_notification_groups ang "+
			" Left join notification_group ng "+
			" ON ang.notification_group_id = ng.notification_group_id " +
			" Where ang.alert_profile_id = ? " +
			" Order by ng.name";
	}

	@Override
	public void setParametersInStatement(PreparedStatement statement) throws SQLException {
		statement.setString(1, parameters.get("id"));
	}

    @Override
    public String getName() {
        return "GET_NOTIFICATION_GROUPS_BY_ALERT_PROFILE_ID";
    }

}
