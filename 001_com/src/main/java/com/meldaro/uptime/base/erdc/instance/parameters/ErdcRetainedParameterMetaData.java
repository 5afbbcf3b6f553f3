/*
 * Maps rows of the erdc_retained_parameter table to ErdcRetainedParameter objects. It registers
 * the primary key and the erdcParameterId and configurationId columns, each with a foreign key and
 * a named index, and createRowObject gives the base class a new empty object.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcRetainedParameterMetaData extends TableMetaData<ErdcRetainedParameter> {

    public ErdcRetainedParameterMetaData() {
        setTableName("erdc_retained_parameter");

        // The property is id, but the column is erdc_retained_parameter_id.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "erdc_retained_parameter_id"));

        ColumnMetaData erdcParameterMetaData = new ColumnMetaData("erdcParameterId", ColumnType.LONG, "erdc_parameter_id");
        addColumn(erdcParameterMetaData);
        // References erdc_parameter.erdc_parameter_id, the key ErdcRetainedParameterPopulator
        // later loads the parameter by.
        ForeignKeyConstraint erdcParameterFK = new ForeignKeyConstraint("FKB55F6C1E90D34DD", erdcParameterMetaData, "erdc_parameter", "erdc_parameter_id",
                new IndexInfo("IDX_035"));
        addForeignKeyConstraint(erdcParameterFK);
        ColumnMetaData configurationMetaData = new ColumnMetaData("configurationId", ColumnType.LONG, "configuration_id");
        addColumn(configurationMetaData);
        // References erdc_configuration.id. ErdcRetainedParameterSaver sets configurationId on the
        // object just before each save.
        ForeignKeyConstraint configurationFK = new ForeignKeyConstraint("FKB55F6C12CCB7415", configurationMetaData, "erdc_configuration", "id",
                new IndexInfo("IDX_034"));
        addForeignKeyConstraint(configurationFK);

    }

    @Override
    protected ErdcRetainedParameter createRowObject() {
        return new ErdcRetainedParameter();
    }
}
