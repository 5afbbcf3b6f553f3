/*
 * Column type integer: values are read with getLong and archived as decimal text such as 12870,
 * parsed back with Long.parseLong and bound with setLong.
 */
package com.meldaro.uptime.archiving.rewrite.types;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class IntegerType extends ArchiveColumnMetaDataType {

    public IntegerType() {
        super("integer");
    }

    @Override
    protected String getRepresentationFromResultSet(String columnName, ResultSet rs) throws Exception {
        long longVal = rs.getLong(columnName);
        return Long.toString(longVal);
    }

    @Override
    protected void setRepresentationToStatement(PreparedStatement stmt, String value, int index) throws SQLException {
        // Non-integer text such as 1.0 throws NumberFormatException out of setRepresentation,
        // which catches only SQLException.
        stmt.setLong(index, Long.parseLong(value));
    }

    @Override
    protected void setNullToStatement(PreparedStatement stmt, int index) throws SQLException {
        stmt.setNull(index, java.sql.Types.INTEGER);
    }

}
