/*
 * Supplies the inherited request-parameter installer with two things: a free-text string input
 * named "otherLog" and the name of the monitor base that the input belongs to.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.upgrade.ErdcRequestParameterInstaller;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.erdc.helper.ErdcParameterType;

/**
 *
 * added new parameter "other" which allows the user to specify any other windows log to scan, not just application, system, and security.
 */
public class WindowsOtherLogInputParameterInstaller extends ErdcRequestParameterInstaller{

    /**
     * The position given to the new field through setScreenOrder.
     */
    private static final int Other_Log_Screen_Order = 2;

    @Override
    protected ErdcParameter getParameter() {
        ErdcParameter parameter = new ErdcParameter();

        parameter.setName("otherLog");
        // The GUI type is resolved by the name "string" through the inherited getGuiType.
        parameter.setGuiType(getGuiType("string"));
        parameter.setScreenOrder(Other_Log_Screen_Order);
        parameter.setShortDescription("Other Windows Log to Search");
        parameter.setLongDescription("Other Windows Log to Search");

        parameter.setDataType(ErdcDataType.STRING);
        parameter.setGuiBasic(true);
        parameter.setParameterType(ErdcParameterType.INPUT);
        parameter.setLength(10);
        parameter.setRanged(false);
        // A display width hint, passed as raw control-options text.
        parameter.setControlOptions("size:40");
        parameter.setDefaultValue("");
        parameter.setUnits("");

        return parameter;
    }

    @Override
    protected String getErdcBaseName() {
        // Must match the base's stored name exactly; the same literal is used by the other upgrade
        // classes here.
        return "Windows Event Log Scanner";
    }

}
