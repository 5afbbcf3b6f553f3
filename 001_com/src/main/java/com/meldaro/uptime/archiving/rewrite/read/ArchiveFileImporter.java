/*
 * Reads archived rows from a character stream and inserts them through ArchiveRowSaver. It runs
 * one batch each time RowBatchCounter reports a boundary and one more after the last row. On SQL
 * Server it turns IDENTITY_INSERT on and off around each batch for the table just finished. When
 * enabled on Oracle, it then recreates HIBERNATE_SEQUENCE so it starts above the largest id across
 * all schema tables.
 */
package com.meldaro.uptime.archiving.rewrite.read;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.database.BaseDatabaseConnector;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.schema.SequenceCreator;
import com.meldaro.uptime.database.schema.UptimeSchema;

import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ArchiveFileImporter {
    private static Logger logger = LogManager.getLogger(ArchiveFileImporter.class);
    private boolean outputToStdout = false;
    /**
     * Running total over every importArchive call on this instance, since nothing resets it.
     */
    private int rowsSaved = 0;
    private boolean updateSequenceOnOracle;

    /**
     * On SQLException the error is logged and the count saved so far is returned. The connection
     * is closed either way.
     */
    public int importArchive(final Reader sourceReader) {
        final BaseDatabaseConnector conn = new BaseDatabaseConnector();
        try {
            return save(sourceReader, conn.getConnection(), conn.getConnectionDefinition());
        } catch (SQLException sqle) {
            Debug.printStackTrace(sqle);
            logger.error(sqle);
        } finally {
            conn.closeConnection();
        }
        return rowsSaved;
    }

    private int save(final Reader sourceReader, final Connection conn, final ConnectionDefinition definition) throws SQLException {
        final ArchiveRowReader reader = new ArchiveRowReader(sourceReader, new UptimeSchema().getMetadataRegistry());
        final ArchiveRowSaver saver = new ArchiveRowSaver();
        final RowBatchCounter counter = new RowBatchCounter();
        counter.setBatchSize(1000);
        ArchiveRow row = null;
        while ((row = reader.getNextRow()) != null) {
            // At a boundary the pending rows run before this row reaches the saver, so this row
            // belongs to the next batch.
            if (counter.addRowToBatch(row)) {
                executeBatch(conn, definition, saver, counter);
            }
            saver.setRow(row);
            saver.save(conn);
        }
        // finishBatch closes the open batch so the last executeBatch flushes the rows read after
        // the final boundary.
        counter.finishBatch();
        executeBatch(conn, definition, saver, counter);
        if (updateSequenceOnOracle && definition.getDatabaseType().isOracle()) {
            updateSequence(conn);
        }
        return rowsSaved;
    }

    private void executeBatch(final Connection conn, final ConnectionDefinition definition, final ArchiveRowSaver saver, final RowBatchCounter counter) {
        final boolean isMsSql = definition.getDatabaseType().isMssql();
        final String previousTableName = counter.getPreviousTableName();
        // SQL Server accepts explicit values for identity columns only while IDENTITY_INSERT is ON
        // for that table, so the setting brackets the batch.
        if (isMsSql) {
            setIdentityInsert(conn, previousTableName, "ON");
        }
        saver.executeBatch();
        if (isMsSql) {
            setIdentityInsert(conn, previousTableName, "OFF");
        }
        rowsSaved += counter.getPreviousBatchSize();
        logOutput(counter);
    }

    private void setIdentityInsert(final Connection conn, final String tableName, final String setting) {
        // No IDENTITY_INSERT command is sent for these two tables.
        if ("performance_aggregate".equals(tableName) || "performance_nrm".equals(tableName)) {
            return;
        }
        final String command = "SET IDENTITY_INSERT " + tableName + " " + setting;
        Statement stmt = null;
        try {
            stmt = conn.createStatement();
            // Any SQLException from the command is swallowed, so the batch still runs.
            stmt.execute(command);
        } catch (SQLException e) {
            //do nothing
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                //do nothing
            }
        }
    }

    private void updateSequence(final Connection conn) {
        final Long maxIdFromDatabase = getMaxIdFromDatabase(conn);
        // Example: a max id of 41234 gives 41235. Under EMS it rounds up to 42000 with an
        // increment of 1000. Otherwise the increment stays null.
        long nextId = maxIdFromDatabase + 1;
        Long increment = null;
        if (Uptime.isEms()) {
            nextId = roundUpToMultiple(nextId, 1000);
            increment = 1000L;
        }
        final SequenceCreator sequence = new SequenceCreator();
        sequence.dropSequence("HIBERNATE_SEQUENCE");
        sequence.createSequence("HIBERNATE_SEQUENCE", nextId, increment);
    }

    private long roundUpToMultiple(final long nextId, final int n) {
        // Example: nextId 2500 with n 1000 leaves remainder 500 and returns 3000. A nextId of 3000
        // is returned unchanged.
        final long remainder = nextId % n;
        if (remainder == 0) {
            return nextId;
        }
        return nextId + (n - remainder);
    }

    private Long getMaxIdFromDatabase(final Connection conn) {
        long maxId = 0L;
        // The max starts at 0, so if no table reports a higher id the sequence starts at 1, or at
        // 1000 under EMS.
        for (TableMetaData tableMetaData : UptimeSchema.tables) {
            final Long tableMax = getMaxId(conn, tableMetaData);
            if (tableMax > maxId) {
                maxId = tableMax;
            }
        }
        return maxId;
    }

    private Long getMaxId(final Connection conn, final TableMetaData tableMetaData) {
        final MaxIdByTableLoader loader = new MaxIdByTableLoader();
        loader.setConnectorFromConnection(conn);
        loader.setTableMetaData(tableMetaData);
        return loader.execute();
    }

    private void logOutput(final RowBatchCounter counter) {
        // Names the table and size of the batch just executed, for example "performance_nrm:
        // 1000".
        final String message = counter.getPreviousTableName() + ": " + counter.getPreviousBatchSize();
        logger.debug(message);
        if (outputToStdout) {
            System.out.println("imported records into table " + message);
        }
    }

    public void setOutputToStdout(final boolean outputToStdout) {
        this.outputToStdout = outputToStdout;
    }

    public void setUpdateSequenceOnOracle(final boolean updateSequenceOnOracle) {
        this.updateSequenceOnOracle = updateSequenceOnOracle;
    }
}
