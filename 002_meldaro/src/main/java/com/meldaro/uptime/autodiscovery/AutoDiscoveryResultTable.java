/*
 * Maps AutoDiscoveryResult objects onto the auto_discovery_results table, with an id primary key
 * and one column per bean property. It also supplies a factory for blank row objects. The
 * three-argument form pairs a property with a column of a different name, for example osString
 * with os.
 */
package com.meldaro.uptime.autodiscovery;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class AutoDiscoveryResultTable extends TableMetaData<AutoDiscoveryResult> {

    public final static String name = "auto_discovery_results";
    
    public AutoDiscoveryResultTable() {
        super();
        setTableName( name  );
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));

        addColumn(new ColumnMetaData("scannedIpRange", ColumnType.STRING, "ip_group"));
        addColumn(new ColumnMetaData("ip", ColumnType.STRING));
        addColumn(new ColumnMetaData("hostname", ColumnType.STRING));
        addColumn(new ColumnMetaData("vendor", ColumnType.STRING));
        addColumn(new ColumnMetaData("snmpSystemDescription", ColumnType.STRING, "snmp_system_description"));
        addColumn(new ColumnMetaData("added", ColumnType.BOOLEAN));
        addColumn(new ColumnMetaData("paritionName", ColumnType.STRING, "parition_name"));
        addColumn(new ColumnMetaData("paritionHostname", ColumnType.STRING, "parition_hostname"));
        addColumn(new ColumnMetaData("paritionId", ColumnType.STRING, "parition_id"));
        // Goes through the string accessors, so the enum is stored by constant name and read back
        // with valueOf.
        addColumn(new ColumnMetaData("osString", ColumnType.STRING, "os"));
        addColumn(new ColumnMetaData("wmiDiscoveredString", ColumnType.STRING, "wmi_discovered"));
        addColumn(new ColumnMetaData("currentProgress", ColumnType.STRING, "current_progress"));
    }

    @Override
    protected AutoDiscoveryResult createRowObject() {
        // A fresh object starts with OS NONE and WMI state UNKNOWN until column values are
        // applied.
        return new AutoDiscoveryResult();
    }

}
