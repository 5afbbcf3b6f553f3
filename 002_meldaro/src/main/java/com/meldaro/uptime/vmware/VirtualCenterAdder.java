/*
 * Registers a newly discovered virtual center. addSystem validates the parameters and connects
 * through an EsxCommunicator. It rejects a server that fails the version check or whose UUID is
 * already known. It then saves the host, its status, its object record and its connection
 * settings. It links those settings to two discovered-entity groups, attaches three hidden
 * monitors and retrieves the inventory. The communicator and session fields are set early in
 * addSystem and read by most helpers, so the helpers only work once that has happened.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.command.helper.AddSystemException;
import com.meldaro.uptime.base.command.helper.DiscoveredSystem;
import com.meldaro.uptime.base.command.helper.SystemAdder;
import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.NewInstanceSaver;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupByNameLoader;
import com.meldaro.uptime.base.entity.group.EntityGroupSaver;
import com.meldaro.uptime.base.entity.subtypes.vmware.VmwareVirtualCenterSubType;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.creator.DefaultSettingsErdcCreator;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseByClassToRunLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.base.validation.ValidationErrors;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.MyInfrastructureEntityGroupLoader;
import com.meldaro.uptime.erdc.VirtualCenterErdc;
import com.meldaro.uptime.erdc.VirtualCenterHealthCheckMonitor;
import com.meldaro.uptime.erdc.VirtualCenterStorageErdc;
import com.meldaro.uptime.erdc.baseclass.Monitor;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.EsxErdcParameters;
import com.meldaro.uptime.vmware.update.InventoryUpdateException;

import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * Both fields are replaced on every addSystem call, and the private helpers share them instead of
 * passing them as arguments.
 */
public class VirtualCenterAdder extends SystemAdder {

    /**
     * Created in connectToVirtualCenter and later queried for the version, the UUID and the API
     * version; addSystem closes its session only on the success path.
     */
    private EsxCommunicator communicator;
    /**
     * Stored first thing in addSystem so that every loader and saver below works against the same
     * session.
     */
    private Session session;

    /**
     * The order matters. Validation, connection, version and uniqueness checks all run before
     * anything is saved, so a rejected server leaves no records. The virtual center must be saved
     * and given its settings before the groups and monitors refer to it. On success resultMessage
     * holds the hostname and the saved host is returned.
     */
    @Override
    public UptimeHost addSystem(DiscoveredSystem discoveredSystem, Session session) throws AddSystemException {

        this.session = session;
        Parameters hostParameters = discoveredSystem.getParameters();
        validateParameters(hostParameters);
        // Must precede checkVersion and checkVirtualCenterIsUnique, because both query the
        // communicator created here.
        connectToVirtualCenter(hostParameters);
        checkVersion();
        checkVirtualCenterIsUnique();
        VirtualCenter virtualCenter = addVirtualCenter(hostParameters);
        // Relies on addVirtualCenter having attached the settings object, which this step updates
        // and saves again.
        addDiscoveredGroups(virtualCenter);
        addPerformanceErdc(virtualCenter);
        addDatastorePerformanceErdc(virtualCenter);
        addHealthCheckMonitor(virtualCenter);
        // retrieveInventory declares Exception, so any failure, including an AddSystemException it
        // already threw, is wrapped again in an AddSystemException that keeps the same message.
        try {
            retrieveInventory(virtualCenter);
        } catch (Exception e) {
            throw new AddSystemException(e.getMessage(), e);
        }
        communicator.closeSession();
        this.resultMessage = virtualCenter.getHostname();
        return virtualCenter.getUptimeHost();
    }

    /**
     * Stores the ids of the virtual-machine and host discovered groups in the settings, then saves
     * the settings a second time, after the first save in addVirtualCenter.
     */
    private void addDiscoveredGroups(VirtualCenter virtualCenter) {
        EntityGroup discoveredVMsGroup = getDiscoveredGroup(DiscoveredEntityGroups.VirtualMachines.getName());
        EntityGroup discoveredHostsGroup = getDiscoveredGroup(DiscoveredEntityGroups.EsxHosts.getName());
        VirtualCenterSettings settings = virtualCenter.getSettings();
        settings.setDiscoveredVMGroupId(discoveredVMsGroup.getId());
        settings.setDiscoveredHostsGroupId(discoveredHostsGroup.getId());
        com.meldaro.uptime.database.InstanceSaverCollection.save(settings, session);
    }

    /**
     * A null result from the name lookup counts as missing and leads to a new group with that
     * name. Otherwise the existing group is reused, so later adds share one group per name.
     */
    private EntityGroup getDiscoveredGroup(String name) {
        EntityGroupByNameLoader loader = new EntityGroupByNameLoader(name);
        EntityGroup discoveredGroup = loader.load(this.session);
        if (!isDiscoveredGroupCreated(discoveredGroup)) {
            return createNewDiscoveredGroup(name);
        }
        return discoveredGroup;
    }

    /**
     * The new group becomes a child of the group returned by MyInfrastructureEntityGroupLoader and
     * has an empty description. It is saved before returning because the caller reads its id
     * straight away.
     */
    private EntityGroup createNewDiscoveredGroup(String name) {
        EntityGroup entityGroup = new EntityGroup();
        entityGroup.setName(name);
        entityGroup.setParentId(getMyInfrastructureGroupId());
        entityGroup.setDescription("");
        saveGroup(entityGroup, this.session);
        return entityGroup;
    }

    private boolean isDiscoveredGroupCreated(EntityGroup entityGroup) {
        return entityGroup != null;
    }

    /**
     * Expects the loader to find the group, since getId is called on its result with no null
     * check.
     */
    private Long getMyInfrastructureGroupId() {
        MyInfrastructureEntityGroupLoader loader = new MyInfrastructureEntityGroupLoader();
        EntityGroup entityGroup = loader.load(this.session);
        return entityGroup.getId();
    }

    private void saveGroup(EntityGroup groupToSave, Session session) {
        EntityGroupSaver saver = new EntityGroupSaver();
        saver.setSession(session);
        saver.save(groupToSave);
    }

    /**
     * Ends the add before any record is saved when the communicator reports a version below 4.
     */
    private void checkVersion() throws AddSystemException {
        if (!communicator.isVersion4OrHigher()) {
            String message = "Could not add vCenter Server: A vCenter version of 4.0 or greater required.";
            throw new AddSystemException(message);
        }
    }

    /**
     * Compares by the UUID reported by the connected server rather than by hostname, so the same
     * server reached under a different name is still refused. The collection checked here is the
     * same one addVirtualCenter adds to.
     */
    private void checkVirtualCenterIsUnique() throws AddSystemException {
        String newVirtualCenterUuid = communicator.getVirtualCenterUUID();
        VirtualCenter existingVirtualCenter = VirtualCenterCollection.getInstance().getVirtualCenterByUuid(newVirtualCenterUuid);
        if (existingVirtualCenter != null) {
            String message = "Could not add vCenter Server: This vCenter has already been added.";
            throw new AddSystemException(message);
        }
    }

    /**
     * Runs every 10 minutes, with up to 2 rechecks 5 minutes apart. Unlike the storage gatherer it
     * also sets a timeout of 20. Both gatherers drop the alert profiles that the default
     * configuration carries.
     */
    private void addPerformanceErdc(VirtualCenter virtualCenter) {
        String name = "Platform Performance Gatherer";
        ErdcInstance instance = createHiddenErdc(VirtualCenterErdc.class, virtualCenter, name);
        ErdcConfiguration configuration = instance.getConfiguration();
        configuration.setCheckInterval(TimeInterval.minutes(10));
        configuration.setRecheckInterval(TimeInterval.minutes(5));
        configuration.setMaxRechecks(2);
        configuration.setTimeout(20L);
        configuration.clearAlertProfiles();
        saveErdc(virtualCenter, instance);
    }

    /**
     * Runs hourly, with up to 2 rechecks 15 minutes apart, and keeps the default timeout.
     */
    private void addDatastorePerformanceErdc(VirtualCenter virtualCenter) {
        String name = "Storage Data Gatherer";
        ErdcInstance instance = createHiddenErdc(VirtualCenterStorageErdc.class, virtualCenter, name);
        ErdcConfiguration configuration = instance.getConfiguration();
        configuration.setCheckInterval(TimeInterval.minutes(60));
        configuration.setRecheckInterval(TimeInterval.minutes(15));
        configuration.setMaxRechecks(2);
        configuration.clearAlertProfiles();
        saveErdc(virtualCenter, instance);
    }

    /**
     * Marked as the host check and run every minute with no rechecks. Unlike the two gatherers, it
     * keeps its default alert profiles.
     */
    private void addHealthCheckMonitor(VirtualCenter virtualCenter) {
        String name = "vCenter Health Check Monitor";
        Class<VirtualCenterHealthCheckMonitor> erdcClass = VirtualCenterHealthCheckMonitor.class;
        ErdcInstance healthCheck = createHiddenErdc(erdcClass, virtualCenter, name);
        healthCheck.setHostCheck(true);
        ErdcConfiguration configuration = healthCheck.getConfiguration();
        configuration.setCheckInterval(new Minutes(1));
        configuration.setMaxRechecks(0);
        saveErdc(virtualCenter, healthCheck);
    }

    /**
     * Builds the monitor parameters from the virtual center's uuid and the service name, then
     * creates the instance with default settings. The base is found by the monitor class's fully
     * qualified name; for example, VirtualCenterHealthCheckMonitor.class looks up the base whose
     * class to run is that class name. Every instance made here is set hidden before it is
     * returned.
     */
    private <T extends Monitor> ErdcInstance createHiddenErdc(Class<T> erdcClass,
                                                              VirtualCenter virtualCenter, String monitorName) {
        HashMap<String, String> settings = new HashMap<String, String>();
        settings.put("uuid", virtualCenter.getUuid());
        settings.put("service_name", monitorName);
        Parameters params = new Parameters(settings);
        DefaultSettingsErdcCreator creator = new DefaultSettingsErdcCreator();
        ErdcInstance instance = creator.createErdcWithDefaultSettings(getErdcBase(erdcClass.getName()), params, session);
        instance.getConfiguration().setHidden(true);
        return instance;
    }

    /**
     * Binds the monitor instance to the virtual center's host, so createAndSaveHost must already
     * have run.
     */
    private void saveErdc(VirtualCenter virtualCenter, ErdcInstance instance) {
        NewInstanceSaver saver = new NewInstanceSaver();
        saver.setHost(virtualCenter.getUptimeHost());
        saver.setInstance(instance);
        saver.save(session);
    }

    /**
     * The host is saved first so that the virtual center has an entity id for the status and
     * object records. The object is saved before the settings because the settings store its
     * object id. Only then is the virtual center added to the collection that the uniqueness check
     * reads, and agent discovery is scheduled.
     */
    private VirtualCenter addVirtualCenter(Parameters hostParameters) {
        VirtualCenter virtualCenter = createAndSaveHost(hostParameters);
        updateEntityStatusToOk(virtualCenter);
        saveVmwareObject(virtualCenter);
        VirtualCenterSettings vcLogin = saveVirtualCenterConnectionInfo(hostParameters, virtualCenter.getVmwareObjectId());
        virtualCenter.setSettings(vcLogin);
        VirtualCenterCollection.getInstance().add(virtualCenter);
        VirtualCenterCollection.scheduleAgentDiscovery(virtualCenter);
        return virtualCenter;
    }

    /**
     * The new entity starts in the OK state rather than waiting for a first check.
     */
    private void updateEntityStatusToOk(VirtualCenter virtualCenter) {
        EntityStatus newStatus = new EntityStatus(virtualCenter.getEntityId(), ErdcSavedState.OK);
        InstanceSaverCollection.save(newStatus, session);
    }

    private void saveVmwareObject(VirtualCenter virtualCenter) {
        VmwareObjectSaver saver = new VmwareObjectSaver();
        saver.save(virtualCenter, this.session);
    }

    /**
     * An InventoryUpdateException is logged with its cause at debug level and rethrown as an
     * AddSystemException. The virtual center goes on listening for inventory changes only after a
     * successful retrieval.
     */
    private void retrieveInventory(VirtualCenter virtualCenter) throws Exception {
        try {
            virtualCenter.retrieveInventory(session);
        } catch (InventoryUpdateException e) {
            StackLogger.debug(this, e.getCause(), "Error retrieving virtual center inventory for: %s", virtualCenter);
            throw new AddSystemException(e.getMessage(), e);
        }
        virtualCenter.continueListeningForInventoryChanges();
    }

    /**
     * Only the first raw error becomes the exception message; any further errors are dropped.
     */
    private void validateParameters(Parameters parameters) throws AddSystemException {
        VirtualCenterInfoValidator validator = new VirtualCenterInfoValidator(parameters);
        ValidationErrors errors = validator.validate();
        if (errors.hasError()) {
            String errorMessage = getFirstError(errors);
            throw new AddSystemException(errorMessage);
        }
    }

    private String getFirstError(ValidationErrors errors) {
        List<String> rawErrors = errors.getRawErrors();
        return rawErrors.get(0);
    }

    /**
     * Hostname, username and password come through EsxErdcParameters, and the remaining values
     * come straight from parameter keys. The UUID and API version are read from the communicator,
     * so connectToVirtualCenter must have run.
     */
    private VirtualCenterSettings saveVirtualCenterConnectionInfo(Parameters commonParameters, Long virtualCenterId) {
        Parameters parameters = commonParameters;
        EsxErdcParameters params = createEsxErdcParams(parameters);
        VirtualCenterSettings settings = new VirtualCenterSettings();
        settings.setHostname(params.getHostname());
        settings.setUsername(params.getUsername());
        settings.setWebServicesPort(parameters.getInteger("web-services-port"));
        settings.setPassword(params.getPassword());
        settings.setVmwareObjectId(virtualCenterId);
        settings.setUuid(communicator.getVirtualCenterUUID());
        settings.setUseGlobalWmiSettings(parameters.getBoolean("use-global-wmi-settings"));
        settings.setUseWmi(parameters.getBoolean("use-wmi"));
        settings.setWmiDomain(parameters.getString("wmi-domain"));
        settings.setWmiUsername(parameters.getString("wmi-username"));
        settings.setWmiPassword(parameters.getString("wmi-password"));
        settings.setUseGlobalAgentSettings(parameters.getBoolean("use-global-agent-settings"));
        settings.setUseAgent(parameters.getBoolean("use-agent"));
        settings.setAgentPort(parameters.getInteger("agent-port"));
        settings.setAgentUseSsl(parameters.getBoolean("agent-use-ssl"));
        settings.setAlertProfileIdForNewHosts(parameters.getString("alert_profile_host"));
        settings.setActionProfileIdForNewHosts(parameters.getString("action_profile_host"));
        settings.setAlertProfileIdForNewVms(parameters.getString("alert_profile_vm"));
        settings.setActionProfileIdForNewVms(parameters.getString("action_profile_vm"));
        settings.setApiVersion(communicator.getApiVersion());
        VirtualCenterSettingsSaver saver = new VirtualCenterSettingsSaver(settings);
        saver.save(session);
        return settings;
    }

    /**
     * The host is typed as a VmwareObject of the VirtualCenter subtype before it is saved. The
     * returned object copies the host's display name into both of its name fields and starts with
     * Licensed status.
     */
    private VirtualCenter createAndSaveHost(Parameters hostParameters) {
        UptimeHost host = createNewHost(hostParameters, session);
        host.setSystemType(EntityTypes.SystemType.VmwareObject);
        host.setSystemSubType(EntitySubTypes.SubType.VirtualCenter);
        saveVirtualCentersHost(host, hostParameters);
        VirtualCenter vc = new VirtualCenter();
        vc.setStatus(VmwareObjectStatus.Licensed);
        vc.setUptimeHost(host);
        vc.setDisplayName(host.getDisplayName());
        vc.setVmwareName(host.getDisplayName());
        return vc;
    }

    /**
     * The subtype picks the ERDC base name from the same parameters that are used to save the
     * host.
     */
    private void saveVirtualCentersHost(UptimeHost host, Parameters hostParameters) {
        VmwareVirtualCenterSubType subtype = new VmwareVirtualCenterSubType();
        String erdcBaseName = subtype.discoverErdcBaseName(hostParameters);
        // The host is saved with no agent info, no dependent monitors and the ERDC base that the
        // subtype discovers for these parameters.
        saveNewSystem(hostParameters, null, new TreeSet<ErdcInstance>(), host, erdcBaseName, session);
    }

    /**
     * Looks up the base whose class to run matches the given name, using the session from
     * addSystem.
     */
    private ErdcBase getErdcBase(String erdcClassName) {
        ErdcBaseByClassToRunLoader erdcBaseLoader = new ErdcBaseByClassToRunLoader();
        erdcBaseLoader.setClassToRun(erdcClassName);
        return erdcBaseLoader.load(this.session);
    }

    /**
     * Replaces any communicator left from an earlier call.
     */
    private void createEsxCommunicator(EsxErdcParameters esxErdcParameters) {
        communicator = new EsxCommunicator();
        communicator.setParameters(esxErdcParameters);
    }

    private EsxErdcParameters createEsxErdcParams(Parameters params) {
        return new EsxErdcParameters(params);
    }

    /**
     * A VirtualCenterConnectionException becomes an AddSystemException with the same message. The
     * communicator field is assigned even when connecting fails.
     */
    private void connectToVirtualCenter(Parameters hostParameters) throws AddSystemException {
        EsxErdcParameters esxErdcParameters = createEsxErdcParams(hostParameters);
        createEsxCommunicator(esxErdcParameters);
        try {
            VirtualCenterConnector connector = new VirtualCenterConnector();
            connector.connect(communicator);
        } catch (VirtualCenterConnectionException e) {
            throw new AddSystemException(e.getMessage(), e);
        }

    }
}
