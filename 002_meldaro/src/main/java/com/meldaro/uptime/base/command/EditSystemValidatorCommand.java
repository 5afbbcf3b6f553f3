/*
 * Chooses a validator for an entity edit or create request from its "entity_subtype_id" parameter.
 * SubType.Agent gets AgentPerformanceValidator, SubType.WmiAgentless gets WmiPerformanceValidator,
 * and every other subtype gets AcceptAllValidator. Each validator is built from the inherited
 * params.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.command.validation.AbstractValidatorCommand;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntitySubTypes.SubType;
import com.meldaro.uptime.base.entity.views.Validator;

/**
 * Controller that allows checking of input before submitting an edit/creation. 
 *
 */
public class EditSystemValidatorCommand extends AbstractValidatorCommand {

    @Override
    protected Validator getValidator() {
        EntitySubTypes.SubType subType = getSubType();
        return getValidatorFor(subType);
    }

    private SubType getSubType() {
        Long inputType = params.getLong("entity_subtype_id");
        return EntitySubTypes.SubType.getType(inputType);
    }

    private Validator getValidatorFor(EntitySubTypes.SubType subType) {
        // if new subtype requires validation - add it here
        Validator validator = new AcceptAllValidator(params);
        // If getType yields null, both identity comparisons are false, so the AcceptAllValidator
        // default is kept.
        if (is(SubType.Agent, subType)) {
        	validator = new AgentPerformanceValidator(params);
        } else if (is (SubType.WmiAgentless, subType)) {
        	validator = new WmiPerformanceValidator(params);
        }
        return validator;
    }

    /**
     * Compares by identity with ==, so it relies on getType returning the same SubType instances
     * as the constants.
     */
    private boolean is(SubType target, SubType inputType) {
        return target == inputType;
    }

}
