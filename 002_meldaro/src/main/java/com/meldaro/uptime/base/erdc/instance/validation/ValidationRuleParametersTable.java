/*
 * Describes the validation_rule_parameters table, whose ValidationRuleParameter rows pair an ERDC
 * parameter id with a validation rule id. The layout matches ValidationErrorMessageTable except
 * that it has no message column.
 */
package com.meldaro.uptime.base.erdc.instance.validation;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ValidationRuleParametersTable extends TableMetaData<ValidationRuleParameter> {
    public static final String name = "validation_rule_parameters";

    public ValidationRuleParametersTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "validation_rule_parameters_id"));
        addColumn(new ColumnMetaData("erdcParameterId", ColumnType.LONG, "erdc_parameter_id"));

        ColumnMetaData ruleIdColumn = new ColumnMetaData("validationRuleId", ColumnType.LONG, "erdc_validation_rule_id");
        addColumn(ruleIdColumn);
        // The shared ruleIdColumn object ties the foreign key to the column just added; it
        // references the primary key column of erdc_validation_rule and is backed by index
        // IDX_065.
        addForeignKeyConstraint(new ForeignKeyConstraint("FK2DE81747B68B4033", ruleIdColumn, "erdc_validation_rule", "erdc_validation_rule_id", new IndexInfo("IDX_065")));
    }

    @Override
    protected ValidationRuleParameter createRowObject() {
        return new ValidationRuleParameter();
    }
}
