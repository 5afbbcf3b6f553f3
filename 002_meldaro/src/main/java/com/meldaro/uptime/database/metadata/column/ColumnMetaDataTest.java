/*
 * Exercises ColumnMetaData in both directions against the FakeObject bean. Writing tests set a
 * field, bind it through setValueToStatement and read it back from the parent's stmt. Reading
 * tests use a FakeResultSet whose getLong answers only one expected label, then check the value
 * was set on the bean. Each test sets the field name and type on a blank column.
 */
package com.meldaro.uptime.database.metadata.column;

import com.meldaro.uptime.base.display.report.cpusummary.fake.FakeResultSet;
import com.meldaro.uptime.database.metadata.MetaDataTest;

import java.sql.SQLException;
import java.util.Date;

public class ColumnMetaDataTest extends MetaDataTest {

    private ColumnMetaData column;
    private FakeObject object;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // With the no-arg constructor, field, column and type start as null. A new column per test
        // keeps one test's cached getter and setter from being reused for another field.
        column = new ColumnMetaData();
        object = new FakeObject();
    }

    public void testSetStringToStatementFromObject() throws Exception {
        String expected = "string";
        object.setStringField(expected);
        column.setFieldName("stringField");
        column.setType(ColumnType.STRING);
        column.setValueToStatement(stmt, object, 1);
        assertEquals(expected, stmt.getString(1));

    }

    public void testSetLongToStatementFromObject() throws Exception {
        Long expected = 1L;
        object.setLongField(expected);
        column.setFieldName("longField");
        column.setType(ColumnType.LONG);
        column.setValueToStatement(stmt, object, 1);
        assertEquals(expected, stmt.getLong(1));

    }

    public void testSetDateToStatementFromObject() throws Exception {
        Date now = new Date();
        object.setDateField(now);
        column.setFieldName("dateField");
        column.setType(ColumnType.DATE);
        column.setValueToStatement(stmt, object, 1);
        // DATE is expected to bind as a timestamp that compares equal to the original Date.
        assertEquals(now, stmt.getTimestamp(1));

    }

    public void testSetNullDateToStatementFromObject() throws Exception {
        object.setDateField(null);
        column.setFieldName("dateField");
        column.setType(ColumnType.DATE);
        column.setValueToStatement(stmt, object, 1);
        // A null property is expected to bind as SQL null and read back as null.
        assertEquals(null, stmt.getTimestamp(1));

    }

    public void testSetLongFromResultSet() throws Exception {
        final Long expected = 1L;
        // It returns 1 only for "longField" and -1 otherwise, so a lookup by the wrong label shows
        // up as -1 in the assertion.
        FakeResultSet rs = new FakeResultSet() {
            @Override
            public long getLong(String columnLabel) throws SQLException {
                if (columnLabel.equals("longField")) {
                    return expected;
                } else {
                    return -1;
                }
            }
        };
        column.setFieldName("longField");
        column.setType(ColumnType.LONG);
        column.setPropertyFromResultSet(rs, object);
        assertEquals(expected, object.getLongField());
    }

    public void testSetObjectFromResultSetWithDifferentColumnName() throws Exception {
        final Long expected = 1L;
        final String columnName = "long_field";
        FakeResultSet rs = new FakeResultSet() {
            @Override
            public long getLong(String columnLabel) throws SQLException {
                if (columnLabel.equals("long_field")) {
                    return expected;
                } else {
                    return -1;
                }
            }
        };

        column.setFieldName("longField");
        // The setter is found by field name longField, while the result set is queried by column
        // name long_field.
        column.setColumnName("long_field");
        column.setType(ColumnType.LONG);
        column.setPropertyFromResultSet(rs, object);
        assertEquals(expected, object.getLongField());
    }

    /**
     * Introspection finds the properties stringField, longField and dateField from these getter
     * and setter pairs; parameter names play no part.
     */
    public static class FakeObject {
        private String stringField;
        private Long longField;
        private Date dateField;

        public Long getLongField() {
            return longField;
        }

        public void setLongField(Long longField) {
            this.longField = longField;
        }

        public String getStringField() {
            return stringField;
        }

        public void setStringField(String stringField) {
            this.stringField = stringField;
        }

        public Date getDateField() {
            return dateField;
        }

        public void setDateField(Date date) {
            this.dateField = date;
        }
    }
}
