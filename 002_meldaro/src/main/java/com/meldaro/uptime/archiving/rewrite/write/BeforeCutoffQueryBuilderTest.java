/*
 * Pins the exact SQL text that BeforeCutoffQueryBuilder.build produces for named tables, spacing
 * and placeholder included. It covers all three shapes: unfiltered selects, filters on a table's
 * own time column, and joins through an independent sample table. No test calls bind, so the
 * cutoff value never shows in the output and any time works.
 */
package com.meldaro.uptime.archiving.rewrite.write;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import junit.framework.TestCase;

public class BeforeCutoffQueryBuilderTest extends TestCase {

    BeforeCutoffQueryBuilder builder;

    @Override
    public void setUp() {
        // The cutoff is the current time, but it only matters to bind, which no test calls.
        builder = new BeforeCutoffQueryBuilder(getCurrentTime());
    }

    /**
     * Expects the bare select, with no where clause, for the name from getBasicTableName.
     */
    public void testSimpleQueryWithNoCutoffDate() {
        String tableName = getBasicTableName();
        String expected = buildBasicSelect(tableName);
        assertEquals(expected, builder.build(tableName));
    }
    
    public void testAssertUnderscoredSampleTableQuery() {
        String tableName = "performance_sample";
        // The sample table is expected to filter on its own sample_time column with one
        // placeholder.
        String expected = buildBasicSelect(tableName) + " where sample_time < ?";
        assertEquals(expected, builder.build(tableName));
    }
    
    public void testPerformanceTablesWithCutoff() {
        String tableName = "performance_disk";
        // performance_disk joins performance_sample on data.sample_id = independent.id and filters
        // on the independent table's sample_time.
        String expected = "select data.* from " + tableName
                + " data inner join performance_sample independent on data.sample_id = independent.id"
                + " where independent.sample_time < ?";
        assertEquals(expected, builder.build(tableName));
    }

    public void testRangedObjectTableWithCutoff() {
        String tableName = "ranged_object";
        // ranged_object is expected to have no filter, so every row is selected whatever the
        // cutoff.
        String expected = "select * from ranged_object";
        String build = builder.build(tableName);
        assertEquals(expected, build);
    }

    public void testVmwarePerformanceTables() {
        Collection<String> vmwareTables = getVmwarePerformanceTables();
        for (String tableName : vmwareTables) {
            assertVmwarePerformanceQuery(tableName);
        }
    }

    public void testArchiveVmwareInventoryQueryWithCutoff() {
        String tableName = "vsync_update";
        // vsync_update is expected to filter on a column named timestamp.
        String expected = "select * from " + tableName + " where timestamp < ?";
        assertEquals(expected, builder.build(tableName));
    }
    
    public void testNetworkDevicePerformanceQuery() {
        // The network port and ping tables are both expected to join net_device_perf_sample in the
        // same way.
        Collection<String> children = Lists.newArrayList("net_device_perf_port", "net_device_perf_ping");
        for(String childTable : children) {
            assertChildNetworkPerformanceQuery(childTable);
        }
    }

    private void assertChildNetworkPerformanceQuery(String childTable) {
        // The child tables use the same sample_id = id join keys as the performance tables.
        String parentTable = "net_device_perf_sample";
        String expected = "select data.* from " + childTable
                + " data inner join " + parentTable
                + " independent on data.sample_id = independent.id"
                + " where independent.sample_time < ?";
        assertEquals(expected, builder.build(childTable));
    }

    /**
     * Every listed VMware table is expected to use the same join, so adding a name here asserts
     * that it builds a join to vmware_perf_sample.
     */
    private Collection<String> getVmwarePerformanceTables() {
        Collection<String> vmwareTables = new ArrayList<String>();
        vmwareTables.add("vmware_perf_aggregate");
        vmwareTables.add("vmware_perf_cluster");
        vmwareTables.add("vmware_perf_datastore_usage");
        vmwareTables.add("vmware_perf_datastore_vm_usage");
        vmwareTables.add("vmware_perf_disk_rate");
        vmwareTables.add("vmware_perf_entitlement");
        vmwareTables.add("vmware_perf_host_cpu");
        vmwareTables.add("vmware_perf_host_disk_io_adv");
        vmwareTables.add("vmware_perf_host_disk_io");
        vmwareTables.add("vmware_perf_host_network");
        vmwareTables.add("vmware_perf_host_power_state");
        vmwareTables.add("vmware_perf_mem_advanced");
        vmwareTables.add("vmware_perf_mem");
        vmwareTables.add("vmware_perf_network_rate");
        vmwareTables.add("vmware_perf_vm_cpu");
        vmwareTables.add("vmware_perf_vm_disk_io");
        vmwareTables.add("vmware_perf_vm_network");
        vmwareTables.add("vmware_perf_vm_power_state");
        vmwareTables.add("vmware_perf_vm_storage_usage");
        vmwareTables.add("vmware_perf_vm_vcpu");
        vmwareTables.add("vmware_perf_watts");
        return vmwareTables;
    }

    public void testIgnoreCutoffDateForConfiguration() {
        String tableName = "erdc_status_transition_log";
        // The expected text filters erdc_status_transition_log on a sampletime column, spelled
        // without an underscore.
        String expected = buildBasicSelect(tableName) + " where sampletime < ?";
        assertEquals(expected, builder.build(tableName));
    }

    private void assertVmwarePerformanceQuery(String tableName) {
        // VMware tables join vmware_perf_sample on sample_id on both sides, unlike the performance
        // tables, which join to id.
        String expected = "select data.* from " + tableName
                + " data inner join vmware_perf_sample independent on data.sample_id = independent.sample_id"
                + " where independent.sample_time < ?";
        String build = builder.build(tableName);
        assertEquals(expected, build);
    }
    
    public void testTablesWithExceptionalDateColumns() {
        // These sample tables are each expected to filter on sample_time, the underscored
        // spelling.
        assertUnderscoredSampleTableQuery("performance_sample");
        assertUnderscoredSampleTableQuery("ranged_object_value");
        assertUnderscoredSampleTableQuery("vmware_perf_sample");
        assertUnderscoredSampleTableQuery("net_device_perf_sample");
    }

    private void assertUnderscoredSampleTableQuery(String perfSampleTable) {
        String expected = buildBasicSelect(perfSampleTable) + " where sample_time < ?";
        assertEquals(expected, builder.build(perfSampleTable));
    }

    private String getBasicTableName() {
        // build concatenates the name as given, space included.
        return "basic table";
    }

    private Date getCurrentTime() {
        Calendar calendarInstance = Calendar.getInstance();
        return calendarInstance.getTime();
    }

    private String buildBasicSelect(String tableName) {
        // Mirrors the builder's unfiltered shape, including its single spaces.
        return "select * from " + tableName;
    }
}
