/*
 * Maps a column to a boolean. It reads the value with getBoolean, turns SQL NULL back into null
 * through getNullableResult, and asks the dialect for its boolean type name.
 */
package com.meldaro.uptime.database.metadata.column;

import com.meldaro.uptime.database.schema.SqlDialect;

import java.sql.ResultSet;
import java.sql.SQLException;

public class BooleanColumnType extends ColumnType {
    @Override
    public Object getValueFromResultSet(ResultSet rs, String columnName) throws SQLException {
        return getNullableResult(rs, rs.getBoolean(columnName));
    }

    @Override
    public String getColumnTypeDescriptor(SqlDialect dialect) {
        return dialect.getBooleanType();
    }
}
