/*
 * Describes the erdc_parameter table, which InstanceLoader, InstanceSaver, InstanceDeleter and the
 * list loaders work against. It sets erdc_parameter_id as the primary key, adds a foreign key from
 * erdc_gui_type_id to the erdc_gui_type table, and lists the columns behind each ErdcParameter
 * property. Each instance rebuilds this description in its constructor, and createRowObject
 * returns a new empty ErdcParameter on each call.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcParameterTable extends TableMetaData<ErdcParameter> {
	public static final String name = "erdc_parameter";

	public ErdcParameterTable() {
		super.setTableName(name);

		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "erdc_parameter_id"));
		// The first argument is the ErdcParameter property and the third is the column;
		// erdc_base_id is the column the base-id loaders filter on.
		addColumn(new ColumnMetaData("erdcBaseId", ColumnType.LONG, "erdc_base_id"));		
		addColumn(new ColumnMetaData("type", ColumnType.INTEGER, "data_type_id"));
		ColumnMetaData guiTypeKeyMetaData = new ColumnMetaData("guiTypeKeyId", ColumnType.LONG, "erdc_gui_type_id");
		addColumn(guiTypeKeyMetaData);
		// Links erdc_gui_type_id to erdc_gui_type.erdc_gui_type_id, the key ErdcParameterPopulator
		// follows to attach the GUI type.
		ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FK46ED916E5D1579", guiTypeKeyMetaData, "erdc_gui_type", "erdc_gui_type_id", new IndexInfo("IDX_031"));
		addForeignKeyConstraint(foreignKeyConstraint);
		addColumn(new ColumnMetaData("name", ColumnType.STRING));
		addColumn(new ColumnMetaData("nameQualifier", ColumnType.STRING, "name_qualifier"));
		addColumn(new ColumnMetaData("screenOrder", ColumnType.INTEGER, "screen_order"));
		addColumn(new ColumnMetaData("parameterTypeId", ColumnType.INTEGER, "parameter_type"));
		addColumn(new ColumnMetaData("guiBasic", ColumnType.BOOLEAN, "gui_basic"));
		addColumn(new ColumnMetaData("units", ColumnType.STRING));
		addColumn(new ColumnMetaData("shortDescription", ColumnType.STRING, "short_description"));
		addColumn(new ColumnMetaData("longDescription", ColumnType.TEXT, "long_description"));
		addColumn(new ColumnMetaData("length", ColumnType.INTEGER));
		addColumn(new ColumnMetaData("controlOptions", ColumnType.STRING, "control_options"));
		addColumn(new ColumnMetaData("defaultValue", ColumnType.STRING, "default_value"));
		// The ranged property is stored in a column named range_type, so the property and column
		// names differ here.
		addColumn(new ColumnMetaData("ranged", ColumnType.BOOLEAN, "range_type"));
		addColumn(new ColumnMetaData("parentGroupId", ColumnType.LONG, "group_parent_id"));
		addColumn(new ColumnMetaData("parentRangeId", ColumnType.LONG, "range_parent_id"));
		addColumn(new ColumnMetaData("subParentId", ColumnType.LONG, "range_sub_parent_id"));
	}

	@Override
	protected ErdcParameter createRowObject() {
		return new ErdcParameter();
	}
}
