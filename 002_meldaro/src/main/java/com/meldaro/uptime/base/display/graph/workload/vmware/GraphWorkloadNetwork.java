/*
 * Puts each workload's network I/O rate into a data point's Y value as a nullable string, under
 * the attribute name "Network". The units are "kB/s" for ESX and "kbit/s" for everything else.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.graph.workload.AbstractWorkloadGraph;
import com.meldaro.uptime.erdc.helper.Workload;

public class GraphWorkloadNetwork extends AbstractWorkloadGraph {

    public GraphWorkloadNetwork() {
        setAttributeName("Network");
    }

    @Override
    public void setWorkloadValue(final Workload workload, final DataPoint dataPoint) {
        dataPoint.setDataY(getNullableToString(workload.getNetworkIORate()));
    }

    @Override
    public String getUnits() {
        String units;
        if (isEsx()) {
            units = "kB/s";
        } else {
            units = "kbit/s";
        }
        return units;
    }
}
