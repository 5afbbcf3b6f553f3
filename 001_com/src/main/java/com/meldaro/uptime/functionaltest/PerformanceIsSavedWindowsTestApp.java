/*
 * Functional test that runs one ERDC event for a performance-enabled instance against the
 * configured database and checks that rows appear in the performance tables. setUp opens a
 * connection, empties four tables, inserts an entity and an erdc_instance row, then loads logging
 * and Uptime configuration. The generated instance id and the fixed base id are kept in fields and
 * copied onto an in-memory ErdcInstance in the test. The processor is invoked with a direct run()
 * call on the test thread, so the row counts can be checked as soon as it returns.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.datastore.UptimeConnection;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.event.erdc.ERDCEventProcessor;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.util.TimeInterval;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import junit.framework.TestCase;

import org.apache.log4j.PropertyConfigurator;

@SuppressWarnings("unused")
public class PerformanceIsSavedWindowsTestApp extends TestCase {

    private Connection connection;
    private long erdc_instance_id;
    private long erdc_base_id;

    @Override
    public void setUp() throws Exception {
        // getConnection loads the configuration itself, so the connection can be opened before
        // startUptime runs.
        connection = getConnection();
        // Rows that point at an entity through entity_id are deleted before the entity rows
        // themselves.
        clearTables();
        createFakeData();
        startUptime();
    }

    public void testSaveOfPerformanceData() throws Exception {
        ErdcInstance instance = new ErdcInstance();
        ErdcBase erdcBase = new ErdcBase();
        erdcBase.setClassToRun("com.meldaro.uptime.erdc.ERDClinux");
        erdcBase.setErdcBaseId(erdc_base_id);
        instance.getConfiguration().setErdcBase(erdcBase);
        instance.setMonitored(true);
        instance.getConfiguration().getErdcBase().setPerformance(true);
        instance.setId(erdc_instance_id);
        instance.getConfiguration().setCheckInterval(
                TimeInterval.ONE_SECOND);
        ERDCEvent event = new ERDCEvent(new ErdcInstanceWrapper(instance));
        ERDCEventProcessor processor = new ERDCEventProcessor(event);
        processor.run();

        // Exactly one aggregate row is expected from one run, while psinfo only needs at least one
        // row.
        assertOneRecordIn("performance_aggregate");
        assertRecordsIn("performance_psinfo");
    }

    private void startUptime() {

        PropertyConfigurator.configure("log4j.properties");
        Uptime.loadConfig();

    }

    private void createFakeData() throws SQLException {
        PreparedStatement stmt = connection
                .prepareStatement("insert into entity (entity_type_id, entity_subtype_id, defining_erdc_base_id, name, display_name, entity_group_id) values (1, 1,11, 'irobot', 'irobot', 1)", Statement.RETURN_GENERATED_KEYS);
        stmt.execute();
        long entity_id = getGeneratedKey(stmt);
        // The base id is fixed at 13 rather than generated, and both the erdc_instance row and the
        // ErdcBase in the test use this same value.
        this.erdc_base_id = 13;
        stmt = connection
                .prepareStatement("insert into erdc_instance (erdc_base_id, entity_id, target_type, name, description, monitored, timeout, check_interval, recheck_interval, max_rechecks, is_host_check) values (?, ?, 1, 'perf-filter', 'Performance Check for Filter', 1, 5, 10, 5, 1, 0)", Statement.RETURN_GENERATED_KEYS);
        stmt.setLong(1, erdc_base_id);
        stmt.setLong(2, entity_id);
        stmt.execute();
        erdc_instance_id = getGeneratedKey(stmt);
    }

    private void clearTables() throws SQLException {
        dosql("delete from erdc_instance");
        dosql("delete from entity");
        dosql("delete from performance_aggregate");
        dosql("delete from performance_psinfo");
    }

    private void dosql(String sql) throws SQLException {
        PreparedStatement stmt = connection.prepareStatement(sql);
        stmt.execute();
    }

    /**
     * Reads only the first generated key. This relies on each insert creating exactly one row.
     */
    private long getGeneratedKey(PreparedStatement stmt) throws SQLException {
        ResultSet rs = stmt.getGeneratedKeys();
        rs.next();
        long entity_id = rs.getLong(1);
        return entity_id;
    }

    private void assertRecordsIn(String table) throws SQLException {
        int count = getRecordCount(table);
        assertTrue(table, count > 0);
    }

    private void assertOneRecordIn(String table) throws SQLException {
        int count = getRecordCount(table);
        assertEquals(table, 1, count);
    }

    private int getRecordCount(String table) throws SQLException {
        // The table name is joined into the SQL text because JDBC can bind only values as
        // parameters, not identifiers.
        PreparedStatement stmt = connection.prepareStatement("select count(*) from " + table);
        ResultSet rs = stmt.executeQuery();
        rs.next();
        int count = rs.getInt(1);
        return count;
    }

    /**
     * Loads configuration, connects a new UptimeConnection and returns its JDBC connection; setUp
     * stores it for all later queries.
     */
    public static Connection getConnection() {
        Uptime.loadConfig();
        ConnectionDefinition connDef = Uptime.getConnectionDefinition();
        UptimeConnection uconn = new UptimeConnection();
        uconn.connect();
        return uconn.getConnection();
    }

}
