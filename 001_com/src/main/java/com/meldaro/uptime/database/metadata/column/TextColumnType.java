/*
 * Reads the column as a string, with wasNull turning SQL NULL into null, and takes the dialect's
 * text type for column definitions. Binding stays the inherited setObject.
 */
package com.meldaro.uptime.database.metadata.column;

import com.meldaro.uptime.database.schema.SqlDialect;

import java.sql.ResultSet;
import java.sql.SQLException;

public class TextColumnType extends ColumnType {
    @Override
    public Object getValueFromResultSet(ResultSet rs, String columnName) throws SQLException {
        return getNullableResult(rs, rs.getString(columnName));
    }

    @Override
    public String getColumnTypeDescriptor(SqlDialect dialect) {
        return dialect.getTextType();
    }
}
