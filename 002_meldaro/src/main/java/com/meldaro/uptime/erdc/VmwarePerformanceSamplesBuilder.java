/*
 * Reads every remaining row of the result set into an object through the table metadata and
 * returns the objects in row order. An empty result set gives an empty list, not null.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VmwarePerformanceSamplesBuilder<T> implements VmwarePerformanceSamplesChildLoader.ResultBuilder<T, List<T>> {

    @Override
    public List<T> buildResult(ResultSet rs, TableMetaData<T> sampleDataTable)
            throws SQLException {

        List<T> result = new ArrayList<T>();
        while (rs.next()) {
            result.add(sampleDataTable.populateObject(rs));
        }

        return result;
    }

}
