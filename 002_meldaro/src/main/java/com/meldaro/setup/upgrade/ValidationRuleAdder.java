package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseNameAndParameterNameLoader;
import com.meldaro.uptime.base.erdc.instance.validation.ErdcValidationRuleTable;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationErrorMessage;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationRuleParameter;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationRuleParametersTable;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationType;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.List;

/**
 * ValidationRuleAdder is an abstract class that extends Installer abstract class.
 *
 */
public abstract class ValidationRuleAdder extends Installer {

    private Session session;

    protected abstract String getParameterName();

    protected abstract String getErdcBaseName();

    protected abstract String getErrorMessage();

    protected abstract String getRuleTypeName();

    /**
     * The install method overrides the install method from the super class.
     * @param session the Session of the database.
     * @throws java.lang.Exception
     */
    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        long erdcParameterId = getErdcParameterId();
        // An existing rule of any type for the parameter ends the install, so reruns add nothing
        // and a different rule type is never added alongside.
        if (doesRuleExistForParameter(erdcParameterId)) {
            return;
        }
        // The rule type is looked up only after the existence check, so an unknown rule name fails
        // only when a rule would actually be saved.
        long validationRuleId = getRuleTypeId();
        // The rule link is saved before its error message; a failure between the two leaves a rule
        // with no message.
        saveValidationRuleParameter(erdcParameterId, validationRuleId);
        saveValidationErrorMessage(erdcParameterId, validationRuleId);
    }

    /**
     * saveValidationErrorMessage saves error messages for the validation rule.
     * @param erdcParameterId the id of the ERDC parameter
     * @param validationRuleId the id of the validation rule
     */
    private void saveValidationErrorMessage(long erdcParameterId, long validationRuleId) {
        ValidationErrorMessage errorMessage = new ValidationErrorMessage();
        errorMessage.setMessage(getErrorMessage());
        errorMessage.setErdcParameterId(erdcParameterId);
        errorMessage.setValidationRuleId(validationRuleId);
        InstanceSaverCollection.save(errorMessage, session);
    }

    /**
     * saveValidationRuleParameter saves the parameters for the validation rule.
     * @param erdcParameterId the id of the ERDC parameter
     * @param validationRuleId the id of the validation rule
     */
    private void saveValidationRuleParameter(long erdcParameterId, long validationRuleId) {
        ValidationRuleParameter ruleParameter = new ValidationRuleParameter();
        ruleParameter.setErdcParameterId(erdcParameterId);
        ruleParameter.setValidationRuleId(validationRuleId);
        InstanceSaverCollection.save(ruleParameter, session);
    }

    /**
     * getRuleTypeId 
     * @return the id of the ErdcValidationRule
     */
    private long getRuleTypeId() {
        ErdcValidationRuleTable metadata = new ErdcValidationRuleTable();
        ByNameLoader<ValidationType> loader = new ByNameLoader<ValidationType>(metadata);
        loader.setName(getRuleTypeName());
        ValidationType validationRule = loader.load(session);
        return validationRule.getId();
    }

    /**
     * doesRuleExistForParameter checks to see if an ERDC parameter has validation rules.
     * @param parameterId the id of the ERDC parameter
     * @return true if ERDC parameter has validation rules, false if it doesn't
     */
    private boolean doesRuleExistForParameter(long parameterId) {
        List<ValidationRuleParameter> result = getRulesFor(parameterId);
        return !result.isEmpty();
    }

    /**
     * getRulesFor 
     * @param parameterId the id of the ERDC parameter
     * @return the list of ERDC parameter validation rules.
     */
    private List<ValidationRuleParameter> getRulesFor(long parameterId) {
        ValidationRuleParametersTable metaData = new ValidationRuleParametersTable();
        CascadingLoader<ValidationRuleParameter> loader = new CascadingLoader<ValidationRuleParameter>(metaData);
        // The column name must match the validation rule parameter table exactly; it filters rules
        // to this parameter.
        loader.setDependentColumn("erdc_parameter_id");
        loader.setDependentId(parameterId);
        return loader.execute(session);
    }

    /**
     * getErdcParameterId
     * @return The ERDC parameter id
     */
    protected long getErdcParameterId() {
        ErdcParameterByBaseNameAndParameterNameLoader loader = new ErdcParameterByBaseNameAndParameterNameLoader();
        loader.setBaseName(getErdcBaseName());
        loader.setParameterName(getParameterName());
        ErdcParameter parameter = loader.load(session);
        return parameter.getId();
    }
}
