/*
 * Moves a host's performance and configuration collection instances over to a target collection
 * base that each subclass names, then updates the host record to point at that base.
 * changeToTarget is the only entry point. It stores the session, the target base id and the target
 * base's parameter definitions in fields, and the private helpers read these fields, so none of
 * the helpers work before it has run. For each of the two instances, the request parameters are
 * rebuilt from the subclass's connection mapping plus any fs-include/fs-exclude values already
 * set, and the result is saved. A rescan and the subclass hook then run, in that order.
 */
package com.meldaro.uptime.base.command.switchbase;

import com.meldaro.uptime.base.command.ErdcConfigurationRunner;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcConfigurationSaverDeleter;
import com.meldaro.uptime.base.erdc.instance.ConfigurationErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterListLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class WindowsCollectionMethod {

    /**
     * Raw command input; subclasses read it only through getInput and getBooleanInput.
     */
    private final Parameters userInput;
    protected Session session;
    /**
     * Parameter definitions of the target base keyed by name; null until changeToTarget fills it.
     */
    protected Map<String, ErdcParameter> referenceParameters;
    private Long targetErdcBaseId;

    public WindowsCollectionMethod(Parameters userInput) {
        this.userInput = userInput;
    }

    protected abstract EntitySubTypes.SubType getSubType();

    protected abstract String getErdcBaseName();

    protected abstract boolean shouldRescanConfig();

    protected abstract Map<String, String> getVariableToUserInputMap(ErdcConfiguration configuration);

    protected abstract void postChangeHook(Long entityId);

    /**
     * The order matters: the base id must be stored before getReferenceParameters, which filters
     * by it, and both must be in place before any request is built, since createRequest reads
     * them.
     */
    public void changeToTarget(Session session, Long entityId) {
        this.session = session;
        ErdcBase targetErdcBase = getTargetErdcBase();
        this.targetErdcBaseId = targetErdcBase.getErdcBaseId();
        this.referenceParameters = getReferenceParameters();

        ErdcInstance performanceErdc = getPerformanceErdc(entityId);
        populateTargetErdcBaseSettings(performanceErdc);
        ErdcInstance configurationErdc = getConfigurationErdc(entityId);
        populateTargetErdcBaseSettings(configurationErdc);
        // Runs only after both instances have been saved against the target base.
        updateEntitySubTypeAndDefiningErdcBaseId(entityId);

        // The subclass decides; the WMI variant returns true, so its configuration is run again
        // straight after the switch.
        if (shouldRescanConfig()) {
            rescanConfiguration(entityId);
        }

        // The hook runs last, after all saves and the optional rescan.
        postChangeHook(entityId);
    }

    private void rescanConfiguration(Long entityId) {
        ErdcConfigurationRunner runner = new ErdcConfigurationRunner();
        runner.setHostId(entityId);
        runner.runConfigurationErdc(session);
    }

    /**
     * Points the instance's configuration at the target base, replaces its request parameters and
     * persists it through the session.
     */
    private void populateTargetErdcBaseSettings(ErdcInstance memberErdc) {
        ErdcConfiguration configuration = memberErdc.getConfiguration();
        configuration.setErdcBaseId(targetErdcBaseId);
        addTargetParameters(configuration);
        saveErdcConfiguration(configuration);
    }

    private void addTargetParameters(ErdcConfiguration configuration) {
        // The new list is built in full from the current parameters before it replaces them, so
        // old file system values can still be read while it is being built.
        List<ErdcRequestParameter> inputs = getRequestParameters(configuration);
        configuration.setRequestParameters(inputs);
    }

    /**
     * The result holds the connection parameters first, then the carried-over file system
     * settings; every other old parameter is dropped.
     */
    private List<ErdcRequestParameter> getRequestParameters(ErdcConfiguration configuration) {
        Long erdcConfigId = configuration.getId();
        List<ErdcRequestParameter> inputs = new ArrayList<ErdcRequestParameter>();
        // Taken from the configuration's parameters as they were before the switch.
        Map<String, ErdcRequestParameter> previousRequestParameters = getRequestParameterNampMap(configuration);

        inputs.addAll(createConnectionRequestParameters(configuration));

        Collection<ErdcRequestParameter> fileSystemSettings = getFileSystemRequests(erdcConfigId, previousRequestParameters);
        inputs.addAll(fileSystemSettings);
        return inputs;
    }

    // Carries the previously configured file system include/exclude settings over to the new configuration
    private Collection<ErdcRequestParameter> getFileSystemRequests(Long erdcConfigId, Map<String, ErdcRequestParameter> previousRequest) {
        // Fixed set of ten names; a name with no previous value yields no request, so a host that
        // only had fs-exclude1 and fs-include2 set gets exactly two file system requests.
        String[] fileSystemParameters = {
                "fs-exclude1", "fs-exclude2", "fs-exclude3", "fs-exclude4", "fs-exclude5",
                "fs-include1", "fs-include2", "fs-include3", "fs-include4", "fs-include5"
        };
        Collection<ErdcRequestParameter> fsRequests = new ArrayList<ErdcRequestParameter>();
        for (String fsParameter : fileSystemParameters) {
            ErdcRequestParameter fsSetting = previousRequest.get(fsParameter);
            if (fsSetting != null) {
                String value = fsSetting.getValue();
                fsRequests.add(createRequest(erdcConfigId, fsParameter, value));
            }
        }
        return fsRequests;
    }

    /**
     * One request per mapping entry, with the entry's key as the parameter name and its value as
     * the stored value, all tied to this configuration's id.
     */
    private Collection<ErdcRequestParameter> createConnectionRequestParameters(ErdcConfiguration configuration) {
        List<ErdcRequestParameter> requests = new ArrayList<ErdcRequestParameter>();
        Map<String, String> userInputMapping = getVariableToUserInputMap(configuration);

        Set<Map.Entry<String, String>> mappings = userInputMapping.entrySet();
        for (Map.Entry<String, String> mapping : mappings) {
            String parameterName = mapping.getKey();
            String value = mapping.getValue();
            Long erdcConfigId = configuration.getId();
            requests.add(createRequest(erdcConfigId, parameterName, value));
        }

        return requests;
    }

    /**
     * Keyed by parameter name; if two parameters share a name, the later one in the list replaces
     * the earlier one.
     */
    private Map<String, ErdcRequestParameter> getRequestParameterNampMap(ErdcConfiguration configuration) {
        Map<String, ErdcRequestParameter> requests = new HashMap<String, ErdcRequestParameter>();
        for (ErdcRequestParameter input : configuration.getRequestParameters()) {
            requests.put(input.getName(), input);
        }
        return requests;
    }


    /**
     * The definition is looked up by name in the target base's reference map, so the new request
     * is bound to the target base's parameter rather than the one the old request used.
     */
    private ErdcRequestParameter createRequest(Long erdcConfigurationId, String parameterName, String value) {
        ErdcRequestParameter erdcRequestParameter = new ErdcRequestParameter();
        erdcRequestParameter.setConfigurationId(erdcConfigurationId);
        ErdcParameter parameter = referenceParameters.get(parameterName);
        erdcRequestParameter.setParameter(parameter);
        erdcRequestParameter.setValue(value);
        return erdcRequestParameter;
    }

    /**
     * Loads every parameter defined for the target base and indexes it by name; a repeated name
     * keeps the last one loaded.
     */
    private Map<String, ErdcParameter> getReferenceParameters() {
        ErdcParameterListLoader loader = new ErdcParameterListLoader();
        loader.setConnectorFromSession(session);
        loader.setErdcBaseId(targetErdcBaseId);
        List<ErdcParameter> execute = loader.execute();
        Map<String, ErdcParameter> parameters = new HashMap<String, ErdcParameter>();
        for (ErdcParameter erdcParameter : execute) {
            parameters.put(erdcParameter.getName(), erdcParameter);
        }
        return parameters;
    }

    private ErdcInstance getConfigurationErdc(Long entityId) {
        ConfigurationErdcInstanceByEntityLoader loader = new ConfigurationErdcInstanceByEntityLoader();
        loader.setEntityId(entityId);
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    /**
     * A host known as a VMware object only has its base id changed and keeps its subtype; any
     * other host is loaded fresh and gets both the subclass subtype and the base id.
     */
    private void updateEntitySubTypeAndDefiningErdcBaseId(Long entityId) {

        VmwareObject vmwareObject = getVmwareObjectAssociatedWithEntityId(entityId);

        if (vmwareObject == null) {
            UptimeHost entity = loadEntity(entityId);
            entity.setSystemSubType(getSubType());
            entity.setErdcBaseId(targetErdcBaseId);
            InstanceSaverCollection.save(entity, session);
        } else {
            UptimeHost entity = vmwareObject.getUptimeHost();
            entity.setErdcBaseId(targetErdcBaseId);
            InstanceSaverCollection.save(entity, session);
        }
    }

    /**
     * Looked up in the shared VirtualCenterCollection instance; a null result means the entity has
     * no VMware object there.
     */
    private VmwareObject getVmwareObjectAssociatedWithEntityId(Long entityId) {
        return VirtualCenterCollection.getInstance()
                .getVmwareObjectByEntityId(entityId);
    }

    private UptimeHost loadEntity(Long entityId) {
        UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
        loader.setId(entityId);
        return loader.load(session);
    }


    /**
     * The base is found by the name the subclass returns, e.g. "ERDCwmi" for the WMI variant.
     */
    private ErdcBase getTargetErdcBase() {
        ErdcBaseByNameLoader loader = new ErdcBaseByNameLoader();
        loader.setName(getErdcBaseName());
        return loader.load(session);
    }

    private ErdcInstance getPerformanceErdc(Long entityId) {
        PerformanceErdcInstanceByEntityLoader loader = new PerformanceErdcInstanceByEntityLoader();
        loader.setEntityId(entityId);
        return loader.load(session);
    }

    private void saveErdcConfiguration(ErdcConfiguration configuration) {
        ErdcConfigurationSaverDeleter saver = new ErdcConfigurationSaverDeleter();
        saver.setSession(session);
        saver.save(configuration);
    }

    /**
     * Returns the named string field from the command input.
     */
    protected String getInput(String field) {
        return userInput.getString(field);
    }

    /**
     * Returns the named boolean field from the command input.
     */
    protected boolean getBooleanInput(String field) {
        return userInput.getBoolean(field);
    }

}
