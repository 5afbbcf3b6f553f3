/*
 * Describes the snmp_poller_config table so generic loaders can map its rows to SnmpPollerConfig
 * objects. Each column pairs a bean property with its database column, and createRowObject
 * supplies the empty instance to fill.
 */
package com.meldaro.uptime.erdc.snmppoller;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class SnmpPollerConfigTable extends TableMetaData<SnmpPollerConfig> {

    public static final String name = "snmp_poller_config";

    public SnmpPollerConfigTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        addErdcParameterIdColumn();
        addColumn(new ColumnMetaData("oid", ColumnType.STRING));
        // The enum fields are stored through their String properties, so the database holds
        // constant names such as the RowLabels values.
        addColumn(new ColumnMetaData("dataTypeString", ColumnType.STRING, "data_type"));
        addColumn(new ColumnMetaData("dataTypeHandlingString", ColumnType.STRING, "data_type_handling"));
        addColumn(new ColumnMetaData("rowLabelsString", ColumnType.STRING, "row_labels"));
        addColumn(new ColumnMetaData("rowLabelTableColumn", ColumnType.STRING, "row_label_table_column"));
    }

    private void addErdcParameterIdColumn() {
        ColumnMetaData erdcParameterId = new ColumnMetaData("erdcParameterId", ColumnType.LONG, "erdc_parameter_id");
        addColumn(erdcParameterId);
        // Links erdc_parameter_id to erdc_parameter.erdc_parameter_id and names an index for the
        // referencing column.
        ForeignKeyConstraint constraint =
                new ForeignKeyConstraint("FK_SNMP_CONF_ERDC_PARAM", erdcParameterId, "erdc_parameter",
                        "erdc_parameter_id", new IndexInfo("IDX_SNMP_CONF_ERDC_PARAM"));
        addForeignKeyConstraint(constraint);
    }

    @Override
    protected SnmpPollerConfig createRowObject() {
        return new SnmpPollerConfig();
    }
}
