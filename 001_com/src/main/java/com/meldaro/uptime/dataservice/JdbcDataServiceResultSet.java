/*
 * Adapts a JDBC ResultSet to the data service result set, turning each value into a string and
 * each SQLException into an unchecked RuntimeException. Column metadata is read once in the
 * constructor and reused by the column-name and value calls.
 */
package com.meldaro.uptime.dataservice;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.util.Debug;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class JdbcDataServiceResultSet implements DataServiceResultSet {
    private ResultSet rs;
    private ResultSetMetaData metadata;
    private ReportDateFormatter dateFormatter = new ReportDateFormatter();

    public JdbcDataServiceResultSet(ResultSet rs) {
        this.rs = rs;

        try {
            metadata = rs.getMetaData();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses column labels, so a SQL alias such as 'select x as y' gives y; the list follows column
     * order from 1 to the column count.
     */
    public List<String> getColumnNames() {
        List<String> result = new ArrayList<String>();
        try {
            for (int i=1; i<=metadata.getColumnCount(); i++) {
                result.add(metadata.getColumnLabel(i));
            }
            return result;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean next() {
        try {
            return rs.next();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * i is the 1-based JDBC column index. Timestamp columns go through the report date formatter,
     * and a null timestamp gives null; every other type comes from getString.
     */
    public String getString(int i) {
        try {
            int type = metadata.getColumnType(i);
            String result = null;
            if (type == java.sql.Types.TIMESTAMP) {
                Timestamp timestamp = rs.getTimestamp(i);
                if (timestamp != null) 
                    result = dateFormatter.dateToFormattedString(timestamp);
            }
            else {
                result = rs.getString(i);
            }
            return result;
        } 
        catch (IllegalArgumentException iae) {
            Debug.printStackTrace(iae);
            throw new RuntimeException(iae);
        }
        catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
