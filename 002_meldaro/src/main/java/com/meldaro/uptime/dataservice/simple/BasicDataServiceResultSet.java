/*
 * Rows are built by calling makeNewRow and then setValue for each column, each row being a map
 * from column name to string value. Column names collect in the order they are first set, across
 * all rows, and give the 1-based positions that getString uses. Reading works like a cursor: next
 * moves through the rows in list order. sort and reverseSort reorder the rows in place.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds the tabular result set of a DataService method.
 */
public class BasicDataServiceResultSet implements DataServiceResultSet {

    private final List<String> columnNames = new ArrayList<String>();
    private final List<Map<String,String>> rows = new ArrayList<Map<String,String>>();

    private Map<String, String> currentRow;

    /**
     * Starts before the first row, so the first next() lands on row 0.
     */
    private int index = -1;

    public BasicDataServiceResultSet() {
    }
    
    public List<String> getColumnNames() {
    	return columnNames;
    }

    public boolean next() {
        index++;
        if (index < rows.size()) {
            currentRow = rows.get(index);
            return true;
        } else {
            return false;
        }

    }

    /**
     * 1-based: getString(1) reads the first column name. A column never set in the current row
     * yields null.
     */
    public String getString(int i) {
        return currentRow.get(columnNames.get(i - 1));
    }

    public void setValue(String columnName, String value) {
        // Each column name is registered once; a repeated name keeps its first position.
        if (columnNames.indexOf(columnName) < 0) {
            columnNames.add(columnName);
        }
        // makeNewRow must have been called before any setValue.
        if(currentRow == null){
            throw new IllegalStateException("Row not currently started");
        }
        currentRow.put(columnName, value);
    }

    public void makeNewRow() {
        currentRow = new TreeMap<String, String>();
        rows.add(currentRow);
    }
    
    public void setValue(String columnName, Long id) {
        if(id==null){
            String nullString = null;
            setValue(columnName, nullString);
        } else {
            setValue(columnName, Long.toString(id));    
        }
    }
    
    public void setValue(String columnName, Integer value) {
        if(value==null){
            String nullString = null;
            setValue(columnName, nullString);
        } else {
            setValue(columnName, new Long(value));    
        }
    }

    /**
     * Stored as "1" or "0": the int literal boxes to the Integer overload, which goes through
     * Long.toString.
     */
    public void setValue(String columnName, boolean booleanValue) {
        if(booleanValue){
            setValue(columnName, 1);
        } else {
            setValue(columnName, 0);
        }
    }
    
    /**
     * Unlike setValue(boolean), this stores "true" or "false".
     */
    public void setBooleanDeprecated(String columnName, boolean booleanValue) {
    	setValue(columnName, String.valueOf(booleanValue));
	}
    
    public void setValue(String columnName, Enum value) {
        if(value == null){
            setValue(columnName, (String)null);
        }else{
            setValue(columnName, value.toString());    
        }
    }
    
    @Override
    public String toString() {
        return rows.toString();
    }
    
    /**
     * An unknown column leaves the row order as it is. The cursor index is not reset, so sorting
     * belongs before reading.
     */
    public void sort(String column) {
        if (columnNames.contains(column)) {
            sort(new ColumnComparator(column));
        }
    }
    
    /**
     * Nulls end up last here because the ascending order is simply reversed; an unknown column
     * still reverses the rows.
     */
    public void reverseSort(String column) {
        sort(column);
        Collections.reverse(rows);
    }
    
    public void sort(Comparator<Map<String, String>> comparator) {
        Collections.sort(rows, comparator);
    }
    
    private static class ColumnComparator implements Comparator<Map<String, String>> {
        private final String column;
        
        ColumnComparator(String column) {
            this.column = column;
        }
        
        /**
         * Nulls sort before any value. Otherwise values compare ignoring case, so "abc" and "ABC"
         * tie, and because Collections.sort is stable they keep their prior order.
         */
        public int compare(Map<String, String> o1, Map<String, String> o2) {
            String value1 = o1.get(column);
            String value2 = o2.get(column);
            if (value1 == null) {
                if (value2 == null) {
                    return 0;
                }
                else {
                    return -1;
                }
            }
            else if (value2 == null) {
                return 1;
            }
            return value1.compareToIgnoreCase(value2);
        }
    }
}
