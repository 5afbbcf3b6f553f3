/*
 * Groups sample rows into one collection per sample, in the order the rows arrive. The query's
 * ordering must keep each sample's rows together, because a sample id that comes back after a
 * different one starts a new collection instead of rejoining the earlier one. For example, rows
 * with sample ids 7, 7, 9 give two collections, one of two rows and one of one row.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class VmwarePerformanceSamplesListBuilder<T> implements VmwarePerformanceSamplesChildLoader.ResultBuilder<T, List<Collection<T>>> {

    @Override
    public List<Collection<T>> buildResult(ResultSet rs, TableMetaData<T> sampleDataTable)
            throws SQLException {
        List<Collection<T>> result = new ArrayList<Collection<T>>();
        // -1 stands for "no sample yet", so the first row opens a new group as long as no real
        // sample id is -1.
        Long currentSampleId = -1L;
        // Placeholder that the first row replaces before anything is added.
        List<T> currentSamples = Collections.emptyList();
        // rows arrive grouped by sample; start a new collection whenever the sample id changes
        while (rs.next()) {
            Long sampleId = rs.getLong("sample_id");
            if (!currentSampleId.equals(sampleId)) {
                currentSamples = new ArrayList<T>();
                result.add(currentSamples);
                currentSampleId = sampleId;
            }
            currentSamples.add(sampleDataTable.populateObject(rs));
        }
        return result;
    }
}
