/*
 * Describes the network device subtype, a Node-type entity rather than a System, with data
 * gathered by NetworkDeviceConfigurationUpdateGatherer. It answers true to isNode, and discovery
 * uses a new PingDiscoveryPerformer constructed with the label "device".
 */
package com.meldaro.uptime.base.entity.subtypes;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.erdc.NetworkDeviceConfigurationUpdateGatherer;
import com.meldaro.uptime.erdc.discovery.DiscoveryPerformer;
import com.meldaro.uptime.erdc.discovery.PingDiscoveryPerformer;

public class NetworkDeviceSubType extends EntitySubType {

    public NetworkDeviceSubType() {
        setName("Network Device");
        setSubType(EntitySubTypes.SubType.NetworkDevice);
        setEntityType(EntityTypes.SystemType.Node);
        setErdcClass(NetworkDeviceConfigurationUpdateGatherer.class);
    }

    @Override
    public boolean isNode() {
        return true;
    }


    @Override
    protected DiscoveryPerformer getDiscoveryPerformer() {
        return new PingDiscoveryPerformer("device");
    }

    /**
     * Returns the gatherer's simple class name for every platform name, so the base chosen here
     * stays the same on all platforms.
     */
    @Override
    protected String getErdcBaseName(String platformName) {
        return "NetworkDeviceConfigurationUpdateGatherer";
    }
}
