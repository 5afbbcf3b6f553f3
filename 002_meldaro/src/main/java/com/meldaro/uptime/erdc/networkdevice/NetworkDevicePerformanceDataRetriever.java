/*
 * Network-device performance retriever that returns a new, empty PerformanceData without using the
 * agent holder, and reports a fixed output text.
 */
package com.meldaro.uptime.erdc.networkdevice;

import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.PerformanceDataRetriever;

public class NetworkDevicePerformanceDataRetriever
        extends
        PerformanceDataRetriever
{
    @Override
    public PerformanceData retrieve(AgentCommunicatorHolder agentHolder)
    {
        PerformanceData performanceData = new PerformanceData();

        return performanceData;
    }

    @Override
    public String getOutput()
    {
        return "Performance Data Collected";
    }
}
