/*
 * Maps rows of the erdc_request_parameter table to ErdcRequestParameter objects. The constructor
 * registers the table name, the primary key, four property columns and two foreign keys with their
 * indexes, and createRowObject hands the base class a new empty ErdcRequestParameter.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcRequestParameterMetaData extends TableMetaData<ErdcRequestParameter> {

    public ErdcRequestParameterMetaData() {
        setTableName("erdc_request_parameter");

        // The property is id, but the column is erdc_request_id.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "erdc_request_id"));

        // The databaseValue property is stored in a column named value, and bigValue is a separate
        // TEXT column.
        addColumn(new ColumnMetaData("databaseValue", ColumnType.STRING, "value"));
        addColumn(new ColumnMetaData("bigValue", ColumnType.TEXT, "big_value"));
        ColumnMetaData erdcParameterMetaData = new ColumnMetaData("erdcParameterId", ColumnType.LONG, "erdc_parameter_id");
        addColumn(erdcParameterMetaData);
        // References erdc_parameter.erdc_parameter_id, the key the populator later loads the
        // parameter by.
        ForeignKeyConstraint erdcParameterFK = new ForeignKeyConstraint("FK95666266E90D34DD", erdcParameterMetaData, "erdc_parameter", "erdc_parameter_id",
                new IndexInfo("IDX_032"));
        addForeignKeyConstraint(erdcParameterFK);
        ColumnMetaData configurationMetaData = new ColumnMetaData("configurationId", ColumnType.LONG, "configuration_id");
        addColumn(configurationMetaData);
        // References erdc_configuration.id, whose key column is named id, unlike erdc_parameter's.
        ForeignKeyConstraint configurationFK = new ForeignKeyConstraint("FK956662662CCB7415", configurationMetaData, "erdc_configuration", "id",
                new IndexInfo("IDX_033"));
        addForeignKeyConstraint(configurationFK);

    }

    @Override
    protected ErdcRequestParameter createRowObject() {
        return new ErdcRequestParameter();
    }

}
