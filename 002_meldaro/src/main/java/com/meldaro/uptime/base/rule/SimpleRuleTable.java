/*
 * Maps ERDCSimpleRule fields to columns of the simple_rule table for the database layer. ruleId is
 * the primary key, and the comparison, severity, flag and literal are plain columns. The parameter
 * and configuration ids are foreign keys to erdc_parameter and erdc_configuration, each with its
 * own index.
 */
package com.meldaro.uptime.base.rule;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class SimpleRuleTable extends TableMetaData<ERDCSimpleRule> {

    public static final String name = "simple_rule";

    public SimpleRuleTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("ruleId", ColumnType.LONG, "simple_rule_id"));
        addColumn(new ColumnMetaData("comparisonId", ColumnType.INTEGER, "comparison_rule_type_id"));
        addColumn(new ColumnMetaData("ruleType", ColumnType.INTEGER, "rule_type"));
        addColumn(new ColumnMetaData("internalComparison", ColumnType.BOOLEAN, "internal_comparison"));
        // The only column given without a separate database column name.
        addColumn(new ColumnMetaData("literal", ColumnType.STRING));

        // Keyed to erdcParameterId, which setParameter keeps in step with the parameter object,
        // rather than to the parameter itself.
        ColumnMetaData erdcParameterMetaData = new ColumnMetaData("erdcParameterId", ColumnType.LONG,
                "erdc_parameter_id");
        addColumn(erdcParameterMetaData);
        final ForeignKeyConstraint erdcParameterFK = new ForeignKeyConstraint("FKAB6D5D69E90D34DD",
                erdcParameterMetaData, "erdc_parameter", "erdc_parameter_id", new IndexInfo("IDX_046"));
        addForeignKeyConstraint(erdcParameterFK);

        ColumnMetaData configurationMetaData = new ColumnMetaData("configurationId", ColumnType.LONG,
                "configuration_id");
        addColumn(configurationMetaData);
        final ForeignKeyConstraint configurationFK = new ForeignKeyConstraint("FKAB6D5D692CCB7415",
                configurationMetaData, "erdc_configuration", "id", new IndexInfo("IDX_047"));
        addForeignKeyConstraint(configurationFK);

    }

    @Override
    protected ERDCSimpleRule createRowObject() {
        return new ERDCSimpleRule();
    }
}
