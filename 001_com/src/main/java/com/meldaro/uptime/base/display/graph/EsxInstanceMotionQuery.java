/*
 * Shows which ESX server hosted a workload UUID over a time window. Each performance sample in
 * range that has a workload row for that UUID becomes one point, mapping the sample time to the
 * display name of the host entity. queryGetSeriesList builds the SQL and calls
 * getPerfGathererInfo. It then lets a QueryDatabaseConnector call back doWork, which returns a
 * list holding exactly one series.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EsxInstanceMotionQuery extends AdhocReportQuery implements DatabaseWorker<List<Series>> {

    private String uuid;

    
    @Override
    public List<Series> queryGetSeriesList() throws SQLException {
        // Ascending sample_time makes the points arrive in time order; start is inclusive and end
        // exclusive.
        String query = "select sample.sample_time, entity.name, entity.display_name from performance_esx3_workload workload, "
                + "performance_sample sample, entity where workload.sample_id=sample.id and sample.sample_time >= ? AND sample.sample_time < ? and "
                + "entity.entity_id = sample.uptimehost_id and workload.uuid = ? order by sample.sample_time asc";
        QueryDatabaseConnector<List<Series>> connector = new QueryDatabaseConnector<List<Series>>();
        connector.setSql(query);

        this.getPerfGathererInfo();
        return connector.executeWork(this);
    }

    @Override
    public List<Series> doWork(PreparedStatement queryStatement) throws SQLException {
        List<Series> arr = new ArrayList<Series>();
        // The bind order here (start, end, uuid) follows this query's placeholders, not the
        // instance-id-first order of the CPU query.
        queryStatement.setTimestamp(1, calendarToTimestamp(this.start));
        queryStatement.setTimestamp(2, calendarToTimestamp(this.end));
        queryStatement.setString(3, uuid);

        // we will basically construct one Series object
        Series main = new Series();
        // The uuid serves as both the series name and its friendly name.
        main.setFriendlyName(uuid);
        main.setName(uuid);
        main.setUnits("ESX server");

        // and run the query
        ResultSet results = queryStatement.executeQuery();
        // each row gives the ESX server hosting the instance at that sample time
        while (results.next()) {
            // Sample times are added as strings from getSampleTimeString, and the values are
            // server display names rather than numbers.
            String sampleTime = this.getSampleTimeString(results);
            main.addDataPoint(sampleTime, results.getString("display_name"));
        }
        // The series is returned even when no rows matched, giving one empty series.
        arr.add(main);
        return arr;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
