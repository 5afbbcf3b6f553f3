/*
 * Base for startup checks: each one holds the shared startup configuration and answers
 * acceptable() with pass or fail.
 */
package com.meldaro.uptime.runchecks;

import com.meldaro.uptime.configuration.StartupConfig;

public abstract class AbstractCheck {

	protected StartupConfig config = null;

	public AbstractCheck(StartupConfig config) {
		this.config = config;
	}

	public abstract boolean acceptable();

}
