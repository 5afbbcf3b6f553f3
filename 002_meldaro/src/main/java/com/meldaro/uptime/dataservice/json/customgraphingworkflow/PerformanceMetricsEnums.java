/*
 * Adds a unit string, such as Mbps or %, to the graphing enum contract.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public interface PerformanceMetricsEnums extends CustomGraphingEnums {

    public String getUnits();

}
