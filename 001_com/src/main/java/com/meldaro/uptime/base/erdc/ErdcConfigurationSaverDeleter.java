/*
 * Writes a whole ErdcConfiguration and its dependents, or removes them, through one Session set
 * beforehand. save stores the configuration row first. Then, for action profiles, alert profiles,
 * request parameters, retained parameters and simple rules in that order, it deletes every
 * existing row with the configuration's id and inserts the current in-memory items, so afterwards
 * the stored rows reflect the object's collections. delete works the other way round: dependent
 * tables first, the configuration row last.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameterSaver;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameterSaver;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.base.rule.ERDCSimpleRuleSaver;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ErdcConfigurationSaverDeleter {

    /**
     * Must be set before save or delete, since every saver and deleter here takes its connector
     * from it.
     */
    private Session session;

    public void setSession(Session session) {
        this.session = session;
    }

    public void save(ErdcConfiguration erdcConfiguration) {
        // Runs before the dependent steps, which all read erdcConfiguration.getId() for their
        // configuration_id.
        saveErdcConfiguration(erdcConfiguration);
        updateActionProfiles(erdcConfiguration);
        updateAlertProfiles(erdcConfiguration);
        updateRequestParameters(erdcConfiguration);
        updateRetainedParameters(erdcConfiguration);
        updateSimpleRules(erdcConfiguration);
    }

    private void saveErdcConfiguration(ErdcConfiguration erdcConfiguration) {
        ErdcConfigurationSlimSaver saver = new ErdcConfigurationSlimSaver();
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(erdcConfiguration);
        saver.execute();
    }

    private void updateSimpleRules(ErdcConfiguration erdcConfiguration) {
        Long configurationId = erdcConfiguration.getId();
        // Existing rules are removed first, so rules dropped from the list disappear from storage,
        // and the remaining ones are inserted fresh.
        deleteDependentObjects(configurationId, "simple_rule");
        List<ERDCSimpleRule> rules = erdcConfiguration.getSimpleRules();
        saveSimpleRules(configurationId, rules);
    }

    /**
     * Clears the id on the caller's own rule object, so after save its earlier id is gone; the row
     * that id named was removed just before.
     */
    private void ensureInsert(ERDCSimpleRule simpleRule) {
        simpleRule.setRuleId(null);
    }

    private void saveSimpleRules(Long configurationId, List<ERDCSimpleRule> rules) {
        // One saver carries the configuration id and is reused, with only the rule swapped on each
        // pass.
        ERDCSimpleRuleSaver saver = new ERDCSimpleRuleSaver();
        saver.setConfigurationId(configurationId);
        for (ERDCSimpleRule rule : rules) {
            ensureInsert(rule);
            saver.setSimpleRule(rule);
            saver.save(session);
        }
    }

    private void updateRetainedParameters(ErdcConfiguration erdcConfiguration) {
        Long configurationId = erdcConfiguration.getId();
        deleteDependentObjects(configurationId, "erdc_retained_parameter");
        List<ErdcRetainedParameter> retainedParameters = erdcConfiguration.getRetainedParameters();
        saveRetainedParameters(configurationId, retainedParameters);
    }

    /**
     * As with rules, the id is cleared on the caller's object before it is saved again.
     */
    private void ensureInsert(ErdcRetainedParameter erdcRetainedParameter) {
        erdcRetainedParameter.setId(null);
    }

    private void saveRetainedParameters(Long configurationId,
                                        List<ErdcRetainedParameter> retainedParameters) {
        ErdcRetainedParameterSaver saver = new ErdcRetainedParameterSaver();
        saver.setConfigurationId(configurationId);
        for (ErdcRetainedParameter retainedParameter : retainedParameters) {
            ensureInsert(retainedParameter);
            saver.setRetainedParameter(retainedParameter);
            saver.save(session);
        }
    }

    private void updateRequestParameters(ErdcConfiguration erdcConfiguration) {
        deleteDependentObjects(erdcConfiguration.getId(), "erdc_request_parameter");
        List<ErdcRequestParameter> requestParameters = erdcConfiguration.getRequestParameters();
        saveRequestParameters(erdcConfiguration.getId(), requestParameters);
    }

    private void updateActionProfiles(ErdcConfiguration erdcConfiguration) {
        // Action profile memberships are replaced the same delete-then-insert way, using
        // ErdcConfigurationActionProfileMembership rows.
        deleteDependentObjects(erdcConfiguration.getId(), "erdc_action_profiles");
        saveActionProfilesMemberhips(erdcConfiguration);
    }

    private void updateAlertProfiles(ErdcConfiguration erdcConfiguration) {
        Long configId = erdcConfiguration.getId();
        // Alert profiles are reduced to their ids and handed to
        // ErdcConfigurationAlertProfileUpdater, which deletes from erdc_alert_profiles itself
        // before inserting.
        Set<Long> freshAlertProfileIds = getAlertProfileIds(erdcConfiguration);
        ErdcConfigurationAlertProfileUpdater updater = new ErdcConfigurationAlertProfileUpdater(
                configId, freshAlertProfileIds);
        updater.save(session);
    }

    /**
     * Collected into a HashSet, so profiles sharing an id produce one membership row, and any
     * profiles with a null id add a single null entry.
     */
    private Set<Long> getAlertProfileIds(ErdcConfiguration erdcConfiguration) {
        Set<AlertProfile> alertProfiles = erdcConfiguration.getAlertProfiles();
        Set<Long> alertProfileIds = new HashSet<Long>();
        for (AlertProfile alertProfile : alertProfiles) {
            Long id = alertProfile.getId();
            alertProfileIds.add(id);
        }
        return alertProfileIds;
    }

    private void saveRequestParameters(Long configurationId,
                                       List<ErdcRequestParameter> requestParameters) {
        ErdcRequestParameterSaver saver = new ErdcRequestParameterSaver();
        saver.setConfigurationId(configurationId);
        for (ErdcRequestParameter requestParameter : requestParameters) {
            ensureInsert(requestParameter);
            saver.setRequestParameter(requestParameter);
            saver.save(session);
        }
    }

    private void ensureInsert(ErdcRequestParameter requestParameter) {
        requestParameter.setId(null);
    }

    /**
     * Removes the rows of the given table whose configuration_id equals the id; every dependent
     * table named in this class is keyed by that column.
     */
    private void deleteDependentObjects(Long configurationId, String dependentTable) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable(dependentTable);
        deleter.setDependentColumn("configuration_id");
        deleter.setDependentId(configurationId);
        deleter.execute();
    }

    private void saveActionProfilesMemberhips(ErdcConfiguration erdcConfiguration) {
        Set<ActionProfile> actionProfiles = erdcConfiguration.getActionProfiles();
        // A single saver is reused for all memberships, and setObjectToSave replaces the row
        // before each execute.
        InstanceSaver<ErdcConfigurationActionProfileMembership> saver = getActionProfilesMembershipSaver();
        for (ActionProfile actionProfile : actionProfiles) {
            saver.setObjectToSave(createActionProfileMembership(erdcConfiguration, actionProfile));
            saver.execute();
        }
    }

    private InstanceSaver<ErdcConfigurationActionProfileMembership> getActionProfilesMembershipSaver() {
        InstanceSaver<ErdcConfigurationActionProfileMembership> saver =
            new InstanceSaver<ErdcConfigurationActionProfileMembership>(
                new ErdcConfigurationActionProfileMembershipMetaData());
        saver.setConnectorFromSession(session);
        return saver;
    }

    private ErdcConfigurationActionProfileMembership createActionProfileMembership(
            ErdcConfiguration erdcConfiguration, ActionProfile actionProfile) {
        ErdcConfigurationActionProfileMembership membership = new ErdcConfigurationActionProfileMembership();
        membership.setErdcConfigurationId(erdcConfiguration.getId());
        membership.setActionProfileId(actionProfile.getId());
        return membership;
    }

    /**
     * A null id returns without touching storage. Dependents go first because at least
     * erdc_action_profiles has a foreign key on erdc_configuration.id, as declared in
     * ErdcConfigurationActionProfileMembershipMetaData.
     */
    public void delete(Long configurationId) {
        if (configurationId == null) {
            return;
        }
        deleteDependentObjects(configurationId, "erdc_alert_profiles");
        deleteDependentObjects(configurationId, "erdc_action_profiles");
        deleteDependentObjects(configurationId, "erdc_request_parameter");
        deleteDependentObjects(configurationId, "erdc_retained_parameter");
        deleteDependentObjects(configurationId, "simple_rule");
        deleteErdcConfiguration(configurationId);
    }

    /**
     * Removes the configuration row by primary key, using the same metadata that saving uses.
     */
    private void deleteErdcConfiguration(Long id) {
        InstanceDeleter<ErdcConfiguration> deleter = new InstanceDeleter<ErdcConfiguration>(
                new ErdcConfigurationMetaData());
        deleter.setConnectorFromSession(session);
        deleter.setId(id);
        deleter.execute();
    }
}
