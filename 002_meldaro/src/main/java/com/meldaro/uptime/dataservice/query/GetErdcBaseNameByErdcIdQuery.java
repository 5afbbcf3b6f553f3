/*
 * Resolves an ERDC instance id to the name of the base its configuration points at, walking
 * instance to configuration to base. The left joins return a row with a null name when the
 * configuration or base is missing, while an unknown instance id returns no rows.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetErdcBaseNameByErdcIdQuery extends Query {

    @Override
    public String getSql() {
        return "SELECT eb.name FROM erdc_instance ei LEFT JOIN erdc_configuration ec ON ei.configuration_id = ec.id LEFT JOIN erdc_base eb ON ec.erdc_base_id = eb.erdc_base_id  WHERE ei.erdc_instance_id = ?";
    }

    @Override
    public void bindVariables(PreparedStatement preparedStatement) throws SQLException {
        preparedStatement.setString(1, this.parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_ERDC_BASE_NAME_BY_ERDC_ID";
    }
	
}
