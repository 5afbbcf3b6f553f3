/*
 * Smoke test that runs the data-sample query for instance 1 at the current time and passes if it
 * throws nothing; the result is not checked.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.erdc.performance.statistics.DataSampleListByErdcAndRangeLoader;

import java.util.Date;

public class DataSampleListByErdcAndRangeLoaderTest extends RegressionTestBase {
    
    public void testLoad() {
        DataSampleListByErdcAndRangeLoader loader = new DataSampleListByErdcAndRangeLoader();
        loader.setConnectorFromSession(session);
        loader.setInstanceId(1L);
        loader.setSampleTime(new Date());
        loader.execute();
    }
}
