/*
 * Loads the NrmData rows for one host whose linked performance sample falls inside a time window,
 * then attaches each row's full DataSample. Callers must set entity, start and end before running
 * the query, because setParameters binds them to the three SQL placeholders in that order. Each
 * populated row triggers its own DataSample load by sample id.
 */
package com.meldaro.uptime.erdc.performance;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.DataSampleMetaData;
import com.meldaro.uptime.erdc.performance.statistics.NrmData;
import com.meldaro.uptime.erdc.performance.statistics.NrmDataMetaData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

public class NrmDataListLoader extends InstanceListLoader<NrmData> {

    private Long entity;
    private Calendar start;
    private Calendar end;

    public NrmDataListLoader() {
        super(new NrmDataMetaData());
    }

    @Override
    protected NrmData populateObject(ResultSet rs) throws SQLException {
        // The base class maps the row first; the sample is then fetched by its id in a separate
        // query, one query per row.
        NrmData nrmData = super.populateObject(rs);
        populateDataSample(nrmData);
        return nrmData;
    }

    private void populateDataSample(NrmData nrmData) {
        InstanceLoader<DataSample> sampleLoader = new InstanceLoader<DataSample>(new DataSampleMetaData());
        sampleLoader.setId(nrmData.getSampleId());
        DataSample sample = sampleLoader.execute();
        nrmData.setDataSample(sample);
    }

    @Override
    protected void setParameters(PreparedStatement stmt) throws SQLException {
        // entity is a Long that is unboxed here, so leaving it unset throws a
        // NullPointerException.
        stmt.setLong(1, entity);
        Timestamp startTimestamp = calendarToTimestamp(start);
        Timestamp endTimestamp = calendarToTimestamp(end);
        // Parameter 2 is the inclusive lower bound and parameter 3 the exclusive upper bound,
        // matching the >= and < in getSql, so back-to-back windows never both include a sample
        // that falls exactly on their shared boundary.
        stmt.setTimestamp(2, startTimestamp);
        stmt.setTimestamp(3, endTimestamp);
    }

    @Override
    public String getSql() {
        // The host filter applies to the joined sample table, so rows with no matching sample are
        // dropped even though the join is a LEFT JOIN.
        return 	"SELECT  * " +
                " FROM  " + instanceMetaData.getTableName() + " n " +
                "LEFT JOIN " +
                "    performance_sample s " +
                "    ON " +
                "    n.sample_id = s.id " +
                " WHERE " +
                "    s.uptimehost_id   = ?" +
                "    and s.sample_time >= ?" +
                "    and s.sample_time < ?"
                ;
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }

    public void setEntity(Long entity) {
        this.entity = entity;
    }

    public void setStart(Calendar start) {
        this.start = start;
    }

}
