/*
 * Holds a poller's OID blocks, keyed by integer, together with a timer parameter. Validation
 * rejects a block map in which two blocks share a name and also validates each block.
 */
package com.meldaro.uptime.erdc.snmppoller.model;

import com.google.common.collect.Sets;
import com.meldaro.uptime.base.validation.oval.ValidateNestedProperty;
import com.meldaro.uptime.erdc.custom.page.ErdcRetainedParameterInfo;

import java.util.Map;
import java.util.Set;

import net.sf.oval.constraint.CheckWith;
import net.sf.oval.constraint.CheckWithCheck;

public class SnmpPollerSection {
    /**
     * Runs the duplicate-name check on the whole map, then validates every block inside it.
     */
    @CheckWith(message = "Duplicate OID names not allowed", value = OidNameCheck.class)
    @ValidateNestedProperty
    private Map<Integer, OidBlock> oidBlocks;
    private ErdcRetainedParameterInfo timer;

    public Map<Integer, OidBlock> getOidBlocks() {
        return oidBlocks;
    }

    public void setOidBlocks(Map<Integer, OidBlock> oidBlocks) {
        this.oidBlocks = oidBlocks;
    }

    public ErdcRetainedParameterInfo getTimer() {
        return timer;
    }

    public void setTimer(ErdcRetainedParameterInfo timer) {
        this.timer = timer;
    }

    /**
     * A null or empty map passes. Otherwise the map keys are ignored and the names are compared
     * through a hash set. For example, the names "ifIn", "ifOut", "ifIn" fail when the third is
     * reached. Two blocks whose names are both null also fail.
     */
    private static class OidNameCheck implements CheckWithCheck.SimpleCheck {
        @Override public boolean isSatisfied(Object validatedObject, Object value) {
            Map<Integer, OidBlock> oidBlocks = (Map<Integer, OidBlock>) value;
            if (oidBlocks == null || oidBlocks.isEmpty())
                return true;

            Set<String> names = Sets.newHashSet();
            for (OidBlock oidBlock : oidBlocks.values()) {
                if (names.contains(oidBlock.getName())) {
                    return false;
                }
                names.add(oidBlock.getName());
            }
            return true;
        }
    }
}
