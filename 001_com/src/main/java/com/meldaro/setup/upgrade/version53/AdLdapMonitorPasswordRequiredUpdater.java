/*
 * Makes the password parameter of the Active Directory and LDAP monitor bases carry the validation
 * rule stored under the name alphanumeric, by saving a row that links that parameter to the rule.
 * install stores the session and loads the rule once, and every helper reads both fields, so they
 * must be set before any helper runs. For each monitor class it loads the base, then that base's
 * parameter named password, then the rules already joined to the parameter. It saves a new link
 * only when none of those rules has the same id, so running the upgrade again adds no duplicate.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseAndNameLoader;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationRuleParameter;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationRuleParameterMetaData;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationType;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationTypeMetaData;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByClassLoader;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class AdLdapMonitorPasswordRequiredUpdater extends Installer {
    private Session session;
    /**
     * Loaded once in install and shared by both monitor classes; isNonEmpty and
     * addNonEmptyRequirement both read its id.
     */
    private ValidationType nonEmptyRule;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        // Must run before the two calls below, because they compare against and link to this rule.
        this.nonEmptyRule = getNonEmptyRule();
        addNonEmptyRequirementIfNecessary("Active Directory");
        addNonEmptyRequirementIfNecessary("LDAP");
    }

    private void addNonEmptyRequirementIfNecessary(String monitorClass) {
        ErdcParameter password = getPasswordParameter(monitorClass);
        // A rerun of the upgrade finds the link saved last time and stops here.
        if (nonEmptyRequirementAlreadyExists(password)) {
            return;
        }
        addNonEmptyRequirement(password);
    }

    private void addNonEmptyRequirement(ErdcParameter password) {
        ValidationRuleParameter ruleWiring = new ValidationRuleParameter();
        ruleWiring.setErdcParameterId(password.getId());
        // The link row holds only the two ids, so the parameter and the rule must already be
        // stored.
        ruleWiring.setValidationRuleId(this.nonEmptyRule.getId());
        save(ruleWiring);
    }

    private void save(ValidationRuleParameter ruleWiring) {
        InstanceSaver<ValidationRuleParameter> saver = new InstanceSaver<>(new ValidationRuleParameterMetaData());
        saver.setConnectorFromSession(this.session);
        saver.setObjectToSave(ruleWiring);
        saver.execute();
    }

    /**
     * Returns true on the first rule whose id matches; an empty list gives false and a link is
     * added.
     */
    private boolean nonEmptyRequirementAlreadyExists(ErdcParameter password) {
        List<ValidationType> rules = getRulesFor(password);
        for (ValidationType rule : rules) {
            if (isNonEmpty(rule)) {
                return true;
            }
        }
        return false;
    }

    private boolean isNonEmpty(ValidationType rule) {
        // Rules are matched by id, not by name.
        return rule.getId().equals(this.nonEmptyRule.getId());
    }

    /**
     * Follows the join table from the parameter's id in erdc_parameter_id to the rule ids in
     * erdc_validation_rule_id and returns the matching rules.
     */
    private List<ValidationType> getRulesFor(ErdcParameter password) {
        CascadingJoinedLoader<ValidationType> loader = new CascadingJoinedLoader<>(new ValidationTypeMetaData());
        loader.setConnectorFromSession(this.session);
        loader.setJoinTable("validation_rule_parameters");
        loader.setNearColumn("erdc_parameter_id");
        loader.setFarColumn("erdc_validation_rule_id");
        loader.setNearId(password.getId());
        return loader.execute();
    }

    private ValidationType getNonEmptyRule() {
        ByNameLoader<ValidationType> loader = new ByNameLoader<>(new ValidationTypeMetaData());
        loader.setName("alphanumeric");
        return loader.load(this.session);
    }

    private ErdcParameter getPasswordParameter(String monitorClass) {
        Long erdcBaseId = getErdcBase(monitorClass).getErdcBaseId();
        ErdcParameterByBaseAndNameLoader loader = new ErdcParameterByBaseAndNameLoader();
        loader.setSession(this.session);
        loader.setErdcBaseId(erdcBaseId);
        loader.setName("password");
        return loader.execute();
    }

    private ErdcBase getErdcBase(String monitorClass) {
        ErdcBaseByClassLoader loader = new ErdcBaseByClassLoader();
        loader.setClassName(monitorClass);
        return loader.load(this.session);
    }
}
