/*
 * Front for the schema steps JdbcSchema needs: existence checks, create, drop, column and index
 * updates, and sequence drop and create. Each step goes to a JDBC helper, and create and drop
 * outcomes are logged. The checker, dropper, column updater and sequence creator are built once
 * per instance. Table and index creators are made fresh on each call.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.database.JdbcTableCreator;
import com.meldaro.uptime.database.JdbcTableDropper;
import com.meldaro.uptime.database.TableIndexCreator;
import com.meldaro.uptime.database.metadata.TableMetaData;

import org.apache.log4j.Logger;

public class SchemaOperations {
    private static final Logger logger = Logger.getLogger(SchemaOperations.class);
    private final TableExistenceChecker existenceChecker = new TableExistenceChecker();
    private final JdbcTableDropper dropper = new JdbcTableDropper();
    private final TableColumnUpdater columnUpdater = new TableColumnUpdater();
    /**
     * SequenceCreator reads the startup configuration in its constructor, so that configuration
     * must be available whenever SchemaOperations is constructed.
     */
    private final SequenceCreator sequenceCreator = new SequenceCreator();

    public Boolean dropTable(TableMetaData table) {
        return dropper.drop(table);
    }

    public Boolean createTable(TableMetaData table) {
        JdbcTableCreator creator = new JdbcTableCreator();
        // outputCreateMessage unboxes the result, so the creator must return a non-null Boolean.
        Boolean result = creator.execute(table);
        outputCreateMessage(result, table.getTableName());
        return result;
    }

    public Boolean doesTableExist(TableMetaData table) {
        return existenceChecker.check(table.getTableName());
    }

    private void outputCreateMessage(Boolean succeeded, String tableName) {
        if (succeeded) {
            logger.info("Created " + tableName);
        } else {
            logger.error("Failed to create " + tableName);
        }
    }

    /**
     * Missing tables are skipped without logging. A drop that returns false is logged as an error
     * rather than thrown.
     */
    public void conditionallyDropTable(TableMetaData table) {
        if (doesTableExist(table)) {
            if (dropTable(table)) {
                logger.info("Dropped " + table.getTableName());
            } else {
                logger.error("Failed to drop " + table.getTableName());
            }
        }
    }


    public void updateIndexes(TableMetaData table) {
        TableIndexCreator indexCreator = new TableIndexCreator();
        indexCreator.createIndexes(table);
    }

    public void updateColumns(TableMetaData table) {
        columnUpdater.updateColumns(table);
    }

    public void dropSequence(String sequenceName) {
        sequenceCreator.dropSequence(sequenceName);
    }

    public void createSequence(String sequenceName) {
        sequenceCreator.createSequence(sequenceName);
    }
}
