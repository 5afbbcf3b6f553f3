/*
 * Builds the text of a CREATE TABLE statement from a TableMetaData: column definitions first, then
 * a primary key clause, then any foreign key constraints. Column SQL comes from each
 * ColumnMetaData rendered through the current SqlDialect. The dialect defaults to MySQL and can be
 * replaced with setDialect before generate runs. Subclasses can override getPrimaryKeyQualifier to
 * add text to the primary key column's definition.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;

import java.util.ArrayList;
import java.util.List;

public class CreateTableGenerator {
    private SqlDialect dialect = new MysqlDialect();

    public void setDialect(SqlDialect types) {
        this.dialect = types;
    }

    /**
     * The primary key clause is emitted every time, so the table must name key columns. The comma
     * before the clause separates it from the last column definition.
     */
    public String generate(TableMetaData metaData) {
        return "create table " + metaData.getTableName() + "("
                + "\n" + generateColumns(metaData)
                + ",\n" + generatePrimaryKey(metaData)
                + generateConstraints(metaData)
                + ")\n";
    }

    private String generatePrimaryKey(TableMetaData metaData) {
        return "primary key (" + metaData.getPrimaryKeyColumnNames() + ")";
    }

    private String generateConstraints(TableMetaData metaData) {
        List<ForeignKeyConstraint> constraints = metaData.getForeignKeyConstraints();
        List<String> definitions = new ArrayList<String>();
        for (ForeignKeyConstraint constraint : constraints) {
            definitions.add(generateForeignKeyConstraint(constraint));
        }
        // With no constraints, only a newline follows the primary key clause. Otherwise a
        // comma-newline separates the clause from the first constraint, so two constraints give
        // ",\n" + "constraint A ..." + ",\n" + "constraint B ...".
        String start = definitions.isEmpty() ? "\n" : ",\n";
        return start + Imploder.implode(",\n", definitions);
    }

    private String generateColumns(TableMetaData metaData) {
        List<ColumnMetaData> columns = metaData.getColumns();
        List<String> definitions = new ArrayList<String>();
        // When a primary key column is set, it leads the list ahead of the ordinary columns.
        if (metaData.getPrimaryKey() != null) {
            definitions.add(generatePrimaryKeyDefinition(metaData.getPrimaryKey()));
        }
        for (ColumnMetaData column : columns) {
            definitions.add(generateColumnDefinition(column));
        }
        return Imploder.implode(",\n", definitions);
    }

    public String generateColumnDefinition(ColumnMetaData column) {
        return column.generateColumnDefinition(dialect);
    }

    public String generatePrimaryKeyDefinition(ColumnMetaData primaryKey) {
        return generateColumnDefinition(primaryKey)
                + getPrimaryKeyQualifier(primaryKey);
    }

    public String generateForeignKeyConstraint(ForeignKeyConstraint constraint) {
        return "constraint " + constraint.getName()
                + " foreign key (" + constraint.getColumnName() + ")"
                + " references " + constraint.getReferenceTable()
                + " (" + constraint.getReferenceColumn() + ")";

    }

    public String getPrimaryKeyQualifier(ColumnMetaData primaryKey) {
        return "";
    }
}
