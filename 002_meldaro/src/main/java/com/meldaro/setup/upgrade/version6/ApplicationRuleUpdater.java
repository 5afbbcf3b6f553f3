package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.display.report.servavail.ApplicationIdListLoader;
import com.meldaro.uptime.base.entity.application.ApplicationRuleProperty;
import com.meldaro.uptime.base.entity.application.ApplicationRuleTable;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.List;

/**
 * ApplicationRuleUpdater class adds default warning and critical rules to
 * applications that have no rules.
 *
 */
public class ApplicationRuleUpdater extends Installer {

    private Session session;

    /**
     * The install method overrides the Installer install method. We assign a
     * new session then do work on the rules.
     *
     * @param session the database session
     */
    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        // Each application is checked on its own; one with any existing rule is skipped entirely.
        List<Long> applicationIds = getApplications();
        for (Long applicationId : applicationIds) {
            // Warning and critical defaults are only added together, so an application with just
            // one rule gets neither.
            if (!isRuleExist(applicationId)) {
                // The two saves are separate; a failure after the warning save leaves an
                // application with a warning rule only, which a rerun then skips.
                saveDefaultWarnRule(applicationId);
                saveDefaultCritRule(applicationId);
            }
        }
    }

    /**
     * The isRuleExist method checks to see if the application already has
     * rules.
     *
     * @param applicationId takes an application id.
     * @return true if the application has at least one rule.
     */
    private boolean isRuleExist(Long applicationId) {
        List<ApplicationRuleProperty> applicationRules = getRulesFor(applicationId);
        return !applicationRules.isEmpty();
    }

    /**
     * The getRulesFor method gets the rules of an application.
     *
     * @param applicationId the application id
     * @return a list of rules from the loader.
     */
    private List<ApplicationRuleProperty> getRulesFor(Long applicationId) {

        ApplicationRuleTable metaData = new ApplicationRuleTable();
        CascadingLoader<ApplicationRuleProperty> loader = new CascadingLoader<ApplicationRuleProperty>(metaData);
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("application_id");
        loader.setDependentId(applicationId);
        return loader.execute();
    }

    /**
     * The saveDefaultCritRule registers the default critical rule for applications.
     *
     * @param appId is the application id
     */
    private void saveDefaultCritRule(Long appId) {
        ApplicationRuleProperty rule = getDefaultRule(appId);
        // The identifier and value pair select the built-in critical rule that fires on any
        // critical state.
        rule.setRuleIdentifier("crit_rule");
        rule.setRuleValue("CritAny");
        saveRule(rule);
    }

    /**
     * The saveDefaultWarnRule registers default warning rules for applications.
     *
     * @param appId is the application id
     */
    private void saveDefaultWarnRule(Long appId) {
        ApplicationRuleProperty rule = getDefaultRule(appId);
        rule.setRuleIdentifier("warn_rule");
        rule.setRuleValue("WarnAny");
        saveRule(rule);
    }

    /**
     * The saveRule method inserts rules into the tables that contain rules for
     * each specific application.
     *
     * @param rule in an application rule
     */
    private void saveRule(ApplicationRuleProperty rule) {
        InstanceSaverCollection.save(rule, session);
    }

    /**
     * The getDefaultRule method creates a rule property bound to the
     * application.
     *
     * @param appId specifies the application id
     * @return a new rule property for the application.
     */
    private ApplicationRuleProperty getDefaultRule(Long appId) {
        ApplicationRuleProperty ruleProperty = new ApplicationRuleProperty();
        ruleProperty.setApplicationId(appId);
        return ruleProperty;
    }

    /**
     * The getApplications method gets the list of applications from the
     * applicationIdListLoader.
     *
     * @return the applicationIds of every application.
     */
    private List<Long> getApplications() {
        ApplicationIdListLoader loader = new ApplicationIdListLoader();
        // The raw cast assumes the loader returns application ids as Long values.
        return (List) loader.execute(session);
    }
}
