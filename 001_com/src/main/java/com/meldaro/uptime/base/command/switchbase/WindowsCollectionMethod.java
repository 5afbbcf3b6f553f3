/*
 * Switches one host from its current collection base to a target base chosen by a subclass,
 * reusing the host's existing performance and configuration instances. changeToTarget runs the
 * whole flow on one session supplied by the caller. It resolves the target base and its parameter
 * definitions, then rebuilds, re-points and saves each instance's configuration. Next it updates
 * the host's subtype and base id, optionally reruns configuration collection, and calls the
 * subclass hook last. The session, target base id and reference-parameter map are held in fields
 * between these steps, so every private helper relies on changeToTarget having set them first.
 */
package com.meldaro.uptime.base.command.switchbase;

import com.meldaro.uptime.base.command.ErdcConfigurationRunner;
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
import com.meldaro.uptime.base.erdcloader.ErdcBaseByClassLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class WindowsCollectionMethod {
    protected Session session;
    /**
     * Parameter definitions of the target base keyed by name, filled once per changeToTarget;
     * createRequest resolves every rebuilt request against this map.
     */
    protected Map<String, ErdcParameter> referenceParameters;
    /**
     * Set from the resolved target base and written into both instance configurations and the host
     * record.
     */
    private Long targetErdcBaseId;
    private Parameters userInput;
    
    public WindowsCollectionMethod(Parameters userInput) {
        this.userInput = userInput;
    }

    protected abstract long getSubTypeId();

    protected abstract String getErdcBaseClassName();
    
    protected abstract boolean shouldRescanConfig();
    
    protected abstract Map<String, String> getVariableToUserInputMap(ErdcConfiguration configuration);
    
    protected abstract void postChangeHook(Long entityId);
    
    /**
     * The order matters: targetErdcBaseId must be assigned before getReferenceParameters, whose
     * loader filters by it. referenceParameters must be filled before either populate call,
     * because createRequest reads it. Both configurations are saved before the host record is
     * changed.
     */
    public void changeToTarget(Session session, Long entityId) {
        this.session = session;
        ErdcBase targetErdcBase = getTargetErdcBase();
        targetErdcBaseId = targetErdcBase.getErdcBaseId();
        referenceParameters = getReferenceParameters();
        
        ErdcInstance performanceErdc = getPerformanceErdc(entityId);
        populateTargetErdcBaseSettings(performanceErdc);

        ErdcInstance configurationErdc = getConfigurationErdc(entityId);
        populateTargetErdcBaseSettings(configurationErdc);
        updateEntitySubType(entityId);
        if (shouldRescanConfig()) { // This step can be viewed as optional.
        	rescanConfiguration(entityId);
        }
        postChangeHook(entityId);
    }

    private void rescanConfiguration(Long entityId) {
        ErdcConfigurationRunner runner = new ErdcConfigurationRunner();
        runner.setHostId(entityId);
        runner.runConfigurationErdc(session);
	}

	/**
	 * Each instance's configuration is pointed at the target base, given a rebuilt parameter list
	 * and saved at once, in that order.
	 */
	private void populateTargetErdcBaseSettings(ErdcInstance memberErdc) {
        ErdcConfiguration configuration = memberErdc.getConfiguration();
        configuration.setErdcBaseId(targetErdcBaseId);
        addTargetParameters(configuration);
        saveErdcConfiguration(configuration);
    }

    private void addTargetParameters(ErdcConfiguration configuration) {
        List<ErdcRequestParameter> inputs = getRequestParameters(configuration);
        configuration.setRequestParameters(inputs);
    }

    /**
     * The new list replaces the old one entirely and keeps only three groups: cfgcheck when it was
     * "true", the subclass connection values, and any fs-include or fs-exclude entries. For
     * example, old entries cfgcheck=true, fs-exclude2 and some other setting yield cfgcheck, the
     * connection values and fs-exclude2; the other setting is not carried over.
     */
    private List<ErdcRequestParameter> getRequestParameters(ErdcConfiguration configuration) {
        Long erdcConfigId = configuration.getId();
        List<ErdcRequestParameter> inputs = new ArrayList<ErdcRequestParameter>();
        Map<String, ErdcRequestParameter> previousRequestParameters = getRequestParameterNampMap(configuration);
        if (hasConfigCheckFlag(previousRequestParameters)) {
            inputs.add(createRequest(erdcConfigId, "cfgcheck", "true"));
        }
        inputs.addAll(createConnectionRequestParameters(configuration));
        Collection<ErdcRequestParameter> fileSystemSettings = getFileSystemRequests(erdcConfigId, previousRequestParameters);
        inputs.addAll(fileSystemSettings);
        return inputs;
    }
    
    /**
     * Only these ten fixed names are checked; a name absent from the previous parameters is
     * skipped. Present values are copied as they were, but the definition is looked up again
     * against the target base.
     */
    private Collection<ErdcRequestParameter> getFileSystemRequests(Long erdcConfigId,
            Map<String, ErdcRequestParameter> previousRequest) {
        String[] fileSystemParameters = { "fs-exclude1", "fs-exclude2", "fs-exclude3",
                "fs-exclude4", "fs-exclude5", "fs-include1", "fs-include2", "fs-include3", "fs-include4",
                "fs-include5" };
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
     * One request per entry of the subclass map, so that map's iteration order sets the order of
     * these requests.
     */
    private Collection<ErdcRequestParameter> createConnectionRequestParameters(
            ErdcConfiguration configuration) {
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
     * Indexes the current parameters by name; if two share a name, the later one in the list wins.
     */
    private Map<String, ErdcRequestParameter> getRequestParameterNampMap(ErdcConfiguration configuration) {
        Map<String, ErdcRequestParameter> requests = new HashMap<String, ErdcRequestParameter>();
        for (ErdcRequestParameter input : configuration.getRequestParameters()) {
            requests.put(input.getName(), input);
        }
        return requests;
    }

    /**
     * Only the exact string "true" keeps the flag; a missing entry or any other value drops
     * cfgcheck from the new list.
     */
    private boolean hasConfigCheckFlag(Map<String, ErdcRequestParameter> previousRequestParameters) {
        ErdcRequestParameter configCheck = previousRequestParameters.get("cfgcheck");
        return (configCheck != null && "true".equals(configCheck.getValue()));
    }

    /**
     * The definition comes from referenceParameters by name; for a name the target base does not
     * define, the map lookup gives null and that is what is set.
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
     * Loads the target base's parameter definitions through the session and indexes them by name,
     * with a later duplicate replacing an earlier one.
     */
    private Map<String, ErdcParameter> getReferenceParameters(){
        
        ErdcParameterListLoader loader = new ErdcParameterListLoader();
        loader.setConnectorFromSession(this.session);
        loader.setErdcBaseId(this.targetErdcBaseId);
        List<ErdcParameter> execute = (List<ErdcParameter>) loader.execute();
        Map<String, ErdcParameter> parameters = new HashMap<String, ErdcParameter>();
        for(ErdcParameter erdcParameter : execute){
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

    private void updateEntitySubType(Long entityId) {
        UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
        loader.setId(entityId);
        UptimeHost entity = loader.load(session);
        long subTypeId = getSubTypeId();
        // The long subtype id is narrowed to int for the host record; the WMI value 12 fits
        // unchanged.
        entity.setHostSubtypeId((int) subTypeId);
        entity.setErdcBaseId(targetErdcBaseId);
        
        InstanceSaverCollection.save(entity, session);
    }

    private ErdcBase getTargetErdcBase() {
        ErdcBaseByClassLoader loader = new ErdcBaseByClassLoader();
        loader.setClassName(getErdcBaseClassName());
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
     * Reads from the Parameters given at construction, not from the session or the stored
     * configuration.
     */
    protected String getInput(String field) {
    	return this.userInput.getString(field);
    }
    
    protected boolean getBooleanInput(String field) {
    	return this.userInput.getBoolean(field);
    }
}
