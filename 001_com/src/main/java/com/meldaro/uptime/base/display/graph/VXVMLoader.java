/*
 * Builds volume-statistics series for one gatherer over the time window, one series per disk
 * group, volume and statistic, then keeps only those the read, write and type options ask for.
 * queryGetSeriesList appends a dg/vol condition pair for each entry in graphSelectList, and doWork
 * binds the pairs in the same iteration order. buildSeries turns each numeric column of each row
 * into a point in a series named "dg [vol] - description". The series are collected in a TreeMap,
 * so they come out sorted by name. filterSeriesBySelectedOptions then matches the lowercased names
 * against fixed phrases.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class VXVMLoader extends AdhocReportQuery implements DatabaseWorker<List<Series>> {

    /**
     * Read and write count as enabled only when exactly "true". typeParam must be set, since the
     * filter calls equals on it directly.
     */
    private String readParam;
    private String writeParam;
    private String typeParam;

    public List<Series> queryGetSeriesList() throws SQLException {
        getPerfGathererInfo();
        String sqlQuery = "SELECT performance_sample.sample_time," +
                " performance_vxvol.dg, performance_vxvol.vol," +
                " performance_vxvol.rd_ops, performance_vxvol.wr_ops," +
                " performance_vxvol.rd_blks, performance_vxvol.wr_blks," +
                " performance_vxvol.avg_rd, performance_vxvol.avg_wr" +
                " FROM performance_vxvol" +
                " INNER JOIN performance_sample on performance_sample.id = performance_vxvol.sample_id" +
                " WHERE performance_sample.erdc_id = ?" +
                " AND performance_sample.sample_time >= ?" +
                " AND performance_sample.sample_time < ?" +
                " AND (";
        QueryDatabaseConnector<List<Series>> connector = new QueryDatabaseConnector<List<Series>>();
        boolean first = true;
        // Each entry adds one OR-joined pair, so two entries give "(...) OR (...)" with four extra
        // placeholders.
        for (String selectElement : graphSelectList) {
            if (!first) {
                sqlQuery = sqlQuery.concat(" OR ");
            }
            // disk group and volume are bound in doWork
            sqlQuery = sqlQuery.concat("(performance_vxvol.dg = ? AND performance_vxvol.vol = ?)");
            if (first) {
                first = false;
            }
        }
        sqlQuery = sqlQuery.concat(")");
        sqlQuery = sqlQuery.concat(" order by performance_sample.sample_time");
        connector.setSql(sqlQuery);
        List<Series> seriesList = connector.executeWork(this);
        // Filtering happens after the query, so all six value columns are fetched and turned into
        // series first.
        return filterSeriesBySelectedOptions(seriesList);
    }

    private List<Series> filterSeriesBySelectedOptions(List<Series> returnList) {
        List<Series> result = new ArrayList<Series>();
        for (Series series : returnList) {
            String seriesName = series.getFriendlyName().toLowerCase();
            // A typeParam other than the three handled values leaves the result empty.
            if (typeParam.equals("io_operations")) {
                if (readParam.equals("true") && seriesName.contains("read operations"))
                    result.add(series);
                if (writeParam.equals("true") && seriesName.contains("write operations"))
                    result.add(series);
            } else if (typeParam.equals("block_throughput")) {
                if (readParam.equals("true") && seriesName.contains("blocks read"))
                    result.add(series);
                if (writeParam.equals("true") && seriesName.contains("blocks written"))
                    result.add(series);
            } else if (typeParam.equals("average_service_time")) {
                if (readParam.equals("true") && seriesName.contains("average read time"))
                    result.add(series);
                if (writeParam.equals("true") && seriesName.contains("average write time"))
                    result.add(series);
            }
        }
        return result;
    }

    public List<Series> doWork(PreparedStatement stmt) throws SQLException {
        String erdcPerfInstanceId = getErdcPerfInstanceId();
        // The gatherer id string is parsed to a long here, and a non-numeric id throws
        // NumberFormatException.
        stmt.setLong(1, new Long(erdcPerfInstanceId));
        stmt.setTimestamp(2, calendarToTimestamp(start));
        stmt.setTimestamp(3, calendarToTimestamp(end));
        // Positions 1 to 3 hold the gatherer id and the window, so the dg/vol pairs start at 4.
        int index = 4;
        for (String selectElement : graphSelectList) {
            stmt.setString(index++, getDiskGroup(selectElement));
            stmt.setString(index++, getVolume(selectElement));
        }

        ResultSet rs = stmt.executeQuery();
        return buildSeries(rs);
    }

    private List<Series> buildSeries(ResultSet rs) throws SQLException {
        ResultSetMetaData rsMetaData = rs.getMetaData();
        int columnCount = rsMetaData.getColumnCount();
        TreeMap<String, Series> data = new TreeMap<String, Series>();
        while (rs.next()) {
            // The dg and vol values are reset for each row. They precede the value columns in the
            // SELECT, so the series name is complete before any value column is read.
            String diskGroup = "";
            String volume = "";
            for (int col = 1; col <= columnCount; col++) {
                String colName = rsMetaData.getColumnName(col);
                if (colName.equalsIgnoreCase("sample_time"))
                    continue;
                else if (colName.equalsIgnoreCase("dg")) {
                    diskGroup = rs.getString(col);
                    continue;
                } else if (colName.equalsIgnoreCase("vol")) {
                    volume = rs.getString(col);
                    continue;
                }
                // A NULL becomes 0.0, so gaps appear as zero points. The series may therefore mix
                // BigDecimal and Double values.
                Number colValue = rs.getBigDecimal(col);
                if (colValue == null)
                    colValue = 0.0;
                String param = lookupParamShortDescription("vxvolstat", colName);
                String seriesName = diskGroup + " [" + volume + "] - " + param;
                String sampleTime = getSampleTimeString(rs);
                // The first point for a name creates its series, and later rows append to it.
                if (data.get(seriesName) == null) {
                    Series s = new Series(seriesName);
                    s.addDataPoint(sampleTime, colValue);
                    data.put(seriesName, s);
                } else {
                    data.get(seriesName).addDataPoint(sampleTime, colValue);
                }
            }
        }
        // The TreeMap orders the series by name, so "dg1 [vol1] - ..." comes before "dg1 [vol2] -
        // ...".
        return new ArrayList<Series>(data.values());
    }

    // select elements have the form "diskgroup{volume}"
    private String getVolume(String selectElement) {
        // For example, "dg1{vol2}" splits into "dg1" and "vol2", and split drops the trailing
        // empty piece. An element without braces yields one piece, so spl[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] spl = selectElement.split("\\{|\\}");
        return spl[1];
    }

    private String getDiskGroup(String selectElement) {
        String[] spl = selectElement.split("\\{|\\}");
        return spl[0];
    }

    public void setReadParam(String value) {
        this.readParam = value;
    }

    public void setWriteParam(String value) {
        this.writeParam = value;
    }

    public void setTypeParam(String value) {
        this.typeParam = value;
    }
}
