/*
 * Checks the SQL that UptimeHostSqlBuilder produces for a data center numbered 666, with short
 * name AAA, link name "linkname" and group ids 333 and 11. One test compares the assembled merge
 * statement with the builder's own parts, and others pin the exact insert and update lists and the
 * false insert condition.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.configuration.entity.UptimeHostColumnMapper;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;

import junit.framework.TestCase;

public class UptimeHostSqlBuilderTest extends TestCase {
    private UptimeHostSqlBuilder builder;
    private UptimeHostColumnMapper mapper;

    @Override
    protected void setUp() throws Exception {
        builder = new UptimeHostSqlBuilder();

        // 666 is the number added in each translated id, for example 1000*r.entity_id+666 in both
        // the merge key and the insert values.
        DataCenterDetails dataCenterDetails = new DataCenterDetails(666);
        // Becomes the "AAA-" prefix that concat puts in front of name and display_name.
        dataCenterDetails.setShortName("AAA");
        dataCenterDetails.setId(55L);
        // The remote table is read as entity@linkname.
        dataCenterDetails.setDbLinkName("linkname");
        // With the test JVM's default zone at New York, Los Angeles gives an offset of -3.0 in
        // every season (Vancouver no longer does since British Columbia kept daylight time).
        dataCenterDetails.setTimeZoneName("America/Los_Angeles");
        
        builder.setDataCenterDetails(dataCenterDetails);
        // 333 and 11 come out as the last two insert values.
        builder.setEntityGroupId(333L);
        builder.setReplicationGroupId(11L);
        
        mapper = new UptimeHostColumnMapper();
    }

    
    public void testWhereClause() {
        String expected = "where 'intentional false ' = 'to never execute insert'";
        String where = builder.getWhereClause(mapper);
        assertEquals(expected, where);        
    }
    
    /**
     * The expected string is built from the builder's own methods. It therefore checks how
     * buildSql orders and joins the parts (target, remote source, on key, update set, update
     * where, insert columns, values, false where), not what the parts contain.
     */
    public void testFullSql() {
        String sql = builder.buildSql(mapper);
        String whereClause = "where 'intentional false ' = 'to never execute insert'";
        assertEquals("merge into entity l using entity@linkname r " +
                "on (l.entity_id = 1000*r.entity_id+666) " +
                "when matched then update set " + builder.getUpdateSet(mapper) + " "
                    + builder.getUpdateWhereClause() + " " +
                "when not matched then insert (" + builder.getAllColumnsListString(mapper) + ") " +
                    "values (" + builder.getInsertSet(mapper) + ") " + whereClause, sql);
    }
    
    public void testGetInsertSet() {
        String insertSet = builder.getInsertSet(mapper);
        // The order is two translated ids, two shifted dates, the plain copies including the
        // prefixed name columns, and last the two group literals.
        assertEquals("1000*r.entity_id+666, " +
                "1000*r.defining_erdc_base_id+666, " +
                "r.create_timestamp -(-3.0)/24, " +
                "r.modify_timestamp -(-3.0)/24, " +
                "r.entity_type_id, " +
                "concat('AAA-',r.name), " +
                "concat('AAA-',r.display_name), " +
                "r.description, " +
                "r.num_procs_to_retrieve, " +
                "r.monitored, " +
                "r.custom1, " +
                "r.custom2, " +
                "r.custom3, " +
                "r.custom4, " +
                "r.entity_subtype_id, " +
                "r.gs_cpu_warn, " +
                "r.gs_cpu_crit, " +
                "r.gs_diskbusy_warn, " +
                "r.gs_diskbusy_crit, " +
                "r.gs_diskfull_warn, " +
                "r.gs_diskfull_crit, " +
                "r.gs_swap_warn, " +
                "r.gs_swap_crit, " +
                "333, " +
                "11", insertSet);        
    }
    
    public void testGetUpdateSet() {	
        String updateSet = builder.getUpdateSet(mapper);
        // entity_id and both group columns are missing because updateIgnoreFields removes them.
        // The remaining pairs keep the insert's order.
        assertEquals("l.defining_erdc_base_id = 1000*r.defining_erdc_base_id+666, " +
                "l.create_timestamp = r.create_timestamp -(-3.0)/24, " +
                "l.modify_timestamp = r.modify_timestamp -(-3.0)/24, " +
                "l.entity_type_id = r.entity_type_id, " +
                "l.name = concat('AAA-',r.name), " +
                "l.display_name = concat('AAA-',r.display_name), " +
                "l.description = r.description, " +
                "l.num_procs_to_retrieve = r.num_procs_to_retrieve, " +
                "l.monitored = r.monitored, " +
                "l.custom1 = r.custom1, " +
                "l.custom2 = r.custom2, " +
                "l.custom3 = r.custom3, " +
                "l.custom4 = r.custom4, " +
                "l.entity_subtype_id = r.entity_subtype_id, " +
                "l.gs_cpu_warn = r.gs_cpu_warn, " +
                "l.gs_cpu_crit = r.gs_cpu_crit, " +
                "l.gs_diskbusy_warn = r.gs_diskbusy_warn, " +
                "l.gs_diskbusy_crit = r.gs_diskbusy_crit, " +
                "l.gs_diskfull_warn = r.gs_diskfull_warn, " +
                "l.gs_diskfull_crit = r.gs_diskfull_crit, " +
                "l.gs_swap_warn = r.gs_swap_warn, " +
                "l.gs_swap_crit = r.gs_swap_crit", updateSet);
    }
}
