/*
 * Maps EsxInstance to entity_vmware_instance, with columns for uuid, display name, ip, guest OS
 * and the power flag. A configurationId column is tied by foreign key and index to
 * entity_configuration, so each instance row belongs to one configuration record. createRowObject
 * provides the blank objects filled from rows.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EsxInstanceMetaData extends TableMetaData<EsxInstance> {
    
    public EsxInstanceMetaData() {
        setTableName("entity_vmware_instance");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "entity_vmware_instance_id"));
        addColumn(new ColumnMetaData("uuid", ColumnType.STRING));
        addColumn(new ColumnMetaData("displayName", ColumnType.STRING, "display_name"));
        addColumn(new ColumnMetaData("ip", ColumnType.STRING));
        addColumn(new ColumnMetaData("guestOs", ColumnType.STRING, "guest_os"));
        // The boolean property "on" is read from and written to the column is_on, so queries must
        // use is_on.
        addColumn(new ColumnMetaData("on", ColumnType.BOOLEAN, "is_on"));
        // The column object is kept so the foreign key below can refer to the same instance that
        // was added.
        ColumnMetaData configurationIdMetaData = new ColumnMetaData("configurationId", 
                ColumnType.LONG, "entity_configuration_id");
        addColumn(configurationIdMetaData);
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FKE94F9664FAF75C8D", 
                configurationIdMetaData, "entity_configuration", "entity_configuration_id", new IndexInfo("IDX_022"));
        addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected EsxInstance createRowObject() {
        return new EsxInstance();
    }

}
