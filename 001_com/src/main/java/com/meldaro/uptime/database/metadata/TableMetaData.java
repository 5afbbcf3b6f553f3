/*
 * Describes one table for hand-built JDBC statements: its name, its primary key, its ordinary
 * columns and its foreign keys. It builds insert and update SQL and binds an object's values to
 * the '?' markers in column order. It also turns ResultSet rows into objects created by the
 * subclass. The order of columns in the list sets both the SQL text and the parameter indexes, so
 * the two always match. A table with no primary key counts as a join table, identified by the two
 * columns given to setJoinTable.
 */
package com.meldaro.uptime.database.metadata;

import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TableMetaData<T> {

    private ColumnMetaData primaryKey;
    private List<ColumnMetaData> columns = new ArrayList<>();
    private List<ForeignKeyConstraint> fkConstraints = new ArrayList<>();
    private String tableName;
    private Imploder imploder = new Imploder();
    private ColumnMetaData joinColumnA;
    private ColumnMetaData joinColumnB;
    /**
     * Filled by the first getInsertSql call; later calls return it as it is, whatever dbtype they
     * pass.
     */
    private String cachedInsertStatement = null;

    public void setPrimaryKey(ColumnMetaData column) {
        // A key column is always forced to LONG. Passing null is allowed and turns the table into
        // a join table.
        if (column != null) {
            column.setType(ColumnType.LONG);
        }
        this.primaryKey = column;
    }

    public ColumnMetaData getPrimaryKey() {
        return primaryKey;
    }

    public void addColumn(ColumnMetaData data) {
        // Stamps the current table name on the column, so setTableName has to come before
        // addColumn.
        data.setTableName(tableName);
        this.columns.add(data);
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

    public String getInsertSql(DatabaseType dbtype) {
        if (cachedInsertStatement != null) {
            return cachedInsertStatement;
        }
        boolean withPrimaryKey = false;
        String primaryKeyClause = "";
        // Only Oracle non-join tables name the key column, taking its value from the sequence.
        // With id, name and value this gives "insert into table (id,name,value) values
        // (HIBERNATE_SEQUENCE.nextval,?,?)". Every other case leaves the key out: "(name,value)
        // values (?,?)".
        if (dbtype == DatabaseType.ORACLE && !isJoinTable()) {
            withPrimaryKey = true;
            primaryKeyClause = "HIBERNATE_SEQUENCE.nextval";
        }
        cachedInsertStatement = buildInsert(withPrimaryKey, primaryKeyClause);
        return cachedInsertStatement;
    }

    public String buildInsert(boolean withPrimaryKey, String primaryKeyClause) {
        return "insert into " + tableName + " "
                + getColumnList(withPrimaryKey) + " values "
                + getValueList(primaryKeyClause);
    }

    private String getValueList(String primaryKeyClause) {
        List<String> questionMarks = new ArrayList<>();
        // An empty clause adds no key entry, so the number of '?' markers equals columns.size(),
        // which matches the indexes bound by setColumnsToStatement.
        if (!"".equals(primaryKeyClause)) {
            questionMarks.add(primaryKeyClause);
        }
        for (int i = 0; i < columns.size(); i++) {
            questionMarks.add("?");
        }
        return "(" + (new Imploder()).implode(",", questionMarks) + ")";
    }

    private String getColumnList(boolean withPrimaryKey) {
        List<String> columnNames = new ArrayList<>();
        if (withPrimaryKey) {
            // Reached only when primaryKey is non-null, because getInsertSql sets withPrimaryKey
            // only for non-join tables.
            columnNames.add(primaryKey.getColumnName());
        }
        for (ColumnMetaData column : columns) {
            columnNames.add(column.getColumnName());
        }
        return "(" + buildCommaDelimitedList(columnNames) + ")";
    }

    /**
     * The key marker comes last, at index columns.size()+1. With name and value that is 3, which
     * is where setUpdateParametersOnStatement binds the key. Join tables have no key, so they
     * cannot use this.
     */
    public String getUpdateSql() {
        return "update " + tableName + " set "
                + getSetList() + " where "
                + primaryKey.getColumnName() + "=?";
    }

    private String getSetList() {

        List<String> setItems = new ArrayList<>();
        for (ColumnMetaData column : columns) {
            setItems.add(column.getColumnName() + "=?");
        }
        return buildCommaDelimitedList(setItems);
    }

    private String buildCommaDelimitedList(List<String> strings) {
        return imploder.implode(",", strings);
    }

    public void setInsertParametersOnStatement(PreparedStatement stmt, Object obj) throws Exception {
        // Binds only the ordinary columns; on Oracle the key comes from the sequence expression in
        // the SQL, not from a parameter.
        setColumnsToStatement(stmt, obj);
    }

    private void setColumnsToStatement(PreparedStatement stmt, Object obj) throws SQLException, Exception {
        for (int i = 0; i < columns.size(); i++) {
            ColumnMetaData column = columns.get(i);
            // JDBC parameter indexes start at 1, hence i + 1.
            column.setValueToStatement(stmt, obj, i + 1);
        }
    }

    public void setUpdateParametersOnStatement(PreparedStatement stmt, Object obj) throws Exception {
        setColumnsToStatement(stmt, obj);
        int index = columns.size() + 1;
        primaryKey.setValueToStatement(stmt, obj, index);
    }

    public T populateObject(ResultSet rs) throws SQLException {
        T rowObject = createRowObject();
        try {
            if (!isJoinTable()) {
                primaryKey.setPropertyFromResultSet(rs, rowObject);
            }
            for (ColumnMetaData column : columns) {
                column.setPropertyFromResultSet(rs, rowObject);
            }
        } catch (SQLException e) {
            throw e;
        } catch (Exception e) {
            Debug.printStackTrace(e);
            throw new RuntimeException(e);
        }
        return rowObject;
    }

    protected abstract T createRowObject();

    public Class getAssociatedClass() {
        // Creates a throwaway row object on each call, so the subclass must return a non-null
        // object here.
        return createRowObject().getClass();
    }

    public List<IndexInfo> getIndexes() {
        List<IndexInfo> result = new ArrayList<>();
        for (ColumnMetaData column : columns) {
            IndexInfo index = column.getIndex();
            if (index != null) {
                // Changes the IndexInfo that the column owns, stamping it with this table's name
                // every time it is called.
                index.setTable(this.getTableName());
                result.add(index);
            }
        }
        return result;
    }

    public List<IndexInfo> getForeignKeyIndexes() {
        List<IndexInfo> result = new ArrayList<>();
        for (ForeignKeyConstraint constraint : fkConstraints) {
            IndexInfo index = constraint.getIndex();
            if (index != null) {
                // Constraint indexes get both the column name and the table name filled in from
                // the constraint and this table.
                index.setColumnName(constraint.getColumnName());
                index.setTable(this.getTableName());
                result.add(index);
            }
        }
        return result;
    }

    public void setJoinTable(ColumnMetaData columnA, ColumnMetaData columnB) {
        this.joinColumnA = columnA;
        this.joinColumnB = columnB;
    }

    public String getPrimaryKeyColumnNames() {
        if (!isJoinTable()) {
            return primaryKey.getColumnName();
        }
        // For a join table, both columns, separated by a comma and a space, for example "a_id,
        // b_id"; setJoinTable must have been called first.
        return joinColumnA.getColumnName() + ", " + joinColumnB.getColumnName();
    }

    public boolean isJoinTable() {
        // Join-table status depends only on a null primary key, not on whether setJoinTable was
        // called.
        return this.primaryKey == null;
    }

    public List<ForeignKeyConstraint> unIndexedForeignKeyConstraints() {
        List<ForeignKeyConstraint> results = new ArrayList<ForeignKeyConstraint>();
        for (ForeignKeyConstraint constraint : this.fkConstraints) {
            boolean exempt = false;
            // A constraint on joinColumnA or on the primary key is never reported. A constraint on
            // joinColumnB with no index is reported.
            if (isExempt(constraint, joinColumnA)
                    || isExempt(constraint, primaryKey)) {
                exempt = true;
            }
            if (constraint.getIndex() == null && !exempt) {
                results.add(constraint);
            }
        }
        return results;
    }

    private boolean isExempt(ForeignKeyConstraint constraint, ColumnMetaData key) {
        // A null key exempts nothing, so for a non-join table only the primary key check can
        // match.
        return key != null
                && constraint.getColumnName().equals(key.getColumnName());
    }

    public Set<String> getColumnNames() {
        // A HashSet, so the order is not defined and a name that appears twice is kept once.
        Set<String> columnNames = new HashSet<>();
        for (ColumnMetaData column : columns) {
            columnNames.add(column.getColumnName());
        }
        if (isJoinTable()) {
            columnNames.add(this.joinColumnA.getColumnName());
            columnNames.add(this.joinColumnB.getColumnName());
        } else {
            columnNames.add(this.primaryKey.getColumnName());
        }
        return columnNames;
    }
}
