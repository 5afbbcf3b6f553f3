/*
 * Describes the erdc_retained_parameter table: erdc_retained_parameter_id as the primary key and
 * two foreign-key columns, one to erdc_parameter and one to erdc_configuration, with no value
 * columns. createRowObject returns a new empty ErdcRetainedParameter.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcRetainedParameterTable extends TableMetaData<ErdcRetainedParameter> {
	public static final String name = "erdc_retained_parameter";

	public ErdcRetainedParameterTable(){
		super.setTableName(name);
		
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "erdc_retained_parameter_id"));

		ColumnMetaData erdcParameterMetaData = new ColumnMetaData("erdcParameterId", ColumnType.LONG, "erdc_parameter_id");
		addColumn(erdcParameterMetaData);
		// Links erdc_parameter_id to the primary key of erdc_parameter, as declared in
		// ErdcParameterTable.
		ForeignKeyConstraint erdcParameterFK = new ForeignKeyConstraint("FKB55F6C1E90D34DD", erdcParameterMetaData, "erdc_parameter", "erdc_parameter_id", new IndexInfo("IDX_035"));
		addForeignKeyConstraint(erdcParameterFK);

		ColumnMetaData configurationMetaData = new ColumnMetaData("configurationId", ColumnType.LONG, "configuration_id");
		addColumn(configurationMetaData);
		// configuration_id refers to the id column of erdc_configuration, the value
		// ErdcRetainedParameterSaver copies in before each save.
		ForeignKeyConstraint configurationFK = new ForeignKeyConstraint("FKB55F6C12CCB7415", configurationMetaData, "erdc_configuration", "id", new IndexInfo("IDX_034"));
		addForeignKeyConstraint(configurationFK);			
	}
	
	@Override
	protected ErdcRetainedParameter createRowObject() {
		return new ErdcRetainedParameter();
	}
}
