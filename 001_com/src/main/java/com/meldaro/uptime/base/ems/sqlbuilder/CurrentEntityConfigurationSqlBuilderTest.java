/*
 * Checks the remote where clause of CurrentEntityConfigurationSqlBuilder against an exact string,
 * doubled spaces included, so any spacing change in the subquery breaks it.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.configuration.entity.CurrentConfigurationColumnMapper;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;

import junit.framework.TestCase;

public class CurrentEntityConfigurationSqlBuilderTest extends TestCase {

    private CurrentEntityConfigurationSqlBuilder builder;
    private CurrentConfigurationColumnMapper mapper;
    private DataCenterDetails dataCenter;

    @Override
    protected void setUp() throws Exception {
        builder = new CurrentEntityConfigurationSqlBuilder();
        mapper = new CurrentConfigurationColumnMapper();
        // 555 is the offset, so remote host_id becomes 1000*host_id+555 in the expected SQL.
        dataCenter = new DataCenterDetails(555);
        dataCenter.setId(44L);
        dataCenter.setDbLinkName("fakeMachine");
        builder.setDataCenterDetails(dataCenter);
    }

    public void testWhereClause() {
        String sql = builder.getWhereClause(mapper);
        // remoteColumn adds the r. prefix, and the subquery keeps entities whose replication group
        // has monitored = 1.
        assertEquals("where 1000*r.host_id+555 in (select entity_id from entity e "
                + " left join replication_group rg on "
                + "  e.replication_group_id = rg.id  "
                + " where rg.monitored = 1)", sql);
    }
}
