/*
 * Lists the alert delivery types assigned to one alert profile, using plain SQL whose single
 * placeholder is bound to the "id" parameter. The rows are sorted by delivery type name.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetDeliveryTypesByAlertProfileId extends Query {

    @Override
    public String getSql() {
        // A left join keeps each membership row even when no delivery type matches it; such a row
        // returns null name and id.
        return "Select del.name, del.alert_delivery_type_id From alert_delivery_type_membership mem "
                + "Left join alert_delivery_type del  ON mem.alert_delivery_type_id = del.alert_delivery_type_id "
                + "Where mem.alert_profile_id = ?  Order by name";
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        // The id is bound as a string, so the database converts it for the comparison with
        // alert_profile_id.
        statement.setString(1, parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_DELIVERY_TYPES_BY_ALERT_PROFILE_ID";
    }
}
