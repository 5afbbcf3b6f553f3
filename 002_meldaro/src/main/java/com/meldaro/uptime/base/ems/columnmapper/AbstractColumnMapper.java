/*
 * Sorts a table's columns by name into three lists: date columns, columns a subclass declares as
 * known mappings, and unmapped columns. Construction does all the work. It stores the metadata,
 * asks the subclass for its known names, then classifies the primary key followed by each column
 * from getColumns. The getters then expose the lists.
 */
package com.meldaro.uptime.base.ems.columnmapper;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Base class to remove some of the loading repetition for filling in column role lists
 */
public abstract class AbstractColumnMapper {

    private List<String> unmappedColumns = new ArrayList<String>();
    private final Set<String> columnsToMap;
    private List<String> mappedColumns = new ArrayList<String>();
    private final TableMetaData metaData;
    private final List<String> dateColumns = new ArrayList<String>();

    public AbstractColumnMapper(TableMetaData metaData) {
        this.metaData = metaData;
        // defineColumnsToMap runs inside this constructor, before any subclass field is
        // initialized, so implementations must not depend on subclass instance fields.
        columnsToMap = defineColumnsToMap();
        populateColumnLists();
    }

    /**
     * @return the set of columns which have a known mapping
     */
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
        // The date check comes first, so a DATE column whose name is in columnsToMap goes to
        // dateColumns, not mappedColumns.
        if (column.getType().equals(ColumnType.DATE)) {
            dateColumns.add(columnName);
        } else if (columnsToMap.contains(columnName)) {
            mappedColumns.add(columnName);
        } else {
            unmappedColumns.add(columnName);
        }
    }

    /**
     * Returns the internal list itself, so any change a caller makes shows up in this mapper.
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
