/*
 * Builds a small in-memory table of string values row by row and reads it back with a cursor.
 * Writers call makeNewRow and then setValue once per column. Column names are recorded once each,
 * in first-use order, and are shared by all rows. Readers call next and then getString with a
 * 1-based column position.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class is specifically used for returning the results from a DataServiceQuery. It is not a
 * general purpose result set.
 */
public class BasicDataServiceResultSet implements DataServiceResultSet 
	{
	private ArrayList<String> columnNames = new ArrayList<String>();
	private List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	/**
	 * Holds the row being written, or after next the row being read. It is null until makeNewRow
	 * or a successful next.
	 */
	private Map<String, String> currentRow;
	/**
	 * The cursor starts before the first row, so the first next moves it to row 0.
	 */
	private int index = -1;

	public List<String> getColumnNames() 
		{ return columnNames; }
	
	public boolean next() 
		{
		index++;
		if (index < rows.size())
			{
			currentRow = rows.get(index);
			return true;
			}
		return false;
		}

	public String getString(int i) 
		{
		// Positions are 1-based, so getString(1) reads the first column name ever added. A row
		// that never set that column returns null.
		return (String) currentRow.get(columnNames.get(i - 1));
		}
	
	public void setValue(String columnName, String value)
		{
		// The column name is recorded even when the check below then throws.
		if(columnNames.indexOf(columnName) < 0)
			columnNames.add(columnName);
		
		if (currentRow == null)
			throw new IllegalStateException("Row not currently started");
		
		currentRow.put(columnName, value);
		}
	
	public void makeNewRow() 
		{
		// A TreeMap keeps each row's keys sorted, which shows only in toString, because getString
		// looks values up by name.
		currentRow = new TreeMap<String, String>();
		rows.add(currentRow);
		}

	public void setValue(String columnName, Long id) 
		{
		if (id == null)
			{
			String nullString = null;
			setValue(columnName, nullString);
			}
		else
			setValue(columnName, Long.toString(id));
		}
	
	/**
	 * A non-null Integer goes through the Long overload, so 5 is stored as "5".
	 */
	public void setValue(String columnName, Integer i) 
		{
		if (i == null)
			{
			String nullString = null;
			setValue(columnName, nullString);
			}
		else
			setValue(columnName, new Long(i));
		}

	public void setValue(String columnName, boolean b) 
		{
		setValue(columnName, String.valueOf(b));
		}
	
	public String toString()
		{
		return rows.toString();
		}
	}
