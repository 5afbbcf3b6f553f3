/*
 * Stores java.util.Date values as SQL timestamps. Binding converts the Date to a Timestamp by its
 * millisecond time, and a null binds a null timestamp. Reading returns the Timestamp, a Date
 * subclass, straight from the result set.
 */
package com.meldaro.uptime.database.metadata.column;

import com.meldaro.uptime.database.schema.SqlDialect;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class DateColumnType extends ColumnType {
    @Override
    public void setValueToStatement(PreparedStatement stmt, int index, Object value) throws SQLException {
        Timestamp timestamp = null;
        // The cast throws ClassCastException if the property value is not a Date.
        Date date = (Date) value;
        if (date != null) {
            timestamp = new Timestamp(date.getTime());
        }
        stmt.setTimestamp(index, timestamp);
    }

    @Override
    public String getColumnTypeDescriptor(SqlDialect dialect) {
        return dialect.getDateType();
    }

    @Override
    public Object getValueFromResultSet(ResultSet rs, String columnName) throws SQLException {
        return rs.getTimestamp(columnName);
    }
}
