/*
 * Checks the full status transition SQL and its table join and where clause pieces. The data
 * center has offset 100, link linkname and no time zone set.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;

import junit.framework.TestCase;

public class StatusTransitionSqlBuilderTest extends TestCase {
    
    private StatusTransitionSqlBuilder builder;

    @Override
    protected void setUp() throws Exception {
        builder = new StatusTransitionSqlBuilder();
        
        // Offset 100 remaps remote ids forward as 1000*id+100 in the select list and back as (id -
        // 100)/1000 in the where clause.
        DataCenterDetails dataCenter = new DataCenterDetails(100);
        dataCenter.setDbLinkName("linkname");
        builder.setDataCenterDetails(dataCenter);
    }
    
    public void testEntireSql() {
        String insertStatement = "insert into erdc_status_transition_log (erdc_status_transition_log_id, erdc_instance_id, sampletime, erdc_status_mnemonic_to, erdc_sub_status_mnemonic_to, erdc_status_mnemonic_from, erdc_sub_status_mnemonic_from, message)";
        // Both keys are remapped and other columns are qualified with the table name. sampletime
        // is shifted by -(0.0)/24, a zero-hour adjustment since no time zone was set.
        String selectStatement = " select 1000*erdc_status_transition_log.erdc_status_transition_log_id+100, 1000*erdc_status_transition_log.erdc_instance_id+100, erdc_status_transition_log.sampletime -(0.0)/24, erdc_status_transition_log.erdc_status_mnemonic_to, erdc_status_transition_log.erdc_sub_status_mnemonic_to, erdc_status_transition_log.erdc_status_mnemonic_from, erdc_status_transition_log.erdc_sub_status_mnemonic_from, erdc_status_transition_log.message";
        // Remote transitions are listed beside the local instance, entity, group, catch-up and
        // data center detail tables, which the where clause relates.
        String tables = " erdc_status_transition_log@linkname, erdc_instance ei left join entity e on ei.entity_id = e.entity_id left join replication_group rg on e.replication_group_id = rg.id left join replicated_entity_catch_up cu on cu.entity_id = e.entity_id left join data_center_details dcd on rg.data_center_id = dcd.entity_id";
        // Only transitions above the bound log id are copied, and only while the data center's
        // latest status log id equals the entity's caught-up value.
        String whereClause = " rg.monitored = 1 and dcd.erdc_status_log_latest_id = cu.erdc_status_log_latest_id and erdc_status_transition_log_id > ? and erdc_status_transition_log.erdc_instance_id = (ei.erdc_instance_id - 100) / 1000";
        String base = insertStatement + selectStatement + " from" + tables + " where" + whereClause + " log errors into ems_error reject limit unlimited";
        
        assertEquals(base, builder.buildSql());
    }

    public void testTableJoins() {
        String joins = builder.getTableJoins("tableName");
        assertEquals("tableName@linkname, " + builder.getErdcIdsForCaughtUpEntitiesInMonitoredReplicationGroupsTableJoins(), joins);
    }

    public void testSpecificColumsWithWhereClause() {
        String where = builder.getWhereClause("erdc_status_transition_log");
        assertEquals(" where rg.monitored = 1 and dcd.erdc_status_log_latest_id = cu.erdc_status_log_latest_id and erdc_status_transition_log_id > ? and erdc_status_transition_log.erdc_instance_id = (ei.erdc_instance_id - 100) / 1000", where);
    }
}
