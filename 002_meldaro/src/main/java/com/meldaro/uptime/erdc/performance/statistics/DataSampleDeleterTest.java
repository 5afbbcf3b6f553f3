/*
 * Inserts a performance sample and a performance_disk_total row that refers to it. It deletes the
 * sample through DataSampleDeleter and checks that both tables are left empty.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;

import java.sql.PreparedStatement;

public class DataSampleDeleterTest extends RegressionTestBase {

    /**
     * A sample saved with its summed-disk row is deleted together with that row.
     */
    public void testDeletesTheSummedDiskRow() throws Exception {
        Long sampleId = 1L;
        execute("insert into performance_sample (id) values (?)", sampleId);
        // The summed-disk row is tied to the sample only through sample_id, and the delete must
        // reach it through that column.
        execute("insert into performance_disk_total (sample_id) values (?)", sampleId);

        DataSampleDeleter deleter = new DataSampleDeleter();
        deleter.setSampleId(sampleId);
        deleter.delete(session);

        assertEquals(0, getRecordCount("performance_disk_total"));
        assertEquals(0, getRecordCount("performance_sample"));
    }

    private void execute(String sql, Long id) throws Exception {
        PreparedStatement statement = connection.prepareStatement(sql);
        statement.setLong(1, id);
        statement.executeUpdate();
        statement.close();
    }
}
