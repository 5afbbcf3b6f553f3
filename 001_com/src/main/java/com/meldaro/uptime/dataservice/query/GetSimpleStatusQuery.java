/*
 * Selects the status, acknowledgement, hidden flag and entity for every monitored ERDC instance
 * whose base has performance_type 0. Status retention rows are joined to instances, configurations
 * and bases.
 */
package com.meldaro.uptime.dataservice.query;

public class GetSimpleStatusQuery extends Query {

    /**
     * The statement has no placeholders, so this class binds no parameters. erdc_instance_id is
     * selected twice, once under the alias erdc_instance_id_alias and once under its own name, so
     * both column names are available to readers of the result.
     */
    private static final String SQL = "SELECT  erdc_instance.erdc_instance_id AS erdc_instance_id_alias, erdc_instance.name AS erdc_instance_name, erdc_status_retention.erdc_status_mnemonic, erdc_status_retention.acknowledged, erdc_instance.entity_id, hidden, erdc_instance.erdc_instance_id "
            + "FROM erdc_status_retention "
            + "INNER JOIN erdc_instance ON erdc_status_retention.erdc_status_retention_id = erdc_instance.erdc_status_retention_id "
            + "INNER JOIN erdc_configuration ON erdc_configuration.id = erdc_instance.configuration_id "
            + "INNER JOIN erdc_base ON erdc_configuration.erdc_base_id = erdc_base.erdc_base_id "
            + "WHERE  erdc_instance.monitored=1 AND performance_type = 0";


    @Override
    public String getSql() {
            return SQL;
    }

    public String getName() {
        return "GET_SIMPLE_STATUS";
    }
}
