/*
 * Configuration counterpart of the basic performance collector. retrieve hands the whole job of
 * gathering a host's configuration to a collector built from the host and the ESX communicator.
 * getRunResult then wraps the returned object in a configuration run result that carries the given
 * state and message.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.configuration.hostsystem.HostSystemConfigurationCollector;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class VmwareHostSystemConfigurationErdc extends AbstractVmwareHostSystemErdc<VmwareHostSystemConfiguration> {

    private static final Logger logger = LogManager.getLogger(VmwareHostSystemConfigurationErdc.class);

    @Override
    protected VmwareHostSystemConfiguration retrieve(HostSystem hostSystem, EsxCommunicator communicator) {
        // The message is concatenated before the call, so it is built even when debug logging is
        // off.
        logger.debug("Collecting configuration for " + hostSystem.getDisplayName());
        final HostSystemConfigurationCollector collector = new HostSystemConfigurationCollector(hostSystem,communicator);
        return collector.retrieveConfiguration();
    }

    @Override
    protected ErdcRunResult getRunResult(final ErdcTransientState state, final String message, final VmwareHostSystemConfiguration retrievedMetrics) {
        final HostSystemConfigurationRunResult configurationResult = new HostSystemConfigurationRunResult(state, message);
        configurationResult.setConfiguration(retrievedMetrics);
        // Unlike the basic performance collector, this result is given no instance id.
        return configurationResult;
    }

}
