/*
 * Maps each network counter kind to a display name and to the Network getter it reads; NONE reads
 * nothing.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.erdc.performance.statistics.Network;

public enum NetworkRulesCheckType {
    COLLISIONS("Collisions"),
    INERRS("In Errors"),
    OUTERRS("Out Errors"),
    NONE("None");

    private String networkRuleName;

    private NetworkRulesCheckType(String ruleName) {
        this.networkRuleName = ruleName;
    }

    /**
     * Picks the getter by comparing this constant; NONE, and any counter the interface has not
     * recorded, give null.
     */
    public Double getStat(Network network) {
        if (this == NetworkRulesCheckType.COLLISIONS) {
            return longToDouble(network.getCollisions());
        } else if (this == NetworkRulesCheckType.INERRS) {
            return longToDouble(network.getInErrors());
        } else if (this == NetworkRulesCheckType.OUTERRS) {
            return longToDouble(network.getOutErrors());
        } else {
            return null;
        }
    }

    private Double longToDouble(final Long longVal) {
        if (longVal != null) {
            return new Double(longVal);
        }
        return null;
    }

    public String toDisplayString() {
        return networkRuleName;
    }

    /**
     * Looks up by display name, not by constant name, and ignores the constant it is called on;
     * the match is case-sensitive, and an unknown name, including null, throws.
     */
    public NetworkRulesCheckType getNetwrokRuleTypeFor(final String ruleName) {
        NetworkRulesCheckType[] values = NetworkRulesCheckType.values();
        for (NetworkRulesCheckType type : values) {
            if (type.toDisplayString().equals(ruleName)) {
                return type;
            }
        }
        throw new IllegalArgumentException(ruleName + " is not a valid network rule enum.");
    }
}
