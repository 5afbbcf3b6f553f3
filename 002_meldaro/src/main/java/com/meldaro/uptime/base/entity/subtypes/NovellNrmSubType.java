/*
 * Describes the Novell NRM subtype, a System-type entity collected by ERDCnovellnrm and discovered
 * through a new NrmDiscoveryPerformer on each call. Only the discovery performer is overridden, so
 * every other behavior, including how its base name is found, comes from EntitySubType.
 */
package com.meldaro.uptime.base.entity.subtypes;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.erdc.ERDCnovellnrm;
import com.meldaro.uptime.erdc.discovery.DiscoveryPerformer;
import com.meldaro.uptime.erdc.discovery.NrmDiscoveryPerformer;

public class NovellNrmSubType extends EntitySubType {

    public NovellNrmSubType() {
        setName("Novell NRM");
        setSubType(EntitySubTypes.SubType.NovellNrm);
        setEntityType(EntityTypes.SystemType.System);
        setErdcClass(ERDCnovellnrm.class);
    }

    @Override
    protected DiscoveryPerformer getDiscoveryPerformer() {
        return new NrmDiscoveryPerformer();
    }
}
