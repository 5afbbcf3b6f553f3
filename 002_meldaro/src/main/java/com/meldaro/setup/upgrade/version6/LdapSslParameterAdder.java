/*
 * Supplies the definition of a boolean input parameter named use-ssl, defaulting to false, that
 * the inherited installer adds to the ERDC base named LDAP.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.upgrade.ErdcRequestParameterInstaller;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.erdc.helper.ErdcParameterType;

public class LdapSslParameterAdder extends ErdcRequestParameterInstaller {
    /**
     * This is the screen position given to the new parameter, and getParameter reads it each time
     * it builds the definition.
     */
    private static int ScreenOrder = 2;

    @Override
    protected ErdcParameter getParameter() {
        ErdcParameter parameter = new ErdcParameter();

        parameter.setName("use-ssl");
        parameter.setShortDescription("SSL");
        parameter.setLongDescription("Use ssl to connect");
        
        parameter.setDataType(ErdcDataType.BOOLEAN);
        parameter.setGuiBasic(true);
        // getGuiType is inherited and resolves the GUI type from a name; boolean here matches the
        // BOOLEAN data type set just above.
        parameter.setGuiType(getGuiType("boolean"));
        parameter.setParameterType(ErdcParameterType.INPUT);

        parameter.setLength(10);
        parameter.setRanged(false);
        parameter.setControlOptions("size:1");
        parameter.setDefaultValue("false");
        parameter.setUnits("");
        parameter.setScreenOrder(ScreenOrder);

        return parameter;
    }

    @Override
    protected String getErdcBaseName() {
        return "LDAP";
    }
}
