/*
 * Builds the text fragments of the archive XML format: a tables root holding table elements, each
 * holding rows of named col elements, with every fragment ending in a newline. Callers concatenate
 * the fragments in nesting order themselves, and nothing here tracks which element is open.
 */
package com.meldaro.uptime.archiving.xml;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.util.XmlEncoder;

import java.sql.SQLException;
import java.util.Date;

import oracle.sql.DATE;
import oracle.sql.Datum;
import oracle.sql.TIMESTAMP;

public class ArchiveXmlGenerator {

    private final ReportDateFormatter formatter = new ReportDateFormatter();

    protected String generateRowEnd() {
        return "</row>\n";
    }

    protected String generateRowStart() {
        return "<row>\n";
    }

    protected String generateTableEnd() {
        return "</table>\n";
    }

    /**
     * The table name is inserted without encoding, so it must already be valid inside a
     * double-quoted attribute.
     */
    protected String generateTableStart(final String table) {
        return "<table name=\"" + table + "\">\n";
    }

    /**
     * A null value is written as the text "null", which cannot be told apart from the string
     * "null" when read back.
     */
    protected String generateColumnXml(final String col, final Object o) {
        if (col == null) {
            throw new NullPointerException();
        }
        // force nulls to be written as "null"
        final Object object = o == null ? "null" : o;
        final String value = XmlEncoder.encode(convertToString(object));
        final String name = XmlEncoder.encode(col);
        final String columnXml = "<col name=\"" + name + "\">" + value + "</col>\n";
        return columnXml;
    }

    /**
     * Any java.util.Date, including java.sql subclasses, goes through the formatter. An Oracle
     * DATE or TIMESTAMP is converted first and gives "" if that fails. Anything else uses
     * toString, so 1L gives "1".
     */
    private String convertToString(final Object object) {
        if (object instanceof Date) {
            return formatter.dateToFormattedString((Date)object);
        }
        if (object instanceof DATE || object instanceof TIMESTAMP) {
            final Datum datum = (Datum)object;
            java.sql.Date dateValue = null;
            try {
                dateValue = datum.dateValue();
            } catch (SQLException e) {
                return "";
            }
            return formatter.dateToFormattedString(dateValue);
        }
        return object.toString();
    }

    public String generateRootEnd() {
        return "</tables>\n";
    }

    public String generateRootStart() {
        return "<tables>\n";
    }
}
