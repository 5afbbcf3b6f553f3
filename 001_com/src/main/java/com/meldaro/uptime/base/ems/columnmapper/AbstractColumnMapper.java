/*
 * Sorts a table's columns from its metadata into three lists: date columns, columns the subclass
 * names for mapping, and all the rest. The constructor asks the subclass for its names, then walks
 * the primary key first and the other columns after. The key therefore heads whichever list it
 * lands in.
 */
package com.meldaro.uptime.base.ems.columnmapper;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class AbstractColumnMapper {

    private List<String> unmappedColumns = new ArrayList<String>();
    private Set<String> columnsToMap = new HashSet<String>();
    private List<String> mappedColumns = new ArrayList<String>();
    private TableMetaData metaData;
    private List<String> dateColumns = new ArrayList<String>();

    public AbstractColumnMapper(TableMetaData metaData) {
        this.metaData = metaData;
        // This runs inside the superclass constructor, before subclass fields are set, so
        // overrides must not rely on them; the overrides shown each build a new set.
        columnsToMap = defineColumnsToMap();
        populateColumnLists();
    }

    protected abstract Set<String> defineColumnsToMap();

    protected void populateColumnLists() {
        unmappedColumns = new ArrayList<String>();
        mappedColumns = new ArrayList<String>();
        processPrimaryKeyColumn();
        processOtherColumns();
    }

    public String getPrimaryKeyName() {
        return metaData.getPrimaryKey().getColumnName();
    }

    private void processPrimaryKeyColumn() {
        addToAppropriateList(metaData.getPrimaryKey());
    }

    private void processOtherColumns() {
        List<ColumnMetaData> columns = metaData.getColumns();
        for (ColumnMetaData column : columns) {
            addToAppropriateList(column);
        }
    }

    protected void addToAppropriateList(ColumnMetaData column) {
        String columnName = column.getColumnName();
        // The date test comes first: a DATE column that is named for mapping still goes only to
        // dateColumns.
        if (column.getType().equals(ColumnType.DATE)) {
            dateColumns.add(columnName);
        } else if (columnsToMap.contains(columnName)) {
            mappedColumns.add(columnName);
        } else {
            unmappedColumns.add(columnName);
        }
    }

    /**
     * Returns the internal list itself, so changes made by callers alter the mapper's state.
     */
    public List<String> getMappedColumnNames() {
        return mappedColumns;
    }

    public List<String> getUnmappedColumnNames() {
        return unmappedColumns;
    }

    public String getTableName() {
        return metaData.getTableName();
    }

    public List<String> getDateColumns() {
        return dateColumns;
    }

}
