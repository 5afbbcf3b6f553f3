/*
 * Cluster reports entity subtype 16 in place of ComputeResource's 17.
 */
package com.meldaro.uptime.vmware;

public class Cluster extends ComputeResource {

    @Override
    protected int getEntitySubtypeId() {
        return 16;
    }
}
