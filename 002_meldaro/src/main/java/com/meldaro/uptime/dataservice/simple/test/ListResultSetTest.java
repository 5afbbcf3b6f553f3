/*
 * Tests ListResultSet, which presents a list of plain objects through the JDBC ResultSet
 * interface. setUp wraps ten FakeResultItem objects, with id i, name "name"+i and value "value"+i,
 * so each test starts with a new cursor before the first row. The tests cover cursor movement, the
 * end of data, the column count reported by the metadata, and reading columns by index.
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
        // Row 0 means the cursor sits before the first row, and next moves it to row 1.
        assertEquals(0, listResult.getRow());
        assertTrue(listResult.next());
        assertEquals(1, listResult.getRow());
    }

    public void testNextReturnsFalseAtEndOfRows() throws SQLException {
        assertEquals(0, listResult.getRow());
        // Ten calls to next use up exactly the ten items from setUp, so the eleventh call must
        // return false.
        for (int i = 0; i < 10; i++) {
            assertTrue(listResult.next());
        }
        assertEquals(10, listResult.getRow());
        assertFalse(listResult.next());
    }

    public void testMetaDataKnowsColumnCount() throws SQLException {
        ResultSetMetaData meta = listResult.getMetaData();
        assertNotNull(meta);
        // The expected count of three equals the number of properties FakeResultItem exposes: id,
        // name and value.
        assertEquals(3, meta.getColumnCount());
    }
    
    public void testGetColumnByIndex() throws SQLException {
        // next must be called first to put the cursor on a row, and column indexes start at 1 as
        // in JDBC.
        assertTrue(listResult.next());
        String value1 = listResult.getString(1);
        assertNotNull(value1);
        String value2 = listResult.getString(2);
        assertNotNull(value2);
        String value3 = listResult.getString(3);
        assertNotNull(value3);
    }  
       

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        testData = new ArrayList<ListResultSetTest.FakeResultItem>();
        for (int i = 0; i < 10; i++) {
            testData.add(new FakeResultItem(Long.valueOf(i), "name" + i, "value" + i));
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
     * A plain bean whose three properties act as the columns of one row.
     */
    public static class FakeResultItem {

        private Long id = null;
        private String name = null;
        private String value = null;

        public FakeResultItem(Long id, String name, String value) {
            this.id = id;
            this.name = name;
            this.value = value;
        }

        /**
         * @return the id
         */
        public Long getId() {
            return id;
        }

        /**
         * @param id the id to set
         */
        public void setId(Long id) {
            this.id = id;
        }

        /**
         * @return the name
         */
        public String getName() {
            return name;
        }

        /**
         * @param name the name to set
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * @return the value
         */
        public String getValue() {
            return value;
        }

        /**
         * @param value the value to set
         */
        public void setValue(String value) {
            this.value = value;
        }
    }
}
