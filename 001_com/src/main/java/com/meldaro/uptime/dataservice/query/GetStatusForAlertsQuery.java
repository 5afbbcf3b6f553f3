/*
 * Defines the SQL for one user's alert list, binding the request's "user_id" to both placeholders.
 * Rows are limited to entities visible through the user's groups. They must also belong to ERDC
 * instances that are either not hidden or run the SLA status monitor class, and that have target
 * type 1. Both the instance and its entity must be monitored. The instance must also appear in the
 * user's notification groups with a current status of WARN or CRIT. Results are ordered by status
 * type sort order descending, then acknowledgement, entity display name and instance name.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetStatusForAlertsQuery extends Query {
    /**
     * The first placeholder filters entity visibility through user_group_membership, and the
     * second filters the notification subquery through notification_group_membership.user_id. Both
     * must be the same user for the two filters to agree. The inner subquery reaches instances
     * through alert profiles and their configuration ids, and then keeps only those whose own
     * status retention is WARN or CRIT.
     */
    private static final String SQL = "SELECT  erdc_status_retention.last_check, plugin_output, acknowledged, ack_comment, last_transition, erdc_status_mnemonic, " +
            "erdc_sub_status_mnemonic, entity.name as entity_name, entity.replication_group_id,  entity.display_name as entity_display_name, " +
            "erdc_instance.name as erdc_instance_name, erdc_instance.erdc_instance_id, erdc_instance.monitored," +
            " entity.entity_id,  erdc_status_retention.erdc_status_retention_id erdc_status_id "
            + "FROM  erdc_status_retention "
            + "INNER JOIN erdc_instance ON erdc_status_retention.erdc_status_retention_id  = erdc_instance.erdc_status_retention_id   "
            + "INNER JOIN erdc_configuration on erdc_configuration.id = erdc_instance.configuration_id "
            + "INNER JOIN entity ON erdc_instance.entity_id = entity.entity_id  INNER JOIN status_type type ON type.mnemonic = erdc_status_mnemonic "
            + "INNER JOIN erdc_base base on base.erdc_base_id = erdc_configuration.erdc_base_id "
            + "WHERE entity.entity_id IN ( select entity_id from user_group_entity_visibility "
            + "INNER JOIN user_group ON user_group_entity_visibility.user_group_id = user_group.user_group_id  "
            + "INNER JOIN user_group_membership ON user_group.user_group_id = user_group_membership.user_group_id "
            + "where user_group_membership.user_id = ? )  "
            + "AND (hidden = 0 or class_to_run = 'com.meldaro.uptime.erdc.MonitorSlaStatus') "
            + "AND (erdc_instance.target_type = 1) "
            + "AND (erdc_instance.monitored = 1) "
            + "AND (entity.monitored = 1) "
            + "AND erdc_instance_id in "
            + " ( SELECT ei.erdc_instance_id "
            + " FROM notification_group_membership ngm LEFT JOIN alert_notification_groups ang ON "
            + "\t\tngm.notification_group_id = ang.notification_group_id "
            + "LEFT JOIN erdc_alert_profiles eap ON "
            + "\t\teap.alert_profile_id = ang.alert_profile_id "
            + "LEFT JOIN erdc_instance ei ON "
            + "\t\teap.configuration_id = ei.configuration_id "
            + "LEFT JOIN erdc_status_retention esr ON "
            + "\t\tesr.erdc_status_retention_id =  ei.erdc_status_retention_id "
            + "WHERE     ngm.user_id = ? and (esr.erdc_status_mnemonic  = 'WARN' or esr.erdc_status_mnemonic = 'CRIT')) "
            + "ORDER BY type.sort_order desc, acknowledged, entity_display_name, erdc_instance_name";

    @Override
    public String getSql() {
        return SQL;
    }

    @Override
    public void setParametersInStatement(PreparedStatement statement) throws SQLException {
        // The id is bound as a string to both placeholders, in the order they occur in the SQL;
        // the value is not converted to a number here.
        String userId = parameters.get("user_id");
        statement.setString(1, userId);
        statement.setString(2, userId);
    }

    @Override
    public String getName() {
        return "GET_STATUS_FOR_ALERTS";
    }
}
