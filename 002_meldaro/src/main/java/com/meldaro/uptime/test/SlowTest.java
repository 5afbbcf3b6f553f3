package com.meldaro.uptime.test;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a slow test.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SlowTest
{
}
