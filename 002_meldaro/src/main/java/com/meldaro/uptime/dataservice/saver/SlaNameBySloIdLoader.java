/*
 * Query that returns the name of the entity linked to a service level objective, joining
 * service_level_objective to entity on entity_id and filtering by the objective id.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.dataservice.query.Query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SlaNameBySloIdLoader extends Query {
    @Override
    public String getName() {
        return "GET_SLA_NAME_BY_SLO_ID";
    }

    @Override
    public String getSql() {
        return "select e.name name from service_level_objective slo, entity e where slo.entity_id = e.entity_id and slo.id=?";
    }
    
    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        // The request's "id" value is bound as a string to the single placeholder, slo.id.
        statement.setString(1, parameters.get("id"));
    }
}
