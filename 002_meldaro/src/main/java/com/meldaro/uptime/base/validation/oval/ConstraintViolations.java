package com.meldaro.uptime.base.validation.oval;

import com.google.common.base.Function;

import net.sf.oval.ConstraintViolation;

/**
 * Helpers for the constraint violations a validation gives back.
 */
public final class ConstraintViolations {

    /** Turns a violation into its rendered message, for lists of errors shown to the user. */
    public static final Function<ConstraintViolation, String> ToMessage = new Function<ConstraintViolation, String>() {
        @Override
        public String apply(ConstraintViolation violation) {
            // Keeps only the message; the error code, severity and context are dropped.
            return violation.getMessage();
        }
    };

    /**
     * Holds only static helpers, so it is not instantiated.
     */
    private ConstraintViolations() {
    }
}
