/*
 * Runs JUnit 3 checks over every table that UptimeSchema.getTables() returns, using each table's
 * metadata. A table fails if it reports an unindexed foreign key, if any name is longer than 30
 * characters, if it reuses a foreign-key index name already used anywhere in the schema, or (for
 * non-join tables) if it puts an explicit foreign-key index on its primary key column. Private
 * helpers turn a table's foreign-key indexes into flat lists of index names or indexed columns for
 * these checks.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

public class UptimeSchemaTest extends TestCase {

	/**
	 * Stops at the first table with a non-empty unIndexedForeignKeyConstraints list and names only
	 * the first constraint in that list, so a second gap shows up only on a later run.
	 */
	public void testNoUnindexedFKs() {
		for (TableMetaData table : UptimeSchema.getTables()) {
			String className = table.getClass().getSimpleName();
			List<ForeignKeyConstraint> list = table.unIndexedForeignKeyConstraints();
			if (!list.isEmpty()) {
				ForeignKeyConstraint fk = list.get(0); 
				fail("Missing index: " + className + ": " + fk.getName());
			}
		}
	}
	
	/**
	 * While MySql can accept names of theoretically unlimited length, Oracle
	 * will only accept names of 30 characters or less. To maintain compatibility
	 * between the two databases, all names must be 30 chars or fewer.
	 *
	 * @throws Exception
	 */
	public void testIdentifiersAreNotTooLongForOracle() throws Exception {
		for (TableMetaData table : UptimeSchema.getTables()) {
			List<ForeignKeyConstraint> fkList = table.getForeignKeyConstraints();
			for (ForeignKeyConstraint fk : fkList) {
				throwExceptionIfTooLong(fk.getName(), table);
			}
			// Only foreign-key index names are length-checked, since getFkIndexNames reads just
			// getForeignKeyIndexes.
			Collection<String> list = getFkIndexNames(table);
			for (String indexName : list) {
				throwExceptionIfTooLong(indexName, table);
			}
			Set<String> columnNames = table.getColumnNames();
			for (String columnName : columnNames) {
				throwExceptionIfTooLong(columnName, table);
			}
			throwExceptionIfTooLong(table.getTableName(), table);
		}
		
	}

	/**
	 * The limit is strictly greater than 30: a 30-character name passes and a 31-character one
	 * throws. Any name equal to the table name, including a column that shares it, gets the
	 * shorter message.
	 */
	private void throwExceptionIfTooLong(String name, TableMetaData table) throws Exception {
		if (name.length() > 30) {
			if (name.equals(table.getTableName())) {
				throw new Exception(name + " is greater than 30 characters, too long for Oracle");
			} else {
				throw new Exception(name + " from table " + table.getTableName() + " is greater than 30 characters, too long for Oracle");
			}
		}
	}

	/**
	 * Maps each index name to the simple class name of the first table that used it. The put comes
	 * after the check, so a name repeated inside one table also fails, e.g. table A with "ix_a"
	 * twice reports "(A and A)".
	 */
	public void testIndexNamesAreUnique() {
		Map<String, String> classUsingIndexName = new HashMap<String, String>();
		for (TableMetaData table : UptimeSchema.getTables()) {
			String className = table.getClass().getSimpleName();
			Collection<String> list = getFkIndexNames(table);
			for (String indexName : list) {
				if (classUsingIndexName.containsKey(indexName)) {
					String otherClass = classUsingIndexName.get(indexName);
					fail("Index " + indexName + " used twice (" + otherClass + " and " + className + ")");
				}
				classUsingIndexName.put(indexName, className);
			}
		}
	}

	/**
	 * Join tables are skipped. Each column of every foreign-key index is compared with equals
	 * against the single string from getPrimaryKeyColumnNames, so only an exact match fails.
	 */
	public void testIndexesNotOnPrimraryKeys() {
		for (TableMetaData table : UptimeSchema.getTables()) {
			if (!table.isJoinTable()) {
				Collection<String> fkIndexes = getFkIndexColumns(table);
				String pkColumn = getPrimaryKeyColumn(table);
				for (String indexedColumn : fkIndexes) {
					if (indexedColumn.equals(pkColumn)) {
						fail(table.getTableName() + ": Primary key is naturally indexed, and doesn't need explicit index");
					}
				}
			}
		}
	}

	/**
	 * Joins the columns of all foreign-key indexes into one list in index order, keeping
	 * duplicates.
	 */
	private Collection<String> getFkIndexColumns(TableMetaData table) {
		List<IndexInfo> fkIndexes = table.getForeignKeyIndexes();
		Collection<String> indexedColumns = new ArrayList<String>();
		for (IndexInfo indexInfo : fkIndexes) {
			indexedColumns.addAll(indexInfo.getColumnNames());
		}
		return indexedColumns;
	}

	/**
	 * One entry per foreign-key index in getForeignKeyIndexes order. Duplicates are kept so the
	 * uniqueness test can see them.
	 */
	private Collection<String> getFkIndexNames(TableMetaData table) {
		Collection<String> indexNames = new ArrayList<String>();
		List<IndexInfo> foreignKeyIndexes = table.getForeignKeyIndexes();
		for (IndexInfo indexInfo : foreignKeyIndexes) {
			indexNames.add(indexInfo.getIndexName());
		}
		return indexNames;
	}

	/**
	 * Passes back getPrimaryKeyColumnNames unchanged.
	 */
	private String getPrimaryKeyColumn(TableMetaData table) {
		return table.getPrimaryKeyColumnNames();
	}
	
}
