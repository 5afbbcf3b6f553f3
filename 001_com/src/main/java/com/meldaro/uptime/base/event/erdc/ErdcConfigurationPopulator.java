/*
 * Fills a loaded configuration with its related records, using the session held by the Populator
 * base, which must be set first. It loads the erdc base, the action profiles through their
 * membership rows, optionally the alert profiles, and then the request parameters, retained
 * parameters and simple rules. Each child list is selected by its configuration_id column and
 * passed, item by item, through its own populator on the same session before it is attached. A
 * null configuration is ignored.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcConfigurationActionProfileMembership;
import com.meldaro.uptime.base.erdc.ErdcConfigurationActionProfileMembershipMetaData;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameterMetaData;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameterPopulator;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameterMetaData;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameterPopulator;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.ActionProfileLoader;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.base.rule.ERDCSimpleRulePopulator;
import com.meldaro.uptime.base.rule.ErdcSimpleRuleMetaData;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Populator;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.List;

public class ErdcConfigurationPopulator extends Populator<ErdcConfiguration> {
    /**
     * ErdcConfigurationLoader sets this; when it is false, the configuration's alert profiles are
     * left untouched.
     */
    private boolean populateAlertProfiles = true;

    @Override
    public void populate(ErdcConfiguration configuration) {
        if (configuration == null) {
            return;
        }

        addInErdcBase(configuration);
        addInActionProfiles(configuration);
        if (populateAlertProfiles) {
            addInAlertProfiles(configuration);
        }
        addInRequestParameters(configuration);
        addInRetainedParameters(configuration);
        addInSimpleRules(configuration);
    }

    private void addInErdcBase(ErdcConfiguration configuration) {
        ErdcBaseLoader loader = new ErdcBaseLoader();
        loader.setErdcBaseId(configuration.getErdcBaseId());
        configuration.setErdcBase(loader.load(session));
    }

    private void addInAlertProfiles(ErdcConfiguration configuration) {
        AlertProfilesByConfigurationIdLoader loader = new AlertProfilesByConfigurationIdLoader();
        loader.setConfigurationId(configuration.getId());
        configuration.setAlertProfiles(loader.load(session));
    }

    /**
     * The list is cleared first, so populating the same configuration twice does not duplicate
     * profiles. There is one ActionProfile load per membership row, in the order the loader
     * returns them.
     */
    private void addInActionProfiles(ErdcConfiguration configuration) {
        configuration.getActionProfiles().clear();
        List<ErdcConfigurationActionProfileMembership> memberships = loadErdcConfigActionProfileMemberships(configuration);
        for (ErdcConfigurationActionProfileMembership membership: memberships) {
            ActionProfile actionProfile = loadActionProfile(membership.getActionProfileId());
            configuration.addActionProfile(actionProfile);
        }
    }

    /**
     * Every rule is populated before the list is attached, so readers of the configuration get
     * fully loaded rules.
     */
    private void addInSimpleRules(ErdcConfiguration configuration) {
        List<ERDCSimpleRule> rules = getDependentObjects(configuration.getId(), new ErdcSimpleRuleMetaData());
        populateSimpleRules(rules);
        configuration.setSimpleRules(rules);
    }

    private void addInRetainedParameters(ErdcConfiguration configuration) {
        List<ErdcRetainedParameter> retainedParameters = getDependentObjects(configuration.getId(), new ErdcRetainedParameterMetaData());
        populateRetainedParameters(retainedParameters);
        configuration.setRetainedParameters(retainedParameters);
    }

    private void addInRequestParameters(ErdcConfiguration configuration) {
        Long configurationId = configuration.getId();
        List<ErdcRequestParameter> requestParameters = getDependentObjects(configurationId, new ErdcRequestParameterMetaData());
        populateRequestParameters(requestParameters);
        configuration.setRequestParameters(requestParameters);
    }

    /**
     * The element type T is not checked against the metadata, so the caller's declared list type
     * must match the rows the metadata maps. Rows are selected by configuration_id equal to
     * configurationId.
     */
    private <T> List<T>  getDependentObjects(Long configurationId, TableMetaData metaData) {
        CascadingLoader<T> dependentLoader = new CascadingLoader<T>(metaData);
        dependentLoader.setConnectorFromSession(session);
        dependentLoader.setDependentId(configurationId);
        dependentLoader.setDependentColumn("configuration_id");
        return dependentLoader.execute();
    }

    /**
     * One populator, bound to this session, is reused for every rule.
     */
    private void populateSimpleRules(List<ERDCSimpleRule> simpleRules) {
        ERDCSimpleRulePopulator populator = new ERDCSimpleRulePopulator();
        populator.setSession(session);
        for (ERDCSimpleRule rule : simpleRules) {
            populator.populate(rule);
        }
    }

    private void populateRetainedParameters(List<ErdcRetainedParameter> retainedParameters) {
        ErdcRetainedParameterPopulator populator = new ErdcRetainedParameterPopulator();
        populator.setSession(session);
        for (ErdcRetainedParameter retainedParameter : retainedParameters) {
            populator.populate(retainedParameter);
        }
    }

    private void populateRequestParameters(List<ErdcRequestParameter> requestParameters) {
        ErdcRequestParameterPopulator erdcParameterPopulator = new ErdcRequestParameterPopulator();
        erdcParameterPopulator.setSession(session);
        for (ErdcRequestParameter requestParameter : requestParameters) {
            erdcParameterPopulator.populate(requestParameter);
        }
    }

    private ActionProfile loadActionProfile(Long actionProfileId) {
        ActionProfileLoader loader = new ActionProfileLoader();
        loader.setId(actionProfileId);
        return loader.load(session);
    }

    /**
     * This is the same configuration_id query as getDependentObjects, but typed directly to
     * membership rows.
     */
    private List<ErdcConfigurationActionProfileMembership> loadErdcConfigActionProfileMemberships(ErdcConfiguration configuration) {
        CascadingLoader<ErdcConfigurationActionProfileMembership> loader = new CascadingLoader<ErdcConfigurationActionProfileMembership>(new ErdcConfigurationActionProfileMembershipMetaData());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("configuration_id");
        loader.setDependentId(configuration.getId());
        return loader.execute();
    }

    public void setPopulateAlertProfiles(boolean populateAlertProfiles) {
        this.populateAlertProfiles = populateAlertProfiles;
    }
}
