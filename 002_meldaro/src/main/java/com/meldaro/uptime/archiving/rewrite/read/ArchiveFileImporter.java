/*
 * Loads an archive stream into the database through one connection: ArchiveRowReader yields rows,
 * ArchiveRowSaver queues each as a batched insert, and RowBatchCounter decides when the queued
 * batch is flushed. Each flush runs the batch, wrapped in SET IDENTITY_INSERT on SQL Server, then
 * adds the counter's batch size to a running total and logs it. After the last row a final flush
 * runs. On Oracle, when enabled, HIBERNATE_SEQUENCE is recreated to start above the largest
 * primary key found across the schema. The total lives in a field that is never reset, so repeated
 * imports on one instance keep adding to it.
 */
package com.meldaro.uptime.archiving.rewrite.read;

import com.google.common.collect.ImmutableSet;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.BaseDatabaseConnector;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.schema.SequenceCreator;
import com.meldaro.uptime.database.schema.UptimeSchema;

import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ArchiveFileImporter {

    private static final Logger logger = LogManager.getLogger(ArchiveFileImporter.class);
    private boolean outputToStdout = false;
    private int rowsSaved = 0;

    /**
     * Off unless set through its setter; even when on, the sequence is rebuilt only for Oracle
     * connections.
     */
    private boolean updateSequenceOnOracle;


    private static final Set<String> TablesWithoutAutoIncrement = ImmutableSet.of(
            "action_profile_membership",
            "alert_delivery_type_membership",
            "alert_notification_groups",
            "comparison_rule_type",
            "data_type",
            "entity_subtype",
            "entity_type",
            "erdc_alert_profiles",
            "notification_group_membership",
            "performance_aggregate",
            "performance_nrm",
            "user_group_entity_groups",
            "user_group_entity_visibility",
            "user_group_membership",
            "user_role_action_permission"
        );

    public int importArchive(Reader sourceReader) {
        BaseDatabaseConnector connector = new BaseDatabaseConnector();

        try {
            Connection conn = connector.getConnection();
            return save(sourceReader, conn, connector.getConnectionDefinition());
        } catch (SQLException sqle) {
            StackLogger.error(this, sqle, "Error importing archive.");
        } finally {
            connector.closeConnection();
        }
        // Reached only after an SQLException has been logged; it returns the rows counted before
        // the failure, and the finally block has already closed the connection.
        return rowsSaved;
    }

    private int save(Reader sourceReader, Connection conn, ConnectionDefinition definition) throws SQLException {
        ArchiveRowReader reader = new ArchiveRowReader(sourceReader, new UptimeSchema().getMetadataRegistry());
        ArchiveRowSaver saver = new ArchiveRowSaver();
        RowBatchCounter counter = new RowBatchCounter();
        counter.setBatchSize(1000);

        ArchiveRow row;
        while ((row = reader.getNextRow()) != null) {

            // Flushing before setRow/save matters: executeBatch leaves the saver without a
            // statement, so the current row starts a fresh batch with its own insert text instead
            // of joining the previous one.
            if (counter.addRowToBatch(row)) executeBatch(conn, definition, saver, counter);

            saver.setRow(row);
            saver.save(conn);
        }
        // Flushes the last partial batch; with an empty archive there is no previous table and
        // executeBatch returns at once.
        counter.finishBatch();
        executeBatch(conn, definition, saver, counter);

        // on oracle, recreate the sequence starting after the max id
        if (updateSequenceOnOracle && definition.getDatabaseType().isOracle()) {
            updateSequence(conn);
        }

        return rowsSaved;
    }

    private void executeBatch(Connection conn, ConnectionDefinition definition, ArchiveRowSaver saver, RowBatchCounter counter) {
        boolean isMsSql = definition.getDatabaseType().isMssql();
        String previousTableName = counter.getPreviousTableName();
        // No table has been batched yet, so there is nothing to execute or count.
        if (previousTableName == null) return;

        // SQL Server rejects explicit values for an identity column unless IDENTITY_INSERT is on,
        // and archived rows carry their ids; it is turned off afterwards because a session may
        // have it on for only one table at a time.
        if (isMsSql) setIdentityInsert(conn, previousTableName, "ON");

        saver.executeBatch();

        if (isMsSql) setIdentityInsert(conn, previousTableName, "OFF");

        // The total grows by the counter's batch size, since the saver's executeBatch reports no
        // result.
        rowsSaved += counter.getPreviousBatchSize();
        logOutput(counter);
    }

    private void setIdentityInsert(Connection conn, String tableName, String setting) {
        // Listed tables are skipped because the setting is only valid on a table that has an
        // identity column.
        if (TablesWithoutAutoIncrement.contains(tableName)) return;

        String command = "SET IDENTITY_INSERT " + tableName + " " + setting;
        Statement stmt = null;
        try {
            stmt = conn.createStatement();
            stmt.execute(command);
        } catch (SQLException e) {
           // failures are ignored
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                // nothing to do
            }
        }
    }

    private void updateSequence(Connection conn) {
        Long maxIdFromDatabase = getMaxIdFromDatabase(conn);
        // Example: a largest id of 12345 gives 12346; under EMS this is rounded up to 13000 and
        // the sequence steps by 1000, otherwise the increment stays null for SequenceCreator to
        // handle.
        long nextId = maxIdFromDatabase + 1;
        Long increment = null;
        if (Uptime.isEms()) {
            nextId = roundUpToMultiple(nextId, 1000);
            increment = Long.valueOf(1000);
        }

        SequenceCreator sequence = new SequenceCreator();
        sequence.dropSequence("HIBERNATE_SEQUENCE");
        sequence.createSequence("HIBERNATE_SEQUENCE", nextId, increment);
    }

    /**
     * Smallest multiple of n not below nextId: 2000 stays 2000, 2001 becomes 3000; nextId is at
     * least 1 here, so the remainder is never negative.
     */
    private long roundUpToMultiple(long nextId, int n) {
        long remainder = nextId % n;
        if (remainder == 0) return nextId;
        return nextId + (n - remainder);
    }

    private Long getMaxIdFromDatabase(Connection conn) {
        // Starts at 0 and keeps the largest value any table reports, including the 1 that
        // MaxIdByTableLoader returns for join tables.
        long maxId = 0;
        for (TableMetaData tableMetaData : UptimeSchema.getTables()) {
            Long tableMax = getMaxId(conn, tableMetaData);
            if (tableMax > maxId) {
                maxId = tableMax;
            }
        }
        return maxId;
    }

    private Long getMaxId(Connection conn, TableMetaData tableMetaData) {
        MaxIdByTableLoader loader = new MaxIdByTableLoader();
        loader.setConnectorFromConnection(conn);
        loader.setTableMetaData(tableMetaData);
        return loader.execute();
    }

    private void logOutput(RowBatchCounter counter) {
        String message = counter.getPreviousTableName() + ": " + counter.getPreviousBatchSize();
        logger.debug(message);
        if (outputToStdout) System.out.println("imported records into table " + message);
    }

    public void setOutputToStdout(boolean outputToStdout) {
        this.outputToStdout = outputToStdout;
    }

    public void setUpdateSequenceOnOracle(boolean updateSequenceOnOracle) {
        this.updateSequenceOnOracle = updateSequenceOnOracle;
    }
}
