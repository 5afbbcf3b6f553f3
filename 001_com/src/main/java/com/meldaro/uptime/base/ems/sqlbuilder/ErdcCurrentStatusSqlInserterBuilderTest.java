/*
 * Pins the full status retention insert for a data center with offset 1, link name linkname and no
 * time zone name. Ids become 1000*id+1, and each time column shows a 0.0 adjustment.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;

import junit.framework.TestCase;

public class ErdcCurrentStatusSqlInserterBuilderTest extends TestCase {

    private ErdcCurrentStatusSqlInserterBuilder builder;
    private DataCenterDetails dataCenterDetails = new DataCenterDetails();

    @Override
    protected void setUp() throws Exception {
        builder = new ErdcCurrentStatusSqlInserterBuilder();
        dataCenterDetails.setEntityId(1000L);
        dataCenterDetails.setDbLinkName("linkname");
        // Offset 1 gives 1000*erdc_status_retention_id+1 in both the select list and the where
        // clause.
        dataCenterDetails.setOffset(1);
        builder.setDataCenterDetails(dataCenterDetails);
    }

    public void testGetSql() {
        // The where part opens with a space and ends with Oracle error logging into ems_error,
        // with no reject limit.
        String where = " where 1000*erdc_status_retention_id+1 in "
                + "(select ei.erdc_status_retention_id from erdc_instance ei "
                + "left join entity e on ei.entity_id = e.entity_id "
                + "left join replication_group rg on e.replication_group_id = rg.id "
                + "where rg.monitored = 1) "
                + "log errors into ems_error reject limit unlimited";
        // Time columns are shifted by -(0.0)/24 in the select; the other columns are copied
        // unchanged, in the mapper's order.
        String sql = "insert into erdc_status_retention (erdc_status_retention_id, last_check, next_check, last_transition, dont_notify_until, " +
                "erdc_status_mnemonic, erdc_sub_status_mnemonic, last_erdc_status_mnemonic, last_erdc_sub_status_mnemonic, notification_count," +
                " plugin_output, retrying, current_recheck, acknowledged, ack_comment, bad_state) select " +
                "1000*erdc_status_retention_id+1, last_check -(0.0)/24, next_check -(0.0)/24, " +
                "last_transition -(0.0)/24, dont_notify_until -(0.0)/24, " +
                "erdc_status_mnemonic, erdc_sub_status_mnemonic, last_erdc_status_mnemonic, last_erdc_sub_status_mnemonic, " +
                "notification_count, plugin_output, retrying, current_recheck, acknowledged, ack_comment, bad_state from erdc_status_retention@linkname" + where;

        // The protected buildSql is reachable because the test is in the builder's package.
        assertEquals(sql, builder.buildSql());
    }
}
