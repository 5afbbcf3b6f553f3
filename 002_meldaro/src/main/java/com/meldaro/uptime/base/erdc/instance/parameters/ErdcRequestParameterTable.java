/*
 * Describes the erdc_request_parameter table: erdc_request_id as the primary key, the value split
 * over a short value column and a TEXT big_value column, and foreign keys to erdc_parameter and
 * erdc_configuration. createRowObject returns a new empty ErdcRequestParameter.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcRequestParameterTable extends TableMetaData<ErdcRequestParameter> {
	public static final String name = "erdc_request_parameter"; 

	public ErdcRequestParameterTable() {
		super.setTableName(name);

		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG,"erdc_request_id"));
		// The databaseValue and bigValue properties hold the stored forms that
		// ErdcRequestParameter.setValue produces, with password text already encrypted.
		addColumn(new ColumnMetaData("databaseValue", ColumnType.STRING,"value"));
		addColumn(new ColumnMetaData("bigValue", ColumnType.TEXT, "big_value"));

		ColumnMetaData erdcParameterMetaData = new ColumnMetaData("erdcParameterId", ColumnType.LONG,"erdc_parameter_id");
		addColumn(erdcParameterMetaData);
		ForeignKeyConstraint erdcParameterFK = new ForeignKeyConstraint("FK95666266E90D34DD", erdcParameterMetaData, "erdc_parameter", "erdc_parameter_id", new IndexInfo("IDX_032"));
		addForeignKeyConstraint(erdcParameterFK);

		ColumnMetaData configurationMetaData = new ColumnMetaData("configurationId", ColumnType.LONG,"configuration_id");
		addColumn(configurationMetaData);
		// configuration_id points at the id column of erdc_configuration, the value
		// ErdcRequestParameterSaver fills in from its own configuration id.
		ForeignKeyConstraint configurationFK = new ForeignKeyConstraint("FK956662662CCB7415", configurationMetaData, "erdc_configuration", "id", new IndexInfo("IDX_033"));
		addForeignKeyConstraint(configurationFK);
	}

	@Override
	protected ErdcRequestParameter createRowObject() {
		return new ErdcRequestParameter();
	}
}
