/*
 * Builds and runs a configurable query over one performance table joined to performance_sample,
 * and turns the selected columns into chart series. Setters configure the table, columns, optional
 * sort column, summing and a top-N limit. queryGetSeriesList calls getPerfGathererInfo, and
 * constructSqlStatment stores the SQL in sqlQuery. The connector then calls doWork, which binds
 * parameters in the order the SQL was built and passes the rows to buildSeries. buildSeries makes
 * one Series per column, or per column and sort-column value, moves the summed total first and can
 * keep only the top series.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class TableColumnsLoader extends AdhocReportQuery implements DatabaseWorker<List<Series>> {
    /**
     * A short table key mapped by lookupNewTableSuffix. The table queried is "performance" plus
     * the mapped suffix.
     */
    private String table;
    private String perfGroup;
    private List<String> columns = new ArrayList<String>();
    private String sortByColumn;
    /**
     * Zero or less returns every series; a positive value keeps that many through getTop.
     */
    private int topCount = 0;
    private String sqlQuery = null;
    private boolean sumIdenticalTimestamps = false;
    private List<String> sumColumns = new ArrayList<String>();
    private String sumColumnsDisplayName = null;
    /**
     * The alias of the summed expression in the SELECT. getSeriesName and buildSeries recognise
     * the total series by this name.
     */
    private String sumColumnsDbColName = "sumColumns"; //this description is hard coded for this specific query

    @Override
    public List<Series> queryGetSeriesList() {
        getPerfGathererInfo();
        constructSqlStatment();
        QueryDatabaseConnector<List<Series>> connector = new QueryDatabaseConnector<List<Series>>();
        connector.setSql(sqlQuery);
        List<Series> returnList = connector.executeWork(this);
        return returnList;
    }

    //linking elements of the query to give user control of query
    public void constructSqlStatment() {
        String perfTable = getPerformanceTableName();
        String selectClause = constructSelectClause(perfTable);
        String addtionalWhereClause = "";
        // Adds one placeholder per graphSelectList entry, joined by OR, so rows are limited to
        // those sort-column values. With sortByColumn device, table _diskstats and two entries,
        // this gives performance_disk.device = ? OR performance_disk.device = ?. doWork binds the
        // entries from index 4 in the same order.
        for (int i = 0; i < graphSelectList.size(); i++) { //loop through additional params and add them to the where clause
            if (i == 0) {
                addtionalWhereClause = addtionalWhereClause + perfTable + "." + sortByColumn + " = ?";
            } else {
                addtionalWhereClause = addtionalWhereClause + " OR " + perfTable + "." + sortByColumn + " = ?";
            }
        }
        String InnerJoinClause = "performance_sample on performance_sample.id = " + perfTable + ".sample_id";
        String whereClause = "(performance_sample.erdc_id = ? AND performance_sample.sample_time >= ? AND performance_sample.sample_time < ? ) ";
        if (addtionalWhereClause.length() > 0) {
            whereClause = whereClause + "AND (" + addtionalWhereClause + ")";
        }

        sqlQuery = "SELECT " + selectClause + " FROM " + perfTable + " INNER JOIN " + InnerJoinClause + " WHERE " + whereClause;

        //construct condition and param for group by
        if (sumIdenticalTimestamps || !sumColumns.isEmpty()) {
            // Summing requires grouping by sample time. The sort column is added when present so
            // that each sort-column value keeps its own sum per timestamp.
            sqlQuery = sqlQuery + " GROUP BY performance_sample.sample_time";
            if (sortByColumn != null) {
                sqlQuery = sqlQuery + ", " + perfTable + "." + sortByColumn;
            }
        }

        sqlQuery = sqlQuery + "  order by performance_sample.sample_time";
    }

    private String getPerformanceTableName() {
        return "performance" + lookupNewTableSuffix();
    }

    private String lookupNewTableSuffix() {
        // Older table keys map to current names, and an empty key selects the aggregate table. Any
        // other key is used unchanged, so _cpu gives performance_cpu.
        if ("_diskstats".equals(table)) {
            return "_disk";
        }
        if ("_netstats".equals(table)) {
            return "_network";
        }
        if ("_whoin".equals(table)) {
            return "_who";
        }
        if ("_vxvolstats".equals(table)) {
            return "_vxvol";
        }
        if ("".equals(table)) {
            return "_aggregate";
        }
        return table;
    }

    /*
     * Construct select clause off of selection of tableColumns
     */
    private String constructSelectClause(String perfTable) {
        String selectClause = "performance_sample.sample_time";



        if (sortByColumn != null) {
            selectClause = selectClause + ", " + perfTable + "." + sortByColumn;
        }

        Imploder imploder = new Imploder();
        if (!sumColumns.isEmpty()) {
            // Column names are qualified in place, which alters the entries of the list passed to
            // the setter. For sumColumns rd and wr on performance_disk, this adds
            // sum(performance_disk.rd+performance_disk.wr) as sumColumns.
            fullQualifyColumnNames(perfTable, sumColumns);
            String listColumns = imploder.implode("+", sumColumns);
            selectClause = selectClause + ", sum(" + listColumns + ") as " + sumColumnsDbColName;
        }

        if (!columns.isEmpty()) {
            fullQualifyColumnNames(perfTable, columns);

            // When rows are grouped, every plain column must be aggregated too. Each is summed and
            // aliased back to its unqualified name, so buildSeries sees the same column names as
            // without grouping.
            if (sumIdenticalTimestamps || !sumColumns.isEmpty()) {
                for (String column : columns) {
                    String columnName = column.substring(column.lastIndexOf('.') + 1);
                    selectClause = selectClause + ", sum(" + column + ") as " + columnName;
                }
            } else {
                selectClause = selectClause + ", " + imploder.implode(", ", columns);
            }

        }
        return selectClause;
    }

    private void fullQualifyColumnNames(String perfTable, List<String> columns) {
        if (columns != null) {
            for (int i = 0; i < columns.size(); i++) {
                columns.set(i, perfTable + "." + columns.get(i));
            }
        }
    }

    private List<Series> buildSeries(ResultSet rs) throws SQLException {
        ResultSetMetaData rsMetaData = rs.getMetaData();
        int columnCount = rsMetaData.getColumnCount();
        TreeMap<String, Series> data = new TreeMap<String, Series>();
        HashMap<String, String> displayNameMap = new HashMap<String, String>();
        while (rs.next()) {
            for (int col = 1; col <= columnCount; col++) {
                String colName = rsMetaData.getColumnName(col);
                // The sort column and sample_time only label points, so they never become series
                // of their own.
                if (colName.equalsIgnoreCase(sortByColumn) || colName.equalsIgnoreCase("sample_time")) {
                    continue;
                }
                //if the values are null, set them to 0
                Number colValue = rs.getBigDecimal(col);
                if (colValue == null) {
                    colValue = 0.0;
                }

                String seriesName = "";
                Object sortByCoulmnValue = null;
                if (sortByColumn != null) { //sort by column is optional
                    sortByCoulmnValue = rs.getObject(sortByColumn);
                }

                // With sort value sda and column rd, the point lands in the series named "sda - "
                // followed by rd's short description. Without a sort column, the name is the
                // description alone.
                seriesName = getSeriesName(sortByCoulmnValue, colName, displayNameMap);//include sort column value if it exists

                String sampleTime = getSampleTimeString(rs);
                // The TreeMap keeps series ordered by name, which is the order of the returned
                // list before the total is moved.
                if (data.get(seriesName) == null) {
                    Series s = new Series(seriesName);
                    s.addDataPoint(sampleTime, colValue);
                    data.put(seriesName, s);
                } else {
                    data.get(seriesName).addDataPoint(sampleTime, colValue);
                }
            }
        }

        List<Series> results = new ArrayList<Series>(data.values());
        if (!sumColumns.isEmpty() && !results.isEmpty()) { //move the sum of columns to array first item.
            // If no series carries the total's name, indexOfTotal stays 0 and the first series is
            // removed and put back in place.
            int indexOfTotal = 0;
            String totalSeriesName  = getSeriesName(null, sumColumnsDbColName, displayNameMap);
            for (Series series : results) {
                if (series.getName().equals(totalSeriesName)) {
                    indexOfTotal = results.indexOf(series);
                    break;
                }
            }
            Series totalSeries = results.remove(indexOfTotal);
            results.add(0, totalSeries);
        }

        // getTop re-sorts the whole list, so afterwards the order comes from the Series comparator
        // rather than from the move of the total above.
        if (topCount > 0) {
            results = getTop(results);
        }
        return results;
    }

    private String getSeriesName(Object sortColVal, String colName, HashMap<String, String> displayNameMap) {
        String seriesName = "";
        if (sortColVal != null) {
            seriesName = sortColVal + " - ";
        }

        String friendlyName = "";
        // Only the summed total can use the configured display name, and only when sum columns are
        // set and a name was given.
        if (!sumColumns.isEmpty() && sumColumnsDisplayName != null && colName.equals(sumColumnsDbColName)) { //the grouped total is the only series with option displayName
           return (seriesName + sumColumnsDisplayName);
        } else {
            // displayNameMap caches descriptions for one buildSeries call, so
            // lookupParamShortDescription runs once per column name.
            if (displayNameMap.containsKey(colName)) {
                friendlyName = displayNameMap.get(colName);
            } else {
                friendlyName = lookupParamShortDescription(perfGroup, colName);
                displayNameMap.put(colName, friendlyName);
            }
        }

        seriesName = seriesName + friendlyName;
        return seriesName;
    }

    //get series with largest count
    public List<Series> getTop(List<Series> results) {
        Series[] arr = new Series[0];
        arr = results.toArray(arr);
        // A new Series serves as the comparator. Reversing it puts first the series it ranks
        // highest, and the loop keeps at most topCount of them, or fewer if the list is shorter.
        Arrays.sort(arr, Collections.reverseOrder(new Series()));
        List<Series> shortendResults = new ArrayList<Series>();
        for (int i = 0; i < arr.length && i < topCount; i++) {
            shortendResults.add(arr[i]);
        }
        return shortendResults;
    }

    @Override
    public List<Series> doWork(PreparedStatement stmt) throws SQLException {
        String erdcPerfInstanceId = getErdcPerfInstanceId();

        // The instance id is held as a string and parsed here. A null or non-numeric id throws
        // NumberFormatException before the query runs.
        stmt.setLong(1, new Long(erdcPerfInstanceId));

        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));

        int nextBindIndex = 4;
        if (!this.graphSelectList.isEmpty()) {
            for (String selectElement : this.graphSelectList) {
                stmt.setString(nextBindIndex, selectElement);
                nextBindIndex++;
            }
        }
        ResultSet rs = stmt.executeQuery();
        return buildSeries(rs);
    }

    public void setColumns(List<String> columns) {
        this.columns = columns;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setPerfGroup(String perfGroup) {
        this.perfGroup = perfGroup;
    }

    public void setSortByColumn(String sortByColumn) {
        this.sortByColumn = sortByColumn;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public void setSumIdenticalTimestamps(boolean sumIdenticalTimestamps) {
        this.sumIdenticalTimestamps = sumIdenticalTimestamps;
    }

    public String getSqlQuery() {
        return this.sqlQuery;
    }

    public void setSumColumnsDisplayName(String sumColumnsDisplayName) {
        this.sumColumnsDisplayName = sumColumnsDisplayName;
    }

    public void setSumColumns(List<String> sumColumns) {
        this.sumColumns = sumColumns;
    }
}
