/*
 * Defines the "authenticationMethod" radio-select parameter shared by SQL monitor bases;
 * subclasses supply only getErdcBaseName, and the inherited installer uses getParameter and
 * getSelectOptions.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.upgrade.ErdcRequestParameterInstaller;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.erdc.helper.ErdcParameterType;

import java.util.Arrays;
import java.util.Collection;

public abstract class SqlAuthenticationMethodParameterInstaller extends ErdcRequestParameterInstaller {
	/**
	 * Puts this choice second on the form, and SqlWindowsDomainParameterInstaller places its
	 * domain field third, right after it.
	 */
	private static final int Screen_Order = 2;

	@Override
	protected ErdcParameter getParameter() {
		ErdcParameter parameter = new ErdcParameter();

		parameter.setName("authenticationMethod");
		parameter.setShortDescription("Authentication Method");
		String longDesc = "Authenticate using a SQL Server user or Windows NT LAN Manager";
		parameter.setLongDescription(longDesc);
		parameter.setDataType(ErdcDataType.STRING);
		parameter.setGuiBasic(true);
		parameter.setGuiType(getGuiType("single_select_radio"));
		parameter.setParameterType(ErdcParameterType.INPUT);
		parameter.setScreenOrder(Screen_Order);

		parameter.setLength(30);
		parameter.setRanged(false);
		parameter.setControlOptions("");
		// The default is the first string in getSelectOptions, so renaming that option needs the
		// same change here.
		parameter.setDefaultValue("SQL Server Authentication");
		parameter.setUnits("");

		return parameter;
	}

	@Override
	protected Collection<String> getSelectOptions() {
		String[] selectOptions = { "SQL Server Authentication", "Windows Authentication" };
		return Arrays.asList(selectOptions);
	};

}
