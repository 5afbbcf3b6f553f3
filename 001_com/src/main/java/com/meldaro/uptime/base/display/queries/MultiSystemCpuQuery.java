/*
 * Charts the combined CPU load of several hosts side by side, plus a dashed average series over
 * all of them. queryGetSeriesList builds one statement and passes this object to a
 * QueryDatabaseConnector, which calls doWork. doWork re-binds and runs that statement once for
 * each entity id in entityIdList. For each host, rows outside the daily hours are dropped and the
 * rest are normalized to the start–end range. MultiSeriesAverager then derives the average and
 * pairs each Series name with its sample list. entityIdList and hostnames must be set before the
 * query runs.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.multisystem.MultiSeriesAverager;
import com.meldaro.uptime.base.display.chart.multisystem.Sample;
import com.meldaro.uptime.base.display.chart.multisystem.SampleListNormalizer;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultiSystemCpuQuery extends AdhocReportQuery implements DatabaseWorker<List<Series>> {

    /**
     * Sets the order of the output series: one per id in this order, followed by the average.
     */
    private List<Long> entityIdList = new ArrayList<Long>();

    /**
     * Supplies the series name for each entity id in entityIdList.
     */
    private Map<Long, String> hostnames;

    @Override public List<Series> queryGetSeriesList() throws SQLException {

        // The window is half-open; samples at exactly the end time are excluded.
        String query = "SELECT cpu_usr,cpu_sys,cpu_wio,sample_time FROM performance_aggregate a INNER JOIN "
        + "performance_sample s on a.sample_id = s.id INNER JOIN entity e on s.uptimehost_id = e.entity_id "
        + " WHERE s.id = a.sample_id"
        + " AND e.entity_id = ?"
        + " AND s.sample_time >= ?"
        + " AND s.sample_time < ?"
        + " order by sample_time";

        QueryDatabaseConnector<List<Series>> connector  =  new QueryDatabaseConnector<List<Series>>();
        connector.setSql(query);
        return connector.executeWork(this);
    }

    @Override public List<Series> doWork(PreparedStatement stmt) throws SQLException {

        List<Series> result = new ArrayList<Series>();
        List<List<Sample>> sampleSeries = new ArrayList<List<Sample>>();

        // The same prepared statement is re-bound and executed for each entity, and each entity's
        // sample list is added to sampleSeries in the same position as its Series in result.
        for (Long entityId : entityIdList) {

            stmt.setLong(1, entityId);
            stmt.setTimestamp(2, calendarToTimestamp(start));
            stmt.setTimestamp(3, calendarToTimestamp(end));
            ResultSet resultSet = stmt.executeQuery();
            List<Sample> samples = processResultSet(entityId, resultSet);
            sampleSeries.add(samples);

            String hostname = hostnames.get(entityId);
            Series cpu = new Series(hostname, hostname);
            result.add(cpu);

        }

        MultiSeriesAverager averager = new MultiSeriesAverager();
        List<Sample> averageSamples = averager.findAverageSamples(sampleSeries, start.getTime(), end.getTime());
        // The average list is added last to sampleSeries, and the Average series is added last to
        // result, so the two lists stay aligned. For example, entities [7, 9] give series host7,
        // host9, Average matched to samples s7, s9, avg.
        sampleSeries.add(averageSamples);

        Series average = new Series("Average", "Average");
        average.setDashedLine(true);
        result.add(average);

        // Receives the two lists built in parallel: the i-th Series takes its points from the i-th
        // sample list.
        List<Series> output = averager.convertSamplesToSeries(result, sampleSeries);

        return output;
    }

    private List <Sample> processResultSet(Long entityId, ResultSet rs) throws SQLException {

        List<Sample> sampleList = new ArrayList<Sample>();

        while (rs.next()) {

            String sampleTime = getSampleTimeString(rs);
            Timestamp sampleTimeDate = rs.getTimestamp("sample_time");

            // Only samples inside the configured daily hours, as judged by the formatted sample
            // time, are kept before normalization.
            if (isWithinDailyHours(sampleTime)) {

                double value = getCpuAverageAsLong(rs);

                Sample sample = new Sample();
                sample.setDate(sampleTimeDate);
                sample.setValue(value);
                sampleList.add(sample);
            }

        }

        // Normalizes each host's kept samples against the same start and end times, so the lists
        // passed to the averager all cover the same range.
        SampleListNormalizer normalizer = new SampleListNormalizer();
        normalizer.setDateRange(start.getTime(), end.getTime());
        List<Sample> resultList = normalizer.normalize(sampleList);

        return resultList;
    }

    /**
     * Returns the sum of user, system and wait-I/O; for example 12 + 3 + 1 gives 16, which the
     * caller stores as a double.
     */
    private long getCpuAverageAsLong(ResultSet rs) throws SQLException {
        long usr = rs.getLong("cpu_usr");
        long sys = rs.getLong("cpu_sys");
        long wio = rs.getLong("cpu_wio");

        long result = usr + sys + wio;

        return result;
    }

    public void setEntityIdList(List<Long> entityIdList) {
        this.entityIdList = entityIdList;
    }

    public void setHostnames(Map<Long, String> hostnames) {
        this.hostnames = hostnames;
    }

}
