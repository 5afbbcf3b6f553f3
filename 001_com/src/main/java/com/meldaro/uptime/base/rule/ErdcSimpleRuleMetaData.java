/*
 * Maps ERDCSimpleRule properties to columns of the simple_rule table so that generic loaders and
 * savers can read and write rules. The constructor registers the primary key, the plain columns
 * and two foreign keys, one to erdc_parameter and one to erdc_configuration, each backed by its
 * own index. createRowObject supplies the empty rule that each row is read into.
 */
package com.meldaro.uptime.base.rule;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcSimpleRuleMetaData extends TableMetaData<ERDCSimpleRule> {

	public ErdcSimpleRuleMetaData() {
		setTableName("simple_rule");
		setPrimaryKey(new ColumnMetaData("ruleId", ColumnType.LONG, "simple_rule_id"));
		addColumn(new ColumnMetaData("comparisonId", ColumnType.INTEGER, "comparison_rule_type_id"));
		addColumn(new ColumnMetaData("ruleType", ColumnType.INTEGER, "rule_type"));
		addColumn(new ColumnMetaData("internalComparison", ColumnType.BOOLEAN, "internal_comparison"));
		addColumn(new ColumnMetaData("literal", ColumnType.STRING));
		//parameter
		ColumnMetaData erdcParameterMetaData = new ColumnMetaData("erdcParameterId", ColumnType.LONG, "erdc_parameter_id");
		// Only the id is mapped, not the parameter object, so a row stores the key alone and the
		// populator resolves the object after the read.
		addColumn(erdcParameterMetaData);
		ForeignKeyConstraint erdcParameterFK = new ForeignKeyConstraint("FKAB6D5D69E90D34DD",
			erdcParameterMetaData, "erdc_parameter", "erdc_parameter_id", new IndexInfo("IDX_046"));
		addForeignKeyConstraint(erdcParameterFK);
		//configuration id
		ColumnMetaData configurationMetaData = new ColumnMetaData("configurationId", ColumnType.LONG, "configuration_id");
		// Filled from the saver's setConfigurationId. Its key points at the id column of
		// erdc_configuration.
		addColumn(configurationMetaData);
		ForeignKeyConstraint configurationFK = new ForeignKeyConstraint("FKAB6D5D692CCB7415",
			configurationMetaData, "erdc_configuration", "id", new IndexInfo("IDX_047"));
		addForeignKeyConstraint(configurationFK);
	}

	protected ERDCSimpleRule createRowObject() {
		return new ERDCSimpleRule();
	}
}
