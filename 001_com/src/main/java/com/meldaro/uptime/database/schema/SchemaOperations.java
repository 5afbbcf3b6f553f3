/*
 * Gives JdbcSchema one method per schema step. It delegates to the existence checker, table
 * dropper, column updater and sequence creator held in fields, and builds a new table creator or
 * index creator on each call. Creates and conditional drops log their outcome. JdbcSchemaTest
 * overrides these methods with an in-memory fake.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.database.JdbcTableCreator;
import com.meldaro.uptime.database.JdbcTableDropper;
import com.meldaro.uptime.database.TableIndexCreator;
import com.meldaro.uptime.database.metadata.TableMetaData;

import org.apache.log4j.Logger;

public class SchemaOperations {
    private static Logger logger = Logger.getLogger(SchemaOperations.class);
    private TableExistenceChecker existenceChecker = new TableExistenceChecker();
    private JdbcTableDropper dropper = new JdbcTableDropper();
    private TableColumnUpdater columnUpdater = new TableColumnUpdater();
    private SequenceCreator sequenceCreator = new SequenceCreator();

    public Boolean dropTable(TableMetaData table) {
        return dropper.drop(table);
    }

    public Boolean createTable(TableMetaData table) {
        // A new creator is built for every table, unlike the helpers held in fields.
        JdbcTableCreator creator = new JdbcTableCreator();
        Boolean result = creator.execute(table);
        outputCreateMessage(result, table.getTableName());
        return result;
    }

    public Boolean doesTableExist(TableMetaData table) {
        return existenceChecker.check(table.getTableName());
    }

    private void outputCreateMessage(Boolean succeeded, String tableName) {
        // Success is logged at info level and failure at error level.
        if (succeeded)
            logger.info("Created " + tableName);
        else
            logger.error("Failed to create " + tableName);
    }

    public void conditionallyDropTable(TableMetaData table) {
        // Tables that do not exist are skipped without logging. A failed drop is only logged as an
        // error and is not reported to the caller.
        if (doesTableExist(table)) {
            if (dropTable(table))
                logger.info("Dropped " + table.getTableName());
            else
                logger.error("Failed to drop " + table.getTableName());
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
