/*
 * Looks up an entity's class and its defining_erdc_base_id by entity id, binding the id parameter
 * as a string.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetDefiningErdcBaseXIDQuery extends Query {

    /**
     * Because of the inner join, an entity with no matching erdc_base row gives no result rows.
     */
    private static final String SQL
        = "SELECT class, defining_erdc_base_id"
        + " FROM entity"
        + " INNER JOIN erdc_base ON entity.defining_erdc_base_id = erdc_base.erdc_base_id"
        + " WHERE (entity.entity_id = ?)";
    
    @Override
    public String getSql() {
        return SQL;
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        statement.setString(1, parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_DEFINING_ERDC_BASE_XID";
    }
    
}
