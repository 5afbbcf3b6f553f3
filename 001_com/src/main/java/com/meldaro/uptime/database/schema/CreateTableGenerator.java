/*
 * Builds a create table statement from a TableMetaData. generate joins three parts: the column
 * definitions, a primary key clause, and any foreign key constraints. Column types come from the
 * SqlDialect that is set, which is the MySQL dialect unless setDialect is called. Subclasses set
 * their own dialect in the constructor and override getPrimaryKeyQualifier to add vendor text
 * after the primary key column.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;

import java.util.ArrayList;
import java.util.List;

public class CreateTableGenerator {
    private Imploder imploder = new Imploder();
    private SqlDialect dialect = new MysqlDialect();

    public void setDialect(SqlDialect types) {
        dialect = types;
    }

    /**
     * For table t with primary key id, one column c and no foreign keys, the result is "create
     * table t(\n" + id definition + ",\n" + c definition + ",\nprimary key (id)\n)\n".
     */
    public String generate(TableMetaData metaData) {
        return "create table " + metaData.getTableName() + "(\n" + generateColumns(metaData) + ",\n"
                + generatePrimaryKey(metaData) + generateConstraints(metaData) + ")\n";
    }

    private String generatePrimaryKey(TableMetaData metaData) {
        return "primary key (" + metaData.getPrimaryKeyColumnNames() + ")";
    }

    private String generateConstraints(TableMetaData metaData) {
        List<ForeignKeyConstraint> constraints = metaData.getForeignKeyConstraints();
        List<String> definitions = new ArrayList<>();
        for (ForeignKeyConstraint constraint : constraints) {
            definitions.add(generateForeignKeyConstraint(constraint));
        }
        // With no constraints only a newline follows the primary key clause. Otherwise a comma
        // separates it from the first constraint.
        String start = definitions.isEmpty() ? "\n" : ",\n";
        return start + imploder.implode(",\n", definitions);
    }

    private String generateColumns(TableMetaData metaData) {
        List<ColumnMetaData> columns = metaData.getColumns();
        List<String> definitions = new ArrayList<>();
        // The primary key column is listed first and carries the subclass qualifier. When it is
        // null, only the ordinary columns remain.
        if (metaData.getPrimaryKey() != null) {
            definitions.add(generatePrimaryKeyDefinition(metaData.getPrimaryKey()));
        }
        for (ColumnMetaData column : columns) {
            definitions.add(generateColumnDefinition(column));
        }
        return imploder.implode(",\n", definitions);
    }

    public String generateColumnDefinition(ColumnMetaData column) {
        return column.generateColumnDefinition(dialect);
    }

    public String generatePrimaryKeyDefinition(ColumnMetaData primaryKey) {
        return generateColumnDefinition(primaryKey) + getPrimaryKeyQualifier(primaryKey);
    }

    public String generateForeignKeyConstraint(ForeignKeyConstraint constraint) {
        return "constraint " + constraint.getName() + " foreign key (" + constraint.getColumnName() + ") references "
                + constraint.getReferenceTable() + " (" + constraint.getReferenceColumn() + ")";
    }

    public String getPrimaryKeyQualifier(ColumnMetaData primaryKey) {
        return "";
    }

}
