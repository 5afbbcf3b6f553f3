/*
 * Builds a query that lists the distinct values of one column of process performance data for a
 * host. When all four from/to date and time parameters are present, it parses them into a date
 * range and selects samples in that range by erdc_id. Otherwise it reads the host's latest sample
 * by id. getSql must run before bindVariables, because it sets the date selector that decides
 * which SQL and which bindings apply.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.DateSelector;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.commons.lang.math.NumberUtils;

public abstract class WorkloadQuery extends Query {
    
    /**
     * Must hold a column expression before getSql runs, because it is pasted straight into the SQL
     * text.
     */
    protected String fieldName;
    private DateSelector dateSelector;

    @Override
    public String getSql() {
        
        final String fromDate = parameters.get("txtFromDate");
        final String fromTime = parameters.get("txtFromTime");
        final String toDate = parameters.get("txtToDate");
        final String toTime = parameters.get("txtToTime");

        /**
         * This code assumes that id has beed binded to the statment.
         */
        dateSelector = getDate(fromDate, fromTime, toDate, toTime);
        if (haveDateRange()) {
            return this.itemsForSampleRange();
        } else {
            return this.itemsForMostRecentSample();
        }

    }

    protected String itemsForMostRecentSample() {

        String samplesQuery = "performance_psinfo";
        // The single placeholder is the host id, which bindVariables fills from the id parameter.
        final String mostRecentSample = new StringBuilder()
                .append("SELECT DISTINCT ")
                .append(fieldName)
                .append(" as item FROM ")
                .append(samplesQuery)
                .append(" WHERE sample_id = (SELECT sample_id FROM entity_latest_data_sample WHERE host_id = ?)")
                .toString();

        return mostRecentSample;
    }

    protected String itemsForSampleRange() {

        // The placeholders are the erdc id, then the start of the range (inclusive) and the end of
        // the range (exclusive).
        final String sampleRange = new StringBuilder()
                .append("SELECT DISTINCT ")
                .append(fieldName)
                .append(" as item")
                .append(" from performance_psinfo ps ")
                .append(" inner join performance_sample s on ps.sample_id = s.id")
                .append(" where erdc_id = ? and sample_time >= ?  and sample_time < ? ")
                .toString();

        return sampleRange;
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        if (haveDateRange()) {
            // new Long parses the string and throws NumberFormatException if the value is missing
            // or not numeric.
            statement.setLong(1, new Long(parameters.get("erdc_id")));
            statement.setTimestamp(2, new Timestamp(dateSelector.getStart().getTimeInMillis()));
            statement.setTimestamp(3, new Timestamp(dateSelector.getEnd().getTimeInMillis()));
        } else {
            statement.setLong(1, new Long(parameters.get("id")));
        }
    }

    private boolean haveDateRange() {
        return dateSelector != null;
    }

    private DateSelector getDate(final String fromDate, final String fromTime, final String toDate, final String toTime) {
        // Any missing piece means there is no range. For example, a from date without a to time
        // falls back to the most recent sample.
        if (fromDate == null || fromTime == null || toDate == null || toTime == null) {
            return null;
        }
        final DateSelector dateSelector = new DateSelector();
        dateSelector.setExplicitStart(fromDate + " " + fromTime);
        dateSelector.setExplicitEnd(toDate + " " + toTime);
        dateSelector.setQuickOption(parameters.get("quickdatetype"));
        // NumberUtils.toInt returns 0 for a missing or unparsable value instead of throwing.
        dateSelector.setQuickValue(NumberUtils.toInt(parameters.get("quickdatevalue")));
        dateSelector.setRangeType(parameters.get("range_type"));
        dateSelector.setRelativeOption(parameters.get("relativedate"));
        dateSelector.process();
        return dateSelector;
    }

}
