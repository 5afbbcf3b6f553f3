/*
 * Column type date: reads a timestamp column as text formatted by ReportDateFormatter and binds
 * such text back as a Timestamp, so archive values must be in that formatter's format.
 */
package com.meldaro.uptime.archiving.rewrite.types;

import com.meldaro.uptime.base.display.ReportDateFormatter;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class DateType extends ArchiveColumnMetaDataType {

    private ReportDateFormatter formatter;

    public DateType() {
        super("date");
        formatter = new ReportDateFormatter();
    }

    @Override
    protected String getRepresentationFromResultSet(String columnName, ResultSet rs) throws Exception {
        Timestamp timestamp = rs.getTimestamp(columnName);
        if (timestamp != null) {
            return formatter.dateToFormattedString(timestamp);
        }
        // The base class then sees wasNull and reports the string null anyway.
        return null;
    }

    @Override
    protected void setRepresentationToStatement(PreparedStatement stmt, String value, int index) throws SQLException {
        ReportDateFormatter formatter = new ReportDateFormatter();
        stmt.setTimestamp(index, formatter.formattedStringToTimestamp(value));
    }

    @Override
    protected void setNullToStatement(PreparedStatement stmt, int index) throws SQLException {
        stmt.setNull(index, java.sql.Types.TIMESTAMP);
    }

}
