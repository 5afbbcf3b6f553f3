/*
 * Pins the exact SQL that DataSampleSqlBuilder produces for a data center with offset 555, link
 * name load and a Los Angeles time zone. The tests cover the time-window where clause, the column
 * list, offset mapping of ids, the shifted select list and the full insert statement.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.performance.DataSampleColumnMapper;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;

import junit.framework.TestCase;

public class DataSampleSqlBuilderTest extends TestCase {

    private DataSampleSqlBuilder sqlBuilder;
    private DataSampleColumnMapper mapper = new DataSampleColumnMapper();
    private DataCenterDetails dataCenterDetails;

    @Override
    protected void setUp() throws Exception {
        dataCenterDetails = new DataCenterDetails(555);
        dataCenterDetails.setDbLinkName("load");
        dataCenterDetails.setId(44L);
        // Los Angeles gives the -3.0 hour adjustment used in the expected SQL, relative to the
        // test JVM's zone (New York).
        dataCenterDetails.setTimeZoneName("America/Los_Angeles");
        sqlBuilder = new DataSampleSqlBuilder();
        sqlBuilder.setDataCenterDetails(dataCenterDetails);
    }

    public void testGetWhereClause() {
        // Callable here because the test shares the builder's package.
        String whereClause = sqlBuilder.getWhereClause();
        String select = "select e.entity_id from entity e left join replication_group rg on e.replication_group_id = rg.id " +
                "left join replicated_entity_catch_up c on e.entity_id = c.entity_id where replication_group_id = ? " +
                "and rg.last_replicated = c.perf_catch_up_time";
        String entityWhere = "1000*uptimehost_id+555 in (" + select + ")";
        // Each bound gets the -3.0/24 day adjustment added, so a local 12:00 bound is compared
        // with remote 09:00.
        assertEquals("where sample_time > ? +(-3.0)/24 " +
                "and sample_time <= ? +(-3.0)/24 " +
                "and " + entityWhere, whereClause);
    }

    public void testGetAllColumnsList() {
        String columns = sqlBuilder.getAllColumnsListString(mapper);
        // The mapper's column order fixes both the insert column list and the select list.
        assertEquals("id, erdc_id, uptimehost_id, sample_time", columns);
    }

    public void testGetSelectMappedColumns() {
        // Offset mapping is 1000*column+offset. A remote id of 7 becomes 7555, and mod 1000 gives
        // back 555.
        String formulated = sqlBuilder.formulateOffset("bogus");
        assertEquals("1000*bogus+555", formulated);
    }

    public void testWholeSelectClauseWithOffsets() {
        String selectClause = sqlBuilder.getSelectClause(mapper);
        // Id columns are offset-mapped. sample_time has the adjustment subtracted, so a remote
        // 09:00 sample is stored as 12:00, the reverse of the shift in the where clause.
        assertEquals("1000*id+555, 1000*erdc_id+555, 1000*uptimehost_id+555, sample_time -(-3.0)/24", selectClause);
    }

    public void testBuildSql() {
        String dc = dataCenterDetails.getDbLinkName();

        // The full statement is the insert column list, a select from the table over the link, the
        // where clause, and then Oracle error logging, which sends failing rows to ems_error
        // instead of aborting the insert.
        String expected = new StringBuilder()
                .append("insert into performance_sample (id, erdc_id, uptimehost_id, sample_time)").append(" ")
                .append("select 1000*id+555, 1000*erdc_id+555, 1000*uptimehost_id+555, sample_time -(-3.0)/24 from performance_sample@").append(dc).append(" ")
                .append("where sample_time > ? +(-3.0)/24 and sample_time <= ? +(-3.0)/24 and ")
                .append("1000*uptimehost_id+555 in (")
                .append("select e.entity_id from entity e ")
                .append("left join replication_group rg on e.replication_group_id = rg.id ")
                .append("left join replicated_entity_catch_up c on e.entity_id = c.entity_id ")
                .append("where replication_group_id = ? and rg.last_replicated = c.perf_catch_up_time")
                .append(") ")
                .append("log errors into ems_error ")
                .append("reject limit unlimited")
                .toString();

        String sql = sqlBuilder.buildSql(mapper);
        assertEquals(expected, sql);
    }


}
