/*
 * Defines the free-text "domain" parameter for SQL monitor bases; subclasses name the base through
 * getErdcBaseName, and the inherited installer uses what getParameter builds.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.upgrade.ErdcRequestParameterInstaller;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.erdc.helper.ErdcParameterType;

public abstract class SqlWindowsDomainParameterInstaller extends ErdcRequestParameterInstaller {

	@Override
	protected ErdcParameter getParameter() {
		ErdcParameter paremeter = new ErdcParameter();

		paremeter.setName("domain");
		paremeter.setShortDescription("Domain");
		String longDesc = "Domain name to use for Windows NTLM authentication. Leaving it blank will use the server hostname.";
		paremeter.setLongDescription(longDesc);
		paremeter.setDataType(ErdcDataType.STRING);
		paremeter.setGuiBasic(true);
		paremeter.setGuiType(getGuiType("string"));
		paremeter.setParameterType(ErdcParameterType.INPUT);
		// Screen order 3 puts this field right after the authentication method choice, which uses
		// 2.
		paremeter.setScreenOrder(3);
		paremeter.setLength(40);
		paremeter.setRanged(false);
		// The empty default leaves the domain blank, which the long description says falls back to
		// the server hostname.
		paremeter.setDefaultValue("");
		paremeter.setControlOptions("");
		paremeter.setUnits("");

		return paremeter;
	}
}
