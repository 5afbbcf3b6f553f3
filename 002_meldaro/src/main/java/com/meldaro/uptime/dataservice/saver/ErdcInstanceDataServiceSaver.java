/*
 * Builds an ERDC instance from submitted form values and hands it to a page saver, or deletes an
 * existing instance. `populate` only stores the Parameters, so it must be called before `save` or
 * `delete`, which both read them. `save` loads or creates the instance and copies the form fields
 * into it and its configuration. It then rebuilds the retained parameters, rules and request
 * parameters through one shared ErdcParameterLoader. Finally it passes the instance, a page mode
 * and an optional service group id to ErdcInstancePageSaver. Fields such as the profile id lists,
 * `rules` and `serviceGroupId` carry values from the populate steps to the later save steps.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcTargetType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameterTable;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.ActionProfileByInstanceListLoader;
import com.meldaro.uptime.base.notification.ActionProfileSlimBulkLoader;
import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.AlertProfileByInstanceListLoader;
import com.meldaro.uptime.base.notification.AlertProfileSlimBulkLoader;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.ErdcPageMode;
import com.meldaro.uptime.erdc.custom.page.ErdcInstancePageImplementation;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ErdcInstanceDataServiceSaver extends DataServiceSaver {

    /**
     * Mask value for password fields: when a password-type parameter comes back with exactly this
     * text, the stored request parameter is reused instead of being overwritten with the mask.
     */
    private static final String UNCHANGED_PASSWORD = "*******";
    private ErdcInstance instance;
    /**
     * Keyed by parameter id, so a TreeMap makes `addRequestParametersToConfiguration` load
     * parameters in ascending id order; it is protected so the test can read it.
     */
    protected Map<Long, String> requestParameterMap = new TreeMap<Long, String>();
    private List<Long> retainedParameterIds;
    private List<ERDCSimpleRule> rules;
    /**
     * One loader is shared by all the save steps; each use calls `setParameterId` before `load`.
     */
    private final ErdcParameterLoader loader = new ErdcParameterLoader();
    private List<Long> alertProfileIds;
    private List<Long> actionProfileIds;
    /**
     * Set only when a new instance targets a service group; a non-null value is what
     * `addingToServiceGroup` reports.
     */
    private Long serviceGroupId;
    private Parameters commandElements;

    @Override
    public void populate(Parameters commandElements) {
        // No work happens here; loading and copying wait until `save`, when a Session is
        // available.
        this.commandElements = commandElements;
    }

    /**
     * With no id a blank instance is created, otherwise the stored one is loaded; only the "save"
     * command type copies form fields over it, so other command types keep the loaded values.
     */
    private void populateErdcInstance(Parameters commandElements, Session session) {
        Long id = getErdcInstanceId(commandElements);

        if (id == null) {
            instance = new ErdcInstance();
        } else {
            instance = getInstance(session, id);

        }
        String commandType = commandElements.getCommandType();

        if ("save".equals(commandType)) {

            // `populateProfiles` must run after `populateActionAndAlertProperties`, because it
            // reads the profile id lists that step fills in.
            populateBasicProperties(commandElements);
            populateActionAndAlertProperties(commandElements);
            populateMonitoringProperties(commandElements);
            populateEntityIdAndServiceGroupId(commandElements);
            populateErdcBaseId(commandElements);
            populateRequestParameters(commandElements);
            populateRetainedParameters(commandElements);
            populateProfiles(session);
        }
    }

    /**
     * When cloning, the master instance is loaded instead, so the form values are written onto a
     * copy of the master's data.
     */
    private Long getErdcInstanceId(Parameters commandElements) {
        if (needToClone()) {
            return commandElements.getLong("clonemasterid");
        } else {
            return getId(commandElements);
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
        // Clearing first drops keys left from an earlier call, which the test checks.
        requestParameterMap.clear();
        for (String key : commandElements.keySet()) {
            if (key.startsWith("erdc_request.parameter_id_")) {
                // 26 is the length of the "erdc_request.parameter_id_" prefix, so
                // "erdc_request.parameter_id_9999" yields "9999"; a non-numeric suffix throws
                // NumberFormatException and the pair is skipped.
                String id = key.substring(26);
                String value = commandElements.get(key);
                try {
                    requestParameterMap.put(Long.valueOf(id), value);
                } catch (NumberFormatException e) {
                    // do nothing with the exception, skip this key/value pair.
                }
            }
        }
    }

    private void populateErdcBaseId(Parameters commandElements) {
        Long erdcBaseId = commandElements.getLong("erdc_instance.erdc_base_id");
        instance.getConfiguration().setErdcBaseId(erdcBaseId);
    }

    /**
     * A null or Unassigned target type clears both the entity id and the group; System sets the
     * entity id to the target; ServiceGroup records the group only for a new record, so editing an
     * existing instance with that type changes neither field.
     */
    public void populateEntityIdAndServiceGroupId(Parameters commandElements) {
        Integer targetTypeValue = commandElements.getInt("erdc_instance.targetType");
        ErdcTargetType targetType = ErdcTargetType.getTargetType(targetTypeValue);
        Long target = commandElements.getLong("erdc_instance.target");
        if (targetType == null || targetType == ErdcTargetType.Unassigned) {
            instance.setEntityId(null);
            serviceGroupId = null;
        } else if (targetType == ErdcTargetType.System) {
            instance.setEntityId(target);
        } else if (targetType == ErdcTargetType.ServiceGroup && isNew(commandElements)) {
            serviceGroupId = target;
        }
    }

    private boolean isNew(Parameters commandElements) {
        return getId(commandElements) == null;
    }

    public void populateMonitoringProperties(Parameters commandElements) {

        ErdcConfiguration configuration = instance.getConfiguration();
        Seconds checkInterval = getSeconds(commandElements, "timing.check_interval");
        configuration.setCheckInterval(checkInterval);
        Seconds recheckInterval = getSeconds(commandElements, "timing.recheck_interval");
        configuration.setRecheckInterval(recheckInterval);
        // A missing timeout defaults to 0.
        configuration.setTimeout(commandElements.getLong("timing.timeout", 0L));
        // Only the exact value 1 counts as true; any other value, including a missing one, gives
        // false.
        instance.setMonitored((commandElements.getInt("timing.erdc_instance_monitored")) == 1);

        configuration.setMaxRechecks(commandElements.getInt("timing.max_rechecks"));
        configuration.setTimePeriodId(commandElements.getLong("time_period_id"));
    }

    private Seconds getSeconds(Parameters commandElements, String key) {
        return new Seconds(commandElements.getInt(key));
    }

    public void populateBasicProperties(Parameters commandElements) {

        instance.setName(commandElements.getString("erdc_instance.name"));
        instance.setDescription(commandElements.getString("erdc_instance.description"));
        instance.setTargetTypeInteger(commandElements.getInt("erdc_instance.targetType"));
    }

    public void populateActionAndAlertProperties(Parameters commandElements) {

        ErdcConfiguration configuration = instance.getConfiguration();
        configuration.setAlertInterval(commandElements.getInt("alerting.alert_interval"));
        configuration.setAlertOnCritical((commandElements.getInt("alerting.alert_on_critical")) == 1);
        configuration.setAlertOnRecovery((commandElements.getInt("alerting.alert_on_recovery")) == 1);
        configuration.setAlertOnWarning((commandElements.getInt("alerting.alert_on_warning")) == 1);
        configuration.setAlertOnUnknown((commandElements.getInt("alerting.alert_on_unknown")) == 1);
        configuration.setNotificationEnabled((commandElements.getInt("alerting.notification")) == 1);
        // These id lists are consumed later by `populateProfiles`; an empty or null list there
        // falls back to the instance's current profiles.
        alertProfileIds = commandElements.getListOfLongs("alert_profile_ids");
        actionProfileIds = commandElements.getListOfLongs("action_profile_ids");
    }

    @Override
    public void save(Session session) {
        populateErdcInstance(commandElements, session);
        saveRetainedParameters(session);
        saveRules(session);
        addRequestParametersToConfiguration(session);

        ErdcInstancePageImplementation erdcPage = new ErdcInstancePageImplementation(instance, getPageMode(), serviceGroupId);
        ErdcInstancePageSaver saver = new ErdcInstancePageSaver();
        saver.setPageToSave(erdcPage);
        saver.save(session);
    }

    /**
     * Clone is checked first because a cloned instance already carries the master's id and would
     * otherwise be reported as Edit.
     */
    private ErdcPageMode getPageMode() {
        if (needToClone()) {
            return ErdcPageMode.Clone;
        }
        if (instance.getId() != null) {
            return ErdcPageMode.Edit;
        }
        return ErdcPageMode.Add;
    }

    private boolean needToClone() {
        return commandElements.getBoolean("cloneinstance");
    }

    public boolean addingToServiceGroup() {
        return serviceGroupId != null;
    }

    private void populateProfiles(Session session) {
        ErdcConfiguration configuration = instance.getConfiguration();
        configuration.setAlertProfiles(getAlertProfiles(session));
        configuration.setActionProfiles(getActionProfiles(session));
    }

    /**
     * Submitted ids win; with none, an existing instance keeps the profiles already linked to its
     * id, so an empty selection on edit does not clear them; a new instance gets an empty set.
     */
    private Collection<AlertProfile> getAlertProfiles(Session session) {
        if (alertProfileIds != null && !alertProfileIds.isEmpty()) {
            AlertProfileSlimBulkLoader loader = new AlertProfileSlimBulkLoader(alertProfileIds);
            return loader.execute(session);
        } else if (instance.getId() != null) {
            AlertProfileByInstanceListLoader actionListLoader = new AlertProfileByInstanceListLoader();
            actionListLoader.setErdcId(instance.getId());
            return actionListLoader.execute(session);
        }
        return Collections.emptySet();
    }

    /**
     * Same rule as for alert profiles, applied to action profiles.
     */
    private Collection<ActionProfile> getActionProfiles(Session session) {
        if (actionProfileIds != null && !actionProfileIds.isEmpty()) {
            ActionProfileSlimBulkLoader loader = new ActionProfileSlimBulkLoader(actionProfileIds);
            return loader.execute(session);
        } else if (instance.getId() != null) {
            ActionProfileByInstanceListLoader actionListLoader = new ActionProfileByInstanceListLoader();
            actionListLoader.setErdcId(instance.getId());
            return actionListLoader.execute(session);
        }
        return Collections.emptySet();
    }

    /**
     * Rules lacking a literal or a temporary parameter id are dropped; each kept rule gets the
     * parameter loaded by its temporary id.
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

    /**
     * Adds one retained parameter per id, in list order, after clearing the old ones.
     */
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
     * Ids whose parameter fails to load are skipped. A password field sent back as the mask keeps
     * its stored row; any other value becomes a new request parameter.
     */
    private void addRequestParametersToConfiguration(Session session) {
        ErdcConfiguration configuration = instance.getConfiguration();
        configuration.getRequestParameters().clear();
        for (Long key : requestParameterMap.keySet()) {
            loader.setParameterId(key);
            ErdcParameter parameter = loader.load(session);

            if (parameter == null) {
                continue;
            }

            String inputValue = requestParameterMap.get(key);
            if (unchangedPassword(parameter, inputValue)) {
                addExistingRequestParameterToConfiguration(configuration, parameter, session);
            } else {
                addNewRequestParameterToConfiguration(configuration, parameter, inputValue);
            }
        }
    }

    private boolean unchangedPassword(ErdcParameter parameter, String newValue) {
        return isPasswordParameter(parameter) && UNCHANGED_PASSWORD.equals(newValue);
    }

    private boolean isPasswordParameter(ErdcParameter erdcParameter) {
        GuiTypeKey guiType = erdcParameter.getGuiType();
        // A parameter counts as a password when its GUI type name is exactly "password".
        return guiType.getName().equals("password");
    }

    private void addExistingRequestParameterToConfiguration(ErdcConfiguration configuration,
            ErdcParameter parameter, Session session) {
        ErdcRequestParameter existingRequestParameter = loadExistingErdcRequestParameter(parameter, configuration, session);
        configuration.addRequestParameter(existingRequestParameter);
    }

    private void addNewRequestParameterToConfiguration(ErdcConfiguration configuration,
            ErdcParameter parameter, String newValue) {
        ErdcRequestParameter requestParameter = new ErdcRequestParameter();
        requestParameter.setParameter(parameter);
        requestParameter.setValue(newValue);
        configuration.addRequestParameter(requestParameter);
    }

    /**
     * Looks up the stored request parameter by parameter id and configuration id, then re-attaches
     * the loaded ErdcParameter object. Both ids are unboxed when bound, so the configuration must
     * already have an id.
     */
    private ErdcRequestParameter loadExistingErdcRequestParameter(final ErdcParameter parameter, final ErdcConfiguration config, Session session) {

        InstanceLoader<ErdcRequestParameter> requestParameterLoader = new InstanceLoader<ErdcRequestParameter>(new ErdcRequestParameterTable()) {

            @Override
            protected String getWhereClause() {
                return "where erdc_parameter_id = ? and configuration_id = ?";
            }

            @Override
            protected void bindVariables(PreparedStatement stmt) throws SQLException {
                stmt.setLong(1, parameter.getId());
                stmt.setLong(2, config.getId());
            }
        };

        ErdcRequestParameter existingRequestParameter = requestParameterLoader.execute(session);
        existingRequestParameter.setParameter(parameter);
        return existingRequestParameter;
    }

    @Override
    public void delete(Session session) {
        // Loads by the submitted id; when no instance is found, nothing is deleted.
        instance = getInstance(session, getId(commandElements));
        if (instance != null) {
            ErdcInstanceDeleter erdcDeleter = new ErdcInstanceDeleter();
            erdcDeleter.setSession(session);
            erdcDeleter.setErdcInstance(instance);
            erdcDeleter.delete();
        }
    }

    protected ErdcInstance getInstance() {
        return instance;
    }

    public void setInstance(ErdcInstance instance) {
        this.instance = instance;
    }

    public Long getEntityId() {
        return instance.getEntityId();
    }

    @Override
    public String getName() {
        return "ERDC_INSTANCE";
    }
}
