/*
 * Looks up every parameter row of one ERDC instance. It joins each parameter through its base and
 * configuration to the instance, then attaches the owning entity with a left join, so an instance
 * with no matching entity still returns its parameter rows. getSql supplies the fixed text, and
 * bindVariables fills its single placeholder from the "id" parameter.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetErdcParameterByInstanceXIDQuery extends Query {
	/**
	 * The aliases such as erdc_parameter_name, erdc_instance_name and entity_name keep apart the
	 * same-named columns that the wildcard selects pull from several tables.
	 */
	private static final String SQL = " " +
			"SELECT erdc_configuration.*, erdc_instance.*, entity.*, erdc_base.*, " +
			"erdc_parameter.*, " +
			"erdc_parameter.name AS erdc_parameter_name,  " +
			"erdc_instance.name AS erdc_instance_name, " +
			"entity.name AS entity_name,  " +
			"erdc_instance.entity_id AS entity_id_alias, " +
			"erdc_instance.description AS description,  " +
			"entity.description AS entity_description, " +
			"erdc_instance.monitored AS erdc_instance_monitored,  " +
			"erdc_base.name AS erdc_base_name " +
			" " +
			"FROM ( ( erdc_parameter  " +
			"INNER JOIN erdc_configuration ON erdc_parameter.erdc_base_id = erdc_configuration.erdc_base_id " +
			"INNER JOIN erdc_base  " +
			"ON erdc_parameter.erdc_base_id = erdc_base.erdc_base_id ) " +
			"INNER JOIN erdc_instance ON erdc_instance.configuration_id = erdc_configuration.id )  " +
			"LEFT JOIN entity ON erdc_instance.entity_id = entity.entity_id  " +
			"WHERE (erdc_instance.erdc_instance_id = ?) " +
			"ORDER BY screen_order";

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
		return "GET_ERDC_PARAMETER_BY_INSTANCE_XID";
	}

}
