/*
 * Describes a new boolean input parameter named use-ssl for the Active Directory ERDC base,
 * handing the built ErdcParameter and the base name to ErdcRequestParameterInstaller through its
 * two overrides.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.upgrade.ErdcRequestParameterInstaller;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.erdc.helper.ErdcParameterType;

/**
 * ActiveDirectorySslParameterAdder Installer class adds SSL parameter to Active Directory. 
 *
 */

public class ActiveDirectorySslParameterAdder extends ErdcRequestParameterInstaller {

    /**
     * Static and not final, so every instance shares this value; it places the parameter second on
     * screen.
     */
    private static int ScreenOrder = 2;
    
      @Override
      protected ErdcParameter getParameter(){
            ErdcParameter parameter = new ErdcParameter();
            parameter.setName("use-ssl");
            parameter.setShortDescription("SSL");
            parameter.setLongDescription("Use ssl to connect");
            parameter.setDataType(ErdcDataType.BOOLEAN);
            parameter.setGuiBasic(true);
            // The GUI type is looked up by name through the inherited getGuiType rather than fixed
            // here.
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
        return "Active Directory";
    }
}
