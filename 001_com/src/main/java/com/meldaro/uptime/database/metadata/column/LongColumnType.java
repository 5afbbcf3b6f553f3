/*
 * Reads with getLong, boxes the result to Long and maps SQL NULL to null rather than 0. The column
 * type comes from the dialect's long-integer type, and binding is the inherited setObject.
 */
package com.meldaro.uptime.database.metadata.column;

import com.meldaro.uptime.database.schema.SqlDialect;

import java.sql.ResultSet;
import java.sql.SQLException;

public class LongColumnType extends ColumnType {

    @Override
    public Object getValueFromResultSet(ResultSet rs, String columnName) throws SQLException {
        return getNullableResult(rs, rs.getLong(columnName));
    }

    @Override
    public String getColumnTypeDescriptor(SqlDialect dialect) {
        return dialect.getLongIntegerType();
    }
}
