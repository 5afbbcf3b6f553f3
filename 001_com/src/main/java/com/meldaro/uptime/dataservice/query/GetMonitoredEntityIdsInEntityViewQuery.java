/*
 * Returns the entity ids of the monitored hosts listed in one entity view, with the view id taken
 * from the "id" parameter.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetMonitoredEntityIdsInEntityViewQuery extends Query {

    @Override
    public String getSql() {
        return "select entity_id from entity_view_entity eve "
                + " left join entity on eve.host_id = entity_id "
                + " where eve.entity_view_id = ? and monitored = 1 ";
    }

    @Override
    public void setParametersInStatement(PreparedStatement statement) throws SQLException {
        // The view id is bound as a string, unparsed, so converting it is left to the database.
        statement.setString(1, parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_MONITORED_ENTITY_IDS_IN_ENTITY_VIEW";
    }

}
