/*
 * Finds out how a virtual machine can be monitored and returns a
 * VirtualMachinePerfErdcAttacherTask that saves the result when run in a session. The agent is
 * tried first if enabled. WMI is tried next if nothing was found and both the VM and the settings
 * allow it, and a ping is the last resort; the first success wins. Parameters for both discovery
 * attempts are built once in the constructor from the VM hostname and the virtual center settings.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.base.command.helper.AddSystemException;
import com.meldaro.uptime.base.command.helper.DiscoveredSystem;
import com.meldaro.uptime.base.command.helper.SystemDiscoverer;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.PingResult;
import com.meldaro.uptime.base.util.Pinger;
import com.meldaro.uptime.database.session.SessionCallback;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterSettings;
import com.meldaro.uptime.vmware.VirtualMachine;

import java.util.concurrent.Callable;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class VirtualMachinePerfErdcDiscoveryTask implements Callable<SessionCallback<Void>> {

    private static final Logger logger = LogManager.getLogger(VirtualMachinePerfErdcDiscoveryTask.class);

    private final VirtualMachine vm;
    private final Parameters wmiSettings;
    private final Parameters agentSettings;
    private final boolean useWmi;
    private final boolean useAgent;

    /**
     * Settings are read only here; afterwards the task keeps just the derived parameters and
     * flags.
     */
    public VirtualMachinePerfErdcDiscoveryTask(VirtualMachine vm, VirtualCenterSettings settings) {
        this.vm = vm;

        String vmIp = vm.getHostname();
        this.wmiSettings = createWmiSettings(vmIp, settings);
        this.agentSettings = createAgentSettings(vmIp, settings);

        this.useWmi = settings.isUseWmi();
        this.useAgent = settings.isUseAgent();
    }

    public SessionCallback<Void> call() {
        VirtualMachinePerfErdcDiscoveryResult result = this.performDiscovery();
        return new VirtualMachinePerfErdcAttacherTask(this.vm, result);
    }

    private VirtualMachinePerfErdcDiscoveryResult performDiscovery() {
        // Starts as NotFound so the WMI check is still reached when the agent is disabled.
        VirtualMachinePerfErdcDiscoveryResult result = VirtualMachinePerfErdcDiscoveryResult.notFound();

        if (this.useAgent) {
            result = this.attemptDiscovery(this.agentSettings);
        }

        // WMI runs only when the agent attempt failed or was skipped.
        if (result.state == VirtualMachinePerfErdcDiscoveryResult.State.NotFound && shouldApplyWmi()) {
            result = this.attemptDiscovery(this.wmiSettings);
        }

        if (result.state == VirtualMachinePerfErdcDiscoveryResult.State.NotFound) {
            // A successful ping yields FoundPing; otherwise NotFound remains and only a debug line
            // is written.
            if (virtualMachineIsPingable()) {
                result = VirtualMachinePerfErdcDiscoveryResult.foundPing();
            } else {
                logger.debug("Virtual Machine " + this.vm.getDisplayName()
                             + " is not pingable - not adding a PING monitor.");
            }
        }

        return result;
    }

    private boolean shouldApplyWmi() {
        return vm.isWmiApplicable() && this.useWmi;
    }

    /**
     * An AddSystemException turns into NotFound so the next fallback is tried; unchecked
     * exceptions propagate out of call().
     */
    private VirtualMachinePerfErdcDiscoveryResult attemptDiscovery(Parameters parameters) {
        SystemDiscoverer systemDiscoverer = new SystemDiscoverer();
        DiscoveredSystem discoveredSystem = null;
        try {
            discoveredSystem = systemDiscoverer.discover(parameters);
        } catch (AddSystemException ex) {
            return VirtualMachinePerfErdcDiscoveryResult.notFound();
        }

        VirtualCenter vc = getVirtualCenter(vm);
        // The virtual center is looked up only to build the log location, for example "web01
        // (vc-east)".
        String vmLocation = this.vm.getDisplayName() + " (" + vc.getDisplayName() + ")";
        // Logs WMI when the base name is "ERDCwmi" and an agent for any other base.
        if ("ERDCwmi".equals(discoveredSystem.getErdcBaseName())) {
            logger.info("discovered WMI service on " + vmLocation);
        } else {
            logger.info("discovered agent on " + vmLocation);
        }

        return new VirtualMachinePerfErdcDiscoveryResult(discoveredSystem);
    }

    private VirtualCenter getVirtualCenter(VirtualMachine vm) {
        Long virtualCenterVmwareId = vm.getVirtualCenterVmwareId();
        VirtualCenterCollection collection = VirtualCenterCollection.getInstance();
        return collection.getVirtualCenterByVmwareId(virtualCenterVmwareId);
    }

    /**
     * Pings the VM's hostname; this is reached only after both agent and WMI discovery fail or are
     * skipped.
     */
    private boolean virtualMachineIsPingable() {
        Pinger pinger = new Pinger();
        PingResult pingResult = pinger.ping(this.vm.getHostname());
        return pingResult.isHostSuccessfullyPingable();
    }

    /**
     * Builds the WMI discovery parameters: the common base with subtype WmiAgentless, the
     * global-credentials flag as "true" or "false", and the domain, username and password from the
     * settings.
     */
    private Parameters createWmiSettings(String vmIp, VirtualCenterSettings connectionSettings) {
        Parameters parameters = getBaseSystemParameters(vmIp, EntitySubTypes.SubType.WmiAgentless);

        parameters.put(
            "use-global-wmi-credentials", Boolean.toString(connectionSettings.isUseGlobalWmiSettings())
        );
        parameters.put("wmi-domain", connectionSettings.getWmiDomain());
        parameters.put("wmi-username", connectionSettings.getWmiUsername());
        parameters.put("wmi-password", connectionSettings.getWmiPassword());

        return parameters;
    }

    private Parameters createAgentSettings(String vmIp, VirtualCenterSettings connectionSettings) {
        Parameters agentParameters = getBaseSystemParameters(vmIp, EntitySubTypes.SubType.Agent);

        agentParameters.put(
            "use-global-agent-settings", Boolean.toString(connectionSettings.isUseGlobalAgentSettings())
        );

        // A missing port is sent as an empty string, while a set port such as 1234 becomes "1234".
        Integer agentPort = connectionSettings.getAgentPort();
        if (agentPort == null) {
            agentParameters.put("port", "");
        } else {
            agentParameters.put("port", agentPort.toString());
        }

        agentParameters.put("use-ssl", String.valueOf(connectionSettings.isAgentUseSsl()));

        return agentParameters;
    }

    /**
     * Every attempt marks the system as pingable and passes the hostname and the subtype's numeric
     * id as strings.
     */
    private Parameters getBaseSystemParameters(String vmIp, EntitySubTypes.SubType subType) {
        Parameters parameters = new Parameters();
        parameters.put("pingable", "true");
        parameters.put("hostname", vmIp);
        Long subTypeId = subType.id;
        parameters.put("systemSubtype", subTypeId.toString());
        return parameters;
    }
}
