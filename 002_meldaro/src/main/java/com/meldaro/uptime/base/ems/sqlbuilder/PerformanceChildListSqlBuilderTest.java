/*
 * Checks the SQL that copies CPU child rows of performance samples over the link fake, built with
 * offset 444. The expected statement joins each child to its sample on the remote link and keeps
 * samples inside the time window. It also keeps only samples whose host, once offset, is a
 * caught-up entity of the replication group.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.performance.DataSampleChildListColumnMapper;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceCpuTable;

import junit.framework.TestCase;

public class PerformanceChildListSqlBuilderTest extends TestCase {

    private PerformanceChildrenSqlBuilder builder;

    @Override
    protected void setUp() throws Exception {
        builder = new PerformanceChildrenSqlBuilder();
        DataCenterDetails dataCenterDetails = new DataCenterDetails(444);
        // The id 55 appears nowhere in the expected SQL, since the 444 given to the constructor is
        // what rewrites ids.
        dataCenterDetails.setId(55L);
        dataCenterDetails.setDbLinkName("fake");
        // With a Los Angeles time zone (three hours behind New York all year), the expected SQL
        // shifts each time bound by (-3.0)/24 days.
        dataCenterDetails.setTimeZoneName("America/Los_Angeles");
        builder.setDataCenterDetails(dataCenterDetails);
        // The mapper fixes the target table, performance_cpu, and its column list.
        builder.setColumnMapper(new DataSampleChildListColumnMapper(new PerformanceCpuTable()));
    }

    public void testBuildSql() throws Exception {
        String sql = builder.buildSql();
        // Only id and sample_id are offset, for example 1000*child.id+444, while the CPU counters
        // are copied unchanged under the child alias.
        String expected = "insert into performance_cpu (id, sample_id, cpu_id, cpu_usr, cpu_sys, cpu_wio, xcal, intr, smtx, minf, mjf, ithr, csw, icsw, migr, srw, syscl, idle) select 1000*child.id+444, " +
                "1000*child.sample_id+444, " +
                "child.cpu_id, " +
                "child.cpu_usr, " +
                "child.cpu_sys, " +
                "child.cpu_wio, " +
                "child.xcal, " +
                "child.intr, " +
                "child.smtx, " +
                "child.minf, " +
                "child.mjf, " +
                "child.ithr, " +
                "child.csw, " +
                "child.icsw, " +
                "child.migr, " +
                "child.srw, " +
                "child.syscl, " +
                "child.idle " +
                "from performance_cpu@fake child, " +
                "performance_sample@fake sample " +
                "where sample.sample_time@fake > ? +(-3.0)/24 " +
                "and sample.sample_time@fake <= ? +(-3.0)/24 " +
                "and sample.id@fake = child.sample_id@fake " +
                "and 1000*sample.uptimehost_id+444 in " +
                "(select e.entity_id " +
                "from " +
                "entity e " +
                "left join replication_group rg " +
                "on e.replication_group_id = rg.id " +
                "left join replicated_entity_catch_up c " +
                "on e.entity_id = c.entity_id " +
                "where replication_group_id = ? " +
                "and rg.last_replicated = c.perf_catch_up_time)" +
                " log errors into ems_error reject limit unlimited";

        // The statement's placeholders bind in order: lower sample time (exclusive), upper sample
        // time (inclusive), and the replication group id inside the subselect.
        assertEquals(expected, sql);
    }
}
