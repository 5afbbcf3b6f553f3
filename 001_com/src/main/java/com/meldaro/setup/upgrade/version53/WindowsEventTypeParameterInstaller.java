/*
 * Adds a "typeSearch" dropdown parameter to the "Windows Event Log Scanner" base. The inherited
 * installer uses the parameter built by getParameter and the six choices from getSelectOptions.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.upgrade.ErdcRequestParameterInstaller;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.erdc.helper.ErdcParameterType;

import java.util.Arrays;
import java.util.Collection;

public class WindowsEventTypeParameterInstaller extends ErdcRequestParameterInstaller {
	private static final int Event_Type_Screen_Order = 4;

	@Override
	protected ErdcParameter getParameter() {
		ErdcParameter eventTypeParameter = new ErdcParameter();
		eventTypeParameter.setName("typeSearch");
		eventTypeParameter.setScreenOrder(Event_Type_Screen_Order);
		eventTypeParameter.setGuiType(getGuiType("single_select_dropdown"));
		eventTypeParameter.setShortDescription("Match Event Type");
		eventTypeParameter.setLongDescription("Match Event Type");
		eventTypeParameter.setDataType(ErdcDataType.STRING);
		eventTypeParameter.setGuiBasic(true);
		eventTypeParameter.setParameterType(ErdcParameterType.INPUT);
		eventTypeParameter.setLength(10);
		eventTypeParameter.setRanged(false);
		// The control option "size:40" is passed on as it stands, while the SQL parameters use an
		// empty string here.
		eventTypeParameter.setControlOptions("size:40");
		// The default "Any" is the first entry in getSelectOptions, so renaming it there needs the
		// same change here.
		eventTypeParameter.setDefaultValue("Any");
		eventTypeParameter.setUnits("");
		return eventTypeParameter;
	}

	@Override
	protected Collection<String> getSelectOptions() {
		// The six choices reach the inherited installer in the order listed here.
		String[] options = { "Any", "Error", "Warning", "Information", "Success Audit", "Failure Audit" };

		return Arrays.asList(options);
	}

	@Override
	protected String getErdcBaseName() {
		return "Windows Event Log Scanner";
	}
}
