/*
 * Builds chart series for one instance. For every ranged object of a given type, it collects the
 * values of one named variable within a time window, producing one Series per object name. Each
 * value is divided by dataAdjustment as it is read. bindVariables and buildResult use all six
 * fields set through the setters, so each must be set before the query runs.
 */
package com.meldaro.uptime.ranged;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RangedSeriesLoader extends JdbcQuery<List<Series>> {

    private Long instanceId;
    private String objectValueName;
    private String objectType;
    private Integer dataAdjustment; //if the data needs to be divided. Example milliseconds -> seconds or bytes to MB
    private Date start;
    private Date end;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, instanceId);
        stmt.setString(2, objectType);
        stmt.setString(3, objectValueName);
        // Both bounds are inclusive in the query.
        stmt.setTimestamp(4, dateToTimestamp(start));
        stmt.setTimestamp(5, dateToTimestamp(end));
    }

    @Override
    protected List<Series> buildResult(ResultSet rs) throws SQLException {
        // The TreeMap groups rows by object name and returns the series in ascending name order.
        Map<String, Series> seriesMap = new TreeMap<String, Series>();
        while (rs.next()) {

            String objectName = rs.getString("object_name");

            // The first row for a name creates its series, using the name for both constructor
            // arguments.
            Series s = seriesMap.get(objectName);
            if (s == null) {
                Series newSeries = new Series(objectName, objectName);
                seriesMap.put(objectName, newSeries);
                s = newSeries;
            }

            // The sample time is handed to the series as the driver's string form of the column.
            String time = rs.getString("sample_time");
            // The double is divided by the Integer, so the division is floating point. Example:
            // 2500 ms with an adjustment of 1000 gives 2.5.
            s.addDataPoint(time, (rs.getDouble("value") / dataAdjustment));

        }
        ArrayList<Series> allSeries = new ArrayList<Series>(seriesMap.values());
        return allSeries;
    }

    @Override
    public String getSql() {
        // Ascending sample_time order means each series receives its points oldest first.
        return "select object_name, sample_time, value "
                + "from ranged_object o "
                + "inner join ranged_object_value ov on o.id = ov.ranged_object_id "
                + "where instance_id = ? and object_type = ? and name= ? "
                + "and sample_time >= ? and sample_time <= ? order by sample_time asc";
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }

    public void setObjectValueName(String objectValueName) {
        this.objectValueName = objectValueName;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setDataAdjustment(Integer dataAdjustment) {
        this.dataAdjustment = dataAdjustment;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public void setEnd(Date end) {
        this.end = end;
    }
}
