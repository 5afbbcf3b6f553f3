package com.meldaro.uptime.test;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This test needs to run on a production database.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface OnProductionDatabase
{
}
