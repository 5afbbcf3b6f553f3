/*
 * Turns one command's parameter map into a saved ERDC instance, or deletes one. populate only
 * stores the parameters. save(session) then loads the instance by id or creates it, and copies the
 * form fields when the command type is "save". It may swap the instance for a copy, then attaches
 * the base, host, retained parameters, rules, profiles and request parameters, each loaded on the
 * same session, and persists the result. For a new instance aimed at a service group, the saved
 * instance's id becomes a master id of that group and the instance itself is then deleted. Fields
 * carry state from the populate steps into the save steps.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.erdc.Copy;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcTargetType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.event.erdc.ErdcCurrentStatusSaver;
import com.meldaro.uptime.base.notification.ActionProfileByInstanceListLoader;
import com.meldaro.uptime.base.notification.ActionProfileLoader;
import com.meldaro.uptime.base.notification.AlertProfileByInstanceListLoader;
import com.meldaro.uptime.base.notification.AlertProfileLoader;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.servicegroup.ServiceGroupLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.database.Session;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Both save(session) and delete(session) read the parameters stored by populate, so populate has
 * to run first.
 */
public class DataServiceErdcInstanceSaver extends DataServiceSaver {

    private ErdcInstance instance;
    private Long erdcBaseId;
    private Long entityId;
    /**
     * Keyed by parameter id, with the raw form value. TreeMap makes later iteration go in
     * ascending id order. The test in this package reads it directly.
     */
    protected Map<Long, String> requestParameterMap = new TreeMap<Long, String>();
    private List<Long> retainedParameterIds;
    private List<ERDCSimpleRule> rules;
    /**
     * One loader is shared by the rule, retained-parameter and request-parameter steps. Each use
     * sets the parameter id again before load, so no id carries over between calls.
     */
    private ErdcParameterLoader loader = new ErdcParameterLoader();
    private Long alertProfileId;
    private Long actionProfileId;
    private Long serviceGroupId;
    /**
     * Set from "cloneinstance" only inside populateBasicProperties, so it is only filled in for a
     * "save" command.
     */
    private boolean needToClone;
    private Parameters commandElements;

    @Override
    public void populate(Parameters commandElements) {
        // Parsing waits until save(session) because loading an existing instance needs a session.
        this.commandElements = commandElements;
    }

    private void populateErdcInstance(Parameters commandElements, Session session) {  
        // getId turns a missing id and an id of 0 alike into null, so both cases build a new
        // ErdcInstance.
        Long id = getId(commandElements);
        if (id == null) {
            instance = new ErdcInstance();
        } else {
            instance = getInstance(session, id);
        }
        String commandType = commandElements.getCommandType();
        // For any other command type the instance is loaded or created, but no form field is
        // copied onto it.
        if ("save".equals(commandType)) {
            populateBasicProperties(commandElements);
            populateActionAndAlertProperties(commandElements);
            popluateMonitoringProperties(commandElements);
            populateEntityIdAndServiceGroupId(commandElements);
            populateErdcBaseId(commandElements);
            populateRequestParameters(commandElements);
            populateRetainedParameters(commandElements);
        } 

    }

    private ErdcInstance getInstance(Session session, Long id) {
        ErdcInstanceLoader erdcInstanceLoader = new ErdcInstanceLoader();
		erdcInstanceLoader.setErdcInstanceId(id);
		return erdcInstanceLoader.load(session);
    }
 
    private void populateRetainedParameters(Parameters commandElements) {
        RetainedParametersBuilder builder = new RetainedParametersBuilder();
        builder.build(commandElements);
        retainedParameterIds = builder.getParameterIdList();
        rules = builder.getRuleList();
    }

    protected void populateRequestParameters(Parameters commandElements) {
    	// Cleared first, so ids from an earlier call on this saver do not survive. The test checks
    	// this with key 9999.
    	requestParameterMap.clear();
        for (String key : commandElements.keySet()) {
            if (key.startsWith("erdc_request.parameter_id_")) {
                // 26 is the length of the "erdc_request.parameter_id_" prefix. For example,
                // "erdc_request.parameter_id_9999" leaves "9999".
                String id = key.substring(26);
                String value = commandElements.get(key);
                try {
                    // Null or empty values are skipped. A suffix that is not a number throws
                    // NumberFormatException in new Long and is skipped by the catch.
                    if (value != null && !value.equals(""))
                        requestParameterMap.put(new Long(id), value);
                } catch (NumberFormatException nfe) {
                    continue;
                }
            }
        }
    }

    private void populateErdcBaseId(Parameters commandElements) {
        erdcBaseId = commandElements.getLong("erdc_instance.erdc_base_id");
    }

    public void populateEntityIdAndServiceGroupId(Parameters commandElements) {
        // A missing or unknown type value makes getTargetType give null. That clears both ids, the
        // same as Unassigned.
        Integer targetTypeValue = commandElements.getInt("erdc_instance.targetType");
        ErdcTargetType targetType = ErdcTargetType.getTargetType(targetTypeValue);
        Long target = commandElements.getLong("erdc_instance.target");
        if (targetType == null || targetType == ErdcTargetType.Unassigned) {
            entityId = null;
            serviceGroupId = null;
        } else if (targetType == ErdcTargetType.System) {
            entityId = target;
        } else if (targetType == ErdcTargetType.ServiceGroup && isNew()) {
            serviceGroupId = target;
        }
    }

    private boolean isNew() {
        return instance.getId() == null;
    }

    /**
     * The timeout falls back to 0 when absent. Monitored is true only when the value is exactly 1.
     */
    public void popluateMonitoringProperties(Parameters commandElements) {
        ErdcConfiguration configuration = instance.getConfiguration();
        configuration.setCheckInterval(new Seconds(commandElements.getInt("timing.check_interval")));
        configuration.setRecheckInterval(commandElements.getInt("timing.recheck_interval"));
        configuration.setTimeout(commandElements.getLong("timing.timeout", 0L));
        instance.setMonitored(commandElements.getInt("timing.erdc_instance_monitored") == 1);
        configuration.setMaxRechecks(commandElements.getInt("timing.max_rechecks"));
        configuration.setTimePeriodId(commandElements.getLong("time_period_id"));
    }

    public void populateBasicProperties(Parameters commandElements) {
        instance.setName(commandElements.getString("erdc_instance.name"));
        instance.setDescription(commandElements.getString("erdc_instance.description"));
        instance.setTargetType(commandElements.getInt("erdc_instance.targetType"));
        // Decides whether save(session) replaces the loaded instance with a copy.
        needToClone = commandElements.getBoolean("cloneinstance");
    }

    public void populateActionAndAlertProperties(Parameters commandElements) {
        ErdcConfiguration configuration = instance.getConfiguration();
        configuration.setAlertInterval(commandElements.getInt("alerting.alert_interval"));
        // Each alert flag is true only for the value 1. Any other value, or a missing one, gives
        // false.
        configuration.setAlertOnCritical(commandElements.getInt("alerting.alert_on_critical") == 1);
        configuration.setAlertOnRecovery(commandElements.getInt("alerting.alert_on_recovery") == 1);
        configuration.setAlertOnWarning(commandElements.getInt("alerting.alert_on_warning") == 1);
        configuration.setAlertOnUnknown(commandElements.getInt("alerting.alert_on_unknown") == 1);
        configuration.setNotificationEnabled(commandElements.getInt("alerting.notification") == 1);
        // These ids are only stored here. The matching profiles are loaded and added later, in
        // saveProfiles.
        alertProfileId = commandElements.getLong("alert_profile_id");
        actionProfileId = commandElements.getLong("action_profile_id");
    }

    @Override
    public void save(Session session) {
        // One status saver serves both the clone branch and the new-instance branch, and both
        // write on the caller's session.
        ErdcCurrentStatusSaver statusSaver = new ErdcCurrentStatusSaver();
        statusSaver.setSession(session);
        populateErdcInstance(commandElements, session);
    	
        // The copy replaces instance, with host check off and its own copied configuration. Every
        // later step, including isNew below, works on the copy.
        if (needToClone) {
            ErdcInstance clonedInstance = Copy.createCopyFromInstanceAndSlimHost(instance,
                    instance.getUptimeHost(), instance.getName());
            clonedInstance.setHostCheck(false);
            clonedInstance.setConfiguration(Copy.configuration(instance
                    .getConfiguration()));
            instance = clonedInstance;
            ErdcCurrentStatus status = new ErdcCurrentStatus();
            statusSaver.save(status);
            instance.setCurrentStatus(status);
        }

        if (isNew()) {
            ErdcCurrentStatus status = new ErdcCurrentStatus();
            statusSaver.save(status);
            instance.setCurrentStatus(status);
        }

        // Base and host are set after any cloning so they land on the instance that gets saved.
        // getHost gives null when entityId is null, which clears the host for Unassigned or
        // service-group targets.
        ErdcBase erdcBase = getErdcBase(session);
        instance.getConfiguration().setErdcBase(erdcBase);

        UptimeHost host = getHost(session);
        instance.setUptimeHost(host);

        // Both steps empty the configuration's lists and rebuild them from what
        // populateRetainedParameters parsed.
        saveRetainedParameters(session);
        saveRules(session);

        saveProfiles(session);
        
        addRequestParametersToConfiguration(session);

        // Captured before erdcSaver.save because isNew reads the instance id. The group step below
        // uses the id read after saving.
        boolean newInstance = isNew();
        ErdcInstanceSaver erdcSaver = new ErdcInstanceSaver();
        erdcSaver.setSession(session);
        erdcSaver.save(instance);

        // The saved instance's id is added to the group as a master id, the group is saved, and
        // then the standalone instance is deleted.
        if (addingToServiceGroup()) {
            instance.setTargetType(ErdcTargetType.ServiceGroup);
            ServiceGroup group = getServiceGroup(session, serviceGroupId);
            group.addMasterId(instance.getId());
            saveServiceGroup(session, group);
            ErdcInstanceDeleter deleter = new ErdcInstanceDeleter();
            deleter.setSession(session);
            deleter.setErdcInstance(instance);
            deleter.delete();
        }

        // A first run is scheduled only for an instance that was new and is not being folded into
        // a service group.
        if (newInstance && !addingToServiceGroup()) {
            instance.scheduleFirstRunNow();
        }

    }

    /**
     * True once any service group id is set. populateEntityIdAndServiceGroupId sets it only for a
     * new instance with a ServiceGroup target.
     */
    public boolean addingToServiceGroup() {
        return serviceGroupId != null;
    }
 
    private ServiceGroup getServiceGroup(Session session, Long serviceGroupId) {
        ServiceGroupLoader groupLoader = new ServiceGroupLoader();
        groupLoader.setId(serviceGroupId);       
        return groupLoader.load(session);
    }

    private void saveServiceGroup(Session session, ServiceGroup group) {
        ServiceGroupDeletingSaver serviceGroupSaver = new ServiceGroupDeletingSaver();
        serviceGroupSaver.setSession(session);
        serviceGroupSaver.setServiceGroup(group);
        serviceGroupSaver.save();
        
    }

    /**
     * On clone, the alert and action profile sets are replaced by those of the instance named in
     * "clonemasterid". The single profile chosen on the form is then added on top of them.
     */
    private void saveProfiles(Session session) {
        ErdcConfiguration configuration = instance.getConfiguration();
        if (needToClone) {
            Long templateErdcId = commandElements.getLong("clonemasterid");
            AlertProfileByInstanceListLoader alertListLoader = new AlertProfileByInstanceListLoader();
            alertListLoader.setErdcId(templateErdcId);
            configuration.setAlertProfiles((Set) alertListLoader.execute());

            ActionProfileByInstanceListLoader actionListLoader = new ActionProfileByInstanceListLoader();
            actionListLoader.setErdcId(templateErdcId);
            configuration.setActionProfiles((Set) actionListLoader.execute());
        }

        if (alertProfileId != null) {
            AlertProfileLoader alertProfileLoader = new AlertProfileLoader();
            alertProfileLoader.setId(alertProfileId);
            configuration.addAlertProfile(alertProfileLoader.load(session));
        }

        if (actionProfileId != null) {
            ActionProfileLoader actonProfileLoader = new ActionProfileLoader();
            actonProfileLoader.setId(actionProfileId);
            configuration.addActionProfile(actonProfileLoader.load(session));
        }
    }

    /**
     * A rule is kept only when it has both a literal and a temporary parameter id. Its parameter
     * is loaded by that id before the rule is added.
     */
    private void saveRules(Session session) {
        instance.getConfiguration().getSimpleRules().clear();
        for (ERDCSimpleRule rule : rules) {
            Long temporaryParameterId = rule.getTemporaryParameterId();
            if (rule.getLiteral() != null && temporaryParameterId != null) {
                loader.setParameterId(temporaryParameterId);
                rule.setParameter(loader.load(session));
                instance.getConfiguration().getSimpleRules().add(rule);
            }
        }
    }

    private void saveRetainedParameters(Session session) {
        instance.getConfiguration().getRetainedParameters().clear();
        for (Long parmId : retainedParameterIds) {
            loader.setParameterId(parmId);
            ErdcRetainedParameter retainedParm = new ErdcRetainedParameter();
            retainedParm.setParameter(loader.load(session));
            instance.getConfiguration().getRetainedParameters().add(retainedParm);
        }
    }
    
    /**
     * Ids whose parameter loads as null are dropped. Each kept one pairs the loaded parameter with
     * the form value from requestParameterMap.
     */
    private void addRequestParametersToConfiguration(Session session) {
    	instance.getConfiguration().getRequestParameters().clear();
        for (Long key : requestParameterMap.keySet()) {
            loader.setParameterId(key);
            ErdcParameter parameter = loader.load(session);
            if (parameter != null) {
                ErdcRequestParameter requestParameter = new ErdcRequestParameter();
                requestParameter.setParameter(parameter);
                requestParameter.setValue(requestParameterMap.get(key));
                instance.getConfiguration().addRequestParameter(requestParameter);
            }
        }
    }

    /**
     * No entity id means no host, so a null is set on the instance.
     */
    private UptimeHost getHost(Session session) {
        if (entityId == null) {
            return null;
        }
        UptimeHostLoader loader = new UptimeHostLoader();
        loader.setId(entityId);
        return loader.load(session);
    }


    private ErdcBase getErdcBase(Session session) {
        ErdcBaseLoader baseLoader = new ErdcBaseLoader();
        baseLoader.setErdcBaseId(erdcBaseId);
        return baseLoader.load(session);
    }

    /**
     * Loads by the stored id. If nothing is found, nothing is deleted.
     */
    @Override
    public void delete(Session session) {
        instance = getInstance(session, getId(commandElements));
        if (instance != null) {
            ErdcInstanceDeleter erdcDeleter = new ErdcInstanceDeleter();
            erdcDeleter.setSession(session);
            erdcDeleter.setErdcInstance(instance);
            erdcDeleter.delete();
        }
    }


    public ErdcInstance getInstance() {
        return instance;
    }

    public void setInstance(ErdcInstance instance) {
        this.instance = instance;
    }

    public Long getEntityId() {
        return entityId;
    }
}
