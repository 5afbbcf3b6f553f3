/*
 * Collects a host system's configuration through its virtual center and returns it in a
 * HostSystemPerfErdcAttacherTask, together with the basic and advanced host performance polling
 * intervals from the settings. call() does the collection work and leaves the database work to the
 * returned callback, which the caller must run in a session. The virtual center is found by the
 * host's virtual-center id in the shared VirtualCenterCollection singleton.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.database.session.SessionCallback;
import com.meldaro.uptime.erdc.VmwareHostSystemConfiguration;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterSettings;
import com.meldaro.uptime.vmware.configuration.hostsystem.HostSystemConfigurationCollector;

import java.util.concurrent.Callable;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class HostSystemPerfErdcDiscoveryTask implements Callable<SessionCallback<Void>> {

    private static final Logger logger = LogManager.getLogger(HostSystemPerfErdcDiscoveryTask.class);

    private final HostSystem hostSystem;
    private final VirtualCenterSettings virtualCenterSettings;

    public HostSystemPerfErdcDiscoveryTask(
        final HostSystem hostSystem, final VirtualCenterSettings settings
    ) {
        this.hostSystem = hostSystem;
        this.virtualCenterSettings = settings;
    }

    /**
     * The configuration may be null (see getConfiguration), and it is passed to the attacher
     * unchanged.
     */
    public SessionCallback<Void> call() {
        VmwareHostSystemConfiguration configuration = this.getConfiguration();

        Integer basicPpgPollInterval = virtualCenterSettings.getBasicHostPerformancePollingInterval();
        Integer advancedPpgPollInterval = virtualCenterSettings.getAdvancedHostPerformancePollingInterval();

        return new HostSystemPerfErdcAttacherTask(
            hostSystem, configuration, basicPpgPollInterval, advancedPpgPollInterval
        );
    }

    /**
     * Returns null without contacting the host when the virtual center cannot connect, or when the
     * host is not both connected and powered on. The virtual-center check runs first, so only that
     * message is logged when both fail. Otherwise a collector reads the configuration through the
     * virtual center's communicator.
     */
    public VmwareHostSystemConfiguration getConfiguration() {
        VirtualCenter virtualCenter = getVirtualCenter(hostSystem);
        if (!virtualCenter.canConnect()) {
            logger.debug("Problem collecting data through vCenter");
            return null;
        }

        if (!hostSystem.isConnectedAndPoweredOn()) {
            logger.debug("Host system is not Connected or Powered On");
            return null;
        }

        EsxCommunicator communicator = virtualCenter.getCommunicator();
        HostSystemConfigurationCollector collector =
                new HostSystemConfigurationCollector(hostSystem, communicator);
        return collector.retrieveConfiguration();
    }

    /**
     * Resolves the host's owning virtual center by id from the process-wide collection on every
     * call, instead of holding it in a field.
     */
    private VirtualCenter getVirtualCenter(HostSystem hostSystem) {
        Long virtualCenterId = hostSystem.getVirtualCenterVmwareId();
        return VirtualCenterCollection.getInstance().getVirtualCenterByVmwareId(virtualCenterId);
    }
}
