/*
 * Defines the boolean input parameter use-last-run, offered as an option to pass retained values
 * from the previous collection as environment variables. It also names the monitor the parameter
 * belongs to, through two hooks overridden from its base installer.
 */
package com.meldaro.setup.upgrade.version53.sp3;

import com.meldaro.setup.upgrade.ErdcRequestParameterInstaller;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.erdc.helper.ErdcParameterType;

public class CustomMonitorLastRunParameterAdder extends ErdcRequestParameterInstaller {

    @Override
    protected ErdcParameter getParameter() {
        ErdcParameter eventTypeParameter = new ErdcParameter();
        eventTypeParameter.setName("use-last-run");
        eventTypeParameter.setScreenOrder(3);
        eventTypeParameter.setGuiType(getGuiType("boolean"));
        String description = "Pass retained values from previous collection as environment variables";
        eventTypeParameter.setShortDescription(description);
        eventTypeParameter.setLongDescription(description);
        // The data type is boolean while the default set below is the text "false", so that
        // default must stay a string this type accepts.
        eventTypeParameter.setDataType(ErdcDataType.BOOLEAN);
        eventTypeParameter.setGuiBasic(true);
        eventTypeParameter.setParameterType(ErdcParameterType.INPUT);
        eventTypeParameter.setLength(10);
        eventTypeParameter.setRanged(false);
        // Control options and units are set to empty strings rather than left unset.
        eventTypeParameter.setControlOptions("");
        eventTypeParameter.setDefaultValue("false");
        eventTypeParameter.setUnits("");
        return eventTypeParameter;
    }

    @Override
    protected String getErdcBaseName() {
        // Must match the stored monitor name exactly, or the parameter is attached to
        // nothing.
        return "Custom with Retained Data";
    }
}
