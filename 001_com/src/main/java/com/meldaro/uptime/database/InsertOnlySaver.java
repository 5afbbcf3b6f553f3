/*
 * Saver that treats every object as new and takes the primary key value from the object instead of
 * reading back a generated one. On MS SQL with an auto-increment key, it sets the identity setting
 * to ON before the insert and OFF after it.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class InsertOnlySaver<T> extends InstanceSaver<T> {

    public InsertOnlySaver(TableMetaData metaData) {
        super(metaData);
    }

    @Override
    protected String getInsertStatement() {
        return metaData.buildInsert(true, getPrimaryKeyValue());
    }

    /**
     * The key value is turned into text for buildInsert; a null key or a failing accessor surfaces
     * as a RuntimeException.
     */
    private String getPrimaryKeyValue() {
        try {
            return metaData.getPrimaryKey().getValue(getObjectToSave()).toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected boolean isObjectToSaveNew() {
        return true;
    }

    @Override
    protected T doInsert(PreparedStatement stmt) throws Exception {
        boolean isAutoIncrement = metaData.getPrimaryKey().isAutoIncrement();
        MsSqlInsertIdentitySetter setter = new MsSqlInsertIdentitySetter();
        setter.setConnection(stmt.getConnection());
        setter.setTableName(metaData.getTableName());
        // The setting changes only when the database is MS SQL and the key auto-increments, and
        // the steps run in the order ON, insert, OFF.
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
    protected void updatePrimaryKey(PreparedStatement stmt, T objectToSave) throws Exception, SQLException {
        //do nothing
    }
}
