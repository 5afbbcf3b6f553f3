/*
 * Deletes one row by its primary key. The caller gives either an id with table metadata, or an
 * object whose table is found by its runtime class in MetadataMap. The delete methods store the id
 * and metadata in fields before execute, which reads them back through getSql and doWork.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

public class InstanceDeleter<T> extends JdbcExecutor<Boolean> {
    private TableMetaData<T> metaData;
    private Long id;

    public InstanceDeleter(Session session) {
        setConnectorFromSession(session);
    }
    /**
     * The no-argument constructor sets no connector from a session.
     */
    public InstanceDeleter() {
    }

    public String getSql() {
        return "delete from " + metaData.getTableName() + " where " + metaData.getPrimaryKey().getColumnName() + " = ?";
    }

    public Boolean doWork(PreparedStatement stmt) throws SQLException {
        setParameters(stmt);
        try {
            stmt.executeUpdate();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return true;
    }

    protected void setParameters(PreparedStatement stmt) throws SQLException {
        // The id is bound with setLong, so it must not be null.
        stmt.setLong(1, id);
    }

    public void delete(Long id, TableMetaData<T> metaData) {
        this.id = id;
        this.metaData = metaData;
        execute();
    }

    public void delete(T object) {
        Map<Class, TableMetaData> metadataMap = MetadataMap.getMetadataMap();
        // metaData is assigned before getPrimaryKeyValue runs, because that helper reads the key
        // column from this field.
        metaData = metadataMap.get(object.getClass());
        delete(getPrimaryKeyValue(object), metaData);
    }

    /**
     * The key value must be a Long or the cast fails; errors while reading it are rethrown
     * unchecked.
     */
    private Long getPrimaryKeyValue(Object objectToSave) {
        Object primaryKeyValue = null;
        ColumnMetaData primaryKey = metaData.getPrimaryKey();
        try {
            primaryKeyValue = primaryKey.getValue(objectToSave);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return (Long) primaryKeyValue;
    }
}
