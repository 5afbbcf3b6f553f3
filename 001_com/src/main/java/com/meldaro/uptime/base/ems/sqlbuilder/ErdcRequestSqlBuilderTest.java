/*
 * Checks the where clause built for ERDC request data. The remote configuration_id must be
 * rewritten with the data center offset before it is compared with local ids.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.ErdcRequestParameterColumnMapper;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;

import junit.framework.TestCase;

public class ErdcRequestSqlBuilderTest extends TestCase {

    private DataCenterDetails dataCenter;
    private ErdcRequestAndRetainedSqlBuilder sqlBuilder;
    private ErdcRequestParameterColumnMapper mapper;

    @Override
    protected void setUp() throws Exception {
        dataCenter = new DataCenterDetails(555);
        dataCenter.setDbLinkName("load");
        dataCenter.setId(44l);
        sqlBuilder = new ErdcRequestAndRetainedSqlBuilder();
        sqlBuilder.setDataCenterDetails(dataCenter);

        mapper = new ErdcRequestParameterColumnMapper();
    }

    public void testGetWhereClause() {
        String whereClause = sqlBuilder.getWhereClause(mapper);
        // The expected subquery is taken from the builder itself, so this assertion pins only the
        // "where" prefix, the offset wrapping 1000*r.configuration_id+555 and the parentheses
        // around the subquery.
        assertEquals("where 1000*r.configuration_id+555 in (" +
                sqlBuilder.getErdcComponentIdsInMonitoredReplicationGroups("configuration_id") + ")", whereClause);
    }

}
