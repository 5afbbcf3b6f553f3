/*
 * Saves one object into the table its metadata describes, using the metadata's insert or update
 * SQL. It decides whether the object is new, fills the statement parameters, and after an insert
 * writes the generated key back onto the object. save sets the object, then the session's
 * connector, then executes.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class InstanceSaver<T> extends JdbcSaver<T> {
    protected TableMetaData metaData;

    public InstanceSaver(TableMetaData metaData) {
        this.metaData = metaData;
    }

    public TableMetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(TableMetaData metaData) {
        this.metaData = metaData;
    }

    public void save(T object, Session session) {
        setObjectToSave(object);
        setConnectorFromSession(session);
        execute();
    }

    @Override
    protected T doInsert(PreparedStatement stmt) throws Exception {
        T objectToSave = getObjectToSave();
        metaData.setInsertParametersOnStatement(stmt, objectToSave);
        executeUpdate(stmt);
        // Copying the generated key onto the object means a later save of that object sees a
        // non-null key, so isObjectToSaveNew returns false.
        updatePrimaryKey(stmt, objectToSave);
        return objectToSave;
    }

    protected void updatePrimaryKey(PreparedStatement stmt, T objectToSave) throws Exception, SQLException {
        // Join table rows get no key written back.
        if (metaData.isJoinTable()) {
            return;
        }
        ColumnMetaData primaryKey = metaData.getPrimaryKey();
        primaryKey.setValueOnObject(objectToSave, getLastGeneratedKey(stmt));
    }

    @Override
    protected T doUpdate(PreparedStatement stmt) throws Exception {
        T objectToSave = getObjectToSave();
        metaData.setUpdateParametersOnStatement(stmt, objectToSave);
        executeUpdate(stmt);
        return objectToSave;
    }

    private void executeUpdate(PreparedStatement stmt) throws SQLException {
        stmt.executeUpdate();
    }

    @Override
    protected String getInsertStatement() {
        // The insert SQL depends on the database type; the update SQL does not.
        return metaData.getInsertSql(getDatabaseType());
    }

    @Override
    protected String getUpdateStatement() {
        return metaData.getUpdateSql();
    }

    @Override
    protected boolean isObjectToSaveNew() {
        // Join table rows count as new whatever their key; otherwise a null primary key value
        // means new. A failing key accessor is wrapped in a RuntimeException.
        if (metaData.isJoinTable()) {
            return true;
        }
        return (getPrimaryKeyValue() == null);
    }

    private Object getPrimaryKeyValue() {
        Object primaryKeyValue = null;
        ColumnMetaData primaryKey = metaData.getPrimaryKey();
        try {
            primaryKeyValue = primaryKey.getValue(getObjectToSave());
            return primaryKeyValue;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


}
