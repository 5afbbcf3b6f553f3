/*
 * Adds each index in a fixed list, one at a time. It first logs how many indexes will be created,
 * then for each index logs a start line naming the table and columns, and a completion line after
 * it is built. Each index gets its own IndexAdder, set to the database type read from the startup
 * configuration's connection definition and installed in the given session.
 */
package com.meldaro.setup.upgrade.version601;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.IndexAdder;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.vmware.indexes.VmwarePerfSampleIndexOnSampleTime;
import com.meldaro.uptime.vmware.indexes.VmwarePerfSampleIndexOnVmwareObjectIdAndSampleTime;
import com.meldaro.uptime.vmware.indexes.VsyncUpdatesIndexOnVmwareObjectIdAndTimestamp;

import java.util.Arrays;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Adds new indexes specifically for vmware
 *
 */
public class VmwareIndexUpgrader extends Installer {
    private static final Logger logger = LogManager.getLogger(VmwareIndexUpgrader.class);

    /**
     * The order of this list is the order in which indexes are created and logged, and its size is
     * the count in the first log message.
     */
    private static final List<IndexInfo> indexesToCreate = Arrays.asList(
            new VmwarePerfSampleIndexOnVmwareObjectIdAndSampleTime(),
            new VmwarePerfSampleIndexOnSampleTime(),
            new VsyncUpdatesIndexOnVmwareObjectIdAndTimestamp()
    );

    @Override
    public void install(Session session) throws Exception {
        logger.info("As part of this upgrade process up.time will create " + indexesToCreate.size() + " database indexes");
        logger.info("This process may take a substantial amount of time.  The following indexes will be created");
        performIndexInstalls(session);
    }

    private void performIndexInstalls(Session session) throws Exception {
        for (IndexInfo indexInfo : indexesToCreate) {
            logIndexCreationStart(indexInfo);
            addIndex(indexInfo, session);
            // This is logged only after addIndex returns; an exception from addIndex propagates
            // and stops the remaining indexes.
            logger.info("Creation of index complete");
        }
    }

    private void logIndexCreationStart(IndexInfo indexInfo) {
        List<String> columnNames = indexInfo.getColumnNames();
        String columnNamesString = Imploder.implode(" and ", columnNames);
        String tableName = indexInfo.getTable();
        String column = "column ";
        // Picks the singular or plural word. For columns [a, b] on table t, the message reads
        // "Starting the creation of an index on columns a and b of the table t".
        if (columnNames.size() > 1) {
            column = "columns ";
        }
        logger.info("Starting the creation of an index on " + column + columnNamesString + " of the table " + tableName);
    }

    private void addIndex(IndexInfo index, Session session) throws Exception {
        IndexAdder adder = new IndexAdder();
        // The database type is read again from the global startup configuration for every index
        // added.
        adder.setDatabaseType(getDatabaseType());
        adder.addIndex(index);
        adder.install(session);
    }

    private static DatabaseType getDatabaseType() {
        StartupConfig config = Uptime.getStartupConfig();
        return config.getConnectionDefinition().getDatabaseType();
    }


}
