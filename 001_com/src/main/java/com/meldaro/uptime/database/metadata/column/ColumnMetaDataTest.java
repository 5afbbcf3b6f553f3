/*
 * Exercises ColumnMetaData against the inner FakeObject bean. The setValueToStatement tests fill a
 * property, bind it at parameter 1 of the inherited stmt and read it back. The result set tests
 * feed FakeResultSet subclasses and check the property that comes out. Each test starts from a
 * bare ColumnMetaData built in setUp and sets the field name, the type and sometimes the column
 * name, so the column-name fallback is covered too.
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
        // The no-arg constructor leaves the column name null, so getColumnName returns whatever
        // field name the test sets.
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
        Long expected = 1l;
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
        // DateColumnType turns the Date into a Timestamp with the same millisecond count, and that
        // is what this equality compares.
        assertEquals(now, stmt.getTimestamp(1));
    }

    /**
     * Covers the null branch of DateColumnType, which binds a null Timestamp instead of
     * converting.
     */
    public void testSetNullDateToStatementFromObject() throws Exception {
        object.setDateField(null);
        column.setFieldName("dateField");
        column.setType(ColumnType.DATE);
        column.setValueToStatement(stmt, object, 1);
        assertEquals(null, stmt.getTimestamp(1));
    }

    public void testSetLongFromResultSet() throws Exception {
        final Long expected = 1l;
        // Only the expected column name yields 1, and any other name gives -1, so a lookup under
        // the wrong name would fail the assertion.
        FakeResultSet rs = new FakeResultSet() {
            @Override
            public long getLong(String name) throws SQLException {
                if (name.equals("longField")) {
                    return expected;
                }
                return -1l;
            }
        };
        column.setFieldName("longField");
        column.setType(ColumnType.LONG);
        column.setPropertyFromResultSet(rs, object);
        assertEquals(expected, object.getLongField());
    }

    /**
     * Field longField and column long_field differ. The read goes through getColumnName, so
     * getLong("long_field") returns 1; that value is boxed to Long and written through
     * setLongField.
     */
    public void testSetObjectFromResultSetWithDifferentColumnName() throws Exception {
        final Long expected = 1L;
        String columnName = "long_field";

        FakeResultSet rs = new FakeResultSet() {
            @Override
            public long getLong(String name) throws SQLException {
                if (name.equals("long_field")) {
                    return expected;
                }
                return -1L;
            }
        };
        column.setFieldName("longField");

        column.setColumnName(columnName);
        column.setType(ColumnType.LONG);
        column.setPropertyFromResultSet(rs, object);
        assertEquals(expected, object.getLongField());
    }

    /**
     * The public getter and setter pairs give Introspector readable and writable properties named
     * stringField, longField and dateField. longField is a boxed Long, matching the boxed Object
     * that getNullableResult returns.
     */
    public class FakeObject {

        private String stringField;
        private Long longField;
        private Date dateField;

        public FakeObject() {
        }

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
            dateField = date;
        }
    }
}
