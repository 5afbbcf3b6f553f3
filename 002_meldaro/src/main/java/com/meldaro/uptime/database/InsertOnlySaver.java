/*
 * Saves objects by insert only, keeping whatever primary key the object already holds rather than
 * generating one.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.PreparedStatement;

public class InsertOnlySaver<T> extends InstanceSaver<T> {

    public InsertOnlySaver(TableMetaData metaData) {
        super(metaData);
    }

    protected String getInsertStatement() {
        return metaData.buildInsert(true);
    }

    /**
     * Every object is reported as new, even one that already has a key.
     */
    protected boolean isObjectToSaveNew() {
        return true;
    }

    protected T doInsert(PreparedStatement stmt) throws Exception {

        boolean isAutoIncrement = metaData.getPrimaryKey().isAutoIncrement();
        MsSqlInsertIdentitySetter setter = new MsSqlInsertIdentitySetter();
        setter.setConnection(stmt.getConnection());
        setter.setTableName(metaData.getTableName());

        // On MSSQL with an auto increment key, the setter runs with "ON" before the insert and
        // "OFF" after it, on the same connection as the statement. Other databases and keys that
        // are not auto increment skip both calls.
        if (isMssql() && isAutoIncrement) {
            setter.setSetting("ON");
            setter.execute();
        }

        T result = super.doInsert(stmt);

        if (isMssql() && isAutoIncrement) {
            setter.setSetting("OFF");
            setter.execute();
        }

        return result;
    }

    @Override
    protected void updatePrimaryKeyPreInsert(PreparedStatement stmt, T objectToSave) throws Exception {
        // no update
    }

    @Override
    protected void updatePrimaryKeyPostInsert(PreparedStatement stmt, T objectToSave) throws Exception {
        // no update
    }
}
