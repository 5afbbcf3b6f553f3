/*
 * Describes the pSeries LPAR server subtype reached through an HMC, a System-type entity collected
 * by LparHmcServerErdc. Discovery runs through a fresh LparHmcServerDiscoveryPerformer on each
 * call, and getErdcBaseName returns "LparHmcServerErdc" whatever platform name it is given, so the
 * chosen base never depends on the platform.
 */
package com.meldaro.uptime.base.entity.subtypes;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.erdc.discovery.DiscoveryPerformer;
import com.meldaro.uptime.erdc.lpar.LparHmcServerDiscoveryPerformer;
import com.meldaro.uptime.erdc.lpar.LparHmcServerErdc;

public class LparHmcServerSubType extends EntitySubType {

    public LparHmcServerSubType() {
        setSubType(EntitySubTypes.SubType.LparHmc);
        setEntityType(EntityTypes.SystemType.System);
        setName("pSeries LPAR Server (HMC)");
        setErdcClass(LparHmcServerErdc.class);
    }

    @Override
    protected DiscoveryPerformer getDiscoveryPerformer() {
        return new LparHmcServerDiscoveryPerformer();
    }

    @Override
    protected String getErdcBaseName(String platformName) {
        return "LparHmcServerErdc";
    }
}
