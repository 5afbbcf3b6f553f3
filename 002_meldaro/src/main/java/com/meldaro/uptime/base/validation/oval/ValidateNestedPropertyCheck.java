package com.meldaro.uptime.base.validation.oval;

import java.util.List;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.configuration.annotation.AbstractAnnotationCheck;
import net.sf.oval.context.OValContext;

/**
 * Carries out {@link ValidateNestedProperty}: validates the property's value with the same
 * validator and is satisfied when that gives no violation.
 */
public class ValidateNestedPropertyCheck extends AbstractAnnotationCheck<ValidateNestedProperty> {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context, Validator validator) {
        if (valueToValidate == null) {
            return true;
        }
        List<ConstraintViolation> violations = validator.validate(valueToValidate);
        return violations.isEmpty();
    }
}
