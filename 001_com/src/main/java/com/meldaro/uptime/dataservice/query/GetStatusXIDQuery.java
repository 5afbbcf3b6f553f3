/*
 * Returns the status rows of a single entity and names them GET_STATUS_XID. The entity id comes
 * from the "id" parameter and is bound to the only placeholder. The SQL string is built once,
 * while this class's fields are initialized. At that point hiddenWhereClause is called, so a
 * subclass override runs before that subclass's own fields are set.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetStatusXIDQuery extends Query
{
	/**
	 * The filter matches GetStatusQuery's except for the entity test, which is a single bound id.
	 * Rows are sorted by status sort order (highest first), then entity name.
	 */
	private String SQL = "SELECT "
        + " erdc_status_retention.last_check, plugin_output, acknowledged, ack_comment, "
        + "last_transition, erdc_status_mnemonic, entity.display_name as entity_name, entity.replication_group_id, "
        + "erdc_instance.name as erdc_instance_name, "
        + "erdc_instance.erdc_instance_id, erdc_instance.monitored,"
        + " erdc_status_retention.erdc_status_retention_id erdc_status_id"
        + " FROM ( erdc_status_retention INNER JOIN erdc_instance ON erdc_status_retention.erdc_status_retention_id  "
        + "= erdc_instance.erdc_status_retention_id  ) "
        + "INNER JOIN erdc_configuration on erdc_configuration.id = erdc_instance.configuration_id "
        + "INNER JOIN entity ON erdc_instance.entity_id = entity.entity_id "
        + "INNER JOIN status_type type ON type.mnemonic = erdc_status_mnemonic "
        + "WHERE "
        + hiddenWhereClause()
        + " AND (erdc_instance.target_type = 1)"
        + " AND erdc_instance.monitored = 1" + " AND entity.monitored = 1"
        + " AND (entity.entity_id = ?) "
        + " ORDER BY type.sort_order desc, entity_name";

    @Override
    public String getSql() {

        return SQL;
    }

    /**
     * This is the hook for changing the visibility filter. Whatever it returns must be a complete
     * boolean expression, because " AND ..." is appended directly after it.
     */
    protected String hiddenWhereClause(){
        return "(hidden = 0)";
    }
	
	@Override
	public void setParametersInStatement(PreparedStatement statement) throws SQLException {
		// The id is bound as a string at position 1. Its text is left to the database to compare
		// with entity.entity_id.
		statement.setString(1, parameters.get("id"));
	}

	@Override
	public String getName() {
		return "GET_STATUS_XID";
	}

}
