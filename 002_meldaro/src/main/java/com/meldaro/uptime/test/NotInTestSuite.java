package com.meldaro.uptime.test;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This documents why the test class is not in a test suite.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NotInTestSuite
{
    /**
     * Required text explaining why the class is left out of the suites.
     */
    String reason();
}
