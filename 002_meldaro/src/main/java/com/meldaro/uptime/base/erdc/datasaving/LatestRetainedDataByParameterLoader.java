/*
 * Queries one table for the newest sample of a single instance and parameter taken after a lower
 * time bound. Subclasses supply the table name and the row mapping. Callers set the instance id,
 * the parameter id and the range start, and then execute the query, which binds those values and
 * keeps only the first row.
 */
package com.meldaro.uptime.base.erdc.datasaving;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public abstract class LatestRetainedDataByParameterLoader<T extends ErdcDataBase> extends JdbcQuery<T> {

    private long erdcId;
    private long parameterId;
    /**
     * This is an exclusive lower bound: a row stamped exactly at this time does not match, because
     * the SQL uses ">".
     */
    private Timestamp timeBoundary;

    protected abstract String getTableName();

    protected abstract TableMetaData<T> getMetaData();

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // The bind order must follow the three placeholders in getSql: instance, parameter, time.
        stmt.setLong(1, erdcId);
        stmt.setLong(2, parameterId);
        stmt.setTimestamp(3, timeBoundary);
    }

    @Override
    protected T buildResult(ResultSet rs) throws SQLException {
        // Only the first row is read, and the descending sampletime order makes it the newest; no
        // match gives null, which LatestRetainedDataLoader uses to widen its window.
        if (rs.next()) {
            return createRetainedData(rs);
        } else {
            return null;
        }
    }

    private T createRetainedData(ResultSet rs) throws SQLException {
        // A new metadata object is built for each result through the subclass hook.
        TableMetaData<T> metaData = getMetaData();
        return metaData.populateObject(rs);
    }

    @Override
    public String getSql() {
        return "select * from " + getTableName() + " where"
                + " erdc_instance_id = ? and erdc_parameter_id = ?"
                + " and sampletime > ?"
                + " order by sampletime desc";
    }

    public void setTimeRangeStart(Timestamp lowerBound) {

        this.timeBoundary = lowerBound;
    }

    public void setErdcId(long erdcId) {
        this.erdcId = erdcId;
    }

    public void setParameterId(long parameterId) {
        this.parameterId = parameterId;
    }
}
