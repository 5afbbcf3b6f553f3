/*
 * Points the inherited config-check parameter installer at the base class named "SnmpErdc".
 */
package com.meldaro.setup.upgrade.version53;

public class SnmpMonitorConfigCheckParameterInstaller extends ConfigCheckParameterInstaller {

	@Override
	protected String getErdcBaseClassName() {
		return "SnmpErdc";
	}

}
