/*
 * Returns the object built from the first row only, ignores any further rows, and returns null
 * when the result set has no rows.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.ResultSet;
import java.sql.SQLException;

public class VmwarePerformanceSingleSampleBuilder<T> implements VmwarePerformanceSamplesChildLoader.ResultBuilder<T, T> {

    @Override
    public T buildResult(ResultSet rs, TableMetaData<T> sampleDataTable)
            throws SQLException {
        if (rs.next()) {
            return sampleDataTable.populateObject(rs);
        }
        return null;
    }
}
