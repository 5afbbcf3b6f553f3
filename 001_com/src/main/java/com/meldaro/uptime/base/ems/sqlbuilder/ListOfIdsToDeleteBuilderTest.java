/*
 * Checks the query that finds local entity ids with no counterpart in the remote data center. The
 * remote ids are shifted by the offset into local ids, and rows where the remote side is null are
 * kept.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.configuration.entity.UptimeHostColumnMapper;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;

import junit.framework.TestCase;

public class ListOfIdsToDeleteBuilderTest extends TestCase {

    private SelectIdsToDeleteBuilder builder;
    private DataCenterDetails dataCenter;

    @Override
    protected void setUp() throws Exception {
        dataCenter = new DataCenterDetails(200);
        dataCenter.setDbLinkName("datacenter");
        builder = new SelectIdsToDeleteBuilder();
        builder.setDataCenterDetails(dataCenter);
    }

    public void testDelete() {
        // mod(l.entity_id,1000) = 200 limits the candidates to this data center's ids. For example
        // 5200 = 1000*5+200 passes the test, while 5300 does not.
        assertEquals("select l.entity_id from entity l left join entity@datacenter r on " +
                "1000*r.entity_id+200 = l.entity_id " +
                " where rg.monitored = 1 and r.entity_id is null " +
                " and mod(l.entity_id,1000) = 200", builder.buildSql(new UptimeHostColumnMapper()));
    }
}
