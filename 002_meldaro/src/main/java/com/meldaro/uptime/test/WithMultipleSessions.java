package com.meldaro.uptime.test;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The test requires starting and committing more than one session.
 */
@SuppressWarnings("UnusedDeclaration")
@Retention(RetentionPolicy.RUNTIME)
public @interface WithMultipleSessions
{
    /**
     * Required text explaining why the test needs more than one session.
     */
    String reason();
}
