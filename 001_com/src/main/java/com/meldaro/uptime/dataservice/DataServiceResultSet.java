/*
 * Row cursor with column names and string values read by column index.
 */
package com.meldaro.uptime.dataservice;

import java.util.List;

public interface DataServiceResultSet {
    List<String> getColumnNames();

    boolean next();

    String getString(int i);
}
