/*
 * An immutable pair of an instance id and an application-master flag. from(long) makes a
 * non-master, and from(ApplicationMembershipInfo) copies the hostcheck flag.
 */
package com.meldaro.uptime.base.display.report.servavail;

public class ErdcInstanceInfo {

    private final long id;
    private final boolean applicationMaster;

    public static ErdcInstanceInfo from(long id) {
        return new ErdcInstanceInfo(id, false);
    }

    public static ErdcInstanceInfo from(ApplicationMembershipInfo info) {
        // A null instance id in info throws NullPointerException when it is unboxed to long.
        return new ErdcInstanceInfo(info.getInstanceId(), info.isHostcheck());
    }

    private ErdcInstanceInfo(long id, boolean applicationMaster) {
        this.id = id;
        this.applicationMaster = applicationMaster;
    }

    public long getId() {
        return id;
    }

    public boolean isApplicationMaster() {
        return applicationMaster;
    }
}
