/*
 * Fetches an entity's type id and the name of its defining ERDC base for the entity whose id is
 * bound; the left join still returns the row, with a null name, when the entity has no defining
 * base.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetEntityTypeSimpleXIDQuery extends Query {
    @Override
    public String getSql() {
        return "select e.entity_type_id, eb.name from entity e left join erdc_base eb on " +
            "e.defining_erdc_base_id = eb.erdc_base_id where e.entity_id = ?";
    }

    @Override
    public void bindVariables(PreparedStatement preparedStatement) throws SQLException {
        // The "id" parameter is bound as a string to the only placeholder.
        preparedStatement.setString(1, this.parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_ENTITY_TYPE_SIMPLE_XID";
    }
}
