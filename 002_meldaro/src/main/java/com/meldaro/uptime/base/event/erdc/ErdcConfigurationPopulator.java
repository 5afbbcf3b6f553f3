/*
 * Fills a configuration that was loaded without its relations: its base, its action and alert
 * profiles, its request and retained parameters and its simple rules. Each child list is read by
 * the configuration's id through the configuration_id column. Each row is then passed to its own
 * populator on the same session, the session field from Populator, which must be set before
 * populate. The two flags let a caller skip the action and alert profile queries, while the other
 * relations are loaded for any non-null configuration.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcActionProfileMembershipTable;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcConfigurationActionProfileMembership;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameterPopulator;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameterTable;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameterPopulator;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameterTable;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.ActionProfileLoader;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.base.rule.ERDCSimpleRulePopulator;
import com.meldaro.uptime.base.rule.SimpleRuleTable;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Populator;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.List;

public class ErdcConfigurationPopulator extends Populator<ErdcConfiguration> {

    private boolean populateActionProfiles = true;
    private boolean populateAlertProfiles = true;
    
    @Override
    public void populate(ErdcConfiguration configuration) {
        // A null configuration is left alone rather than failing.
        if (configuration == null)
            return;
        addInErdcBase(configuration);
        if (populateActionProfiles)
            addInActionProfiles(configuration);
        if (populateAlertProfiles)
            addInAlertProfiles(configuration);
        addInRequestParameters(configuration);
        addInRetainedParameters(configuration);
        addInSimpleRules(configuration);
    }

    private void addInErdcBase(ErdcConfiguration configuration) {
        ErdcBaseLoader loader = new ErdcBaseLoader();
        // The base is looked up by the id stored on the configuration and replaces whatever base
        // object it held.
        loader.setErdcBaseId(configuration.getErdcBaseId());
        configuration.setErdcBase(loader.load(session));
    }

    private void addInAlertProfiles(ErdcConfiguration configuration) {
        // Loaded by configuration id and set as the whole alert profile list.
        AlertProfilesByConfigurationIdLoader loader = new AlertProfilesByConfigurationIdLoader();
        loader.setConfigurationId(configuration.getId());
        configuration.setAlertProfiles(loader.load(session));
    }
    
    private void addInActionProfiles(ErdcConfiguration configuration) {
        // Cleared first because profiles are added one by one, while the other relations are
        // replaced whole by setters, so populating twice does not double them.
        configuration.getActionProfiles().clear();

        List<ErdcConfigurationActionProfileMembership> memberships = 
                loadErdcConfigActionProfileMemberships(configuration);

        // One action profile load per membership row, in the order the memberships come back.
        for (ErdcConfigurationActionProfileMembership membership : memberships) {
            ActionProfile actionProfile = loadActionProfile(membership.getActionProfileId());
            configuration.addActionProfile(actionProfile);
        }
    }

    private void addInSimpleRules(ErdcConfiguration configuration) {
        List<ERDCSimpleRule> rules = getDependentObjects(configuration.getId(), new SimpleRuleTable());
        // Rules are populated before being set on the configuration.
        populateSimpleRules(rules);
        configuration.setSimpleRules(rules);
    }

    private void addInRetainedParameters(ErdcConfiguration configuration) {
        List<ErdcRetainedParameter> retainedParameters =
                getDependentObjects(configuration.getId(), new ErdcRetainedParameterTable());
        populateRetainedParameters(retainedParameters);
        configuration.setRetainedParameters(retainedParameters);
    }

    private void addInRequestParameters(ErdcConfiguration configuration) {
        Long configurationId = configuration.getId();
        List<ErdcRequestParameter> requestParameters = 
                getDependentObjects(configurationId, new ErdcRequestParameterTable());
        populateRequestParameters(requestParameters);
        configuration.setRequestParameters(requestParameters);
    }

    /**
     * Shared by the three plain child lists. T is not checked against the table, so the caller's
     * list type must match the rows the table's metadata builds; it returns the rows whose
     * configuration_id equals the given id.
     */
    private <T> List<T> getDependentObjects(Long configurationId, TableMetaData metaData) {
        CascadingLoader<T> dependentLoader = new CascadingLoader<T>(metaData);
        dependentLoader.setConnectorFromSession(session);
        dependentLoader.setDependentId(configurationId);
        dependentLoader.setDependentColumn("configuration_id");
        return dependentLoader.execute();
    }

    private void populateSimpleRules(List<ERDCSimpleRule> simpleRules) {
        ERDCSimpleRulePopulator populator = new ERDCSimpleRulePopulator();
        populator.setSession(session);

        // One populator is made per list and reused for every item; an empty list does no work.
        for (ERDCSimpleRule rule : simpleRules)
            populator.populate(rule);
    }

    private void populateRetainedParameters(List<ErdcRetainedParameter> retainedParameters) {
        ErdcRetainedParameterPopulator populator = new ErdcRetainedParameterPopulator();
        populator.setSession(session);

        for (ErdcRetainedParameter retainedParameter : retainedParameters)
            populator.populate(retainedParameter);
    }

    private void populateRequestParameters(List<ErdcRequestParameter> requestParameters) {
        ErdcRequestParameterPopulator erdcParameterPopulator = new ErdcRequestParameterPopulator();
        erdcParameterPopulator.setSession(session);

        for (ErdcRequestParameter requestParameter : requestParameters)
            erdcParameterPopulator.populate(requestParameter);
    }
    
    private ActionProfile loadActionProfile(Long actionProfileId) {
        ActionProfileLoader loader = new ActionProfileLoader();
        loader.setId(actionProfileId);
        return loader.load(session);
    }

    /**
     * Membership rows only link the configuration to action profile ids; the profiles themselves
     * are loaded afterwards one at a time.
     */
    private List<ErdcConfigurationActionProfileMembership> loadErdcConfigActionProfileMemberships(ErdcConfiguration configuration) {
        CascadingLoader<ErdcConfigurationActionProfileMembership> loader =
                new CascadingLoader<ErdcConfigurationActionProfileMembership>(new ErdcActionProfileMembershipTable());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("configuration_id");
        loader.setDependentId(configuration.getId());
        return loader.execute();
    }

    /**
     * Takes effect on the next populate call.
     */
    public void setPopulateActionProfiles(boolean populateActionProfiles) {
        this.populateActionProfiles = populateActionProfiles;
    }
    
    public void setPopulateAlertProfiles(boolean populateAlertProfiles) {
        this.populateAlertProfiles = populateAlertProfiles;
    }
}
