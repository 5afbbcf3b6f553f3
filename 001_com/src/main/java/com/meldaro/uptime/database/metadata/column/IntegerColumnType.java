/*
 * Reads with getInt, boxes the result to Integer and turns SQL NULL into null instead of 0. The
 * column type comes from the dialect's integer type.
 */
package com.meldaro.uptime.database.metadata.column;

import com.meldaro.uptime.database.schema.SqlDialect;

import java.sql.ResultSet;
import java.sql.SQLException;

public class IntegerColumnType extends ColumnType {
    @Override
    public String getColumnTypeDescriptor(SqlDialect dialect) {
        return dialect.getIntegerType();
    }

    @Override
    public Object getValueFromResultSet(ResultSet rs, String columnName) throws SQLException {
        return getNullableResult(rs, rs.getInt(columnName));
    }
}
