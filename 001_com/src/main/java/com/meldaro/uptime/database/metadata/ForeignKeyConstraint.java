/*
 * Holds a foreign key from one column of a table to a column of another table, and optionally the
 * index that backs it. TableMetaData reads the index to decide whether the constraint is indexed.
 */
package com.meldaro.uptime.database.metadata;

import com.meldaro.uptime.database.metadata.column.ColumnMetaData;

public class ForeignKeyConstraint {

    private final String name;
    private final String columnName;
    private final String referenceTable;
    private final String referenceColumn;
    private final IndexInfo index;
    private final ColumnMetaData column;

    public ForeignKeyConstraint(String name, ColumnMetaData column, String referenceTable, String referenceColumn) {
        // The index stays null, which makes this constraint count as unindexed unless its column
        // is exempt.
        this(name, column, referenceTable, referenceColumn, null);
    }

    public ForeignKeyConstraint(String name, ColumnMetaData column, String referenceTable, String referenceColumn, IndexInfo index) {
        this.name = name;
        this.column = column;
        // Copies the name once at construction, so renaming the column later does not change
        // getColumnName. column must not be null.
        this.columnName = column.getColumnName();
        this.referenceTable = referenceTable;
        this.referenceColumn = referenceColumn;
        this.index = index;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getName() {
        return name;
    }

    public String getReferenceColumn() {
        return referenceColumn;
    }

    public String getReferenceTable() {
        return referenceTable;
    }

    public IndexInfo getIndex() {
        return index;
    }

    public ColumnMetaData getColumn() {
        return column;
    }
}
