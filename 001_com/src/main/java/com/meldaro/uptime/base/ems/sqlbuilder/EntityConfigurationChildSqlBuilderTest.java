/*
 * Checks the remote where clause of EntityConfigurationChildSqlBuilder character for character, so
 * spacing in the subquery matters.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.configuration.entity.SystemConfigurationColumnMapper;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;

import junit.framework.TestCase;

public class EntityConfigurationChildSqlBuilderTest extends TestCase {

    private EntityConfigurationChildSqlBuilder builder;
    private SystemConfigurationColumnMapper mapper;
    private DataCenterDetails dataCenter;

    @Override
    protected void setUp() throws Exception {
        builder = new EntityConfigurationChildSqlBuilder();
        mapper = new SystemConfigurationColumnMapper();
        // Offset 555 produces 1000*r.entity_configuration_id+555 below; neither the id nor the
        // link name appears in this clause.
        dataCenter = new DataCenterDetails(555);
        dataCenter.setId(44L);
        dataCenter.setDbLinkName("fakeMachine");
        builder.setDataCenterDetails(dataCenter);
    }

    public void testWhereClause() {
        String sql = builder.getWhereClause(mapper);
        assertEquals("where 1000*r.entity_configuration_id+555" +
                " in (select configuration_id " +
                " from entity_configuration_current cur, " +
                " replication_group rg, entity e " +
                " where cur.host_id = e.entity_id " +
                " and rg.id = e.replication_group_id " +
                " and rg.monitored=1)", sql);
    }
}
