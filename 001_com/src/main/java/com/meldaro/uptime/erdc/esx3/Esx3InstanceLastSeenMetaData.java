/*
 * Maps Esx3InstanceLastSeen objects to the esx3_instance_last_seen table, which has an id primary
 * key, a uuid string and a date property lastSeen stored in the last_seen column. createRowObject
 * supplies a new, empty row object.
 */
package com.meldaro.uptime.erdc.esx3;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class Esx3InstanceLastSeenMetaData extends TableMetaData<Esx3InstanceLastSeen> {

    @Override
    protected Esx3InstanceLastSeen createRowObject() {
        return new Esx3InstanceLastSeen();
    }

    public Esx3InstanceLastSeenMetaData() {
        setTableName("esx3_instance_last_seen");
        setPrimaryKey(new ColumnMetaData("id"));
        addColumn(new ColumnMetaData("uuid", ColumnType.STRING));
        addColumn(new ColumnMetaData("lastSeen", ColumnType.DATE, "last_seen"));
    }

}
