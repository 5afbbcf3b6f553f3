/*
 * Adapts a JDBC ResultSet to DataServiceResultSet, turning each SQLException into an unchecked
 * RuntimeException. The metadata is read once in the constructor and reused for column labels and
 * types. Values come back as strings, with timestamp columns formatted by ReportDateFormatter
 * rather than by the driver.
 */
package com.meldaro.uptime.dataservice;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.util.StackLogger;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class JdbcDataServiceResultSet implements DataServiceResultSet {
	private final ResultSet rs;
	private ResultSetMetaData metadata;
	private final ReportDateFormatter dateFormatter = new ReportDateFormatter();
	
	public JdbcDataServiceResultSet(ResultSet rs) {
		this.rs = rs;
		try {
			metadata = rs.getMetaData();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

    @Override
	public List<String> getColumnNames() {
		List<String> result = new ArrayList<String>();
        try {
            // JDBC columns are numbered from 1, and the label reflects any SQL alias rather than
            // the underlying column name.
            for(int i = 1; i <= metadata.getColumnCount(); i++) {
                result.add(metadata.getColumnLabel(i));
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return result;
	}

    @Override
	public boolean next() {
		try {
			return rs.next();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

    /**
     * i is 1-based like JDBC. A null timestamp stays null instead of being formatted, and other
     * SQL NULLs come back as null from getString.
     */
    @Override
	public String getString(int i) {
		try {
            String result = null;
            int type = metadata.getColumnType(i);
            if (type == Types.TIMESTAMP) {
                Timestamp timestamp = rs.getTimestamp(i);
                if (timestamp != null) {
                	result = dateFormatter.dateToFormattedString(timestamp);
                }
            } else {
                result = rs.getString(i);
            }
			return result;
        } catch (IllegalArgumentException iae) {
        	StackLogger.debug(this, iae, "Error getting string at: %d", i);
        	throw iae;
		} catch (SQLException e) {
            throw new RuntimeException(e);
        }
	}
}
