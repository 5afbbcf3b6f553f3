/*
 * Archives timestamp columns as text from ReportDateFormatter and parses that text back into a
 * Timestamp parameter.
 */
package com.meldaro.uptime.archiving.rewrite.types;

import com.meldaro.uptime.base.display.ReportDateFormatter;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

public class DateType extends ArchiveColumnMetaDataType {

    private final ReportDateFormatter formatter = new ReportDateFormatter();

    public DateType() {
        super("date");
    }

    @Override
    protected String getRepresentationFromResultSet(String columnName, ResultSet rs) throws Exception {
        Timestamp timestamp = rs.getTimestamp(columnName);
        // A null timestamp returns null, and the base class then sees wasNull and emits "null"
        // instead.
        if (timestamp != null) {
            return formatter.dateToFormattedString(timestamp);
        }
        return null;
    }

    @Override
    protected void setRepresentationToStatement(PreparedStatement stmt, String colRep, int paramNumber) throws SQLException {
        ReportDateFormatter formatter = new ReportDateFormatter();
        // Relies on formattedStringToTimestamp accepting the text that dateToFormattedString
        // produced.
        stmt.setTimestamp(paramNumber, formatter.formattedStringToTimestamp(colRep));
    }

    @Override
    protected void setNullToStatement(PreparedStatement stmt, int paramNumber) throws SQLException {
        // SQL NULL is sent with the TIMESTAMP type, because setNull needs a SQL type.
        stmt.setNull(paramNumber, Types.TIMESTAMP);
    }
}
