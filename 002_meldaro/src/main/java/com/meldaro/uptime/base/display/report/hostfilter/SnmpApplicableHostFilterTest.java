/*
 * Checks the SNMP filter against every SubType value, expecting acceptance for exactly the three
 * SNMP-applicable subtypes and denial for all the rest.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.google.common.collect.Lists;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;

import java.util.Collection;

import junit.framework.Assert;

import org.junit.Test;

public class SnmpApplicableHostFilterTest {

    private final SnmpApplicableHostFilter filter = new SnmpApplicableHostFilter();

    @Test
    public void validateAllSubTypes() {
        // Kept as a separate copy of the filter's list, so the test fails if the filter's set
        // drifts from this expectation.
        Collection<EntitySubTypes.SubType> snmpApplicableTypes = Lists.newArrayList(
                EntitySubTypes.SubType.NetworkDevice,
                EntitySubTypes.SubType.SnmpV2,
                EntitySubTypes.SubType.SnmpV3
        );

        // Iterating values() means any newly added subtype is covered automatically and is
        // expected to be denied.
        EntitySubTypes.SubType[] values = EntitySubTypes.SubType.values();
        for (EntitySubTypes.SubType subType : values) {
            UptimeHost candidate = system(subType);
            if (snmpApplicableTypes.contains(subType)) {
                assertFilterAccepts(candidate);
            } else {
                assertFilterDenies(candidate);
            }
        }
    }

    private void assertFilterDenies(UptimeHost candidate) {
        Assert.assertFalse("Expecting to deny " + candidate.getSubType(), filter.accept(candidate));
    }

    private void assertFilterAccepts(UptimeHost candidate) {
        Assert.assertTrue("Expecting to accept "+candidate.getSubType(), filter.accept(candidate));
    }

    /**
     * Builds a bare host with only the subtype set, since the filter reads nothing else.
     */
    private UptimeHost system(EntitySubTypes.SubType subType) {
        UptimeHost system = new UptimeHost();
        system.setSystemSubType(subType);
        return system;
    }
}
