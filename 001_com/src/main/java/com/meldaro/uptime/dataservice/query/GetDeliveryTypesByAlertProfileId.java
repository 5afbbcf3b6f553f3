/*
 * Lists the name and id of each alert delivery type for one alert profile, sorted by name. The id
 * parameter selects the profile.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetDeliveryTypesByAlertProfileId extends Query {

    @Override
    public String getSql() {
        // The left join keeps memberships whose delivery type row is missing; those rows have a
        // null name and id.
        return "Select del.name, del.alert_delivery_type_id From alert_delivery_type_membership mem Left join alert_delivery_type del " +
                " ON mem.alert_delivery_type_id = del.alert_delivery_type_id Where mem.alert_profile_id = ? " +
                " Order by name";
    }

    @Override
    public void setParametersInStatement(PreparedStatement statement) throws SQLException {
        statement.setString(1, parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_DELIVERY_TYPES_BY_ALERT_PROFILE_ID";
    }

}
