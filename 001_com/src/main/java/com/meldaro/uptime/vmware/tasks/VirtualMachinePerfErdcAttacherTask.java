/*
 * Background task that, for one virtual machine, discovers which ERDC class fits it through WMI or
 * an agent, records the matching ERDC base on the machine, then creates and saves the dependent
 * ERDC instances. The constructor copies the WMI credentials, the agent port and SSL flag, and
 * both use flags out of the settings. setSession must be called before run, because every loader,
 * creator and saver used here takes that session. run drives the chain: discovery gives a class
 * name, the class name gives the base update and the created instances, and each instance is
 * saved.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.base.entity.NewInstanceSaver;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.entity.creator.CommonHostParameters;
import com.meldaro.uptime.base.entity.creator.DefaultSystemMonitorCreator;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseByClassToRunLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.discovery.AgentDiscoveryPerformer;
import com.meldaro.uptime.erdc.discovery.DiscoveryPerformer;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;
import com.meldaro.uptime.vmware.VirtualCenterSettings;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.wmi.WmiDiscoveryPerformer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VirtualMachinePerfErdcAttacherTask implements BackgroundTask {

    private VirtualMachine vm;
    private Map<String, String> wmiSettings;
    private Map<String, String> agentSettings;
    private Session session;
    private boolean useWmi;
    private boolean useAgent;

    /**
     * Settings are read only here, so later changes to the settings object do not reach this task.
     */
    public VirtualMachinePerfErdcAttacherTask(VirtualMachine vm, VirtualCenterSettings settings) {
        this.vm = vm;
        this.wmiSettings = extractWmiSettings(settings);
        this.agentSettings = extractAgentSettings(settings);
        this.useWmi = settings.isUseWmi();
        this.useAgent = settings.isUseAgent();
    }

    public void run() {
        Collection<ErdcInstance> dependentErdcs = new ArrayList<ErdcInstance>();
        String vmIp = vm.getHostname();

        // WMI is tried first. If it yields no instances, whether because discovery failed or
        // because nothing was created, the agent path runs, and its base update replaces any base
        // that WMI set.
        if (shouldApplyWmi()) {
            dependentErdcs.addAll(getWmiErdcs(vm, vmIp));
            if (dependentErdcs.isEmpty()) {
                dependentErdcs = getAgentErdcs(vm, vmIp);
            }
        } else {
            dependentErdcs = getAgentErdcs(vm, vmIp);
        }

        for (ErdcInstance erdcInstance : dependentErdcs) {
            saveErdcInstance(erdcInstance, vm);
        }
        // This flag is set even when no instance was attached, so a failed discovery still marks
        // the attempt.
        vm.setAttemptedPerformanceErdcAttachment(true);
    }

    private boolean shouldApplyWmi() {
        return vm.isWmiApplicable() && useWmi;
    }

    private Collection<ErdcInstance> getWmiErdcs(VirtualMachine vm, String vmIp) {
        DiscoveryPerformer wmiDiscoveryPerformer = new WmiDiscoveryPerformer();
        String erdcClassToRun = getErdcClassToRun(vmIp, wmiDiscoveryPerformer, wmiSettings);
        return createErdcs(erdcClassToRun, vm, wmiSettings);
    }

    private Collection<ErdcInstance> getAgentErdcs(VirtualMachine vm, String vmIp) {
        // With agent use off, this returns an empty list, so a machine not served by WMI gets
        // nothing attached.
        if (!useAgent) {
            return new ArrayList<ErdcInstance>();
        }
        DiscoveryPerformer agentDiscoveryPerformer = new AgentDiscoveryPerformer();
        String erdcClassToRun = getErdcClassToRun(vmIp, agentDiscoveryPerformer, agentSettings);
        return createErdcs(erdcClassToRun, vm, agentSettings);
    }

    private String getErdcClassToRun(String vmIp, DiscoveryPerformer erdcBaseDiscoverer,
                                     Map<String, String> connectionSettings) {

        // The connection settings supply the credentials or port, and the hostname is then set to
        // the machine's address so discovery targets it.
        CommonPerfErdcParameters erdcParameters = new CommonPerfErdcParameters(new Parameters(connectionSettings));
        erdcParameters.setHostname(vmIp);

        String suffix = getErdcPlatform(erdcBaseDiscoverer, erdcParameters);
        // A valid suffix, such as a discovery response of ABC, becomes
        // com.meldaro.uptime.erdc.ERDCABC. The machine's base id is updated and saved before the
        // name is returned, so this lookup has a lasting side effect.
        if (isValidErdcBaseSuffix(suffix)) {
            updateVirtualMachineDefiningBase(vm, "com.meldaro.uptime.erdc.ERDC" + suffix);
            return "com.meldaro.uptime.erdc.ERDC" + suffix;
        }

        return null;
    }

    private void updateVirtualMachineDefiningBase(VirtualMachine vm, String erdcClassToRun) {
        // Loads the base whose class to run equals the built name, then saves the machine with
        // that base id through the shared session.
        ErdcBaseByClassToRunLoader loader = new ErdcBaseByClassToRunLoader();
        loader.setClassToRun(erdcClassToRun);
        ErdcBase base = loader.load(session);

        vm.setErdcBaseId(base.getErdcBaseId());
        UptimeHostSaver saver = new UptimeHostSaver();
        saver.setSession(session);
        saver.save(vm);
    }

    private String getErdcPlatform(DiscoveryPerformer erdcBaseDiscoverer, CommonPerfErdcParameters erdcParameters) {
        String platform = null;
        try {
            // An IOException leaves platform null, which getSuffix turns into no suffix, so a
            // connection failure ends this path like an error response.
            platform = erdcBaseDiscoverer.performDiscovery(erdcParameters);
        } catch (IOException e) {
        }
        return getSuffix(platform);
    }

    private String getSuffix(String platformResponse) {
        // A response that starts with ERR and a null response both map to null, meaning there is
        // no class to run.
        if (platformResponse == null || platformResponse.startsWith("ERR")) {
            return null;
        }
        return platformResponse;
    }

    private Set<ErdcInstance> createErdcs(String erdcClassToRun, VirtualMachine vm, Map<String, String> connectionSettings) {
        // No class name means discovery failed, so an empty set is returned and run may fall back
        // to the agent path.
        if (erdcClassToRun == null) {
            return new HashSet<ErdcInstance>();
        }

        CommonHostParameters hostParameters = getHostParameters(vm);

        DefaultSystemMonitorCreator erdcCreator = getErdcCreator(connectionSettings);
        // The creator gets the same connection settings used for discovery on this path.
        return erdcCreator.createDependentErdcs(hostParameters, erdcClassToRun);
    }

    private DefaultSystemMonitorCreator getErdcCreator(Map<String, String> connectionSettings) {
        DefaultSystemMonitorCreator erdcCreator = new DefaultSystemMonitorCreator();
        erdcCreator.setParams(new Parameters(connectionSettings));
        erdcCreator.setSession(session);
        return erdcCreator;
    }

    private void saveErdcInstance(ErdcInstance instance, VirtualMachine vm) {
        // Each instance is saved against this machine in the shared session. The transaction
        // around it belongs to whoever set the session.
        NewInstanceSaver saver = new NewInstanceSaver();
        saver.setHost(vm);
        saver.setInstance(instance);
        saver.save(session);
    }

    private CommonHostParameters getHostParameters(VirtualMachine vm) {
        Parameters params = new Parameters();
        params.put("hostname", vm.getHostname());
        params.put("displayName", vm.getDisplayName());
        params.put("description", vm.getDescription());
        params.put("systemSystemGroup", vm.getEntityGroupId().toString());
        params.put("systemSubtype", vm.getHostSubtypeId() + "");
        params.put("systemType", vm.getHostTypeId() + "");
        // The machine is registered as not pingable. Numeric ids are written as strings.
        params.put("pingable", "false");

        return new CommonHostParameters(params);
    }

    private boolean isValidErdcBaseSuffix(String suffix) {
        return suffix != null;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    private Map<String, String> extractWmiSettings(VirtualCenterSettings connectionSettings) {
        Map<String, String> wmiSettings = new HashMap<String, String>();
        wmiSettings.put("wmi-domain", connectionSettings.getWmiDomain());
        wmiSettings.put("wmi-username", connectionSettings.getWmiUsername());
        wmiSettings.put("wmi-password", connectionSettings.getWmiPassword());

        return wmiSettings;
    }

    private Map<String, String> extractAgentSettings(VirtualCenterSettings connectionSettings) {
        Map<String, String> agentSettings = new HashMap<String, String>();
        Integer agentPort = connectionSettings.getAgentPort();

        // A missing port is stored as an empty string rather than left out, so the port key is
        // always present. use-ssl is stored as true or false.
        if (agentPort == null) {
            agentSettings.put("port", "");
        } else {
            agentSettings.put("port", agentPort.toString());
        }

        agentSettings.put("use-ssl", String.valueOf(connectionSettings.isAgentUseSsl()));
        return agentSettings;
    }
}
