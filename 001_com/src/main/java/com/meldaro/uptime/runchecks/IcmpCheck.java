/*
 * Startup check that passes only when icmp.exe exists as a regular file in the configured external
 * script directory.
 */
package com.meldaro.uptime.runchecks;

import com.meldaro.uptime.configuration.StartupConfig;

import java.io.File;

public class IcmpCheck extends AbstractCheck {

	public IcmpCheck(StartupConfig config) {
		super(config);
	}
	
	public File getIcmpFile() {
		// A separator is added even when the path already ends with one; File normalises the
		// doubled slash.
		File file = new File(config.getExternalScriptPath() + "/icmp.exe");
		return file;
	}
	
	public boolean acceptable() {
		File file = getIcmpFile();
		return file.exists() && file.isFile();
	}
	
}
