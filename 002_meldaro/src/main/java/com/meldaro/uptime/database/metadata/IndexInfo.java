package com.meldaro.uptime.database.metadata;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes one index of a table: its name, the table, the indexed columns and an optional
 * tablespace. A column or foreign key declares its index by name only; the table and column
 * names are filled in by TableMetaData when the indexes are listed.
 */
public class IndexInfo {

	private String indexName;
	private String table;
	private String tablespace;
	/**
	 * Starts as an empty list, so it is null only after setColumnNames(null); the list itself is
	 * returned, so a caller's changes alter this index.
	 */
	private List<String> columnNames = new ArrayList<String>();

	public IndexInfo() {
	}

	public IndexInfo(String indexName) {
		this.indexName = indexName;
	}

	public String getIndexName() {
		return indexName;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public String getTablespace() {
		return tablespace;
	}

	public void setTablespace(String tablespace) {
		this.tablespace = tablespace;
	}

	public List<String> getColumnNames() {
		return columnNames;
	}

	public void setColumnNames(List<String> columnNames) {
		this.columnNames = columnNames;
	}

	@Override
	public String toString() {
		// For example, "idx_a on host [name, id]"; the table prints as null until it is filled in.
		return indexName + " on " + table + " " + columnNames;
	}
}
