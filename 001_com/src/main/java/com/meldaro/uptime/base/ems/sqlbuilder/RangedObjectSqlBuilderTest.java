/*
 * Checks that the ranged object where clause remaps the remote instance id with the data center
 * offset.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;

import junit.framework.TestCase;

public class RangedObjectSqlBuilderTest extends TestCase {

    private RangedObjectSqlBuilder rangedObjectSqlBuilder;

    @Override
    protected void setUp() throws Exception {
        rangedObjectSqlBuilder = new RangedObjectSqlBuilder();
        rangedObjectSqlBuilder.setDataCenterDetails(new DataCenterDetails(555));
    }

    public void testWhere() throws Exception {
        // Passing null works because getWhereClause ignores its mapper argument.
        String whereClause = rangedObjectSqlBuilder.getWhereClause(null);
        // With offset 555, remote instance 3 compares as 1000*3+555 = 3555.
        String expected = " where 1000*r.instance_id+555 in (" +
                rangedObjectSqlBuilder.getErdcComponentIdsInMonitoredReplicationGroups("erdc_instance_id") + ")";
        assertEquals(expected, whereClause);
    }

}
