/*
 * Lists ERDC instances with the host's display name and the data center's short name. It leaves
 * out instances whose configuration is hidden and any instance recorded in servicegroup_masters.
 */
package com.meldaro.uptime.dataservice.query;

public class GetErdcInstanceListWithoutMastersOrUnassignedQuery extends Query {

    /**
     * The left joins keep instances whose host has no replication group or data center, with a
     * null short_name. The SQL has no placeholders, and the class binds nothing.
     */
    private static final String sql =
            "select erdc_instance_id, ei.name erdc_instance_name, host.display_name, dcd.short_name from erdc_instance ei " +
                    "inner join erdc_configuration cfg on cfg.id = ei.configuration_id and cfg.hidden=0 " +
                    "inner join entity host on ei.entity_id = host.entity_id  " +
                    "left join replication_group rg on host.replication_group_id = rg.id " +
                    "left join data_center_details dcd on rg.data_center_id = dcd.entity_id " +
                    "where erdc_instance_id not in (select instance_id from servicegroup_masters)";

	@Override
    public String getSql() {
        return sql;
    }

    @Override
    public String getName() {
        return "GET_ERDC_INSTANCE_LIST_WITHOUT_MASTERS_OR_UNASSIGNED";
    }

}
