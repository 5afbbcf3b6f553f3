/*
 * Installs the indexes declared in a table's metadata through IndexAdder. The database type is
 * read once from the startup configuration when the object is constructed.
 */
package com.meldaro.uptime.database;

import com.meldaro.setup.upgrade.IndexAdder;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.List;

public class TableIndexCreator {
    private DatabaseType dbType;

    public TableIndexCreator() {
        StartupConfig config = Uptime.getStartupConfig();
        dbType = config.getConnectionDefinition().getDatabaseType();
    }

    private void addGeneralIndexes(TableMetaData table) {
        addListOfIndexes(table.getIndexes());
    }

    private void addForeignKeyIndexes(TableMetaData table) {
        addListOfIndexes(table.getForeignKeyIndexes());
    }

    public void createIndexes(TableMetaData table) {
        addGeneralIndexes(table);

        // Foreign-key indexes are added only for Oracle and SQL Server. Every other type gets only
        // the general indexes.
        if (dbType == DatabaseType.ORACLE || dbType == DatabaseType.MSSQL) {
            addForeignKeyIndexes(table);
        }
    }

    private void addListOfIndexes(List<IndexInfo> indexes) {
        // Each list gets its own adder, filled with every index before a single install call. That
        // call runs even when the list is empty.
        IndexAdder adder = new IndexAdder();
        adder.setDatabaseType(dbType);


        for (IndexInfo index : indexes) {
            adder.addIndex(index);
        }

        adder.install();
    }
}
