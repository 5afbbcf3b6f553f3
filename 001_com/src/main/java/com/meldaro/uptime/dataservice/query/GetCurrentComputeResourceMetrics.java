/*
 * Query that reports only the shared basic, CPU, memory and virtual-machine fields, because its
 * populateSpecifics hook adds nothing to the row.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

public class GetCurrentComputeResourceMetrics extends GetCurrentVmwareObjectMetrics {

    @Override
    protected void populateSpecifics(Long sampleId, BasicDataServiceResultSet result) {
        // populate nothing
    }

    @Override
    public String getName() {
        return "GET_CURRENT_COMPUTE_RESOURCE_METRICS";
    }
}
