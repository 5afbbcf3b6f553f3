/*
 * Maps InterfaceConfiguration to entity_configuration_interface. The name, both addresses and the
 * description are strings, and the five SNMP counters are longs, each in its own column.
 * configurationId is linked by foreign key and index to entity_configuration. The columns follow
 * the object's separate counter fields, not SnmpInterfaceReferenceData, and createRowObject
 * returns a new InterfaceConfiguration for each row.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class InterfaceConfigurationMetaData extends TableMetaData<InterfaceConfiguration> {
    public InterfaceConfigurationMetaData() {
        setTableName("entity_configuration_interface");
        // The key column is entity_configuration_if_id, a shortened form rather than the table
        // name followed by _id.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "entity_configuration_if_id"));
        // interfaceName is stored in a column called interface.
        addColumn(new ColumnMetaData("interfaceName", ColumnType.STRING, "interface"));
        addColumn(new ColumnMetaData("ip4address", ColumnType.STRING));
        addColumn(new ColumnMetaData("ip6address", ColumnType.STRING));
        addColumn(new ColumnMetaData("description", ColumnType.STRING));        
        // Each counter property maps to its snake_case column; for example, snmpInOctets maps to
        // snmp_in_octets.
        addColumn(new ColumnMetaData("snmpSystemTicks", ColumnType.LONG, "snmp_system_ticks"));
        addColumn(new ColumnMetaData("snmpInOctets", ColumnType.LONG, "snmp_in_octets"));
        addColumn(new ColumnMetaData("snmpInErrors", ColumnType.LONG, "snmp_in_errors"));
        addColumn(new ColumnMetaData("snmpOutOctets", ColumnType.LONG, "snmp_out_octets"));
        addColumn(new ColumnMetaData("snmpOutErrors", ColumnType.LONG, "snmp_out_errors"));
        // Kept in a local variable so the foreign key below is built on the same column object
        // that was added.
        ColumnMetaData configurationIdMetaData = new ColumnMetaData("configurationId", 
                ColumnType.LONG, "entity_configuration_id");
        addColumn(configurationIdMetaData);
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FK44B9D0D4FAF75C8D", 
                configurationIdMetaData, "entity_configuration", "entity_configuration_id", new IndexInfo("IDX_014"));
        addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected InterfaceConfiguration createRowObject() {
        return new InterfaceConfiguration();
    }
}
