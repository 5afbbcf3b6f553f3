/*
 * Maps ValidationRuleParameter onto the validation_rule_parameters table with a long primary key,
 * the ERDC parameter id and the rule id. The rule id is constrained to reference
 * erdc_validation_rule_id in erdc_validation_rule, the table ValidationTypeMetaData describes.
 */
package com.meldaro.uptime.base.erdc.instance.validation;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ValidationRuleParameterMetaData extends TableMetaData<ValidationRuleParameter> {
	public ValidationRuleParameterMetaData() {
		setTableName("validation_rule_parameters");
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "validation_rule_parameters_id"));
		addColumn(new ColumnMetaData("erdcParameterId", ColumnType.LONG, "erdc_parameter_id"));
		// Held in a local because the foreign key below must be built from this same column
		// object.
		ColumnMetaData validationRuleIdCol = new ColumnMetaData("validationRuleId", ColumnType.LONG, "erdc_validation_rule_id");
		addColumn(validationRuleIdCol);
		ForeignKeyConstraint fk1 = new ForeignKeyConstraint(
				"FK2DE81747B68B4033",
				validationRuleIdCol, 
				"erdc_validation_rule", 
				"erdc_validation_rule_id",
				new IndexInfo("IDX_065"));
		addForeignKeyConstraint(fk1);
	}

	/**
	 * Returns a new, empty ValidationRuleParameter each time it is called.
	 */
	@Override
	protected ValidationRuleParameter createRowObject() {
		return new ValidationRuleParameter();
	}

}
