/*
 * Describes how one table maps to a row class: an optional primary key, ordered data columns,
 * foreign-key constraints and, for tables without a single key, two join columns. From these it
 * builds insert and update SQL with ? placeholders and binds an object's values onto statements in
 * the same column order. It also fills new row objects from result sets and reports the indexes
 * that columns and constraints declare. A null primary key marks a join table, and that flag
 * steers insert building, row loading and key-name reporting. Subclasses supply the row object
 * through createRowObject.
 */
package com.meldaro.uptime.database.metadata;

import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Defines the information required for loading metadata-based classes out of
 * the database. Essentially provides an intermediate step before jdbc metadata
 * would be available.
 * 
 */
public abstract class TableMetaData<T> {

	private ColumnMetaData primaryKey;
	private final List<ColumnMetaData> columns = new ArrayList<ColumnMetaData>();
	private final List<ForeignKeyConstraint> fkConstraints = new ArrayList<ForeignKeyConstraint>();
	private String tableName;
	private ColumnMetaData joinColumnA;
	private ColumnMetaData joinColumnB;
	/**
	 * Holds the first insert built by getInsertSql and is never cleared.
	 */
	private String cachedInsertStatement = null;

	public TableMetaData() {
	}

	/**
	 * Passing null makes the table a join table (see isJoinTable). A non-null key column is forced
	 * to LONG type before being stored.
	 */
	public void setPrimaryKey(ColumnMetaData column) {
		if (column != null)
			column.setType(ColumnType.LONG);
		primaryKey = column;
	}

	public ColumnMetaData getPrimaryKey() {
		return primaryKey;
	}

	/**
	 * A column takes whatever table name is set when it is added, so setTableName must run before
	 * addColumn.
	 */
	public void addColumn(ColumnMetaData data) {
		data.setTableName(tableName);
		columns.add(data);
	}

	public List<ColumnMetaData> getColumns() {
		return columns;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;

	}

	public String getTableName() {
		return tableName;
	}

	public List<ForeignKeyConstraint> getForeignKeyConstraints() {
		return fkConstraints;
	}

	public void addForeignKeyConstraint(ForeignKeyConstraint constraint) {
		fkConstraints.add(constraint);
	}

    /**
     * Return the insert statement for this table, built for the given database type.
     * The first statement built is cached and returned on later calls.
     * @param dbtype database type
     * @return insert statement
     */
	public String getInsertSql(DatabaseType dbtype) {
		if (cachedInsertStatement != null){
			return cachedInsertStatement;
		}
		cachedInsertStatement = buildInsert(shouldInsertPrimaryKey(dbtype));
		return cachedInsertStatement;
	}

	private boolean shouldInsertPrimaryKey(DatabaseType dbtype) {
		// The primary key goes into the insert only on Oracle and only for tables that have one;
		// on every other type the column list omits it.
		return dbtype == DatabaseType.ORACLE && !isJoinTable();
	}

	/**
	 * With key id and columns a and b on table T, true gives "insert into T (id,a,b) values
	 * (?,?,?)" and false gives "insert into T (a,b) values (?,?)". Passing true needs a non-null
	 * primary key.
	 */
	public String buildInsert(boolean withPrimaryKey) {
		return "insert into " + tableName + " " + getColumnList(withPrimaryKey)
				+ " values " + getValueList(withPrimaryKey);
	}

	private String getValueList(boolean withPrimaryKey) {
		List<String> questionMarks = new ArrayList<String>();
		if (withPrimaryKey) {
			questionMarks.add("?");
		}
		for (int i = 0; i < columns.size(); i++) {
			questionMarks.add("?");
		}
		return "(" + Imploder.implode(",", questionMarks) + ")";
	}

	private String getColumnList(boolean withPrimaryKey) {
		List<String> columnNames = new ArrayList<String>();
		if (withPrimaryKey) {
			columnNames.add(primaryKey.getColumnName());
		}
		for (ColumnMetaData column : columns) {
			columnNames.add(column.getColumnName());
		}
		return "(" + buildCommaDelimitedList(columnNames) + ")";
	}

	/**
	 * Needs a primary key. The placeholders are the columns in order with the key last, the same
	 * order setUpdateParametersOnStatement binds.
	 */
	public String getUpdateSql() {
		return "update " + tableName + " set " + getSetList() + " where "
				+ primaryKey.getColumnName() + "=?";
	}

	private String getSetList() {
		List<String> setItems = new ArrayList<String>();
		for (ColumnMetaData column : columns) {
			setItems.add(column.getColumnName() + "=?");
		}
		return buildCommaDelimitedList(setItems);
	}

	private String buildCommaDelimitedList(List<String> strings) {
		return Imploder.implode(",", strings);
	}

	public void setInsertParametersOnStatement(PreparedStatement stmt,
			Object obj) throws Exception {

        // one extra parameter means the statement was built with the primary key
        if (stmt.getParameterMetaData().getParameterCount() == columns.size() + 1) {
			// With three columns, a four-parameter statement binds the key at 1 and the columns at
			// 2, 3 and 4; a three-parameter statement takes the else branch and binds the columns
			// at 1 to 3.
			primaryKey.setValueToStatement(stmt, obj, 1);
			setColumnsToStatement(stmt, obj, 2);
		} else {
			setColumnsToStatement(stmt, obj, 1);
		}
	}

	private void setColumnsToStatement(PreparedStatement stmt, Object obj)
			throws SQLException, Exception {
		setColumnsToStatement(stmt, obj, 1);
	}

	private void setColumnsToStatement(PreparedStatement stmt, Object obj,
			int offset) throws SQLException, Exception {
		// Column i binds at index i + offset, so offset is the JDBC index of the first column.
		for (int i = 0; i < columns.size(); i++) {
			ColumnMetaData column = columns.get(i);
			column.setValueToStatement(stmt, obj, i + offset);
		}
	}

	public void setUpdateParametersOnStatement(PreparedStatement stmt,
			Object obj) throws Exception {
		setColumnsToStatement(stmt, obj);
		// plus one because jdbc parameters start at 1 ;-)
		int index = columns.size() + 1;
		// With three columns the key binds at 4, matching the trailing where clause in
		// getUpdateSql.
		primaryKey.setValueToStatement(stmt, obj, index);
	}

	protected abstract T createRowObject();

	/**
	 * Join tables have no key to read, so only the listed columns are set. An SQLException passes
	 * through unchanged; any other failure while setting properties is logged at debug and wrapped
	 * in a RuntimeException.
	 */
	public T populateObject(ResultSet rs) throws SQLException {
		T rowObject = createRowObject();
		try {
			if (!isJoinTable()){
				primaryKey.setPropertyFromResultSet(rs, rowObject);
			}
			for (ColumnMetaData column : columns) {
				column.setPropertyFromResultSet(rs, rowObject);
			}
			return rowObject;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			StackLogger.debug(this, e, "Error populating object.");
			throw new RuntimeException(e);
		}
	}

	public Class getAssociatedClass() {
		// Creates a throwaway row object on every call just to read its class.
		return createRowObject().getClass();
	}

	public List<IndexInfo> getIndexes() {
		List<IndexInfo> result = new ArrayList<IndexInfo>();
		for (ColumnMetaData column : columns) {
			IndexInfo index = column.getIndex();
			if (index != null) {
				// The table name is written onto the IndexInfo object that the column returns, so
				// the column's own index is updated in place.
				index.setTable(getTableName());
				result.add(index);
			}
		}
		return result;
	}

	public List<IndexInfo> getForeignKeyIndexes() {
		List<IndexInfo> result = new ArrayList<IndexInfo>();
		for (ForeignKeyConstraint constraint : fkConstraints) {
			IndexInfo index = constraint.getIndex();
			if (index != null) {
				// Each constraint's index is given that constraint's single column name and this
				// table's name before it is returned.
				index
						.setColumnNames(Arrays.asList(new String[] { constraint
								.getColumnName() }));
				index.setTable(getTableName());
				result.add(index);
			}
		}
		return result;
	}

	/**
	 * Specifies the columns that comprise the primary key of a join table
	 * (a table without a single primary key, see setPrimaryKey(null)).
	 * @param columnA first primary key
	 * @param columnB second primary key
	 */
	public void setJoinTable(final ColumnMetaData columnA,
			final ColumnMetaData columnB) {
		joinColumnA = columnA;
		joinColumnB = columnB;
	}


	public String getPrimaryKeyColumnNames() {
		if (!isJoinTable()) {
			return primaryKey.getColumnName();
		}
		// For a join table the two names are joined with a comma and a space, for example "a_id,
		// b_id".
		return joinColumnA.getColumnName() + ", " + joinColumnB.getColumnName();
	}

	public boolean isJoinTable() {
		return primaryKey == null;
	}

	public List<ForeignKeyConstraint> unIndexedForeignKeyConstraints() {
		List<ForeignKeyConstraint> results = new ArrayList<ForeignKeyConstraint>();

		for (ForeignKeyConstraint constraint : fkConstraints) {
			boolean exempt = false;
			// Constraints on the primary key column or on join column A are exempt and not
			// reported; join column B gets no such exemption.
			if (isExempt(constraint, joinColumnA) || isExempt(constraint, primaryKey)) {
				exempt = true;
			}

			if (constraint.getIndex() == null && !exempt) {
				results.add(constraint);
			}
		}
		return results;
	}

	private boolean isExempt(ForeignKeyConstraint constraint,
                             ColumnMetaData key) {
		// The match is by column name; a null key, such as the missing primary key of a join
		// table, exempts nothing.
		return key != null && constraint.getColumnName().equals(key.getColumnName());
	}

	/**
	 * Key columns come first, then the others in the order they were added; duplicate names are dropped.
	 */
	public Set<String> getColumnNames() {
		Set<String> columnNames = new LinkedHashSet<String>();
		if (isJoinTable()) {
			columnNames.add(joinColumnA.getColumnName());
			columnNames.add(joinColumnB.getColumnName());

		} else {
			columnNames.add(primaryKey.getColumnName());
		}
		for (ColumnMetaData column : columns) {
			if (!columnNames.contains(column.getColumnName())) {
				columnNames.add(column.getColumnName());
			}
		}
		return columnNames;
	}

	public ColumnMetaData getJoinColumnA() {
		return joinColumnA;
	}

	public ColumnMetaData getJoinColumnB() {
		return joinColumnB;
	}
}
