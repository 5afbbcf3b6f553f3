/*
 * Unit tests that pin the exact SQL text the query builder produces for each table category and
 * flag combination. setUp gives every test a fresh builder whose table is "tableName", which
 * matches none of the special table rules, so tests that keep it exercise the plain select on the
 * sampletime column. Tests for another category replace the table name and set the flags before
 * calling build, and compare the whole string, spacing included.
 */
package com.meldaro.uptime.archiving.rewrite.write;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.TestCase;

public class ArchiveQueryBuilderTest extends TestCase {

    private ArchiveQueryBuilder builder;
    /**
     * Matches no performance, vmware, ranged or retained-data rule, so it takes the plain select
     * path.
     */
    private String tableName = "tableName";

    @Override
    protected void setUp() throws Exception {
        builder = new ArchiveQueryBuilder();
        builder.setTableName(tableName);
    }

    public void testSimpleQuery() {
        assertEquals(buildBasicSelect(tableName), builder.build());
    }

    /**
     * With cutoff only, the comparison is "<" and there is no upper bound, so the query has one
     * placeholder.
     */
    public void testSimpleQueryWithCutoffDate() {
        builder.setCutoff(true);
        assertEquals(buildBasicSelect(tableName) + " where sampletime < ?", builder.build());
    }

    /**
     * No "and" clause is expected even with laterThanCutoff set, because the default table is not
     * listed as having a sample time column.
     */
    public void testSimpleQueryWithLaterThanCutoffDate() {
        builder.setCutoff(true);
        builder.setLaterThanCutoff(true);
        assertEquals(buildBasicSelect(tableName) + " where sampletime >= ?", builder.build());
    }

    /**
     * These three tables use sample_time instead of sampletime in the plain where clause.
     */
    public void testTablesWithExceptionalDateColumns() {
        assertUnderscoredSampleTableQuery("performance_sample");
        assertUnderscoredSampleTableQuery("ranged_object_value");
        assertUnderscoredSampleTableQuery("vmware_performance_sample");
    }

    /**
     * Only the table name and cutoff are set, and laterThanCutoff stays false, so each of the
     * three queries ends after a single "<" placeholder.
     */
    private void assertUnderscoredSampleTableQuery(String tableName) {
        builder.setTableName(tableName);
        builder.setCutoff(true);
        assertEquals(buildBasicSelect(tableName) + " where sample_time < ?", builder.build());
    }

    /**
     * performance_disk starts with "performance_", so with cutoff set it is joined to
     * performance_sample and filtered on s.sample_time.
     */
    public void testPerformanceTablesWithCutoff() {
        String tableName = "performance_disk";
        builder.setTableName(tableName);
        builder.setCutoff(true);
        String expected = "select data.* from " + tableName +
                " data inner join performance_sample s on data.sample_id = s.id" +
                " where s.sample_time < ?";
        assertEquals(
                expected, builder.build());
    }

    /**
     * Both placeholders appear: the first takes the cutoff date and the second the upper bound.
     */
    public void testPerformanceTablesWithLaterThanCutoff() {
        String tableName = "performance_disk";
        builder.setTableName(tableName);
        builder.setCutoff(true);
        builder.setLaterThanCutoff(true);
        String expected = "select data.* from " + tableName +
                " data inner join performance_sample s on data.sample_id = s.id" +
                " where s.sample_time >= ? and sample_time < ?";
        assertEquals(
                expected, builder.build());
    }

    /**
     * This table is not in the vmware child list and does not start with "performance_", so it is
     * read directly, with sample_time in both conditions.
     */
    public void testVmwarePerformanceSampleTableNoJoins() {
        String tableName = "vmware_performance_sample";
        builder.setTableName(tableName);
        builder.setCutoff(true);
        builder.setLaterThanCutoff(true);
        String expected = "select * from " + tableName + " where sample_time >= ? and sample_time < ?";
        assertEquals(expected, builder.build());
    }

    /**
     * Without cutoff the join path is skipped, and since performance_disk has no listed sample
     * time column the result is the bare select.
     */
    public void testPerformanceTablesWithoutCutoff() {
        String tableName = "performance_disk";
        builder.setTableName(tableName);
        builder.setCutoff(false);
        assertEquals(buildBasicSelect(tableName), builder.build());
    }

    /**
     * ranged_object is filtered through a subquery on ranged_object_value instead of a join.
     */
    public void testRangedObjectTableWithCutoff() {
        String tableName = "ranged_object";
        builder.setTableName(tableName);
        builder.setCutoff(true);
        String expected = "select * from ranged_object where id in ( select ranged_object_id from ranged_object_value v where v.sample_time < ?)";
        String build = builder.build();
        assertEquals(expected, build);
    }

    public void testRangedObjectTableWithLaterThanCutoff() {
        String tableName = "ranged_object";
        builder.setTableName(tableName);
        builder.setCutoff(true);
        builder.setLaterThanCutoff(true);
        String expected = "select * from ranged_object where id in ( select ranged_object_id from ranged_object_value v where v.sample_time >= ? and sample_time < ?)";
        String build = builder.build();
        assertEquals(expected, build);
    }

    public void testSampleTableWithLaterThanCutoff() {
        String tableName = "performance_sample";
        builder.setTableName(tableName);
        builder.setCutoff(true);
        builder.setLaterThanCutoff(true);
        String expected = "select * from performance_sample where sample_time >= ? and sample_time < ?";
        String build = builder.build();
        assertEquals(expected, build);
    }

    /**
     * erdc_int_data has the erdc_ prefix and _data suffix, so it gets the upper bound, but it is
     * not in the underscored set, so both conditions use sampletime.
     */
    public void testRetainedDataTableWithLaterThanCutoff() {
    	String tableName = "erdc_int_data";
        builder.setTableName(tableName);
        builder.setCutoff(true);
        builder.setLaterThanCutoff(true);
        String expected = "select * from " + tableName + " where sampletime >= ? and sampletime < ?";
        String build = builder.build();
        assertEquals(expected, build);
    }
    
    public void testRangedObjectValueTableWithLaterThanCutoff() {
        String tableName = "ranged_object_value";
        builder.setTableName(tableName);
        builder.setCutoff(true);
        builder.setLaterThanCutoff(true);
        String expected = "select * from " + tableName + " where sample_time >= ? and sample_time < ?";
        String build = builder.build();
        assertEquals(expected, build);
    }

    /**
     * The flags are set once before the loop and build is rerun per table, so each of the five
     * names must yield the vmware_performance_sample join.
     */
    public void testVmwarePerformanceTables() {
        Collection<String> vmwareTables = new ArrayList<String>();
        vmwareTables.add("resource_pool_performance");
        vmwareTables.add("datacenter_performance");
        vmwareTables.add("virtual_center_performance");
        vmwareTables.add("virtual_machine_disk");
        vmwareTables.add("vmware_performance_aggregate");

        builder.setCutoff(true);
        builder.setLaterThanCutoff(true);

        for (String tableName : vmwareTables) {
            builder.setTableName(tableName);
            assertVmwarePerformanceQuery(tableName);
        }
    }

    public void testVmwarePerformanceTablesWithFullDateRange() {
        Collection<String> vmwareTables = new ArrayList<String>();
        vmwareTables.add("resource_pool_performance");
        vmwareTables.add("datacenter_performance");
        vmwareTables.add("virtual_center_performance");
        vmwareTables.add("virtual_machine_disk");
        vmwareTables.add("vmware_performance_aggregate");

        builder.setCutoff(true);
        builder.setLaterThanCutoff(true);

        for (String tableName : vmwareTables) {
            builder.setTableName(tableName);
            assertVmwarePerformanceQuery(tableName);
        }
    }

    /**
     * Expects the caller to have set both cutoff and laterThanCutoff.
     */
    private void assertVmwarePerformanceQuery(String tableName) {
        String expected = "select data.* from " + tableName + " data inner join vmware_performance_sample s on data.sample_id = s.id" +
                " where s.sample_time >= ? and sample_time < ?";
        assertEquals(expected, builder.build());
    }

    /**
     * Mirrors the builder's plain select prefix.
     */
    private String buildBasicSelect(String tableName) {
        return "select * from " + tableName;
    }

}
