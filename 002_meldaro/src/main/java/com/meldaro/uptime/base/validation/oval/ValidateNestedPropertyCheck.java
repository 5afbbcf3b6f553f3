package com.meldaro.uptime.base.validation.oval;

import java.util.List;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.configuration.annotation.AbstractAnnotationCheck;
import net.sf.oval.context.OValContext;

/**
 * Carries out {@link ValidateNestedProperty}: validates the property's value with the same
 * validator and is satisfied when that gives no violation. When it is not, the violation reports
 * the messages of the nested violations, so the user sees what is wrong inside the property.
 */
public class ValidateNestedPropertyCheck extends AbstractAnnotationCheck<ValidateNestedProperty> {
    private static final long serialVersionUID = 1L;

    /** The nested messages of the last failed check on this thread, read when it is reported. */
    private static final ThreadLocal<String> nestedMessages = new ThreadLocal<String>();

    @Override
    public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context, Validator validator) {
        // Cleared first so that a message left by an earlier failure on this thread is never
        // reported for a check that passes or finds a null value.
        nestedMessages.remove();
        if (valueToValidate == null) {
            return true;
        }
        // A null property passes above; a non-null one is validated with the same validator as the
        // outer object.
        List<ConstraintViolation> violations = validator.validate(valueToValidate);
        if (violations.isEmpty()) {
            return true;
        }
        StringBuilder messages = new StringBuilder();
        // Nested messages are joined with "; ", so two violations "a" and "b" give "a; b".
        for (ConstraintViolation violation : violations) {
            if (messages.length() > 0) {
                messages.append("; ");
            }
            messages.append(violation.getMessage());
        }
        nestedMessages.set(messages.toString());
        return false;
    }

    @Override
    public String getMessage() {
        String nested = nestedMessages.get();
        // Falls back to the annotation's own message when this thread has no nested message
        // stored.
        return nested != null ? nested : super.getMessage();
    }
}
