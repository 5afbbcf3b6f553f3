/*
 * Maps ValidationType onto the erdc_validation_rule table, with a name and a class_name column.
 * Its erdc_validation_rule_id primary key is the column that the error message and rule parameter
 * tables point their foreign keys at.
 */
package com.meldaro.uptime.base.erdc.instance.validation;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ValidationTypeMetaData extends TableMetaData<ValidationType> {
	public ValidationTypeMetaData() {
		setTableName("erdc_validation_rule");
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "erdc_validation_rule_id"));
		addColumn(new ColumnMetaData("name"));
		addColumn(new ColumnMetaData("className", ColumnType.STRING, "class_name"));
	}

	@Override
	protected ValidationType createRowObject() {
		return new ValidationType();
	}

}
