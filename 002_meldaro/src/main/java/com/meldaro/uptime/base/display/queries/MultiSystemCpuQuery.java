/*
 * Builds a CPU chart that compares several hosts and adds an average line. For each entity id, the
 * inner SystemCpuQuery loads aggregate usr+sys+wio samples in [start, end). It drops samples
 * outside the daily hours and normalizes the rest over the same range. MultiSeriesAverager then
 * derives an average sample list and turns all the lists into series. setStart, setEnd,
 * setDailyHours and setHostnames must be called before queryGetSeriesList, because start, end,
 * dailyHours and hostnames are used there without null checks.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.chart.multisystem.MultiSeriesAverager;
import com.meldaro.uptime.base.display.chart.multisystem.Sample;
import com.meldaro.uptime.base.display.chart.multisystem.SampleListNormalizer;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MultiSystemCpuQuery implements ReportQuery {

    /**
     * setDailyHours always wraps its argument, even null, and the test expects every date to pass
     * in that case. If setDailyHours is never called, this field stays null and isWithinDailyHours
     * throws.
     */
    private ReportDailyHours dailyHours;
    private Calendar start;
    private Calendar end;
    /**
     * This defaults to an empty list, so without setEntityIdList the result holds only the Average
     * series.
     */
    private List<Long> entityIdList = new ArrayList<Long>();
    private Map<Long, String> hostnames;

    public void setStart(Calendar start) {
        this.start = start;
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }

    public void setEntity(Long entity) {
        // ignored. we use an entity list below.
    }

    public void setDailyHours(TimePeriod dailyHours) {
        this.dailyHours = new ReportDailyHours(dailyHours);
    }

    public void setEntityIdList(List<Long> entityIdList) {
        this.entityIdList = entityIdList;
    }

    public void setHostnames(Map<Long, String> hostnames) {
        this.hostnames = hostnames;
    }

    /**
     * result and sampleSeries are built in step: one entry per entity, in list order, with the
     * average last in both.
     */
    public List<Series> queryGetSeriesList() throws SQLException {
        List<Series> result = new ArrayList<Series>();

        List<List<Sample>> sampleSeries = new ArrayList<List<Sample>>();
        for (Long entityId : entityIdList) {
            List<Sample> samples = getSystemCpuSamples(entityId);
            sampleSeries.add(samples);
            // An entity missing from the hostnames map yields a null name and label for its
            // series.
            String hostname = hostnames.get(entityId);
            Series cpu = new Series(hostname, hostname);
            result.add(cpu);
        }

        MultiSeriesAverager averager = new MultiSeriesAverager();
        // The average is computed before its own list is appended, so it covers only the host
        // series.
        List<Sample> averageSamples = averager.findAverageSamples(sampleSeries, start.getTime(), end.getTime());
        sampleSeries.add(averageSamples);
        Series average = new Series("Average", "Average");
        average.setDashedLine(true);
        result.add(average);

        return averager.convertSamplesToSeries(result, sampleSeries);
    }

    private List<Sample> getSystemCpuSamples(Long entityId) {
        SystemCpuQuery query = new SystemCpuQuery(entityId);
        return query.execute();
    }

    public boolean isWithinDailyHours(Date date) {
        return dailyHours.isWithinDailyHours(date);
    }

    /**
     * This is a non-static inner class, so it reads the outer start and end when it executes
     * rather than when it is built.
     */
    class SystemCpuQuery extends JdbcQuery<List<Sample>> {

        private final Long entityId;

        public SystemCpuQuery(Long entityId) {
            this.entityId = entityId;
        }

        @Override
        protected void bindVariables(PreparedStatement stmt) throws SQLException {
            stmt.setLong(1, entityId);
            stmt.setTimestamp(2, calendarToTimestamp(MultiSystemCpuQuery.this.start));
            stmt.setTimestamp(3, calendarToTimestamp(MultiSystemCpuQuery.this.end));
        }

        @Override
        protected List<Sample> buildResult(ResultSet rs) throws SQLException {
            List<Sample> sampleList = new ArrayList<Sample>();
            while(rs.next()) {
                Date sampleTime = rs.getTimestamp("sample_time");
                // Samples outside the daily hours are dropped before normalizing, so the
                // normalizer only sees in-hours data.
                if (isWithinDailyHours(sampleTime)) {
                    // The long sum is widened to double, so usr 20, sys 5 and wio 3 give 28.0.
                    double value = getCpuAverageAsLong(rs);
                    Sample sample = new Sample();
                    sample.setDate(sampleTime);
                    sample.setValue(value);
                    sampleList.add(sample);
                }
            }
            SampleListNormalizer normalizer = new SampleListNormalizer();
            // The normalizer gets the same range that bounds the query.
            normalizer.setDateRange(MultiSystemCpuQuery.this.start.getTime(), MultiSystemCpuQuery.this.end.getTime());
            return normalizer.normalize(sampleList);
        }

        private long getCpuAverageAsLong(ResultSet rs) throws SQLException {
            long usr = rs.getLong("cpu_usr");
            long sys = rs.getLong("cpu_sys");
            long wio = rs.getLong("cpu_wio");
            long result = usr + sys + wio;
            return result;
        }

        @Override
        public String getSql() {
            // Reads the aggregate table and joins through entity on uptimehost_id, so this binds
            // an entity id rather than a collector id.
            return "SELECT cpu_usr,cpu_sys,cpu_wio,sample_time"
                    + " FROM performance_aggregate a INNER JOIN performance_sample s"
                    + " on a.sample_id = s.id INNER JOIN entity e"
                    + " on s.uptimehost_id = e.entity_id "
                    + " WHERE s.id = a.sample_id AND e.entity_id = ?"
                    + " AND s.sample_time >= ? AND s.sample_time < ? order by sample_time";
        }
    }

}
