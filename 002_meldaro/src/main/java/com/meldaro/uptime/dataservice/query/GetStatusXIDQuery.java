/*
 * Selects the same status columns as the list query, but for the one entity given by the "id"
 * parameter. The SQL is assembled once in the constructor and cached in a final field, which
 * getSql returns. bindVariables fills the single placeholder, and rows sort by status type
 * sort_order descending, then entity name.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetStatusXIDQuery extends Query {

   private final String SQL;

   public GetStatusXIDQuery() {
      StringBuilder SQL = new StringBuilder();
      SQL.append("SELECT ");
        SQL.append(" erdc_status_retention.last_check, plugin_output, acknowledged, ");
        SQL.append("ack_comment, last_transition, erdc_status_mnemonic,");
        SQL.append(" entity.display_name as entity_name, ");
        SQL.append("entity.replication_group_id, ");
        SQL.append("erdc_instance.name as erdc_instance_name, erdc_instance.erdc_instance_id, erdc_instance.monitored, ");
        // the retention id is aliased as erdc_status_id
        SQL.append("erdc_status_retention.erdc_status_retention_id erdc_status_id ");
      SQL.append("FROM ");
      SQL.append("( erdc_status_retention INNER JOIN erdc_instance ");
            SQL.append("ON erdc_status_retention.erdc_status_retention_id "); 
            SQL.append(" = ");
            SQL.append("erdc_instance.erdc_status_retention_id "); 
        SQL.append(" ) ");
        SQL.append("INNER JOIN erdc_configuration on erdc_configuration.id = erdc_instance.configuration_id ");
        SQL.append("INNER JOIN entity ON erdc_instance.entity_id = entity.entity_id");
        SQL.append(" INNER JOIN status_type type ON type.mnemonic = erdc_status_mnemonic ");
      SQL.append("WHERE ");
         // The hidden filter comes from an overridable method called during construction, so a
         // subclass can replace it; such an override runs before the subclass's own fields are
         // initialised.
         SQL.append(hiddenWhereClause());
         SQL.append(" AND (erdc_instance.target_type = 1)");
         SQL.append(" AND erdc_instance.monitored = 1");
         SQL.append(" AND entity.monitored = 1");
         SQL.append(" AND (entity.entity_id = ?) ");
      SQL.append(" ORDER BY type.sort_order desc, entity_name");
      
      this.SQL = SQL.toString();
   }

   @Override
   public String getSql() {
      return SQL;
   }

    protected String hiddenWhereClause() {
        return "(hidden = 0)";
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        String entity_id = parameters.get("id");
        // The id is bound as the raw string from the parameters, without parsing.
        statement.setString(1,  entity_id);
    }   

   public String getName() {
      return "GET_STATUS_XID";
   }

}
