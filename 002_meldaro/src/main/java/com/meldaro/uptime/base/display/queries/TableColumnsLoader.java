/*
 * Builds a configurable time-series query over one performance table joined with
 * performance_sample, and turns its rows into chart series. Setters choose the table, plain
 * columns, summed columns, a sort-by column and a top count, checking identifiers because they are
 * pasted into the SQL text. getSql assembles the statement and prefixes the stored column lists
 * with the table name in place, so the lists must be set again before another getSql call.
 * bindVariables binds values in the same order as the placeholders getSql wrote. buildResult makes
 * one series per sort value and column, can put the total first and can keep only the top series.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.util.Imploder;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class TableColumnsLoader extends AdhocReportQuery {
    /**
     * Table suffix such as "_cpu"; lookupNewTableSuffix maps a few suffixes to other table names.
     */
    private String table;
    private String perfGroup;
//has to be a list as order is important
    private List<String> columns = new ArrayList<String>();
    private String sortByColumn;
    /**
     * Zero or below keeps every series; above zero, buildResult keeps only that many through
     * getTop.
     */
    private int topCount = 0;
    /**
     * When true, plain columns are summed and grouped by sample time and sort value, merging rows
     * that share a timestamp.
     */
    private boolean sumIdenticalTimestamps = false;

    private List<String> sumColumns = new ArrayList<String>();
    private String sumColumnsDisplayName = null;
    /**
     * Alias of the summed expression; buildResult sees it as a column name and getSeriesName swaps
     * it for sumColumnsDisplayName.
     */
    private final static String sumColumnsDbColName = "sumColumns";
    /**
     * Letters, digits and underscores only; the empty string also matches, so setTable("") passes
     * and later maps to performance_aggregate.
     */
    private final static Pattern SQL_IDENTIFIER = Pattern.compile("[A-Za-z0-9_]*");

    public TableColumnsLoader() {

    }

    @Override
    public String getSql() {
        // FIXME: look into parameterized query for column & table names
        String perfTable = getPerformanceTableName();
        String selectClause = constructSelectClause(perfTable);
        
        StringBuilder addtionalWhereClause = new StringBuilder();
            int i = 0;
            // Adds one "sortByColumn = ?" term per graphSelectList entry, joined with OR; three
            // entries give "t.cpu_id = ? OR t.cpu_id = ? OR t.cpu_id = ?", matching the values
            // bindVariables binds from index 4.
            for (@SuppressWarnings("unused") String str: graphSelectList) {
                if (i == 0) {
            		addtionalWhereClause.append(perfTable + "." + sortByColumn +" = ?");
                } else {
                        addtionalWhereClause.append(" OR " + perfTable + "." + sortByColumn +" = ?");
                }
                i++;
            }
        String InnerJoinClause = "performance_sample on performance_sample.id = " + perfTable + ".sample_id";
        String whereClause = "(performance_sample.erdc_id = ? AND " +
                "performance_sample.sample_time >= ?" +
                " AND performance_sample.sample_time < ? ) ";
            if (addtionalWhereClause.length() > 0) {
                whereClause += "AND (" + addtionalWhereClause.toString() + ")";
            }
        String sqlQuery = "SELECT " + selectClause +
                " FROM " + perfTable +
                " INNER JOIN " + InnerJoinClause +
                " WHERE " + whereClause;
        
            // Any summing needs a GROUP BY; adding the sort column keeps each sort value as its
            // own group per timestamp.
            if (sumIdenticalTimestamps || !sumColumns.isEmpty()) {
                sqlQuery += " GROUP BY performance_sample.sample_time";
                if (sortByColumn != null) {
                    sqlQuery += ", " + perfTable + "." + sortByColumn;
                }
            }
        // The two spaces before "order by" are part of the exact text the tests compare against.
        sqlQuery += "  order by performance_sample.sample_time";
        return sqlQuery;
    }

    private String getPerformanceTableName() {
        return "performance" + lookupNewTableSuffix();
    }

    private String lookupNewTableSuffix() {
        // For example "_diskstats" gives performance_disk, "" gives performance_aggregate, and any
        // other value such as "_cpu" is used unchanged, giving performance_cpu.
        if ("_diskstats".equals(table)) {
            return "_disk";
        } else if ("_netstats".equals(table)) {
            return "_network";
        } else if ("_whoin".equals(table)) {
            return "_who";
        } else if ("_vxvolstats".equals(table)) {
            return "_vxvol";
        } else if ("".equals(table)) {
            return "_aggregate";
        } else {
            return table;
        }
    }

    private String constructSelectClause(String perfTable) {
        String selectClause = "performance_sample.sample_time";
        if (sortByColumn != null) {
            selectClause += ", " + perfTable + "." + sortByColumn;
        }
        if (!sumColumns.isEmpty()) {
            // Prefixes the entries of the stored list itself, so a second getSql call would prefix
            // them again.
            fullQualifyColumnNames(perfTable, sumColumns);
            String listColumns = Imploder.implode("+", sumColumns);
            // For cpu_usr, cpu_wio and cpu_sys on performance_cpu this yields
            // "sum(performance_cpu.cpu_usr+performance_cpu.cpu_wio+performance_cpu.cpu_sys) as
            // sumColumns".
            selectClause += ", sum(" + listColumns + ") as " + sumColumnsDbColName;
        }

        if (!columns.isEmpty()) {
            fullQualifyColumnNames(perfTable, columns);
            // Under GROUP BY each plain column must be aggregated, so each is wrapped in sum() and
            // aliased back to its bare name, e.g. "sum(performance_cpu.cpu_usr) as cpu_usr", which
            // keeps the series names the same as without summing.
            if (sumIdenticalTimestamps || !sumColumns.isEmpty()) {
                StringBuilder selectClauseBuffer = new StringBuilder();
                for (String column : columns) {
                    String columnName = column.substring(column.lastIndexOf(".")+1); // get rid of the table name
                    selectClauseBuffer.append(", sum(" + column + ") as " + columnName);
                }
                selectClause += selectClauseBuffer.toString();
            } else {
                selectClause += ", " + Imploder.implode(", ", columns);
            }
        }
        return selectClause;
    }

    private void fullQualifyColumnNames(String perfTable,
                                        List<String> columns) {
        if (columns != null) {
            for (int i = 0; i < columns.size(); i++) {
                columns.set(i, perfTable + "." + columns.get(i));
            }
        }
    }

    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        ResultSetMetaData rsMetaData = rs.getMetaData();

        int columnCount = rsMetaData.getColumnCount();

        TreeMap<String, Series> data = new TreeMap<String, Series>();

        HashMap<String, String> displayNameMap = new HashMap<String, String>();

        // Each value cell of each row becomes one data point; the TreeMap keeps series sorted by
        // name and gathers points of the same series across rows.
        while (rs.next()) {
            for (int col = 1; col <= columnCount; col++) {
            	  //ResultSet Indexing Starts from 1
                String colName = rsMetaData.getColumnName(col);
                if (colName.equalsIgnoreCase(sortByColumn) || colName.equalsIgnoreCase("sample_time")) {
                	continue;
                }
                // Every value column is read as BigDecimal; a NULL becomes 0.0.
                Number colValue = rs.getBigDecimal(col);
                if (colValue == null) {
                    colValue = 0.0;
                }

                String seriesName = "";
                Object sortByCoulmnValue = null;
                if (sortByColumn != null) {
                    // Read by name, so the sort column must be in the select list, which
                    // constructSelectClause ensures whenever sortByColumn is set.
                    sortByCoulmnValue = rs.getObject(sortByColumn);
                }
                seriesName = getSeriesName(sortByCoulmnValue, colName, displayNameMap);

                String sampleTime = getSampleTimeString(rs);

                if (data.get(seriesName) == null) {
                    Series s = new Series(seriesName);
                    s.addDataPoint(sampleTime, colValue);
                    data.put(seriesName, s);
                } else {
                    data.get(seriesName).addDataPoint(sampleTime, colValue);
                }
            }
        }

        // convert TreeMap values to a list
        List<Series> results = new ArrayList<Series>(data.values());

        // Looks for the total by its name with no sort-value prefix; if no series has that name,
        // indexOfTotal stays 0 and the first series is removed and put back, leaving the order
        // unchanged.
        if (!sumColumns.isEmpty() && !results.isEmpty()) {
            // move the total series to the beginning of the list
            int indexOfTotal = 0;
            String totalSeriesName = getSeriesName(null, sumColumnsDbColName, displayNameMap);
            for (Series series : results) {
                if (series.getName().equals(totalSeriesName)) {
                    indexOfTotal = results.indexOf(series);
                    break;
                }
            }

            Series totalSeries = results.remove(indexOfTotal);
            results.add(0, totalSeries);
        }

        // getTop re-sorts and trims the list, replacing the order built above.
        if (topCount > 0) {
            results = getTop(results);
        }

        return results;
    }

    /**
     * Builds "<sort value> - <label>": sort value 9 and column cpu_usr give "9 - " plus the short
     * description looked up for cpu_usr in perfGroup; without a sort value the label stands alone.
     */
    private String getSeriesName(Object sortColVal, String colName, Map<String, String> displayNameMap) {
        String seriesName = "";

        if (sortColVal != null) {
            seriesName = sortColVal + " - ";
        }

        String friendlyName = "";

        if (!sumColumns.isEmpty()
                && sumColumnsDisplayName != null && colName.equals(sumColumnsDbColName)) {
            return seriesName + sumColumnsDisplayName;
        }

        // Caches each looked-up label in the map that buildResult creates once per call, so each
        // column is looked up at most once per result set.
        if (displayNameMap.containsKey(colName)) {
            friendlyName = displayNameMap.get(colName);
        } else {
            friendlyName = lookupParamShortDescription(perfGroup, colName);
            displayNameMap.put(colName, friendlyName);
        }

        seriesName += friendlyName;

        return seriesName;
    }

    /**
     * Sorts a copy of the list in descending order, using the ordering a default Series provides,
     * and keeps the first topCount entries; the input list is not changed, and if there are fewer
     * series than topCount all are kept.
     */
    public List<Series> getTop(List<Series> results) {
        Series[] arr = new Series[0];
        arr = results.toArray(arr);
        Arrays.sort(arr, Collections.reverseOrder(new Series())); // the Series have a comparator that lets us do this
        List<Series> shortendResults = new ArrayList<Series>();
        for (int i = 0; i < arr.length && i < topCount; i++) {
            shortendResults.add(arr[i]);
        }
        return shortendResults;
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, getPerfErdcId());
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
        // Binding order mirrors getSql: id, start, end, then one value per graphSelectList entry,
        // in list order, for the OR placeholders.
        int nextBindIndex = 4;
        if (!graphSelectList.isEmpty()) {
            for (String selectElement : graphSelectList) {
                stmt.setString(nextBindIndex, selectElement);
                nextBindIndex++;
            }
        }
    }

    /**
     * Rejects any name outside the identifier pattern with IllegalArgumentException before
     * storing; the list is kept by reference and getSql later rewrites its entries.
     */
    public void setColumns(List<String> columns) {
        checkIdentifiers(columns);
        this.columns = columns;
    }

    public void setTable(String table) {
        checkIdentifier(table);
        this.table = table;
    }

    private static void checkIdentifier(String name) {
        if (name != null && !SQL_IDENTIFIER.matcher(name).matches()) {
            throw new IllegalArgumentException("Invalid SQL identifier: " + name);
        }
    }

    private static void checkIdentifiers(List<String> names) {
        if (names != null) {
            for (String name : names) {
                checkIdentifier(name);
            }
        }
    }

    /**
     * Not checked, as it only feeds the label lookup and never reaches the SQL text.
     */
    public void setPerfGroup(String perfGroup) {
        this.perfGroup = perfGroup;
    }

    public void setSortByColumn(String sortByColumn) {
        checkIdentifier(sortByColumn);
        this.sortByColumn = sortByColumn;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public void setSumIdenticalTimestamps(boolean sumIdenticalTimestamps) {
        this.sumIdenticalTimestamps = sumIdenticalTimestamps;
    }

    public void setSumColumnsDisplayName(String sumDisplayName) {
        this.sumColumnsDisplayName = sumDisplayName;
    }

    public void setSumColumns(List<String> sumColumns) {
        checkIdentifiers(sumColumns);
        this.sumColumns = sumColumns;
    }
}
