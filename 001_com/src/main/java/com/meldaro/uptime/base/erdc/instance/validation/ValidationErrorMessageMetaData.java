/*
 * Maps ValidationErrorMessage onto the validation_error_message table. The constructor registers
 * the long primary key and each column by property name, type and column name. It then ties
 * erdc_validation_rule_id to the erdc_validation_rule table through a named foreign key with its
 * own index.
 */
package com.meldaro.uptime.base.erdc.instance.validation;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ValidationErrorMessageMetaData  extends TableMetaData<ValidationErrorMessage> {
	public ValidationErrorMessageMetaData() {
		setTableName("validation_error_message");
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "validation_error_message_id"));
		addColumn(new ColumnMetaData("erdcParameterId", ColumnType.LONG, "erdc_parameter_id"));
		addColumn(new ColumnMetaData("message"));
		// Kept in a local so the very same column object can be handed to the foreign key below.
		ColumnMetaData validationRuleIdCol = new ColumnMetaData("validationRuleId", ColumnType.LONG, "erdc_validation_rule_id");
		addColumn(validationRuleIdCol);
		ForeignKeyConstraint fk1 = new ForeignKeyConstraint(
				"FK897D438A54404004",
				validationRuleIdCol, 
				"erdc_validation_rule", 
				"erdc_validation_rule_id",
				new IndexInfo("IDX_064"));
		addForeignKeyConstraint(fk1);
	}

	/**
	 * Supplies a fresh, unpopulated ValidationErrorMessage on each call.
	 */
	@Override
	protected ValidationErrorMessage createRowObject() {
		return new ValidationErrorMessage();
	}

}
