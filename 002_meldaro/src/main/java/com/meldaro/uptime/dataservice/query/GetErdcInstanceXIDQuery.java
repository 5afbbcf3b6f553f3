/*
 * Returns every column of the erdc_instance row whose id equals the "id" parameter, or no row if
 * the id is unknown.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetErdcInstanceXIDQuery extends Query {

    @Override
    public String getSql() {
        return " SELECT * FROM erdc_instance WHERE (erdc_instance.erdc_instance_id = ?)";
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        // Binds "id" as a string to the single placeholder.
        statement.setString(1, this.parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_ERDC_INSTANCE_XID";
    }

}
