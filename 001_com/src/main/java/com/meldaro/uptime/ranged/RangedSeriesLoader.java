/*
 * Builds one chart Series per object name from ranged values of one instance, object type and
 * value name, taken within an inclusive time window. The rows come in ascending sample time and
 * are grouped into series keyed by object name. Each value is divided by dataAdjustment. Every
 * setter must be called before execute, because doWork binds all five parameters without null
 * checks.
 */
package com.meldaro.uptime.ranged;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RangedSeriesLoader extends JdbcExecutor<List<Series>> {
    private Long instanceId;
    private String objectValueName;
    private String objectType;
    /**
     * Divisor applied to each value. For example, a value of 2048 with an adjustment of 1024 gives
     * a data point of 2.0. Because the division is done in double, zero gives Infinity or NaN
     * instead of an exception.
     */
    private Integer dataAdjustment;
    private Date start;
    private Date end;

    @Override
    public List<Series> doWork(PreparedStatement stmt) throws Exception {
        stmt.setLong(1, instanceId);
        stmt.setString(2, objectType);
        stmt.setString(3, objectValueName);
        // Both bounds are inclusive, because the SQL uses >= and <=.
        stmt.setTimestamp(4, dateToTimestamp(start));
        stmt.setTimestamp(5, dateToTimestamp(end));
        // A TreeMap, so the returned series are ordered by object name no matter which object
        // appears first in the rows.
        Map<String, Series> seriesMap = new TreeMap<String, Series>();
        List<Series> result = new ArrayList<Series>();
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            String objectName = rs.getString("object_name");
            Series s = seriesMap.get(objectName);
            if (s == null) {
                // The object name is passed to Series for both of its constructor arguments.
                Series newSeries = new Series(objectName, objectName);
                seriesMap.put(objectName, newSeries);
                s = newSeries;
            }
            // The sample time is read as a string and passed to the series unchanged as the
            // point's label.
            String time = rs.getString("sample_time");
            s.addDataPoint(time, rs.getDouble("value") / dataAdjustment);
        }
        for (String key : seriesMap.keySet()) {
            result.add(seriesMap.get(key));
        }
        return result;
    }

    @Override
    public String getSql() {
        return "select object_name, sample_time, value from ranged_object o inner join ranged_object_value ov on " +
                "o.id = ov.ranged_object_id where instance_id = ? and object_type = ? and name= ? and sample_time >= "
                + "? and sample_time <= ? order by sample_time asc";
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
