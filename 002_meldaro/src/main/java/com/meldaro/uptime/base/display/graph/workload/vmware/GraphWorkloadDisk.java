package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.graph.workload.AbstractWorkloadGraph;
import com.meldaro.uptime.erdc.helper.Workload;

/**
 * Charts each workload's disk IO rate under the attribute name "Disk".
 */
public class GraphWorkloadDisk extends AbstractWorkloadGraph {

    public GraphWorkloadDisk() {
        setAttributeName("Disk");
        // Disk IO rates are charted in kilobytes per second for every workload type.
        setUnits("kB/s");
    }

    @Override
    public void setWorkloadValue(final Workload workload, final DataPoint dataPoint) {
        // The rate goes in as it is, with no scaling, so the units set in the constructor apply.
        dataPoint.setDataY(getNullableToString(workload.getDiskIORate()));
    }
}
