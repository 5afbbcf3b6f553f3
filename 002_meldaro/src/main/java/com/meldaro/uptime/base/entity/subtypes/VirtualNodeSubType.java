/*
 * Describes the virtual node subtype, a Node-type entity handled by ERDCnode and discovered with a
 * new PingDiscoveryPerformer built with the label "node". It answers true to isNode and false to
 * both isSystemWithConfiguration and isSystemWithPerformance, so it reports carrying neither
 * configuration nor performance data.
 */
package com.meldaro.uptime.base.entity.subtypes;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.erdc.ERDCnode;
import com.meldaro.uptime.erdc.discovery.DiscoveryPerformer;
import com.meldaro.uptime.erdc.discovery.PingDiscoveryPerformer;

public class VirtualNodeSubType extends EntitySubType {

    public VirtualNodeSubType() {
        setName("Virtual Node");
        setSubType(EntitySubTypes.SubType.VirtualNode);
        setEntityType(EntityTypes.SystemType.Node);
        setErdcClass(ERDCnode.class);
    }
    
    @Override
    public boolean isSystemWithConfiguration() {
        return false;
    }

    @Override
    public boolean isNode() {
        return true;
    }

    @Override
    public boolean isSystemWithPerformance() {
        return false;
    }

    @Override
    protected DiscoveryPerformer getDiscoveryPerformer() {
        return new PingDiscoveryPerformer("node");
    }

}
