/*
 * Applies edits and deletions for an existing host entity, driven by request parameters. populate
 * must run first: it copies the request values into fields, trims the hostname, fills in a default
 * entity group and detects HMC hosts. save then loads the stored host and checks three gates in
 * order: a license check when the host becomes monitored, an HMC connection test, and name
 * validation when a name changed. Only when all three pass does it write the host and then update
 * topology, HMC request parameters, NetFlow state, the license file and service groups. A failed
 * gate does not throw; it sets a flag, and getLastResult turns that flag into a one-row error
 * result.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.entity.creator.NameValidator;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ConfigurationErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameterMetaData;
import com.meldaro.uptime.base.netflow.IsNetFlowEnabledLoader;
import com.meldaro.uptime.base.netflow.NetFlowElement;
import com.meldaro.uptime.base.servicegroup.AncestorServiceGroupsByEntityGroupLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.MyInfrastructureEntityGroupLoader;
import com.meldaro.uptime.erdc.lpar.LparHmcConnector;
import com.meldaro.uptime.license.HostCensusInfo;
import com.meldaro.uptime.license.LicenseManager;
import com.meldaro.uptime.license.LicenseProxyCommandExecutor;
import com.meldaro.uptime.license.LicenseValidityChecker;
import com.meldaro.uptime.topology.FlattenedTopologyUpdater;

import java.util.Collection;

public class UptimeHostDataServiceSaver extends DataServiceSaver {

    private Long hostId;
    private String displayName;
    private String hostname;
    private String description;
    private String custom1;
    private String custom2;
    private String custom3;
    private String custom4;
    private int numProcs;
    private boolean monitored = false;
    private Long entityGroupId;
    /**
     * These error flags are set during save and read by hasErrors and getErrorMessage. Each starts
     * false, and nothing in this class resets them.
     */
    private boolean licenseViolation = false;
    private boolean nameViolation = false;
    private boolean proxyError = false;
    private boolean hmcViolation = false;
    /**
     * Holds the connector's error text from a failed HMC connection test. getErrorMessage returns
     * it as the reported message.
     */
    private String hmcErrorMessage;
    private Long replicationGroupId;
    /**
     * The validator is created only when a name changed. nameViolation can only become true after
     * this field is set, so getErrorMessage never reads it while it is unset.
     */
    private NameValidator nameValidator;

    /**
     * Set by populate from the request's entity type and subtype. It decides whether the four hmc
     * fields are read, tested and stored.
     */
    private boolean isHmc = false;
    private String hmcHostname;
    private String hmcManagedServer;
    private String hmcUsername;
    private String hmcPassword;
    private boolean netflowEnabled;

    @Override
    public void populate(Parameters commandElements) {
        hostId = getId(commandElements);
        displayName = commandElements.getString("display_name");
        hostname = commandElements.getString("hostname");
        // Only the hostname is trimmed; the display name is kept and compared exactly as sent.
        if (hostname != null) {
            hostname = hostname.trim();
        }
        description = commandElements.getString("description");
        custom1 = commandElements.getString("custom1");
        custom2 = commandElements.getString("custom2");
        custom3 = commandElements.getString("custom3");
        custom4 = commandElements.getString("custom4");
        numProcs = commandElements.getInt("num_procs_to_retrieve");
        replicationGroupId = commandElements.getLong("replication_group_id");
        monitored = commandElements.getBoolean("monitored");
        netflowEnabled = commandElements.getBoolean("netflow_enabled");
        // A request without entity_group_id still gets a group here, so the host is never left
        // without a group id.
        entityGroupId = getEntityGroupId(commandElements);
        Long entityTypeId = commandElements.getLong("entity_type_id");
        Long entitySubtypeId = commandElements.getLong("entity_subtype_id");
        // Decides HMC handling before the HMC fields are read, so those fields are filled only for
        // HMC hosts.
        isHmc = isHmc(entityTypeId, entitySubtypeId);
        if (isHmc) {
            populateHmcParameters(commandElements);
        }
    }

    /**
     * Returns the requested group id. When the request has none, it returns the id of the group
     * loaded by MyInfrastructureEntityGroupLoader.
     */
    private Long getEntityGroupId(Parameters commandElements) {
        Long inputGroupId = commandElements.getLong("entity_group_id");
        if (inputGroupId == null) {
            MyInfrastructureEntityGroupLoader loader = new MyInfrastructureEntityGroupLoader();
            EntityGroup rootGroup = loader.load();
            return rootGroup.getId();
        }

        return inputGroupId;
    }

    @Override
    public void save(Session session) {
        // Loads the stored host. The original group id is read before any setter runs, so a move
        // to another group can still be detected at the end.
        UptimeHostLoader loader = new UptimeHostLoader();
        loader.setId(hostId);
        UptimeHost host = loader.load(session);
        Long originalEntityGroupId = host.getEntityGroupId();

        // The license check runs only on a false-to-true change of monitored. An early return
        // leaves the stored host unchanged and leaves licenseViolation, and possibly proxyError,
        // set.
        if (switchedToMonitored(host) && !licenseCheckSucceeds(host)) {
            return;
        }
        // The HMC connection is tested before anything is written, so bad credentials stop the
        // whole update.
        if (isHmc) {
            hmcViolation = !isHmcValid();
            if (hmcViolation) {
                return;
            }
        }
        // When both names match the stored ones, validation is skipped and nameViolation stays
        // false.
        if (hostnameOrDisplayNameChanged(host)) {
            nameValidator = new NameValidator();
            nameViolation = !nameValidator.areNamesValid(hostname, displayName, hostId);
        } 
        // Every field taken from the request replaces the stored value, whether or not it changed.
        if (!nameViolation) { 
            host.setDisplayName(displayName);
            host.setHostname(hostname);
            host.setDescription(description);
            host.setCustom1(custom1);
            host.setCustom2(custom2);
            host.setCustom3(custom3);
            host.setCustom4(custom4);
            host.setMonitored(monitored);
            host.setNumProcsToGet(numProcs);
            host.setReplicationGroupId(replicationGroupId);
            host.setEntityGroupId(entityGroupId);
            UptimeHostSaver saver = new UptimeHostSaver();
            saver.setSession(session);
            saver.save(host);
            // The flattened topology is rebuilt in the same session, after the host row is saved.
            FlattenedTopologyUpdater updater = new FlattenedTopologyUpdater();
            updater.save(session);
            if (isHmc) {
                updateHmcParameters(session);
            }
            // NetFlow state is changed only for hosts whose system type is Node; for other hosts
            // the netflow_enabled input has no effect.
            if (isNode(host)) {
                updateNetFlowStatus(session, hostId, netflowEnabled);
            }
            LicenseManager.reloadLicenseFile();
            // Compares the group id captured before the setters with the requested one, so service
            // groups are touched only on a real move.
            updateServiceGroups(session, originalEntityGroupId, entityGroupId);
        }
    }

    /**
     * Acts only when the requested state differs from the stored one. Enabling when no element
     * exists inserts one, and disabling when one exists deletes it. When the states match, nothing
     * happens, so repeated saves add no duplicate rows.
     */
    private void updateNetFlowStatus(Session session, Long entityId, boolean netflowEnabled) {
        boolean previousNetFlowStatus = isNetFlowEnabled(session, entityId);
        if (netflowEnabled && !previousNetFlowStatus) {
            registerNetFlowStatus(session, entityId);
        }
        else if (!netflowEnabled && previousNetFlowStatus) {
            removeNetFlowStatus(session, entityId);
        }
    }

    private void registerNetFlowStatus(Session session, Long entityId) {
        NetFlowElement netFlowElement = new NetFlowElement();
        netFlowElement.setEntityId(entityId);
        InstanceSaverCollection.save(netFlowElement, session);
    }
    /**
     * Deletes the netflow_element rows whose entity_id equals the given entity id, through
     * CascadingDeleter on the session's connector.
     */
    private void removeNetFlowStatus(Session session, Long entityId) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentColumn("entity_id");
        deleter.setDependentId(entityId);
        deleter.setDependentTable("netflow_element");
        deleter.execute();
    }

    private boolean isNetFlowEnabled(Session session, Long entityId) {
        IsNetFlowEnabledLoader loader = new IsNetFlowEnabledLoader();
        loader.setEntityId(entityId);
        return loader.load(session);
    }

    private boolean isNode(UptimeHost host) {
        return EntityTypes.SystemType.Node == host.getSystemType();
    }

    /**
     * True only when the stored host is unmonitored and the request sets monitored. Unmonitoring a
     * host, or saving an already monitored one, skips the license check.
     */
    private boolean switchedToMonitored(UptimeHost host) {
        return !host.isMonitored() && monitored;
    }

    private boolean hostnameOrDisplayNameChanged(UptimeHost host) {
        return !host.getHostname().equals(hostname) || !host.getDisplayName().equals(displayName);
    }

    /**
     * Both the old and the new group are processed, because the host leaves one ancestor chain and
     * joins another. For example, moving from group 3 to group 7 re-saves the ancestor service
     * groups of 3 and then those of 7.
     */
    private void updateServiceGroups(Session session,
            Long originalEntityGroupId,
            Long entityGroupId) {
        if (!originalEntityGroupId.equals(entityGroupId)) {
            updateServiceGroupsFor(originalEntityGroupId, session);
            updateServiceGroupsFor(entityGroupId, session);
        }
    }

    /**
     * Loads the service groups that are ancestors of the given entity group and runs one reused
     * ServiceGroupDeletingSaver over each. An empty collection does nothing.
     */
    private void updateServiceGroupsFor(Long entityGroupId, Session session) {
        AncestorServiceGroupsByEntityGroupLoader loader = new AncestorServiceGroupsByEntityGroupLoader();
        loader.setEntityGroupId(entityGroupId);
        Collection<ServiceGroup> serviceGroups = loader.load(session);
        ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
        saver.setSession(session);
        for (ServiceGroup serviceGroup : serviceGroups) {
            saver.setServiceGroup(serviceGroup);
            saver.save();
        }
    }


    /**
     * Writes the same four HMC values into both the performance instance and the configuration
     * instance of this host.
     */
    private void updateHmcParameters(Session session) {
        ErdcInstance perf = loadPerformanceErdc(session);
        saveHmcParameters(perf, session); 
        
        ErdcInstance config = loadConfigurationErdc(session);
        saveHmcParameters(config, session); 
    }
    
    /**
     * Connects with the four HMC values from the request. On failure it keeps the connector's
     * error message and returns false.
     */
    private boolean isHmcValid() {
        LparHmcConnector connector = new LparHmcConnector(hmcHostname, hmcManagedServer, hmcUsername, hmcPassword);
        if (!connector.connect()) {
            hmcErrorMessage = connector.getErrorMessage();
            return false;
        }
        return true;
    }

    private void populateHmcParameters(Parameters commandElements) {
        this.hmcHostname = commandElements.getString("hmc_hostname");
        this.hmcManagedServer = commandElements.getString("hmc_managed_server");
        this.hmcUsername = commandElements.getString("hmc_username");
        this.hmcPassword = commandElements.getString("hmc_password");
    }

    /**
     * Reads the instance's configuration once, then saves four named request parameters through a
     * single saver.
     */
    private void saveHmcParameters(ErdcInstance instance, Session session) {
        ErdcConfiguration configuration = instance.getConfiguration(); 
        InstanceSaver<ErdcRequestParameter> saver = new InstanceSaver<ErdcRequestParameter>(new ErdcRequestParameterMetaData());
        saver.setConnectorFromSession(session);
        saveErdcRequestParameter(configuration, saver, hmcHostname, "hmc-hostname");
        saveErdcRequestParameter(configuration, saver, hmcManagedServer, "managed-server");
        saveErdcRequestParameter(configuration, saver, hmcUsername, "hmc-username");
        saveErdcRequestParameter(configuration, saver, hmcPassword, "hmc-password");
    }

    /**
     * Looks up the parameter by name in the configuration, sets its new value and saves it. The
     * shared saver is given a new object on each call.
     */
    private void saveErdcRequestParameter(ErdcConfiguration configuration, InstanceSaver<ErdcRequestParameter> saver, String value, String parameterName) {
        ErdcRequestParameter requestParameter = configuration.getRequestParameterByName(parameterName);
        requestParameter.setValue(value);
        saver.setObjectToSave(requestParameter);
        saver.execute();
    }

    /**
     * The configuration loader works through the session's connector and execute(), while the
     * performance loader below takes the session in load(). Both are keyed by hostId.
     */
    private ErdcInstance loadConfigurationErdc(Session session) {
        ConfigurationErdcInstanceByEntityLoader configLoader = new ConfigurationErdcInstanceByEntityLoader();
        configLoader.setEntityId(hostId); 
        configLoader.setConnectorFromSession(session);
        ErdcInstance config = configLoader.execute();
        return config;
    }

    private ErdcInstance loadPerformanceErdc(Session session) {
        PerformanceErdcInstanceByEntityLoader perfLoader = new PerformanceErdcInstanceByEntityLoader();
        perfLoader.setEntityId(hostId); 
        ErdcInstance perf = perfLoader.load(session);
        return perf;
    }

    /**
     * The census info combines the request's hostname with the stored system type and subtype. A
     * UI-only instance asks the monitoring station; any other instance uses the local license
     * checker. Either kind of failure sets licenseViolation.
     */
    private boolean licenseCheckSucceeds(UptimeHost host) {
        HostCensusInfo hostCensusInfo = new HostCensusInfo(hostname, host.getSystemType(), host.getSubType(), true);

        UptimeConfig configuration = Uptime.getConfiguration();
        if (configuration.isUiOnlyInstance()) {
            // When the proxy call throws, proxyError and licenseViolation are both set.
            // getErrorMessage then reports the proxy text, because it checks proxyError later.
            if (canVerifyLicenseOnMonitoringStation(hostCensusInfo)) {
                return true;
            }
            licenseViolation = true;
            return false;
        }
        LicenseValidityChecker licenseChecker = LicenseManager.checker();
        if (licenseChecker.licenseWillBeViolated(hostCensusInfo)) {
            licenseViolation = true;
            return false;
        }
        return true;
    }

    /**
     * Inverts the proxy's violation answer. Any exception, including one from the proxy call,
     * counts as a failed check.
     */
    private boolean canVerifyLicenseOnMonitoringStation(HostCensusInfo hostCensusInfo) {
        try {
            return !LicenseProxyCommandExecutor.licenseWillBeViolated(hostCensusInfo);
        } catch (Exception e) {
            proxyError = true;
            return false;
        }
    }

    @Override
    public void delete(Session session) {
        UptimeHostDeleter deleter = new UptimeHostDeleter();
        deleter.setSession(session);
        deleter.setHostId(hostId);
        deleter.delete();
        // The license file is reloaded after the delete, just as it is after a successful save.
        LicenseManager.reloadLicenseFile();
    }

    @Override
    public DataServiceResultSet getLastResult() {
        // An error yields a single row whose result column holds the message; otherwise the base
        // class result is returned.
        if (hasErrors()) {
            BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
            resultSet.makeNewRow();
            resultSet.setValue("result", getErrorMessage());
            return resultSet;
        }
        return super.getLastResult();
    }

    public boolean hasErrors() {
        return licenseViolation || nameViolation || proxyError || hmcViolation;
    }

    /**
     * Later checks overwrite earlier ones, so the precedence is hmc, then proxy, then name, then
     * license. If no flag is set, the result is an empty string. For example, a proxy failure sets
     * both licenseViolation and proxyError, and the proxy message is returned.
     */
    public String getErrorMessage() {
        String errorMessage = "";

        if (licenseViolation) {
            errorMessage = "Setting this entity as monitored will violate the current license";
        }
        if (nameViolation) {
            errorMessage = nameValidator.getErrorMessage();
        }
        if (proxyError) {
            errorMessage = "Error communicating with the Monitoring Station (check UI-Only Instance configuration parameters)";
        }
        if (hmcViolation) {
            errorMessage = hmcErrorMessage; 
        }

        return errorMessage; 
    }

    @Override
    public String getName() {
        return "ENTITY";
    }

    /**
     * Both ids must match exactly: type 1 and subtype 11. A null for either gives false, because
     * Long.equals(null) is false.
     */
    private boolean isHmc(Long entityTypeId, Long entitySubtypeId) {
        return Long.valueOf(1L).equals(entityTypeId) && Long.valueOf(11L).equals(entitySubtypeId);
    }

}
