/*
 * Installs the indexes that a table's metadata declares, through IndexAdder. The database type is
 * read from the startup configuration once, at construction, and handed to each adder. Column
 * indexes are always installed; foreign-key indexes follow as a second batch only on Oracle and
 * SQL Server.
 */
package com.meldaro.uptime.database;

import com.meldaro.setup.upgrade.IndexAdder;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.List;

/**
 * Creates indexes based on Tables' column metadata.
 * 
 */
public class TableIndexCreator {

	private final DatabaseType dbType;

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
		if (dbType == DatabaseType.ORACLE || dbType == DatabaseType.MSSQL) {
			addForeignKeyIndexes(table);
		}
	}

	/**
	 * Each list gets a fresh IndexAdder, and install() runs once after every index in the list is
	 * queued, so each call is one batch. An empty list still reaches install().
	 */
	private void addListOfIndexes(List<IndexInfo> indexes) {
		IndexAdder adder = new IndexAdder();
		adder.setDatabaseType(dbType);

		for (IndexInfo index : indexes) {
			adder.addIndex(index);
		}

		adder.install();
	}
}
