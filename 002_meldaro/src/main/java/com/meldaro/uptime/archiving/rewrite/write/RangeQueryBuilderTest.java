/*
 * Pins the exact SQL text that RangeQueryBuilder builds for sample, dependent and unfiltered
 * tables. Only build is called, so the range set up here never reaches the output.
 */
package com.meldaro.uptime.archiving.rewrite.write;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import junit.framework.TestCase;

public class RangeQueryBuilderTest extends TestCase {

    private RangeQueryBuilder builder;

    @Override
    public void setUp() {
        // The range runs from three months before now to now.
        Date startTime = getTimeFromNow(Calendar.MONTH, -3);
        builder = new RangeQueryBuilder(startTime,
                new Date());
    }

    public void testPerformanceTables() {
        String tableName = "performance_disk";
        // performance_disk joins performance_sample on sample_id = id, and the upper bound is
        // expected as unprefixed sample_time.
        String expected = "select data.* from " + tableName
                + " data inner join performance_sample independent on data.sample_id = independent.id"
                + " where independent.sample_time >= ? and sample_time < ?";
        assertEquals(expected, builder.build(tableName));
    }

    public void testVmwarePerformanceSampleTableNoJoins() {
        String tableName = "vmware_perf_sample";
        // Expects no join for vmware_perf_sample itself, only a range on its own column.
        String expected = "select * from " + tableName
                + " where sample_time >= ? and sample_time < ?";
        assertEquals(expected, builder.build(tableName));
    }

    public void testRangedObjectTable() {
        String tableName = "ranged_object";
        // ranged_object is expected to get no range filter.
        String expected = "select * from ranged_object";
        String build = builder.build(tableName);
        assertEquals(expected, build);
    }
    
    public void testVmwarePerformanceTables() {
        Collection<String> vmwareTables = new ArrayList<String>();
        // The sample tables themselves are each expected to get a direct range on sample_time with
        // no join.
        vmwareTables.add("performance_sample");
        vmwareTables.add("ranged_object_value");
        vmwareTables.add("vmware_perf_sample");
        for (String tableName : vmwareTables) {
            assertTableWithLaterThanCutoff(tableName);
        }
    }
    
    public void testVmwarePerformanceTablesWithFullDateRange() {
        Collection<String> vmwareTables = new ArrayList<String>();
        // vmware_perf_aggregate is expected to join vmware_perf_sample on sample_id on both sides.
        vmwareTables.add("vmware_perf_aggregate");
        for (String tableName : vmwareTables) {
            assertVmwarePerformanceQuery(tableName);
        }
    }

    private void assertVmwarePerformanceQuery(String tableName) {
        String expected = "select data.* from " + tableName
                + " data inner join vmware_perf_sample independent on data.sample_id = independent.sample_id"
                + " where independent.sample_time >= ? and sample_time < ?";
        assertEquals(expected, builder.build(tableName));
    }

    private void assertTableWithLaterThanCutoff(String tableName) {
        // The start bound uses >= and the end bound uses <, in the order that bind fills
        // parameters 1 and 2.
        String expected = "select * from " + tableName + " where sample_time >= ? and sample_time < ?";
        String build = builder.build(tableName);
        assertEquals(expected, build);
    }

    private Date getTimeFromNow(int offsetDuration, int numberOfOffsets) {
        Calendar nowCal = Calendar.getInstance();
        // Calendar.add shifts the given field by the signed amount; MONTH with -3 moves three
        // months back and adjusts the day if that month is shorter.
        nowCal.add(offsetDuration, numberOfOffsets);
        return nowCal.getTime();
    }
}
