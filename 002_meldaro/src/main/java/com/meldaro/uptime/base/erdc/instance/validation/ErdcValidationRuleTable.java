/*
 * Maps the erdc_validation_rule table to ValidationType rows, with an id primary key, a name
 * column and a className property stored as class_name.
 */
package com.meldaro.uptime.base.erdc.instance.validation;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcValidationRuleTable extends TableMetaData<ValidationType> {
    public static final String name = "erdc_validation_rule";

    public ErdcValidationRuleTable() {
        setTableName(name);
        // The id property is stored in erdc_validation_rule_id, the column that the other tables'
        // foreign keys reference.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "erdc_validation_rule_id"));
        addColumn(new ColumnMetaData("name"));
        addColumn(new ColumnMetaData("className", ColumnType.STRING, "class_name"));
    }

    @Override
    protected ValidationType createRowObject() {
        return new ValidationType();
    }
}
