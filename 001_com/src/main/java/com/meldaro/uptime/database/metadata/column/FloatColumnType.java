/*
 * Maps floating-point columns. Reading uses getDouble, so the value arrives as a Double, or as
 * null after wasNull. The column type comes from the dialect's float type.
 */
package com.meldaro.uptime.database.metadata.column;

import com.meldaro.uptime.database.schema.SqlDialect;

import java.sql.ResultSet;
import java.sql.SQLException;

public class FloatColumnType extends ColumnType {

    @Override
    public String getColumnTypeDescriptor(SqlDialect dialect) {
        return dialect.getFloatType();
    }

    @Override
    public Object getValueFromResultSet(ResultSet rs, String columnName) throws SQLException {
        return getNullableResult(rs, rs.getDouble(columnName));
    }
}
