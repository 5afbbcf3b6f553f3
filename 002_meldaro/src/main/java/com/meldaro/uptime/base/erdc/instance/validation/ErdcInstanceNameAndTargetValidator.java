package com.meldaro.uptime.base.erdc.instance.validation;

import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcTargetType;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.List;

/**
 * Validates ErdcInstances for correct Host Selection and proper naming
 * => Prevents having 2 services with the same name assigned to the same element
 * => Prevents having 2 unassigned services with the same name
 *
 * Index
 * Function:       validate
 * Function:       validateDuplicateNames
 * Function:       validateNameIsFilled
 */
public class ErdcInstanceNameAndTargetValidator extends Validator {

    private List<ErdcInstance> namesBelongToSystem;
    private List<ErdcInstance> unassignedNames;

    public ErdcInstanceNameAndTargetValidator(Parameters userInput) {
        super(userInput);
    }

    /**
     * Validation Index :
     * - Check if ERDC Instance name is filled
     * - Check if no other service with the same name assigned to the target system
     * - Check if no other unassigned service with the same name
     * - Check if a host is selected unless the service is unassigned
     */
    @Override
    public ValidationErrors validate() {
        validateNameIsFilled();
        validateDuplicateNames();
        // The host check runs for System and for an unrecognised or missing target type; only
        // Unassigned skips it.
        if (shouldValidateHost()) {
            validateHost();
        }
        return errors;
    }

    /**
     * The host selection is checked unless the instance is unassigned
     */
    private boolean shouldValidateHost() {
        ErdcTargetType targetType = getTargetType();
        return targetType != ErdcTargetType.Unassigned;
    }

    private void validateHost() {
        final Long target = userInput.getLong("target");
        if (!isHostSelected(target)) {
            errors.add("Please specify a host");
        }
    }

    private void validateDuplicateNames() {
        ErdcTargetType targetType = getTargetType();

        // A target type that is neither System nor Unassigned skips duplicate checks entirely.
        if (targetType == ErdcTargetType.System) {
            duplicatedNameCheck(
                    namesBelongToSystem,
                    "Duplicate service names for services belonging to the same element are not allowed");
        }

        if (targetType == ErdcTargetType.Unassigned) {
            duplicatedNameCheck(unassignedNames, "Duplicate service names for unassigned hosts are not allowed");
        }
    }

    private ErdcTargetType getTargetType() {
        final String targetTypeInput = userInput.getString("targetType");

        // Only the raw values "systemList" and "unassigned" are recognised; anything else,
        // including null, yields null.
        if ("systemList".equals(targetTypeInput)) {
            return ErdcTargetType.System;
        } else if ("unassigned".equals(targetTypeInput)) {
            return ErdcTargetType.Unassigned;
        }
        return null;
    }

    private void duplicatedNameCheck(List<ErdcInstance> namesToCheck, String errorMessage) {
        final String inputErdcName = userInput.getString("erdcName");

        // The message is added once per matching saved instance, so several matches give repeated
        // errors; a null list throws here.
        for(ErdcInstance savedErdc : namesToCheck) {
            if (isError(inputErdcName, savedErdc)) {
                errors.add(errorMessage);
            }
        }
    }

    private boolean isError(String inputErdcName, ErdcInstance savedErdc) {
        final String mode = userInput.getString("mode");

        if ("add".equals(mode) || "clone".equals(mode)) {
            return isSameName(inputErdcName, savedErdc);
        }

        if ("edit".equals(mode)) {//edit will have erdc_instance_id
            return hasDuplicateNameAsResultOfAssignment(inputErdcName, savedErdc);
        }
        // With a list that has entries, a missing or unknown mode flags every one of them, even
        // with a different name.
        return true; //an unknown mode is treated as an error
    }

    private boolean hasDuplicateNameAsResultOfAssignment(String inputErdcName, ErdcInstance savedErdc) {
        final Long inputErdcInstanceId = userInput.getLong("erdc_instance_id");
        final Long erdcInstanceIdToCompare = savedErdc.getId();
        // In edit mode a name match on the instance itself is allowed; a missing erdc_instance_id
        // makes every name match a duplicate.
        return isSameName(inputErdcName, savedErdc) && !erdcInstanceIdToCompare.equals(inputErdcInstanceId);
    }

    private boolean isSameName(String inputErdcName, ErdcInstance savedErdc) {
        // Comparison is case-sensitive and throws if the input name is null while the list has
        // entries.
        return inputErdcName.equals(savedErdc.getName());
    }

    private boolean isHostSelected(Long target) {
        // An empty or non-positive target counts as no host selected.
        return ValidationConditions.isPositiveNumber(target);
    }

    private void validateNameIsFilled() {
        final String erdcName = userInput.getString("erdcName");

        if (ValidationConditions.isEmptyString(erdcName)) {
            errors.add("Please specify a service name");
        }
    }

    /**
     * These lists must be set before validate() for the target type in use.
     */
    public void setErdcAlreadyOnSystem(List<ErdcInstance> erdcsForEntity) {
        this.namesBelongToSystem = erdcsForEntity;
    }

    public void setUnassignedNames(List<ErdcInstance> unassignedErdcs) {
        this.unassignedNames = unassignedErdcs;
    }
}
