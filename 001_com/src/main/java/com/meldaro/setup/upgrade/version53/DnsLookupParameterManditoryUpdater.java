/*
 * Makes the lookup parameter of the DNS monitor base required. It loads the base, its parameter
 * named lookup and the validation rule named alphanumeric. When no validation link exists yet for
 * that parameter, it saves a link between the parameter and the rule, then an error message
 * reading "required field" keyed by the same two ids. The session is kept in a field that every
 * loader reads, so install sets it first.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseAndNameLoader;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationErrorMessage;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationRuleParameter;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationRuleParameterMetaData;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationType;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationTypeMetaData;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByClassLoader;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class DnsLookupParameterManditoryUpdater extends Installer {
    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        ErdcBase erdcBase = getErdcBaseByDns();
        // The overload chain below loads the parameter named lookup and returns its id.
        long erdcParameterId = getErdcParameterId(erdcBase);
        long validationRuleId = getNonEmptyRuleId();
        // The check looks for any rule link on the parameter, not just this rule, so a parameter
        // that already has some other validation rule gets neither row.
        if (!isRuleParameterExist(erdcParameterId)) {
            saveValidationRuleParameter(erdcParameterId, validationRuleId);
            // The message is keyed by the same parameter and rule ids as the link saved just
            // before it.
            saveValidationErrorMessage(erdcParameterId, validationRuleId);
        }
    }

    private void saveValidationErrorMessage(long erdcParameterId, long validationRuleId) {
        ValidationErrorMessage errorMessage = new ValidationErrorMessage();
        errorMessage.setMessage("required field");
        errorMessage.setErdcParameterId(erdcParameterId);
        errorMessage.setValidationRuleId(validationRuleId);
        InstanceSaverCollection.save(errorMessage, this.session);
    }

    private void saveValidationRuleParameter(long erdcParameterId, long validationRuleId) {
        ValidationRuleParameter ruleParameter = new ValidationRuleParameter();
        ruleParameter.setErdcParameterId(erdcParameterId);
        ruleParameter.setValidationRuleId(validationRuleId);
        InstanceSaverCollection.save(ruleParameter, this.session);
    }

    private long getNonEmptyRuleId() {
        ByNameLoader<ValidationType> loader = new ByNameLoader<>(new ValidationTypeMetaData());
        loader.setName("alphanumeric");
        ValidationType validationRule = loader.load(this.session);
        return validationRule.getId();
    }

    /**
     * Loads every validation link whose erdc_parameter_id equals the given id; an empty list means
     * the parameter has no rule yet.
     */
    private boolean isRuleParameterExist(long parameterId) {
        CascadingLoader<ValidationRuleParameter> loader = new CascadingLoader<>(new ValidationRuleParameterMetaData());
        loader.setConnectorFromSession(this.session);
        loader.setDependentColumn("erdc_parameter_id");
        loader.setDependentId(parameterId);
        List<ValidationRuleParameter> result = loader.execute();
        return !result.isEmpty();
    }

    private long getErdcParameterId(ErdcBase erdcBase) {
        long erdcBaseId = erdcBase.getErdcBaseId();
        // Calls the overload of the same name, which returns the parameter itself rather than its
        // id.
        ErdcParameter erdcParameter = getErdcParameterId(erdcBaseId);
        return erdcParameter.getId();
    }

    private ErdcParameter getErdcParameterId(long erdcBaseId) {
        ErdcParameterByBaseAndNameLoader erdcParameterLoader = new ErdcParameterByBaseAndNameLoader();
        erdcParameterLoader.setConnectorFromSession(this.session);
        erdcParameterLoader.setErdcBaseId(erdcBaseId);
        erdcParameterLoader.setName("lookup");
        ErdcParameter erdcParameter = erdcParameterLoader.execute();
        return erdcParameter;
    }

    private ErdcBase getErdcBaseByDns() {
        ErdcBaseByClassLoader baseLoader = new ErdcBaseByClassLoader();
        baseLoader.setClassName("DNS");
        return baseLoader.load(this.session);
    }
}
