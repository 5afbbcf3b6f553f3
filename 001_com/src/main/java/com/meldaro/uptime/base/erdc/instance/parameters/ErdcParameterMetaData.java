/*
 * Describes the erdc_parameter table for the generic loaders, savers and deleters. It maps each
 * ErdcParameter property name to a column type and, where one is given, a column name. The
 * properties it uses are the int and id forms: type, parameterTypeId and guiTypeKeyId, not the
 * enum or object fields. createRowObject supplies the empty bean that each row is read into.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcParameterMetaData extends TableMetaData<ErdcParameter> {

    public ErdcParameterMetaData() {
        setTableName("erdc_parameter");
        // The id property is the primary key and is stored as erdc_parameter_id, which
        // InstanceLoader.setId and InstanceDeleter.setId work against.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "erdc_parameter_id"));
        addColumn(new ColumnMetaData("erdcBaseId", ColumnType.LONG, "erdc_base_id"));
        // Maps through getType/setType(int), so the column holds ErdcDataType codes, and a stored
        // code outside 1 to 6 fails when a row is read.
        addColumn(new ColumnMetaData("type", ColumnType.INTEGER, "data_type_id"));

        // Kept in a variable so that the foreign key below can refer to the same column object.
        ColumnMetaData guiTypeKeyMetaData = new ColumnMetaData("guiTypeKeyId", ColumnType.LONG, "erdc_gui_type_id");
        addColumn(guiTypeKeyMetaData);
        // Ties erdc_gui_type_id to the erdc_gui_type table's key column, and names an index for
        // it.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FK46ED916E5D1579",
                                                                             guiTypeKeyMetaData,
                                                                             "erdc_gui_type",
                                                                             "erdc_gui_type_id",
                                                                             new IndexInfo("IDX_031"));
        addForeignKeyConstraint(foreignKeyConstraint);

        // Columns given without a name here are used with the property name as given.
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("nameQualifier", ColumnType.STRING, "name_qualifier"));
        addColumn(new ColumnMetaData("screenOrder", ColumnType.INTEGER, "screen_order"));
        // Stored as the int code from getParameterTypeId, not as the enum.
        addColumn(new ColumnMetaData("parameterTypeId", ColumnType.INTEGER, "parameter_type"));
        addColumn(new ColumnMetaData("guiBasic", ColumnType.BOOLEAN, "gui_basic"));
        addColumn(new ColumnMetaData("units", ColumnType.STRING));
        addColumn(new ColumnMetaData("shortDescription", ColumnType.STRING, "short_description"));
        addColumn(new ColumnMetaData("longDescription", ColumnType.TEXT, "long_description"));
        addColumn(new ColumnMetaData("length", ColumnType.INTEGER));
        addColumn(new ColumnMetaData("controlOptions", ColumnType.STRING, "control_options"));
        addColumn(new ColumnMetaData("defaultValue", ColumnType.STRING, "default_value"));
        // The boolean ranged property is stored in the range_type column.
        addColumn(new ColumnMetaData("ranged", ColumnType.BOOLEAN, "range_type"));
        addColumn(new ColumnMetaData("parentGroupId", ColumnType.LONG, "group_parent_id"));
        addColumn(new ColumnMetaData("parentRangeId", ColumnType.LONG, "range_parent_id"));
        addColumn(new ColumnMetaData("subParentId", ColumnType.LONG, "range_sub_parent_id"));

    }

    @Override
    protected ErdcParameter createRowObject() {
        return (new ErdcParameter());
    }
}
