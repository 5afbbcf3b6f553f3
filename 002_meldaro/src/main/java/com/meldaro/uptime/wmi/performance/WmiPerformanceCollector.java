/*
 * Runs one WMI performance collection for a host. It connects, lets each metric populator take a
 * first sample, waits, then has each populator fill the same PerformanceData from a second sample.
 * All populators share one communicator, so both passes happen while it is connected. COM objects
 * are released afterwards whether collection returns or throws.
 */
package com.meldaro.uptime.wmi.performance;

import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.wmi.WmiCommunicator;
import com.meldaro.uptime.wmi.WmiConnectionException;
import com.meldaro.uptime.wmi.WmiErdcParameters;
import com.meldaro.uptime.wmi.WmiFileSystemCollector;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class WmiPerformanceCollector
{
    private static final Logger logger = LogManager.getLogger(WmiPerformanceCollector.class);
    
    private final WmiCommunicator communicator;
    private final Long entityId;
    private final WmiErdcParameters parameters;

    public WmiPerformanceCollector(WmiErdcParameters parameters, Long entityId)
    {
        this.parameters = parameters;
        // The communicator is bound to the host name here, but connect is called on each
        // collectPerformanceData call.
        this.communicator = new WmiCommunicator(parameters.getHostname());
        this.entityId = entityId;
    }

    public PerformanceData collectPerformanceData() throws WmiConnectionException
    {
        try
        {
            communicator.connect(parameters);
            return retrievePerformanceData();
        }
        finally
        {
            communicator.releaseComObjects();
        }
    }

    private PerformanceData retrievePerformanceData()
    {
        List<WmiPerformanceMetricPopulator> populators = getMetricPopulators();

        for(WmiPerformanceMetricPopulator populator : populators)
        {
            populator.performFirstPass();
        }

        // The pause between the two passes sets the interval over which the two-sample counters
        // are measured.
        sleep();

        PerformanceData perfData = new PerformanceData();
        for(WmiPerformanceMetricPopulator populator : populators)
        {
            populator.populate(perfData);
        }
        
        return perfData;
    }

    private List<WmiPerformanceMetricPopulator> getMetricPopulators() {
        // Both passes walk this list in the same order, so a populator added here receives both
        // calls.
        List<WmiPerformanceMetricPopulator> result = new ArrayList<WmiPerformanceMetricPopulator>();
        result.add(new WmiProcessWorkloadPopulator(communicator, entityId));
        result.add(new WmiTcpIpPopulator(communicator));
        result.add(new WmiNetworkPopulator(communicator));
        result.add(new WmiDiskPopulator(communicator));
        result.add(new WmiFileSystemCollector(communicator));
        result.add(new WmiOsPopulator(communicator));
        result.add(new WmiMultiCpuPopulator(communicator));
        return result;
    }

    private void sleep() {
        try
        {
            // On interruption the error is logged and the second pass still runs, after a shorter
            // wait.
            Thread.sleep(7000L);
        }
        catch (InterruptedException e)
        {
            // TODO: might want to rethrow this.
            logger.error("Thread interrupted while performing WMI performance retrieval.");
        }
    }
}
