/*
 * Registers a new Virtual Center as a monitored host. addSystem validates the form parameters,
 * opens a session through an Esx3Communicator, saves the host entity and its connection settings,
 * loads its inventory, attaches two hidden monitors, then closes the session. The communicator and
 * the session are held in fields because later helpers rely on them: the saved settings take their
 * UUID from the communicator opened earlier, and every save and load goes through the stored
 * session. Connection and inventory failures are rewrapped as AddSystemException carrying a short
 * message.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.command.helper.AddSystemException;
import com.meldaro.uptime.base.command.helper.SystemAdder;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.NewInstanceSaver;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.creator.CommonHostParameters;
import com.meldaro.uptime.base.erdc.ErdcConfigurationAlertProfileUpdater;
import com.meldaro.uptime.base.erdc.creator.DefaultSettingsErdcCreator;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseByClassToRunLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.VirtualCenterErdc;
import com.meldaro.uptime.erdc.VirtualCenterHealthCheckMonitor;
import com.meldaro.uptime.erdc.baseclass.Monitor;
import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.erdc.esx3.Esx3ErdcParameters;
import com.meldaro.uptime.vmware.update.InventoryUpdateException;

import java.util.HashMap;
import java.util.TreeSet;

public class VirtualCenterAdder extends SystemAdder {
    /**
     * Created and opened by connectToVirtualCenter, read by saveVirtualCenterConnectionInfo for
     * the Virtual Center UUID, and closed near the end of addSystem.
     */
    private Esx3Communicator communicator;
    /**
     * Session given to addSystem, kept so the private helpers can load and save without taking it
     * as an argument; it must be set before any helper runs.
     */
    private Session session;

    @Override
    public UptimeHost addSystem(CommonHostParameters hostParameters, Session session) throws Exception {
        // Stored first because every later step reads this field.
        this.session = session;
        // Validation comes before connecting, so bad input is rejected without any network call.
        validateParameters(hostParameters.getParams());
        // Has to precede addVirtualCenter, since the settings saved there read the UUID from this
        // open session.
        connectToVirtualCenter(hostParameters);
        VirtualCenter virtualCenter = addVirtualCenter(hostParameters);
        // Runs only after the Virtual Center is saved, given its settings and registered in
        // VirtualCenterCollection.
        retrieveInventory(virtualCenter);
        addPerformanceErdc(virtualCenter);
        addHealthCheckMonitor(virtualCenter, hostParameters.getParams());
        communicator.closeSession();
        // resultMessage is the inherited result text; here it carries the new host's name.
        resultMessage = virtualCenter.getHostname();
        return virtualCenter;
    }

    /**
     * Attaches a hidden VirtualCenterErdc to the new host under the name "<hostname> Performance
     * Gatherer".
     */
    private void addPerformanceErdc(VirtualCenter virtualCenter) {
        String name = "Performance Gatherer";
        Class<VirtualCenterErdc> erdcClass = VirtualCenterErdc.class;
        ErdcInstance instance = createHiddenErdc(erdcClass, virtualCenter, name);
        saveErdc(virtualCenter, instance);
    }

    /**
     * Builds the hidden health-check monitor the same way, flags it as the host check, saves it,
     * and then sets its alert profile from the "alert_profile_health_check" form value.
     */
    private void addHealthCheckMonitor(VirtualCenter virtualCenter, Parameters parameters) {
        String name = "Health Check Monitor";
        Class<VirtualCenterHealthCheckMonitor> erdcClass = VirtualCenterHealthCheckMonitor.class;
        ErdcInstance healthCheck = createHiddenErdc(erdcClass, virtualCenter, name);
        healthCheck.setHostCheck(true);
        // Saved before the alert profile update, which is keyed by this instance's configuration
        // id.
        saveErdc(virtualCenter, healthCheck);
        Long alertProfileId = parameters.getLong("alert_profile_health_check");
        updateHealthCheckAlertProfie(healthCheck, alertProfileId);
    }

    /**
     * Uses the same updater as VirtualCenterDataServiceSaver, which later edits this profile
     * through the host-check lookup.
     */
    private void updateHealthCheckAlertProfie(ErdcInstance healthCheck, Long alertProfileId) {
        Long configId = healthCheck.getErdcConfigurationId();
        ErdcConfigurationAlertProfileUpdater updater = new ErdcConfigurationAlertProfileUpdater(configId, alertProfileId);
        updater.save(session);
    }

    /**
     * Builds an unsaved monitor instance: the settings carry the Virtual Center UUID and a service
     * name of hostname plus monitor name, e.g. "vc01" and "Health Check Monitor" give "vc01 Health
     * Check Monitor". The ErdcBase is found by the monitor class name, defaults fill the rest, and
     * the configuration is marked hidden; callers persist it with saveErdc.
     */
    private <T extends Monitor> ErdcInstance createHiddenErdc(Class<T> erdcClass, VirtualCenter virtualCenter, String monitorName) {
        HashMap<String, String> settings = new HashMap<String, String>();
        settings.put("uuid", virtualCenter.getUuid());
        settings.put("service_name", virtualCenter.getHostname() + " " + monitorName);
        Parameters params = new Parameters(settings);

        DefaultSettingsErdcCreator creator = new DefaultSettingsErdcCreator();
        ErdcInstance instance = creator.createErdcWithDefaultSettings(getErdcBase(erdcClass.getName()), params);
        instance.getConfiguration().setHidden(true);
        return instance;
    }

    /**
     * Binds the instance to the Virtual Center host and persists it in the stored session.
     */
    private void saveErdc(VirtualCenter virtualCenter, ErdcInstance instance) {
        NewInstanceSaver saver = new NewInstanceSaver();
        saver.setHost(virtualCenter);
        saver.setInstance(instance);
        saver.save(session);
    }

    /**
     * The host must be saved first because its generated host id becomes the settings' entity id.
     * Registering in the singleton collection makes the object findable by UUID and entity id,
     * which VirtualCenterDataServiceSaver relies on when the system is edited.
     */
    private VirtualCenter addVirtualCenter(CommonHostParameters hostParameters) {
        VirtualCenter virtualCenter = createAndSaveVirtualCenter(hostParameters);
        VirtualCenterSettings vcLogin = saveVirtualCenterConnectionInfo(hostParameters, virtualCenter.getHostId());
        virtualCenter.setSettings(vcLogin);
        VirtualCenterCollection.getInstance().add(virtualCenter);
        return virtualCenter;
    }

    /**
     * An InventoryUpdateException has its cause's stack trace printed and is rethrown as
     * AddSystemException with the same message; listening for inventory changes starts only after
     * a successful retrieval.
     */
    private void retrieveInventory(VirtualCenter virtualCenter) throws Exception {
        try {
            virtualCenter.retrieveInventory(session);
        } catch (InventoryUpdateException e) {
            Debug.printStackTrace(e.getCause());
            throw new AddSystemException(e.getMessage());
        }
        virtualCenter.continueListeningForInventoryChanges();
    }

    /**
     * The validator returns null for valid input; any non-null message aborts the add.
     */
    private void validateParameters(Parameters parameters) throws AddSystemException {
        VirtualCenterPerformanceValidator validator = new VirtualCenterPerformanceValidator(parameters);
        String errorMessage = validator.getErrorMessage();
        if (errorMessage != null) {
            throw new AddSystemException(errorMessage);
        }
    }

    /**
     * Hostname, username and password are read through Esx3ErdcParameters, and the rest straight
     * from the raw form keys. The UUID comes from the live communicator, so connectToVirtualCenter
     * must already have run. The same keys are written again in
     * VirtualCenterDataServiceSaver.updateSettings, so new settings need adding in both places.
     */
    private VirtualCenterSettings saveVirtualCenterConnectionInfo(CommonHostParameters commonParameters, Long virtualCenterId) {
        Parameters parameters = commonParameters.getParams();
        Esx3ErdcParameters params = createEsx3ErdcParams(parameters);
        VirtualCenterSettings settings = new VirtualCenterSettings();
        settings.setHostname(params.getHostname());
        settings.setUsername(params.getUsername());
        settings.setPassword(params.getPassword());
        settings.setEntityId(virtualCenterId);
        settings.setUuid(communicator.getVirtualCenterUUID());
        settings.setSyncronized(parameters.getBoolean("sync_enabled"));
        settings.setUseWmi(parameters.getBoolean("use-wmi"));
        settings.setWmiDomain(parameters.getString("wmi-domain"));
        settings.setWmiUsername(parameters.getString("wmi-username"));
        settings.setWmiPassword(parameters.getString("wmi-password"));
        settings.setUseAgent(parameters.getBoolean("use-agent"));
        settings.setAgentPort(parameters.getInteger("agent-port"));
        settings.setAgentUseSsl(parameters.getBoolean("agent-use-ssl"));
        settings.setLicensingUseGroupId(parameters.getLong("notify_license_violation"));
        settings.setAlertOnNewHosts(parameters.getBoolean("alert_on_new_host"));
        settings.setAlertProfileIdForNewHosts(parameters.getLong("alert_profile_host"));
        settings.setActionProfileIdForNewHosts(parameters.getLong("action_profile_host"));
        settings.setAlertOnNewVms(parameters.getBoolean("alert_on_new_vm"));
        settings.setAlertProfileIdForNewVms(parameters.getLong("alert_profile_vm"));
        settings.setActionProfileIdForNewVms(parameters.getLong("action_profile_vm"));
        settings.setAlertOnVmPoweredOn(parameters.getBoolean("alert_on_vm_power_on"));
        settings.setAlertProfileIdVmPoweredOn(parameters.getLong("alert_profile_vm_power_on"));
        settings.setActionProfileIdVmPoweredOn(parameters.getLong("action_profile_vm_power_on"));
        InstanceSaverCollection.save(settings, session);
        return settings;
    }

    /**
     * The system type is set before the host is saved, so it is stored as a VMware object. The
     * identifying fields are then copied into a new VirtualCenter, which is marked monitored.
     */
    private VirtualCenter createAndSaveVirtualCenter(CommonHostParameters parameters) {
        UptimeHost host = createNewHost(parameters, session);
        host.setSystemType(EntityTypes.SystemType.VmwareObject);
        saveVirtualCenter(host, parameters);
        VirtualCenter vc = new VirtualCenter();
        vc.setHostId(host.getHostId());
        vc.setHostname(host.getHostname());
        vc.setDisplayName(host.getDisplayName());
        vc.setEntityGroupId(host.getEntityGroupId());
        vc.setErdcBaseId(host.getErdcBaseId());
        vc.setMonitored(true);
        return vc;
    }

    /**
     * Delegates to the inherited saveNewSystem with a null argument, an empty id set and the
     * VirtualCenterErdc class name.
     */
    private void saveVirtualCenter(UptimeHost host, CommonHostParameters parameters) {
        saveNewSystem(parameters, null, new TreeSet<Long>(), host, VirtualCenterErdc.class.getCanonicalName()
                , session
        );
    }

    /**
     * Loads the ErdcBase whose class-to-run equals the given class name.
     */
    private ErdcBase getErdcBase(String erdcClassName) {
        ErdcBaseByClassToRunLoader erdcBaseLoader = new ErdcBaseByClassToRunLoader();
        erdcBaseLoader.setClassToRun(erdcClassName);
        return erdcBaseLoader.load(session);
    }

    /**
     * Replaces the communicator field with one configured from the form's connection parameters.
     */
    private void createEsx3Communicator(CommonHostParameters parameters) {
        Parameters params = parameters.getParams();
        Esx3ErdcParameters esx3ErdcParameters = createEsx3ErdcParams(params);
        communicator = new Esx3Communicator();
        communicator.setParameters(esx3ErdcParameters);
    }

    private Esx3ErdcParameters createEsx3ErdcParams(Parameters params) {
        return new Esx3ErdcParameters(params);
    }

    /**
     * Any exception from openSession becomes an AddSystemException with a fixed message; otherwise
     * the method returns true.
     */
    private boolean connectToVirtualCenter(CommonHostParameters hostParameters) throws AddSystemException {
        createEsx3Communicator(hostParameters);
        try {
            communicator.openSession();
            return true;
        } catch (Exception e) {
            throw new AddSystemException("Unable to connect to Virtual Center.");
        }
    }
}
