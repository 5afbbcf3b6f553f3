/*
 * Plots the ESX "% Ready" figure. Each workload is cast to EsxWorkload, and its percent-ready
 * value is written as the data point's Y string, in percent.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.graph.workload.AbstractWorkloadGraph;
import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.helper.Workload;

public class GraphEsxWorkloadPercentReady extends AbstractWorkloadGraph {
    public GraphEsxWorkloadPercentReady() {
        setAttributeName("% Ready");
    }

    @Override
    public void setWorkloadValue(Workload workload, DataPoint dataPoint) {
        // A workload that is not an EsxWorkload makes this cast throw ClassCastException.
        EsxWorkload esxWorkload = (EsxWorkload) workload;
        Double percentReady = esxWorkload.getPercentReady();
        // The Double may be null, so it is passed to getNullableToString rather than converted
        // directly.
        dataPoint.setDataY(getNullableToString(percentReady));
    }

    @Override
    public String getUnits() {
        return "%";
    }
}
