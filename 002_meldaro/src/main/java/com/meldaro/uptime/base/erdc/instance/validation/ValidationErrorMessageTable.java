/*
 * Describes the validation_error_message table, whose ValidationErrorMessage rows hold a message
 * tied to an ERDC parameter id and a validation rule id. The rule id column is built first and
 * added, then the same ColumnMetaData object is given to the foreign key so the constraint points
 * at that column.
 */
package com.meldaro.uptime.base.erdc.instance.validation;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ValidationErrorMessageTable extends TableMetaData<ValidationErrorMessage> {
    public static final String name = "validation_error_message";

    public ValidationErrorMessageTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "validation_error_message_id"));

        addColumn(new ColumnMetaData("erdcParameterId", ColumnType.LONG, "erdc_parameter_id"));
        addColumn(new ColumnMetaData("message"));

        ColumnMetaData ruleIdColumn = new ColumnMetaData("validationRuleId", ColumnType.LONG, "erdc_validation_rule_id");
        addColumn(ruleIdColumn);
        // Links validationRuleId to erdc_validation_rule.erdc_validation_rule_id, the primary key
        // declared in ErdcValidationRuleTable, backed by index IDX_064.
        addForeignKeyConstraint(new ForeignKeyConstraint("FK897D438A54404004", ruleIdColumn, "erdc_validation_rule", "erdc_validation_rule_id", new IndexInfo("IDX_064")));
    }

    @Override
    protected ValidationErrorMessage createRowObject() {
        return new ValidationErrorMessage();
    }
}
