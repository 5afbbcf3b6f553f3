/*
 * Builds one Series from the column named through setColumnName. It looks up the column's
 * metadata, picks an adder by column type, then walks every row and passes sample_time and the row
 * to the adder. If the column is not in the table, it logs at debug level and returns null without
 * reading any rows, so callers must handle a null series.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SimpleSeriesBuilder<T> extends SeriesBuilder<T> {

    private static final Logger logger = LogManager.getLogger(SimpleSeriesBuilder.class);

    public SimpleSeriesBuilder() {
    }

    @Override
    public Series buildResult(ResultSet rs, TableMetaData<T> table) throws SQLException {
        ColumnMetaData columnMetaData = getColumnMetaData(columnName, table);
        if (columnMetaData == null) {
            logger.debug("Could not find the column type for column " + columnName + " of table " + table.getTableName());
            return null;
        }

        return constructSeriesFromResultSet(rs, columnMetaData);
    }

    /**
     * Consumes the whole result set from its current position. Rows whose value the adder rejects
     * still advance the cursor but add no point.
     */
    private Series constructSeriesFromResultSet(ResultSet rs, ColumnMetaData columnMetaData) throws SQLException {
        Series series = new Series(columnName);
        SeriesDataPointAdder dataPointAdder = SeriesDataPointAdderFactory.get(columnMetaData);
        while (rs.next()) {
            Timestamp sampleTime = rs.getTimestamp("sample_time");
            dataPointAdder.add(series, sampleTime, rs);
        }

        return series;
    }

}
