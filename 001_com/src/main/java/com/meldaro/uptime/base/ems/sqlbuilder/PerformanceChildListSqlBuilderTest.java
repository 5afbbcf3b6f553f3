/*
 * Checks the complete insert-select text that PerformanceChildrenSqlBuilder produces for CPU child
 * rows. The data center has offset 444, link name fake and time zone America/Vancouver.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.performance.DataSampleChildListColumnMapper;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.erdc.performance.statistics.CpuMetaData;

import junit.framework.TestCase;

public class PerformanceChildListSqlBuilderTest extends TestCase {

    private PerformanceChildrenSqlBuilder builder;
    
    @Override
    protected void setUp() throws Exception {
        builder = new PerformanceChildrenSqlBuilder();
        // The constructor argument 444 is the offset seen in every remapped key below, so a remote
        // child id of 7 becomes 1000*7+444 = 7444.
        DataCenterDetails dataCenterInformation = new DataCenterDetails(444);
        dataCenterInformation.setId(55L);
        dataCenterInformation.setDbLinkName("fake");
        dataCenterInformation.setTimeZoneName("America/Vancouver");
        builder.setDataCenterDetails(dataCenterInformation);
        
        // The CPU column mapper supplies the table name and column list, which the builder
        // prefixes with child. in the select part.
        builder.setColumnMapper(new DataSampleChildListColumnMapper(new CpuMetaData()));
    }
    
    public void testBuildSql() throws Exception {
        String sql = builder.buildSql();
        // The three ? placeholders bind, in order, the window start, the window end and the
        // replication group id. The (-3.0)/24 term is the hour adjustment, as a fraction of a day,
        // expected for the configured time zone.
        String expectedSql = "insert into performance_cpu (id, sample_id, cpu_id, cpu_usr, cpu_sys, cpu_wio, xcal, intr, smtx, minf, mjf, ithr, csw, icsw, migr, srw, syscl, idle)" +
                " select 1000*child.id+444, 1000*child.sample_id+444, child.cpu_id, child.cpu_usr, child.cpu_sys, child.cpu_wio, child.xcal, child.intr, child.smtx, " +
                "child.minf, child.mjf, child.ithr, child.csw, child.icsw, child.migr, child.srw, child.syscl, child.idle " +
                "from performance_cpu@fake child, performance_sample@fake sample " +
                "where sample.sample_time@fake > ? +(-3.0)/24 and sample.sample_time@fake <= ? +(-3.0)/24 and sample.id@fake = child.sample_id@fake and " +
                "1000*sample.uptimehost_id+444 in (select e.entity_id from " + 
                "entity e left join replication_group rg on e.replication_group_id = rg.id left join replicated_entity_catch_up c on e.entity_id = c.entity_id " +
                "where replication_group_id = ? and rg.last_replicated = c.perf_catch_up_time)" +
                " log errors into ems_error reject limit unlimited";
                
        assertEquals(expectedSql, sql);
    }
}
