/*
 * Checks the where clause that ErdcInstanceSqlBuilder adds to its merge. The builder is given data
 * center details before the check, because getWhereClause turns the remote entity id into a local
 * id through them.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.configuration.ErdcInstanceColumnMapper;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;

import junit.framework.TestCase;

public class ErdcInstanceSqlBuilderTest extends TestCase {

    private ErdcInstanceSqlBuilder builder;
    private ErdcInstanceColumnMapper mapper;

    @Override
    protected void setUp() throws Exception {
        builder = new ErdcInstanceSqlBuilder();
        DataCenterDetails dataCenter = new DataCenterDetails(666);
        dataCenter.setShortName("AAA");
        dataCenter.setId(55L);
        dataCenter.setDbLinkName("linkname");
        builder.setDataCenterDetails(dataCenter);

        mapper = new ErdcInstanceColumnMapper();
    }

    public void testWhereClause() {
        // The leading space comes from getWhereClause, which starts with " where". The 666 passed
        // to the DataCenterDetails constructor appears as the added term in 1000*r.entity_id+666.
        String expected = " where 1000*r.entity_id+666 in (select entity_id from entity e "
                + " left join replication_group rg on "
                + "  e.replication_group_id = rg.id "
                + "  where rg.monitored = 1)";
        String where = builder.getWhereClause(mapper);
        assertEquals(expected, where);
    }
}
