/*
 * Saves one object to its table using the table metadata: a new object is inserted and given a
 * primary key, and an existing one is updated. save sets the object and the connector, then runs
 * execute; the insert and update paths read the object back with getObjectToSave. On Oracle the
 * key comes from HIBERNATE_SEQUENCE before the insert; on other databases it comes from the last
 * generated key after it. Join tables skip both.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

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

    protected T doInsert(PreparedStatement stmt) throws Exception {
        T objectToSave = getObjectToSave();

        // The Oracle key must be on the object before the insert parameters are read from it. On
        // other databases the key exists only after the row is written, so the second step fills
        // it in.
        updatePrimaryKeyPreInsert(stmt, objectToSave);

        metaData.setInsertParametersOnStatement(stmt, objectToSave);
        executeUpdate(stmt);

        updatePrimaryKeyPostInsert(stmt, objectToSave);

        return objectToSave;
    }

    protected void updatePrimaryKeyPreInsert(PreparedStatement stmt, T objectToSave) throws Exception {
        if (isOracle() && !metaData.isJoinTable()) {
            Statement sequenceStmt = null;
            ResultSet rs = null;
            try {
                Connection conn = stmt.getConnection();
                sequenceStmt = conn.createStatement();
                // Each call takes a fresh sequence value; if the query returns no row, the key is
                // left unset.
                rs = sequenceStmt.executeQuery("select HIBERNATE_SEQUENCE.nextval from dual");
                if (rs.next()) {
                    updatePrimaryKey(objectToSave, rs.getLong(1));
                }
            } finally {
                if (rs != null) {
                    rs.close();
                }
                if (sequenceStmt != null) {
                    sequenceStmt.close();
                }
            }
        }
    }

    protected void updatePrimaryKeyPostInsert(PreparedStatement stmt, T objectToSave) throws Exception {
        if (!isOracle() && !metaData.isJoinTable()) {
            //for MSSQL and other RDBMS
            updatePrimaryKey(objectToSave, getLastGeneratedKey(stmt));
        }
    }

    protected void updatePrimaryKey(T objectToSave, Long primaryKeyValue) throws Exception {
        ColumnMetaData primaryKey = metaData.getPrimaryKey();
        primaryKey.setValueOnObject(objectToSave, primaryKeyValue);
    }

    protected T doUpdate(PreparedStatement stmt) throws Exception {
        T objectToSave = getObjectToSave();
        metaData.setUpdateParametersOnStatement(stmt, objectToSave);
        executeUpdate(stmt);
        return objectToSave;
    }

    private void executeUpdate(PreparedStatement stmt) throws SQLException {
        stmt.executeUpdate();
    }

    protected String getInsertStatement() {
        return metaData.getInsertSql(getDatabaseType());
    }

    protected String getUpdateStatement() {
        return metaData.getUpdateSql();
    }

    /**
     * Join tables always count as new, so their rows are inserted rather than updated. For other
     * tables, a null primary key marks a new object.
     */
    protected boolean isObjectToSaveNew() {
        if (metaData.isJoinTable()) {
            return true;
        }
        return getPrimaryKeyValue() == null;
    }

    private Object getPrimaryKeyValue() {
        Object primaryKeyValue = null;
        ColumnMetaData primaryKey = metaData.getPrimaryKey();
        try {
            primaryKeyValue = primaryKey.getValue(getObjectToSave());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return primaryKeyValue;
    }

}
