package com.meldaro.uptime.base.servicegroup;

/**
 * The type of a Service Group.
 */
public enum ServiceGroupType {
    REGULAR("Regular"),
    VSPHERE("vSphere");

    private String name;

    ServiceGroupType(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * The match is exact and case-sensitive; null, unknown or differently cased strings all give
     * REGULAR.
     */
    public static ServiceGroupType getFor(String name) {
        if (VSPHERE.name.equals(name)) {
            return VSPHERE;
        }
        // all other strings result in Regular
        return REGULAR;
    }

}
