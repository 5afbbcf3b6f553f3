/*
 * JUnit 3 cases cover column registration, 1-based reads through the cursor, ascending and
 * reversed sorting, null placement, and sorting on a column that was never set. setUp makes a
 * fresh result set before each test, so no rows carry over between tests.
 */
package com.meldaro.uptime.dataservice.simple;

import java.util.List;

import junit.framework.TestCase;

/**
 * Tests for BasicDataServiceResultSet
 */
public class BasicDataServiceResultSetTest extends TestCase {

    private BasicDataServiceResultSet resultSet;
    /**
     * The values differ only in their last part, so their string order is testValue < testValue2 <
     * testValue3 < testValue4, which the sort tests rely on.
     */
    private final String value1 = "testValue";
    private final String value2 = "testValue2";
    private final String value3 = "testValue3";
    private final String value4 = "testValue4";

    private final String columnName1 = "column_name";
    private final String columnName2 = "column_name2";

    @Override
    protected void setUp() throws Exception {
        resultSet = new BasicDataServiceResultSet();
    }

    public void testOneRowOneColumn(){
        resultSet.makeNewRow();
        resultSet.setValue(columnName1, value1);

        List<String> columnNames = resultSet.getColumnNames();
        // indexOf is 0-based while getString is 1-based, hence the +1; a missing column would give
        // 0 and fail the check.
        int columnIndex = columnNames.indexOf(columnName1) + 1;
        assertTrue(columnIndex > 0);
        // next() must be called once to move the cursor from before the first row onto it.
        resultSet.next();
        assertEquals(value1, resultSet.getString(columnIndex));
    }

    public void testSameColumnNotAddedTwice(){
        resultSet.makeNewRow();
        resultSet.setValue(columnName1, value1);
        // Setting the same column twice overwrites the value and does not add a second column
        // name.
        resultSet.setValue(columnName1, value1);

        assertEquals(1, resultSet.getColumnNames().size());
    }

    public void testTwoRowsTwoColumns(){

        resultSet.makeNewRow();
        resultSet.setValue(columnName1, value1);
        resultSet.setValue(columnName2, value2);

        resultSet.makeNewRow();
        resultSet.setValue(columnName1, value3);
        resultSet.setValue(columnName2, value4);

        String[][] values = new String[2][2];

        int index = 0;
        while(resultSet.next()){
            // Column 1 is columnName1 and column 2 is columnName2, because names are numbered in
            // the order they were first set.
            values[index][0] = resultSet.getString(1);
            values[index][1] = resultSet.getString(2);
            index++;
        }

        assertEquals(value1, values[0][0]);
        assertEquals(value2, values[0][1]);
        assertEquals(value3, values[1][0]);
        assertEquals(value4, values[1][1]);
    }

    public void testSort() {
            // Rows go in as 4, 3, 2 and must come out as 2, 3, 4.
            resultSet.makeNewRow();
            resultSet.setValue(columnName1, value4);
            
            resultSet.makeNewRow();
            resultSet.setValue(columnName1, value3);
            
            resultSet.makeNewRow();
            resultSet.setValue(columnName1, value2);
            
            resultSet.sort(columnName1);
            
            assertTrue(resultSet.next());
            assertEquals(value2, resultSet.getString(1));
            assertTrue(resultSet.next());
            assertEquals(value3, resultSet.getString(1));
            assertTrue(resultSet.next());
            assertEquals(value4, resultSet.getString(1));
            assertFalse(resultSet.next());
    }
    
    public void testReverseSort() {
        resultSet.makeNewRow();
        resultSet.setValue(columnName1, value2);
        
        resultSet.makeNewRow();
        resultSet.setValue(columnName1, value3);
        
        resultSet.makeNewRow();
        resultSet.setValue(columnName1, value4);
        
        // Rows were inserted ascending, so reversing the ascending sort yields 4, 3, 2.
        resultSet.reverseSort(columnName1);
        
        assertTrue(resultSet.next());
        assertEquals(value4, resultSet.getString(1));
        assertTrue(resultSet.next());
        assertEquals(value3, resultSet.getString(1));
        assertTrue(resultSet.next());
        assertEquals(value2, resultSet.getString(1));
        assertFalse(resultSet.next());
    }
    
    public void testSortsNullsFirst() {
        resultSet.makeNewRow();
        resultSet.setValue(columnName1, value4);
        
        resultSet.makeNewRow();
        resultSet.setValue(columnName1, value3);
        
        resultSet.makeNewRow();
        // The cast picks the String overload; a bare null would be ambiguous among the setValue
        // overloads.
        resultSet.setValue(columnName1, (String)null);
        
        // The null row was added last but must come first.
        resultSet.sort(columnName1);
        
        assertTrue(resultSet.next());
        assertNull(resultSet.getString(1));
        assertTrue(resultSet.next());
        assertEquals(value3, resultSet.getString(1));
        assertTrue(resultSet.next());
        assertEquals(value4, resultSet.getString(1));
        assertFalse(resultSet.next());
    }
    
    public void testSortIgnoresOtherColumn() {
        resultSet.makeNewRow();
        resultSet.setValue(columnName1, value4);
        
        resultSet.makeNewRow();
        resultSet.setValue(columnName1, value3);
        
        resultSet.makeNewRow();
        resultSet.setValue(columnName1, value2);
        
        // columnName2 was never set, so it is not a known column and the insertion order 4, 3, 2
        // stays.
        resultSet.sort(columnName2);
        
        assertTrue(resultSet.next());
        assertEquals(value4, resultSet.getString(1));
        assertTrue(resultSet.next());
        assertEquals(value3, resultSet.getString(1));
        assertTrue(resultSet.next());
        assertEquals(value2, resultSet.getString(1));
        assertFalse(resultSet.next());
    }
}
