/*
 * Serves as the base column type and holds the shared instances. The default behaviour binds with
 * setObject, reads with getObject and uses the dialect's default string type. STRING uses these
 * defaults unchanged, and each subclass overrides them for its SQL type.
 */
package com.meldaro.uptime.database.metadata.column;

import com.meldaro.uptime.database.schema.SqlDialect;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ColumnType {

    public static final ColumnType STRING = new ColumnType();
    public static final ColumnType LONG = new LongColumnType();
    public static final ColumnType INTEGER = new IntegerColumnType();
    public static final ColumnType DATE = new DateColumnType();
    public static final ColumnType BOOLEAN = new BooleanColumnType();
    public static final ColumnType TEXT = new TextColumnType();
    public static final ColumnType FLOAT = new FloatColumnType();
    public static final ColumnType PROPERTIES = new PropertiesType();

    public void setValueToStatement(PreparedStatement stmt, int index, Object value) throws SQLException {
        stmt.setObject(index, value);
    }

    public Object getValueFromResultSet(ResultSet rs, String columnName) throws SQLException {
        return rs.getObject(columnName);
    }

    /**
     * JDBC primitive getters return 0 or false for SQL NULL, and wasNull turns that back into
     * null. Call this right after the getter on the same row, because wasNull reports only the
     * last read.
     */
    protected Object getNullableResult(ResultSet rs, Object result) throws SQLException {
        if (rs.wasNull()) {
            result = null;
        }
        return result;
    }
    public String getColumnTypeDescriptor(SqlDialect dialect) {
        return dialect.getDefaultStringType();
    }
}
