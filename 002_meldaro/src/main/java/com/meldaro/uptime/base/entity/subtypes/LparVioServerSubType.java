/*
 * Describes the pSeries LPAR server subtype reached through VIO, a System-type entity collected by
 * LparVioServerErdc. It answers true to isUptimeAgentSystem, and discoverErdcBaseName returns the
 * fixed name "LparVioServerErdc" whatever parameters are passed to it.
 */
package com.meldaro.uptime.base.entity.subtypes;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.lpar.LparVioServerErdc;

public class LparVioServerSubType extends EntitySubType {

    public LparVioServerSubType() {
        setName("pSeries LPAR Server (VIO)");
        setSubType(EntitySubTypes.SubType.LparVio);
        setEntityType(EntityTypes.SystemType.System);
        setErdcClass(LparVioServerErdc.class);
    }

    @Override
    public boolean isUptimeAgentSystem() {
        return true;
    }

    @Override
    public String discoverErdcBaseName(Parameters parameters) {
        return "LparVioServerErdc";
    }

}
