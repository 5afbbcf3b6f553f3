/*
 * Accepts hosts whose subtype is a network device, SNMP v2 or SNMP v3, and rejects every other
 * subtype.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.google.common.collect.Lists;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;

import java.util.Collection;

public class SnmpApplicableHostFilter extends HostFilter {

    private static final Collection<EntitySubTypes.SubType> snmpApplicableTypes = Lists.newArrayList(
            EntitySubTypes.SubType.NetworkDevice,
            EntitySubTypes.SubType.SnmpV2,
            EntitySubTypes.SubType.SnmpV3
    );

    @Override
    protected boolean accept(UptimeHost candidate) {
        EntitySubTypes.SubType candidateType = candidate.getSubType();
        // A null subtype is not in the list, so a host without a subtype is rejected.
        return snmpApplicableTypes.contains(candidateType);
    }

}
