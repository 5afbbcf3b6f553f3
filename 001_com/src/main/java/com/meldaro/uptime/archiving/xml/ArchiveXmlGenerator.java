/*
 * Builds the text pieces of an archive XML document: a tables root, table elements named by an
 * attribute, row elements, and col elements that each hold one named value. Every method returns a
 * string ending in a newline and writes nothing itself, so the caller must put the start and end
 * pieces in nesting order. Column names and values pass through XmlEncoder, and values are first
 * turned into text by convertToString.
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
    private ReportDateFormatter formatter = new ReportDateFormatter();

    protected String generateRowEnd() {
        return "</row>\n";
    }

    protected String generateRowStart() {
        return "<row>\n";
    }

    protected String generateTableEnd() {
        return "</table>\n";
    }

    protected String generateTableStart(String table) {
        return "<table name=\"" + table + "\">\n";
    }

    /**
     * A null column name throws at once. A null value is written as the four-letter text null, so
     * a reader gets the same string back as for a literal "null" value.
     */
    protected String generateColumnXml(String col, Object object) {
        if (col == null) {
            throw new NullPointerException();
        }
        if (object == null) {
            object = "null";
        }
        String value = XmlEncoder.encode(convertToString(object));

        String name = XmlEncoder.encode(col);
        String columnXml = "<col name=\"" + name + "\">" + value + "</col>\n";

        return columnXml;
    }

    /**
     * java.util.Date values go through the shared report formatter. Oracle DATE and TIMESTAMP
     * datums are first converted with dateValue, and a SQLException from that conversion gives an
     * empty string rather than an exception. Any other object uses its own toString.
     */
    private String convertToString(Object object) {
        if (object instanceof Date) {
            return formatter.dateToFormattedString((Date) object);
        } else if (object instanceof DATE || object instanceof TIMESTAMP) {
            Datum datum = (Datum) object;
            Date dateValue;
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
