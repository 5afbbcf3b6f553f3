/*
 * Finds an existing ERDC whose name would clash with a member service once it is detached. A
 * trailing " (member)" is stripped from the member name, and the result is compared by exact name
 * against the supplied list.
 */
package com.meldaro.uptime.base.command.validation;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

import java.util.List;

public class DetachServiceNameConflictCalculator {

    private final List<ErdcInstance> existingErdcs;
    private final String memberErdcName;

    public DetachServiceNameConflictCalculator(String memberErdcName, List<ErdcInstance> erdcList) {
        this.memberErdcName = memberErdcName;
        this.existingErdcs = erdcList;
    }

    /**
     * Returns the first exact match in list order, or null if there is none. Only one suffix is
     * removed, so "custom ping (member)(member)" is compared as "custom ping (member)".
     */
    public ErdcInstance calculate() {
        String detachedName = getDetachedName(memberErdcName, " (member)");
        for (ErdcInstance existingErdc : existingErdcs) {
            if (detachedName.equals(existingErdc.getName())) {
                return existingErdc;
            }
        }
        return null;
    }

    /**
     * A name without the suffix at its very end, such as "custom (member) ping", is returned
     * unchanged.
     */
    private String getDetachedName(String memberErdcName, String cloneSuffix) {
        if (memberErdcName.endsWith(cloneSuffix)) {
            return memberErdcName.substring(0, getDetachedNameLength(memberErdcName, cloneSuffix));
        }
        return memberErdcName;
    }

    private int getDetachedNameLength(String memberErdcName, String cloneSuffix) {
        return memberErdcName.length() - cloneSuffix.length();
    }
}
