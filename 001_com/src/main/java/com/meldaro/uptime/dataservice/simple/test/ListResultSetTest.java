/*
 * Checks ListResultSet, which presents a list of objects as a JDBC ResultSet. setUp builds ten
 * FakeResultItem rows with id i, name "name"+i and value "value"+i and wraps them in a
 * ListResultSet. The tests then check row numbering, the end of the rows, the column count and
 * reading columns by index.
 */
package com.meldaro.uptime.dataservice.simple.test;

import com.meldaro.uptime.dataservice.simple.ListResultSet;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ListResultSetTest extends TestCase {

    private List<FakeResultItem> testData = null;
    private ListResultSet listResult = null;

    public void testCallToNextAdvancesRow() throws SQLException {
        // Before the first call to next the cursor sits before row one, so getRow reports 0.
        assertEquals(0, listResult.getRow());
        assertTrue(listResult.next());
        assertEquals(1, listResult.getRow());
    }

    public void testNextReturnsFalseAtEndOfRows() throws SQLException {
        assertEquals(0, listResult.getRow());

        // Ten calls consume exactly the ten rows from setUp and leave the cursor on row 10, so the
        // eleventh call must return false.
        for (int i = 0; i < 10; i++) {
            assertTrue(listResult.next());
        }

        assertEquals(10, listResult.getRow());
        assertFalse(listResult.next());
    }

    public void testMetaDataKnowsColumnCount() throws SQLException {
        ResultSetMetaData meta = listResult.getMetaData();
        assertNotNull(meta);
        // The expected count of three equals the number of properties in FakeResultItem.
        assertEquals(3, meta.getColumnCount());
    }

    public void testGetColumnByIndex() throws SQLException {
        // next must be called first to move onto row one before any column is read.
        assertTrue(listResult.next());
        String value1 = listResult.getString(1); // ResultSet indexes start at 1...
        assertNotNull(value1);

        String value2 = listResult.getString(2); // ResultSet indexes start at 1...
        assertNotNull(value2);

        String value3 = listResult.getString(3); // ResultSet indexes start at 1...
        assertNotNull(value3);
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        testData = new ArrayList<FakeResultItem>();
        for (int i = 0; i < 10; i++) {
            testData.add(new FakeResultItem(new Long(i), ("name" + i), ("value" + i)));
        }
        listResult = new ListResultSet(testData);
    }

    @Override
    protected void tearDown() throws Exception {
        listResult = null;
        testData = null;
        super.tearDown();
    }

    /**
     * Basic object for testing that serializes to a given database record
     */
    public class FakeResultItem {

        /**
         * Each instance is one row of test data, and its three properties match the three columns
         * the tests expect.
         */
        private Long id = null;
        private String name = null;
        private String value = null;

        public FakeResultItem(Long id, String name, String value) {
            this.id = id;
            this.name = name;
            this.value = value;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
