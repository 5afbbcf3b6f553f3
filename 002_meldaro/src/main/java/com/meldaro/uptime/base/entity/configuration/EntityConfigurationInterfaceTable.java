/*
 * Maps InterfaceConfiguration objects to entity_configuration_interface, one row per network
 * interface of a stored configuration. Each row holds the interface name, IPv4 and IPv6 address
 * strings, a description and five SNMP counters. A foreign key links its configurationId to
 * entity_configuration. createRowObject gives the empty object each read row is filled into.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityConfigurationInterfaceTable extends TableMetaData<InterfaceConfiguration> {
    public static final String name = "entity_configuration_interface";


    public EntityConfigurationInterfaceTable() {
        setTableName(name);
        // The key column name is abbreviated to entity_configuration_if_id, so it does not follow
        // the table name.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "entity_configuration_if_id"));
        // The property interfaceName is stored in a column named interface.
        addColumn(new ColumnMetaData("interfaceName", ColumnType.STRING, "interface"));
        addColumn(new ColumnMetaData("ip4address", ColumnType.STRING));
        addColumn(new ColumnMetaData("ip6address", ColumnType.STRING));
        addColumn(new ColumnMetaData("description", ColumnType.STRING));
        // The SNMP tick and octet and error counters are all LONG columns with snake_case names.
        // For example, snmpInOctets is stored as snmp_in_octets.
        addColumn(new ColumnMetaData("snmpSystemTicks", ColumnType.LONG, "snmp_system_ticks"));
        addColumn(new ColumnMetaData("snmpInOctets", ColumnType.LONG, "snmp_in_octets"));
        addColumn(new ColumnMetaData("snmpInErrors", ColumnType.LONG, "snmp_in_errors"));
        addColumn(new ColumnMetaData("snmpOutOctets", ColumnType.LONG, "snmp_out_octets"));
        addColumn(new ColumnMetaData("snmpOutErrors", ColumnType.LONG, "snmp_out_errors"));
        // The column is held in a local so the foreign key below refers to the same registered
        // column.
        ColumnMetaData configurationIdMetaData = new ColumnMetaData("configurationId", ColumnType.LONG, "entity_configuration_id");
        addColumn(configurationIdMetaData);
        // Ties each interface row to entity_configuration.entity_configuration_id, with an index
        // named IDX_014.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FK44B9D0D4FAF75C8D",
                configurationIdMetaData,
                "entity_configuration",
                "entity_configuration_id",
                new IndexInfo("IDX_014"));
        addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected InterfaceConfiguration createRowObject() {
        return new InterfaceConfiguration();
    }

}
