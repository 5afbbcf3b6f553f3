/*
 * Graphs VMware agent network I/O. Whether step 1 selected guest NICs decides both the loader and
 * the enum used to parse metric names, so the two always match. The unit label always comes from
 * the agent enum's TotalRate.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.graph.workload.PerformanceCustomGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareAgentNetworkIoMetricsEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareAgentNetworkIoObjectTypeEnum;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.VmwareBasicNetworkIoMetricsEnum;

import java.util.ArrayList;
import java.util.List;

public class GraphVmwareAgentNetworkIo extends GraphVmwareBasicNetworkIO {

    @Override
    protected PerformanceCustomGraphingLoader getLoader() {
        if (isGuestNics()) {
            // Guest NICs use the agent loader; anything else uses the basic network loader.
            return new VmwareAgentNetworkIOLoader();
        } else {
            return new VmwareBasicNetworkIOLoader();
        }
    }

    private boolean isGuestNics() {
        String step1 = getStep1Input();
        return step1.equals(VmwareAgentNetworkIoObjectTypeEnum.GuestNics.toString());
    }

    @Override
    protected List<String> getUnits() {
        ArrayList<String> units = new ArrayList<String>();
        // The label comes from the agent enum even when the basic loader is used.
        units.add(VmwareAgentNetworkIoMetricsEnum.TotalRate.getUnits());
        return units;
    }

    @Override
    protected String getHeader() {
        return "VMware Agent Network I/O";
    }

    @Override
    protected PerformanceMetricsEnums getMetricForName(String metricName) {
        // This check must agree with getLoader so that metric names are parsed by the enum of the
        // loader in use. An unknown name makes valueOf throw IllegalArgumentException.
        if (isGuestNics()) {
            return VmwareAgentNetworkIoMetricsEnum.valueOf(metricName);
        } else {
            return VmwareBasicNetworkIoMetricsEnum.valueOf(metricName);
        }
    }
}
